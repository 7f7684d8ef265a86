/*
 * Draws a side-view schematic of a building, ground, water table, aquifer bottom, oil lens and
 * sample point on a canvas, stores a snapshot in the repository, and can show it or write it to a
 * PNG file. setRepository must come before drawSchematic. drawSchematic reads the control data,
 * sets the pixel scales in adjustGeometry, then draws the shapes, which sets the coordinate
 * fields. Only after that does it add the arrows, labels, water-table mark and hatching, which
 * read those fields. displayTheScene and writeTheImageToAFile depend on drawSchematic having run
 * first.
 */
package ui;

import java.io.File;
import java.io.IOException;

import javafx.collections.ObservableList;
import javafx.embed.swing.SwingFXUtils;
import javafx.scene.Scene;
import javafx.scene.SnapshotParameters;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.BorderPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Stage;

import javax.imageio.ImageIO;

import zenviTra.dataContainers.Building;
import zenviTra.dataContainers.OilLens;
import zenviTra.dataContainers.VIControlData;
import zenviTra.dataContainers.VadoseZone;

import util.ClipPathOrFile;
import util.NameConstants;
import util.OutputDigits;
import util.Stripper;
import util.UnitConverter;

public class DrawSchematic 
{
    private VIControlData viCD;
    private Stage stage;
    private BorderPane border;
    private Repository repository;
    private Canvas canvas;
    private Scene scene;
    private ScrollPane sp;
    private Label lTopLabel;
    private UnitConverter uc;
    private String sOutputLengthUnit;
    private double dUCF;
    /**
     * Set by setStageGeometry and applied to the stage in displayTheScene.
     */
    private double dStageHeight;
    private double dStageWidth;
    private double dCanvasHeight;
    private double dCanvasWidth;
    /**
     * Canvas snapshot, also handed to the repository, where writeTheImageToAFile reads it back.
     */
    private WritableImage wiSiteSchematic;
    private Stripper s;
    private NameConstants nc;
    private ObservableList <Button> olButton;  
    /**
     * Sum of the sky, house, vadose, aquifer and underworld lengths in input length units, fitted
     * to the canvas height.
     */
    private double dTotalHeight;
    private double dTotalWidth;
    private double dSky;
    private double dHouse;
    private double dVadose;
    private double dVadoseMax;
    private double dAquifer;
    /**
     * Blank band below the aquifer, equal to dSky.
     */
    private double dUnderworld;
    private double dDepthOfFoundation;
    private double dSample;
    private double dLensTop;
    private double dLensBottom;
    private double dWidth;
    private double dLensWidth;
    private double dLength;
    private double dLensLength;
    private VadoseZone vz;
    private Building bldg;
    private OilLens ol;
    /**
     * Vertical scale in pixels per length unit: canvas height divided by dTotalHeight.
     */
    private double dSFY;
    /**
     * Horizontal scale: canvas width divided by seven building widths.
     */
    private double dSFX;
    double dMarginX;
    double dMarginY;
    /**
     * Pixel y of the ground surface, set while drawing and reused by the labels and marks.
     */
    double dLandY; 
    /**
     * dLandX0 to dLandX4 are pixel x positions one scaled building width apart, starting one width
     * right of the margin; the house spans dLandX1 to dLandX2.
     */
    double dLandX0; 
    double dLandX1; 
    double dLandX2;
    double dLandX3;
    double dLandX4;
    double dLand2p5;
    double dWaterTableY;
    double dWaterTableMaxY;
    double dAquiferBottomY;
    double dBuildingY0;
    double dBuildingY1;
    double dBuildingY2;
    double dLensTopPlot;
    double dLensBottomPlot;
    double dSampleY0;
    double dSampleY1;
    double dSampleX;
    
    public void drawSchematic()
    {
        nc = new NameConstants();
        viCD = repository.getVIControlData();
        dCanvasWidth = nc.canvas_width;
        dCanvasHeight = nc.canvas_height;
        
        // SET HEIGHT AND WIDTH
        canvas = new Canvas (dCanvasWidth, dCanvasHeight);
        GraphicsContext gc = canvas.getGraphicsContext2D();
        dCanvasHeight = canvas.getHeight();
        dCanvasWidth = canvas.getWidth();
        // This must come before any drawing because it sets dSFX, dSFY and every length that the
        // later steps scale.
        adjustGeometry (dCanvasHeight, dCanvasWidth);
        drawSchematic (gc);
        // Arrows and labels come after drawSchematic(gc) because they read the ground, building
        // and water-table coordinates it sets.
        addArrowsAndLabels (gc);
        // Water-table symbol at x equal to 1.1 times dLandX0, with 10-pixel arms.
        addWaterTableMark (gc, dWaterTableY, 10., 1.1 * dLandX0, 10.);
        if (dAquifer > 0.)
            addAquiferBottomHatching (gc);
        
        try 
        {
            // Passing null makes JavaFX allocate a new image sized to the canvas; on failure the
            // error output gets a message and no schematic is stored.
            wiSiteSchematic = canvas.snapshot (new SnapshotParameters(), null);
            repository.setSiteSchematic(wiSiteSchematic);
        }
        catch (Exception ee)
            {viCD.addToMessageOutput (viCD.getErrorOutput(),
                    "Error in forming site schematic snapshot2");};
    }
    
    /**
     * Puts the canvas inside a scroll pane in the centre of the repository's border pane, using
     * the height from setStageGeometry.
     */
    public void displayTheScene (Stage stage)
    {
        sp = new ScrollPane();
        sp.setContent (canvas);
        stage.setHeight (dStageHeight);
        border = repository.getBorder();
        border.setCenter (sp);
        stage.show();
    }

    public void writeTheImageToAFile (String sPNGFileName)
    {
        // Add the schematic png extension if the name lacks a png extension
        ClipPathOrFile cpof = new ClipPathOrFile();
        // A name without a png extension gets "ZenviTra.schematic.png" added to its path-and-file
        // part.
        if (! cpof.clipPathOrFile (sPNGFileName, "extension").equalsIgnoreCase("png"))
        {
            sPNGFileName = cpof.clipPathOrFile (sPNGFileName, "PathAndFile");
            sPNGFileName = sPNGFileName + "." + "ZenviTra.schematic.png";
        }
        File outFile = new File (sPNGFileName);
        try
        {
            ImageIO.write (SwingFXUtils.fromFXImage (
                    repository.getSiteSchematic(), null), "png", outFile);
            // The name is recorded only after a successful write; on an IOException its message
            // goes to the error output instead.
            repository.setPNGSiteSchematicFileName(sPNGFileName);
        }
        catch (IOException ex)
            {viCD.addToMessageOutput (viCD.getErrorOutput(), ex.getMessage());};
    }
    
    /**
     * If any read throws, every length falls back to a fixed default in feet with conversion
     * factor 1; the scale factors come from the dCanvasHeight and dCanvasWidth fields.
     */
    private void adjustGeometry (double dStageHeight, double dStageWidth)
    {
        try 
        {
            vz = viCD.getVadoseZone();
            bldg = viCD.getBuilding();
            ol = viCD.getOilLens();
            
            dSample = vz.getDepthToSample();
            dVadose = vz.getDepthToWaterTable();
            dVadoseMax = vz.getDepthToHistoricWaterTable();
            dAquifer = vz.getDepthToBottom();
            
            // Turns the lens top and bottom into depths below grade: surface elevation minus each
            // elevation.
            dLensTop = ol.getSurfaceElevation() - 
                    ol.getOilZoneTopElevation();
            dLensBottom = ol.getSurfaceElevation() - 
                    ol.getMobileOilZoneBottomElevation();
            dLensWidth = ol.getLensWidth();
            dLensLength = ol.getLensLength();
            
            dHouse = bldg.getMixingZoneHeight();
            dWidth = bldg.getWidth();
            dLength = bldg.getLength();
            dDepthOfFoundation = bldg.getFoundationDepthBelowGrade();

            uc = viCD.getUnitConverter();
            sOutputLengthUnit = uc.getOutputNameFromType ("Length");
            dUCF = uc.getOutputUCFFromType ("Length");
        }
        catch (Exception e)
        {
            dVadose = 25.;
            dVadoseMax = 29.; 
            dLensTop = dVadose - 1.;
            dLensBottom = dVadoseMax;
            dLensWidth = 15.;
            dLensLength = 9;
            dSample = 10.;
            dAquifer = 35.;
            dHouse = 8.;
            dWidth = 10.;
            dLength = 10.;
            dDepthOfFoundation = 4.;
            sOutputLengthUnit = "ft";
            dUCF = 1.;        
        };
        
        // Headroom above the house is half the width times tan 30 degrees plus 20 percent; a width
        // of 10 gives 0.5*10*0.577*1.2, about 3.46.
        dSky = 1.2 * (0.5 * dWidth * Math.tan (Math.PI / 6.));
        dUnderworld = dSky;
        // With the fallback values this is 3.46 + 8 + 25 + 35 + 3.46, about 74.9 length units.
        dTotalHeight = dSky + dHouse + dVadose + dAquifer + dUnderworld;
        dTotalWidth = 7. * dWidth;
        // For example, a 700-pixel canvas width and a width of 10 give dTotalWidth 70 and dSFX 10
        // pixels per unit.
        dSFY = dCanvasHeight / dTotalHeight;
        dSFX = dCanvasWidth / dTotalWidth;
    }
    
    private void drawSchematic (GraphicsContext gc)
    {
        dMarginX = 10.;
        dMarginY = 10.;
        
        // Draw the land
        gc.setStroke (Color.BROWN);
        gc.setLineWidth (5.);
        dLandY = dMarginY + dSFY * (dSky + dHouse);
        dLandX0 = dMarginX + dSFX * dWidth;
        dLandX1 = dLandX0 + dSFX * dWidth;
        dLandX2 = dLandX1 + dSFX * dWidth;
        dLandX3 = dLandX2 + dSFX * dWidth;
        dLandX4 = dLandX3 + dSFX * dWidth;
        // The land line is drawn in pieces, leaving gaps over the house and at the dimension lines
        // at 1.03 times dLandX2 and 1.02 times dLandX3.
        gc.strokeLine (dLandX0, dLandY, 0.88 * dLandX1, dLandY);
         

        // A foundation deeper than 7.5 percent of dAquifer plus dVadose keeps a short gap after
        // dLandX2; otherwise the gap runs 60 percent of the way to dLandX3. The fallback depth of
        // 4 is below 0.075*60 = 4.5, so it gets the wide gap.
        if (dDepthOfFoundation > 0.075 * (dAquifer + dVadose))
            gc.strokeLine (1.06 * dLandX2, dLandY, dLandX3, dLandY);
        else
        {
            double dLandXGap = dLandX2 + 0.6 * (dLandX3 - dLandX2);
            gc.strokeLine (dLandXGap, dLandY, dLandX3, dLandY);
        }
        gc.strokeLine (1.04 * dLandX3, dLandY, dLandX4, dLandY);
        
        // The lens is outlined only when its top depth and its width are both positive.
        if (dLensTop > 0. && dLensWidth > 0.)
        {
            gc.setStroke (Color.ORANGE);
            dLensTopPlot = dLandY + dSFY * dLensTop;
            dLensBottomPlot = dLandY + dSFY * dLensBottom;
            double dLW = dSFX * (dLensWidth - dWidth);
            // Centres the lens under the house so it overhangs each wall by half of dLensWidth
            // minus dWidth, which is 2.5 units per side for widths 15 and 10.
            double d1 = dLandX1 - 0.5 * dLW;
            double d2 = d1 + dSFX * dLensWidth;
            gc.strokeLine (d1, dLensTopPlot, d2, dLensTopPlot);
            gc.strokeLine (d1, dLensBottomPlot, d2, dLensBottomPlot);
            gc.strokeLine (d1, dLensTopPlot, d1, dLensBottomPlot);
            gc.strokeLine (d2, dLensTopPlot, d2, dLensBottomPlot);
        }
        
        // Draw the house
        gc.setStroke (Color.GREEN);
        // The wall tops sit dDepthOfFoundation below the sky line, so the floor line dBuildingY1
        // falls exactly dDepthOfFoundation below dLandY.
        dBuildingY0 = dMarginY + dSFY * (dSky + dDepthOfFoundation);
        dBuildingY1 = dBuildingY0 + dSFY * dHouse;
        // The roof peak rises 40 percent of the house height above the wall tops, over the
        // midpoint dLand2p5.
        dBuildingY2 = dBuildingY0 - dSFY * (0.4*dHouse);
        dLand2p5 = dLandX1 + dSFX * 0.5*dWidth;
        gc.strokeLine (dLandX1, dBuildingY0, dLandX1, dBuildingY1);
        gc.strokeLine (dLandX1, dBuildingY1, dLandX2, dBuildingY1);
        gc.strokeLine (dLandX2, dBuildingY1, dLandX2, dBuildingY0);
        gc.strokeLine (dLandX2, dBuildingY0, dLand2p5, dBuildingY2);
        gc.strokeLine (dLand2p5, dBuildingY2, dLandX1, dBuildingY0);
        
        // Draw the sample
        gc.setStroke (Color.CHARTREUSE);
        if (dSample > 0.)
        {
            double dSampleY0 = dMarginY + dSFY * (dSky + dHouse);
            double dSampleY1 = dMarginY + dSFY * (dSky + dHouse + dSample);
            double dSampleX0 = dLandX1;       
            // The marker is 2 percent of dLandX1 wide and 1 percent of dSampleY1 tall, with its
            // bottom edge at the sample depth.
            gc.strokeRect (0.94 * dLandX1, 0.99 * dSampleY1, 
                    0.02*dLandX1, 0.01*dSampleY1);
        }
        
        // Draw the water table
        gc.setStroke (Color.BLUE);
        gc.setLineWidth (2.0);
        // The water table and aquifer bottom are both depths measured down from the ground line
        // dLandY.
        dWaterTableY = dLandY + dSFY * dVadose;
        dWaterTableMaxY = dLandY + dSFY * dVadoseMax;
        dAquiferBottomY = dLandY + dSFY * dAquifer;
        // Gaps after dLandX2 and dLandX3 keep the vertical dimension lines clear.
        gc.strokeLine (1.00*dLandX0, dWaterTableY, 1.01*dLandX2, dWaterTableY);
        gc.strokeLine (1.05 * dLandX2, dWaterTableY, 1.00*dLandX3, dWaterTableY);
        gc.strokeLine (1.04 * dLandX3, dWaterTableY, 1.00*dLandX4, dWaterTableY);

        // Draw the aquiferbottom
        if (dAquifer > 0.)
        {
            gc.setStroke (Color.BLACK);
            gc.setLineWidth (5.0);
            // This leaves the same gap after dLandX3 as the land line.
            gc.strokeLine (dLandX0, dAquiferBottomY, dLandX3, dAquiferBottomY);
            gc.strokeLine (1.04*dLandX3, dAquiferBottomY, dLandX4, dAquiferBottomY);
        }

    }
    
    /**
     * Draws a V whose tip touches the line at (dLandX, dYValue), then three narrowing bars at 2, 4
     * and 6 percent of dYValue below it, so the bar spacing grows the lower the line sits.
     */
    public void addWaterTableMark (GraphicsContext gc, double dYValue, double dY,
            double dLandX, double dX)
    {
        gc.setStroke (Color.BLUE);
        gc.setLineWidth (2.);
        gc.strokeLine (dLandX - dX, dYValue-dY, dLandX, dYValue);
        gc.strokeLine (dLandX, dYValue, dLandX + dX, dYValue-dY);
        gc.strokeLine (dLandX - dX, 1.020*dYValue, dLandX + dX, 1.020*dYValue);
        gc.strokeLine (dLandX - 0.85*dX, 1.040*dYValue, dLandX + 0.85*dX, 1.040*dYValue);
        gc.strokeLine (dLandX - 0.75*dX, 1.060*dYValue, dLandX + 0.75*dX, 1.060*dYValue);
    }
    
    public void addAquiferBottomHatching (GraphicsContext gc)
    {
        gc.setStroke (Color.BLACK);
        gc.setLineWidth (2.);
        double dStart = 1.00;
        double dEnd = 1.05;
        // Each diagonal steps 5 percent of dLandX0 and rises to the right onto the bottom line,
        // stopping before passing dLandX3; the second run restarts at 3.95 times dLandX0 and ends
        // at 99 percent of dLandX4.
        while (dEnd*dLandX0 < dLandX3)
        {
            gc.strokeLine (dStart*dLandX0, 1.05*dAquiferBottomY, dEnd*dLandX0, 
                    dAquiferBottomY);
            dStart = dEnd;
            dEnd += 0.05;
        }
        gc.setStroke (Color.BLACK);
        dStart = 3.95;
        dEnd = 4.0;
        while (dEnd*dLandX0 <= 0.99*dLandX4)
        {
            gc.strokeLine (dStart*dLandX0, 1.05*dAquiferBottomY, dEnd*dLandX0, 
                    dAquiferBottomY);
            dStart = dEnd;
            dEnd += 0.05;
        }
    }
    
    public void addArrowsAndLabels (GraphicsContext gc)
    {
        OutputDigits od = new OutputDigits();
        gc.setStroke (Color.BLACK);
        gc.setLineWidth (2.);
        
        // x = 1.03*dLandX2
        // Depth of foundation
        gc.strokeLine (1.03*dLandX2, dLandY, 1.03*dLandX2, dBuildingY1);
        // Short ticks close the foundation dimension at the ground and at the floor line.
        gc.strokeLine (1.02*dLandX2, dLandY, 1.04*dLandX2, dLandY);
        gc.strokeLine (1.02*dLandX2, dBuildingY1, 1.04*dLandX2, dBuildingY1);
       
        // x = 1.03*dLandX2
        // Depth from foundation to water table
        gc.strokeLine (1.03*dLandX2, dBuildingY1, 1.03*dLandX2, dWaterTableY);
        gc.strokeLine (1.02*dLandX2, dWaterTableY, 1.04*dLandX2, dWaterTableY);      
        
        // Depth to water table and thickness of saturated zone
        gc.strokeLine (1.02*dLandX3, dLandY, 1.02*dLandX3, dWaterTableY);
        gc.strokeLine (1.01*dLandX3, dLandY, 1.03*dLandX3, dLandY);
        gc.strokeLine (1.01*dLandX3, dWaterTableY, 1.03*dLandX3, dWaterTableY);
        // The saturated-thickness dimension appears only when an aquifer bottom exists.
        if (dAquifer > 0.)
        {
            gc.strokeLine (1.02*dLandX3, dWaterTableY, 1.02*dLandX3, dAquiferBottomY);
            gc.strokeLine (1.01*dLandX3, dAquiferBottomY, 1.03*dLandX3, dAquiferBottomY);
        }
        
        if (dSample > 0.)
        {
            double dSampleY0 = dMarginY + dSFY * (dSky + dHouse);
            double dSampleY1 = dMarginY + dSFY * (dSky + dHouse + dSample);
            double dSampleX0 = dLandX1;   
            // Sample-depth dimension at 0.91 times dLandX1, left of the marker, running from the
            // ground down to the sample depth.
            gc.strokeLine (0.9 * dLandX1, dSampleY0, 0.92 * dLandX1, dSampleY0);
            gc.strokeLine (0.91 * dLandX1, dSampleY0, 0.91 * dLandX1, dSampleY1);
            gc.strokeLine (0.9 * dLandX1, dSampleY1, 0.92 * dLandX1, dSampleY1);
        }
        
        gc.setStroke (Color.BLACK);
        gc.setFill (Color.BLACK);
        gc.setLineWidth (1.);  
        String sOut1, sOut3, sOut4, sOut5, sOut7;
        // Labels
        double dDepth1 = 0.5 * (dLandY + dWaterTableY);
        // Lengths are multiplied by dUCF to get the output unit, and the text sits midway between
        // the ground and the water table.
        sOut1 = od.num2String(dVadose * dUCF) + " (" + sOutputLengthUnit + ")";
        gc.setFont (Font.font ("Arial", FontWeight.BOLD, 14));
        gc.fillText (sOut1, 1.05*dLandX3, dDepth1);
        
        if (dAquifer > 0.)
        {
            gc.setStroke (Color.BLACK);
            double dDepth3 = 0.5 * (dWaterTableY + dAquiferBottomY);
            // Saturated thickness is dAquifer minus dVadose, both depths below ground; the
            // fallback values give 35 - 25 = 10.
            sOut3 = od.num2String((dAquifer - dVadose) * dUCF) + 
                    " (" + sOutputLengthUnit + ")";
            gc.fillText (sOut3, 1.05*dLandX3, dDepth3);
        }
        
        // Placed three quarters of the way from the ground down to the foundation floor.
        double dDepth4 = dLandY + 0.75*dSFY * dDepthOfFoundation;
        sOut4 = od.num2String (dDepthOfFoundation * dUCF) + " (" + 
                sOutputLengthUnit + ")";
        gc.fillText (sOut4, 1.05*dLandX2, dDepth4);
        
        double dDepth5 = dLandY + dSFY*dDepthOfFoundation + 
                0.75 * dSFY * (dVadose - dDepthOfFoundation);
        // Distance from the floor to the water table; the fallback values give 25 - 4 = 21.
        sOut5 = od.num2String ((dVadose - dDepthOfFoundation) * dUCF) + " (" + 
                sOutputLengthUnit + ")";
        gc.fillText (sOut5, 1.05*dLandX2, dDepth5);
        
        
        if (dSample > 0.)
        {
            double dDepth7 = dLandY + dSFY * dDepthOfFoundation + 
            0.5 * dSFY * (dSample - dDepthOfFoundation);        
            sOut7 = od.num2String ((dSample - dDepthOfFoundation) * dUCF) + " (" + 
                    sOutputLengthUnit + ")";
            sOut7 = od.num2String (dSample * dUCF) + " (" + 
                    sOutputLengthUnit + ")";
            // The drawn text is dSample times dUCF, placed halfway between the foundation depth
            // and the sample depth at 0.65 times dLandX1.
            gc.fillText (sOut7, 0.65*dLandX1, dDepth7);
        }  
    }
    
    public void setRepository (Repository r)
    {
        repository = r;
    }
    
    public void setTopLabel (Label lTopLabel)
    {
        this.lTopLabel = lTopLabel;
    }
    
    public void setStage (Stage stage)
    {
        this.stage = stage;
    }
    
    /**
     * The height is applied to the stage in displayTheScene.
     */
    public void setStageGeometry (double dStageHeight, double dStageWidth)
    {
        this.dStageHeight = dStageHeight;
        this.dStageWidth = dStageWidth;
    }
}
