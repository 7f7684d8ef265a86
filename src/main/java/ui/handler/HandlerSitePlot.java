package ui.handler;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.Label;
import javafx.stage.Stage;

import zenviTra.dataContainers.VIControlData;

import ui.DrawSchematic;
import ui.Repository;

import util.FileModifier;
import util.NameConstants;

/**
 * This class is instanced and run when the SITEPLOT button is clicked at the user GUI. It is responsible for drawing a schematic of the chosen "scenario" on an image that is
 * then saved and displayed to the user for verification, etc.
 */
public class HandlerSitePlot implements EventHandler {

    private static final String sHandlerName = "SitePlot";
    private Stage stage;
    private Label lTopLabel;
    private Repository repository;
    private VIControlData pvisCD;
    private NameConstants nc;

    public HandlerSitePlot(Stage stage){
        this.stage = stage;
        nc = new NameConstants();
    }

    // handle
    public void handle(Event e){
        DrawSchematic ds = new DrawSchematic();
        // Height is passed before width.
        ds.setStageGeometry(stage.getHeight(), stage.getWidth());
        ds.setStage(stage);
        ds.setRepository(repository);
        ds.drawSchematic();
        // The schematic is displayed before it is written to a file.
        ds.displayTheScene(stage);

        FileModifier fm = new FileModifier();
        String inputFileAndPath = repository.getInputFileAndPath();
        // A space is placed before the timestamp that HandlerRun stores after a run. Before any
        // run, the name uses whatever the control data already holds.
        String sTimeStampText = " " + repository.getVIControlData().getOutputFileTimeStamp();
        // The image file name is built from the input file path, the timestamp text and the given
        // suffix.
        String sPNGFileName = fm.getOutputFileAndPathName(inputFileAndPath, sTimeStampText, nc.i_Extension_Input_Dots, "ZenviTra.schematic.png", false);
        ds.writeTheImageToAFile(sPNGFileName);
    }

    // setters seen here
    public void setRepository(Repository r){
        this.repository = r;
    }

    public void setTopLabel(Label lTopLabel){
        this.lTopLabel = lTopLabel;
    }

    // getters seen here
    public String getHandlerName() {return sHandlerName;}

} // end HandlerSitePlot class
