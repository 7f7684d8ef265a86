/*
 * Starts the desktop application. start() builds the model controller and its models, loads unit
 * conversions and assembles a window: the top holds a row of action buttons above a message label,
 * and the centre shows a schematic picture. It then writes four example input files and shows the
 * stage. addHBox() creates one Repository shared by every button handler and gives it the stage,
 * the layout pane, the control data, the risk container and the button list, so the handlers act
 * on common state. createModels() must run before addHBox(), because the repository and the run
 * handler take the control data and the controller it creates.
 */
package ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;

import javafx.application.Application;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.stage.Stage;

import jem.JEMMain;

import zenviTra.ZenviTraMain;
import zenviTra.VIModelController;
import zenviTra.dataContainers.VIControlData;

import statistics.RiskContainer;

import ui.handler.HandlerAbout;
import ui.handler.HandlerEdit;
import ui.handler.HandlerExit;
import ui.handler.HandlerInput;
import ui.handler.HandlerInputChoice;
import ui.handler.HandlerMainLabel;
import ui.handler.HandlerPrepareForRun;
import ui.handler.HandlerReport;
import ui.handler.HandlerRun;
import ui.handler.HandlerSitePlot;
import ui.handler.HandlerStatisticsPlot;

import util.CalendarClock;
import util.NameConstants;
import util.UnitConverter;

public class ZenviTraUI extends Application { 
    /**
     * This controller is created in createModels(); the run handler and the unit-file lookup both
     * use it.
     */
    VIModelController viMC;
    VIControlData viCD;
    ZenviTraMain pvisMain;
    JEMMain jemMain;
            
    UnitConverter uc;
      
    BorderPane border;
    ScrollPane sp;
    HBox hbTopLabel;
    Label lTopLabel;
    HandlerMainLabel hml;   
    String sInputFile;   
    
    Button bSelectInputFile;  
    Button bEditInputFile;
    Button bRunZenviTraModel;
    Button bPrepareForRun;
    Button bDisplayStatisticalResults;
    Button bDisplaySchematic;    
    Button bWriteReport;
    Button bAbout;
    Button bExit;
            
    ObservableList<Button> olButton;
    
    /**
     * A single instance, created in addHBox(), is passed to every handler and to the template
     * writer.
     */
    Repository repository;
    HandlerRun hr;    
    HandlerStatisticsPlot hsp;
	HandlerInputChoice hic;
       
    HandlerEdit he;
    HandlerPrepareForRun hPrepareForRun;
    HandlerSitePlot hSitePlot;
    HandlerReport hReport;
    HandlerAbout hAbout;
            
    private NameConstants nc;
	  
	/**
	 * launch() creates an instance of this class and calls start() on the JavaFX application
	 * thread.
	 */
	public static void main(String[] args) {
        launch(ZenviTraUI.class, args);

    }
    
    @Override
    public void start(Stage stage) throws IOException{      
      
//    Create models needed by UI
  		createModels();

//    Create unit converter using unit conversion input file     		
    		uc = new UnitConverter();
    		// A failed read is only printed, and startup continues.
    		try {
    			uc.readUnits(viMC.getVIControlData().getInputFileNames().getFile_UnitConversions()); // read unit conversions
    		} catch (IOException e1) {
    				e1.printStackTrace();
    				}
    		    		  
//        Define User Interface(UI) layout
    		border = new BorderPane();  
        
        //    Display welcome message
    		hbTopLabel = new HBox();
    		// border, hbTopLabel and lTopLabel are assigned before addHBox() is called, because
    		// the repository and the handlers store references to them there.
    		hbTopLabel.getStyleClass().add("hbox");
            lTopLabel = new Label();
            lTopLabel.setId("top label");
            lTopLabel.setFont(new Font("Arial", 15));
            lTopLabel.setText("Welcome to ZenviTra:  Select an input file to begin");
            hbTopLabel.getChildren().add(lTopLabel);            
        
//        Create hbox for UI buttons    
        HBox hbox = addHBox(stage);
        hbox.setId("Box 1");  
        // Binding the width keeps the button row as wide as the window when it is resized.
        hbox.prefWidthProperty().bind(stage.widthProperty()); 
        
//        Create grid to hold the hbox and hbTopLabel        
        GridPane gpTop = new GridPane();
	      // Row 0 holds the buttons, and row 1 holds the message label below them.
	      gpTop.add(hbox, 0, 0);
	      gpTop.add(hbTopLabel, 0, 1);
	  	  border.setTop(gpTop);
        
//      Create scrollpane
	  	  sp = new ScrollPane();
	  	        
        //    Display ZenviTra schematic
        	    GridPane grid = null;
        		// The picture path is relative to the working directory; any failure is swallowed,
        		// which leaves the centre empty.
        		try (FileInputStream fis = new FileInputStream("src/systemData/ZenviTraSchematic.jpg")) {
        		    Image imagePVIS = new Image(fis);	    	    
        		    ImageView iv = new ImageView(imagePVIS); 
        	        HBox hbImage = new HBox();
        	        hbImage.setAlignment(Pos.CENTER);
        	        hbImage.getChildren().add(iv);
        	        grid = new GridPane();
        			grid.add(hbImage, 1, 1);  			
        			grid.setAlignment(Pos.CENTER);
        			// nc is assigned inside addHBox(), which has already run at this point.
        			grid.setPrefSize(nc.pref_WIDTH, nc.pref_HEIGHT);
        			border.setCenter(grid);

        		} catch(Exception e){};					      

        Scene scene = new Scene(border); 
        scene.getStylesheets().add("ui/layoutstyles.css");
        stage.setScene(scene);
		  	stage.setTitle("EPA ZenviTra"); //Title in window border
		  	stage.centerOnScreen();
		  	
		  	//Write template files in working directory/projects/templates
		  	Date dNow = new Date(); //gets system clock		
			CalendarClock cc = new CalendarClock();
			int nThisYear = cc.getYear();
			int nThisMonth = cc.getMonth();
			int nThisDay = cc.getDay();
			// "." resolves to the process working directory; getCanonicalPath() can throw an
			// IOException, which ends start().
			File fWorkDir = new File(".");
			// The template folder sits under the canonical working directory and is joined with
			// the platform's separator.
			String sTemplateDirectory = fWorkDir.getCanonicalPath() + File.separator + "projects" + File.separator + "templates";
			WriteTemplateFile wtf = new WriteTemplateFile();
			// The writer gets the repository built in addHBox(), so this must follow the layout
			// code.
			wtf.setRepository(repository);
			wtf.writeGroundWaterExample(sTemplateDirectory);
			wtf.writeGroundWaterExampleResidential(sTemplateDirectory);
			wtf.writeSoilGasExample(sTemplateDirectory);
			wtf.writeSoilGasExampleResidential(sTemplateDirectory);
			
		  	
		  	// The window appears only after the template files are written.
		  	stage.show();		  	
    } // start
    
    /**
     * The control data is attached before manageModels() runs, and the two models are fetched
     * after it.
     */
    public void createModels() throws IOException {
    	viMC = new VIModelController();
    	viCD = new VIControlData();
    	viMC.setVIControlData(viCD);
    			
    	/*
    	*   Manage model data, execution and results 
    	*/
    	viMC.manageModels();
		   
        /*
        *   Get the models from the controller
        */	    
    	pvisMain = viMC.getZenviTraMain();    	
		jemMain = viMC.getJEMMain();  
    }

    /**
     * Builds the button row and wires each button to its handler, and all the handlers share one
     * repository. The controller, the control data, border, hbTopLabel and lTopLabel must already
     * exist, because references to them are stored here.
     */
    private HBox addHBox(Stage stage)
    {    	    	
    	repository = new Repository();
        repository.setVIControlData(viCD); //viCD set in createModels()
    	repository.setStage(stage);
    	repository.setBorder(border);
    	repository.setTopLabelHBox(hbTopLabel);
    	nc = new NameConstants();
    	
    	olButton = FXCollections.observableArrayList();
    	RiskContainer riskContainer = new RiskContainer();
    	repository.setRiskContainer(riskContainer);
    	
    	HBox hbox = new HBox();
    	hbox.getStyleClass().add("hbox");
    	
    	// The three radio buttons share one toggle group, so at most one is selected; "Run
    	// Existing Input" starts selected.
    	ToggleGroup tgRadioButton = new ToggleGroup();
    	RadioButton rb2 = new RadioButton("Create New Input");
    	boolean b = false;
    	rb2.setSelected(b);
    	rb2.setToggleGroup(tgRadioButton); 
    	RadioButton rb0 = new RadioButton("Run Existing Input");
    	b = true;
    	rb0.setSelected(b);
    	rb0.setToggleGroup(tgRadioButton);
    	RadioButton rb1 = new RadioButton("Redisplay Previous Results");
    	b = false;
    	rb1.setSelected(b);
    	rb1.setToggleGroup(tgRadioButton);
    	// The repository's input type is set to match the preselected button before any handler
    	// fires, and the flag records that this is done.
    	repository.setInputType(rb0.getText());
    	repository.setInputTypeFlagSet(true); //input type radio buttons now initialized
    	// One handler serves all three radio buttons and is given their group.
    	hic = new HandlerInputChoice(stage);
	 	hic.setInputGroup(tgRadioButton);
	 	hic.setHandlerRepository(repository);
	 	rb0.addEventHandler(ActionEvent.ACTION, hic); 
	 	rb1.addEventHandler(ActionEvent.ACTION, hic);	 	
	 	rb2.addEventHandler(ActionEvent.ACTION, hic);
	    	
	 	VBox vbRadioButtonInput = new VBox();
	 	vbRadioButtonInput.getChildren().addAll(rb2);   
	 	vbRadioButtonInput.getChildren().addAll(rb0);
	 	vbRadioButtonInput.getChildren().addAll(rb1);
 		
        bSelectInputFile = new Button("Select File");        
        // Buttons usable from the start get a green base; those that start disabled get a blue
        // one.
        bSelectInputFile.setStyle("-fx-font: 13 arial; -fx-base: #ccffcc;");
        bSelectInputFile.setDisable(false);       
        HandlerInput hi = new HandlerInput(stage);
        hi.setTopLabel(lTopLabel);
        hi.setRadioButtonToggleGroup(tgRadioButton);
        hi.setHandlerRepository(repository);
        bSelectInputFile.addEventHandler(ActionEvent.ACTION, hi);     
        hi.setHandlerRepository(repository);
        olButton.add(bSelectInputFile);       
      
        bEditInputFile = new Button("View/Edit Input");        
        he = new HandlerEdit(stage);
        he.setButton(bEditInputFile);
        bEditInputFile.addEventHandler(ActionEvent.ACTION, he);
        he.setHandlerRepository(repository);
        he.setTopLabel(lTopLabel);
        // The repository keeps the edit handler, and the prepare handler below also receives it
        // directly.
        repository.setHandlerEdit(he);
        bEditInputFile.setDisable(true);
        bEditInputFile.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
        olButton.add(bEditInputFile);

        bPrepareForRun = new Button("Prepare to Run");
 	    hPrepareForRun = new HandlerPrepareForRun(stage);
 	    hPrepareForRun.setButton(bPrepareForRun);     
 	    hPrepareForRun.setTopLabel(lTopLabel);
 	    bPrepareForRun.addEventHandler(ActionEvent.ACTION, hPrepareForRun);
 	    hPrepareForRun.setHandlerRepository(repository);
 	    hPrepareForRun.setHandlerEdit(he);
 	    bPrepareForRun.setDisable(true);
 	    bPrepareForRun.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
        olButton.add(bPrepareForRun);
        
        bDisplaySchematic = new Button ("View Schematic");
        // This is built before the report handler, which is given this plot handler.
        hSitePlot = new HandlerSitePlot(stage);
        hSitePlot.setRepository(repository);
        hSitePlot.setTopLabel(lTopLabel);
        bDisplaySchematic.addEventHandler(ActionEvent.ACTION,  hSitePlot);
        bDisplaySchematic.setDisable(true);
        bDisplaySchematic.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
        olButton.add(bDisplaySchematic);
        
        bRunZenviTraModel = new Button("Run ZenviTra");
        hr = new HandlerRun(stage);
        // The run handler is the only one given the model controller.
        hr.setVIModelController(viMC); //hr is event handler
        hr.setTopLabel(lTopLabel);
        bRunZenviTraModel.addEventHandler(ActionEvent.ACTION, hr);   
        hr.setHandlerRepository(repository);
        bRunZenviTraModel.setDisable(true);
        bRunZenviTraModel.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
        olButton.add(bRunZenviTraModel);
        
        bDisplayStatisticalResults = new Button("Results");
        hsp = new HandlerStatisticsPlot(stage);
        bDisplayStatisticalResults.addEventHandler(ActionEvent.ACTION, hsp);
        hsp.setHandlerRepository(repository);
        hsp.setTopLabel(lTopLabel);
        repository.setHandlerStatisticsPlot(hsp);
        bDisplayStatisticalResults.setDisable(true);
        bDisplayStatisticalResults.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
        olButton.add(bDisplayStatisticalResults);
        
        bWriteReport = new Button("Write Report");
        hReport = new HandlerReport();
		hReport.setHandlerName("Report");
     	hReport.setHandlerStage(stage);
     	hReport.setHandlerRepository(repository);
     	hReport.setHandlerSitePlot(hSitePlot);
     	hReport.setTopLabel(lTopLabel);
     	bWriteReport.addEventHandler(ActionEvent.ACTION, hReport);
     	bWriteReport.setDisable(true); 	
        bWriteReport.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
        olButton.add(bWriteReport);
        
        bAbout = new Button("About/Cleanup");
        bAbout.setDisable(false);
        bAbout.setStyle("-fx-font: 13 arial; -fx-base: #ccffcc;");
        hAbout = new HandlerAbout();
        hAbout.setHandlerName("About");
     	hAbout.setHandlerStage(stage);
     	hAbout.setTopLabel(lTopLabel);
     	bAbout.addEventHandler(ActionEvent.ACTION, hAbout);
     	hAbout.setRepository(repository);
     	// The about and exit handlers are registered through addEventHandler; the edit and
     	// statistics handlers go in through their own setters.
     	repository.addEventHandler(hAbout);
        olButton.add(bAbout);
    
        bExit = new Button("Exit");
        bExit.setDisable(false);
        bExit.setStyle("-fx-font: 13 arial; -fx-base: #ccffcc;");
        // From here on this local he hides the field he; the field keeps the edit handler.
        HandlerExit he = new HandlerExit();
     	he.setHandlerName("Exit");
     	he.setHandlerStage(stage);
     	repository.addEventHandler(he);
     	bExit.addEventHandler(ActionEvent.ACTION, he);
        olButton.add(bExit);
          
        // The list holds all nine buttons in creation order, which differs from the on-screen
        // order below: "Prepare to Run" comes before "View Schematic" here and after it on screen.
        repository.setButtonList(olButton);

        hbox.getChildren().addAll(vbRadioButtonInput, bSelectInputFile, bEditInputFile, bDisplaySchematic,
        		bPrepareForRun, bRunZenviTraModel, bDisplayStatisticalResults, bWriteReport, bAbout, bExit);
        
        return hbox;
    }
    
    /**
     * Places the grid 10 pixels from the top and a Save/Cancel row 8 pixels above the bottom and 5
     * from the right; the two buttons are given no action handlers here.
     */
    private AnchorPane addAnchorPane(GridPane grid) {
        
        AnchorPane anchorpane = new AnchorPane();
        anchorpane.getStyleClass().add("pane");      
        Button buttonSave = new Button("Save");
        buttonSave.setId("button-custom");     
        Button buttonCancel = new Button("Cancel");
        buttonCancel.setId("button-custom");      
        HBox hb = new HBox();
        hb.getStyleClass().add("hbox");
        hb.setId("hbox-custom");
        hb.getChildren().addAll(buttonSave, buttonCancel);            
        anchorpane.getChildren().addAll(grid, hb);       
        AnchorPane.setBottomAnchor(hb, 8.0);
        AnchorPane.setRightAnchor(hb, 5.0);
        AnchorPane.setTopAnchor(grid, 10.0);
        
        return anchorpane;
    }

}
