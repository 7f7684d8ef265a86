/*
 * Builds a scrollable JavaFX form for choosing simulation characteristics, puts it in the center
 * of the border pane held by the repository, and shows the stage. Each option row is a ToggleGroup
 * of WrappedRadioButtons. Every group except the risk group is appended, in display order, to a
 * list that is handed to the fetch-template handler together with the project name field, and the
 * "Generate Template File" button fires that handler. Two further handlers receive the sample
 * type, source, NAPL, data entry and capillary groups and listen on their buttons. setRepository
 * must be called before selectATemplate, and getProjectName and getDirectoryName work only after
 * it has run.
 */
package ui;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.Text;
import javafx.stage.Stage;

import zenviTra.dataContainers.VIControlData;

import ui.handler.HandlerEdit;
import ui.handler.HandlerFetchTemplate;
import ui.handler.HandlerInput;
import ui.handler.HandlerSampleType;
import ui.handler.HandlerSourceAndDataInput;

import util.NameConstants;
import util.Stripper;

/**
 * Builds the panel where the user selects the simulation characteristics
 * used to generate a template file
 */
public class SelectATemplate {
	private NameConstants nc;
	/**
	 * Supplies the BorderPane that receives the form; it must be set before selectATemplate, or
	 * the first line of that method throws a NullPointerException.
	 */
	private Repository repository;
	private HandlerEdit he;
	/**
	 * Passed to the fetch-template handler as it stands, so it is null there unless
	 * setHandlerInput was called before selectATemplate.
	 */
	private HandlerInput hi;
	private VIControlData viCD;
	private String sInputType;
	private Stripper s;
	private ComboBox cbChemical;
	private BorderPane border;
	private AddToTheGridPane attgp;	
	private String sFileName = ""; 
	private String sDirectory = "";
	/**
	 * Created once in the constructor and appended to by each selectATemplate call. After one call
	 * it holds seven groups in row order, from sample type through air exchange rate.
	 */
	private ArrayList <ToggleGroup> alToggleGroup;
	private ObservableList<Button> olButton;
	private Label lTopLabel;
	/**
	 * Replaced with a fresh list before each row, so each HBox receives only that row's controls.
	 */
	private ObservableList<Node> olNodes;
	private TextField tfDirectoryName;
	private TextField tfProjectName;
	/**
	 * Constructor
	 */
	public SelectATemplate(){		
		this.attgp = new AddToTheGridPane();		
		this.nc = new NameConstants();		
		this.s = new Stripper();
		this.alToggleGroup = new ArrayList<> ();
	}

	/**
	 * Stages the GUI
	 * @param primaryStage
	 * @throws IOException
	 */
	public void selectATemplate(Stage primaryStage) throws IOException {
		// Fails with a NullPointerException if setRepository has not been called yet.
		BorderPane border=this.repository.getBorder();
		// Grid row counter: each AddToTheGridPane call receives the current value and returns the
		// row to use next.
		int iCount = 0;
		GridPane gpTop=new GridPane();
		ScrollPane sp = new ScrollPane();
		Button bFetch = new Button();
		bFetch = new Button("Generate Template File");
		// The handler gets this object, the repository and the toggle-group list before any groups
		// are added to the list.
		HandlerFetchTemplate hFetchTemplate = new HandlerFetchTemplate(primaryStage);
		hFetchTemplate.setHandlerInput(hi);		
		bFetch.addEventHandler(ActionEvent.ACTION, hFetchTemplate);
		hFetchTemplate.setSelectATemplate(this);
		hFetchTemplate.setRepository(repository);
		hFetchTemplate.setToggleGroup(this.alToggleGroup);
		// Spacing value passed unchanged to every grid helper call in this method.
		int iSpacer = 10;
		// Leaves five blank rows above the heading.
		iCount = this.attgp.addBlankLines(gpTop, 5, iCount, iSpacer);
		iCount = this.attgp.addTextLines(gpTop, 
										"Select Simulation Characteristics",
										new HBox(new Text("")), 
										iCount, 
										iSpacer);
		iCount = this.attgp.addBlankLines(gpTop, 2, iCount, iSpacer);
		String sGroupName ;
		sGroupName = "Project Name: ";
		this.tfProjectName = new  TextField();
		// Only the project name field is handed to the fetch handler; the directory field is
		// reachable through getDirectoryName.
		hFetchTemplate.setTextFieldProjectName(this.tfProjectName);
		this.olNodes = FXCollections.observableArrayList();	
		olNodes.add(this.tfProjectName);
		HBox hbox = new HBox();
		hbox.getChildren().addAll(olNodes);
		iCount = this.attgp.addTextLines(gpTop, 
		          sGroupName, 
		          hbox, 
		          iCount, 
		          iSpacer);
		// Uses the platform separator, so the label reads "projects/" on Unix-like systems and
		// "projects\" on Windows.
		sGroupName ="Project Directory"+" (below "+ "projects" + java.io.File.separator +")";
		this.tfDirectoryName = new  TextField();
		this.olNodes = FXCollections.observableArrayList();	
		olNodes.add(this.tfDirectoryName);
		hbox = new HBox();
		hbox.getChildren().addAll(olNodes);
		iCount = this.attgp.addTextLines(gpTop, 
		          sGroupName, 
		          hbox, 
		          iCount, 
		          iSpacer);
		// Ground Water starts selected; clicks on either button go to the HandlerSampleType
		// attached further down.
		ToggleGroup tgSampleType = new ToggleGroup();
		WrappedRadioButton rbGW = new WrappedRadioButton("Ground Water");
		sGroupName = "Sample Type ";
		// The stored group name is the same text used as the row label.
		rbGW.setGroupName(sGroupName);
		rbGW.setSelected(true);
		rbGW.setToggleGroup(tgSampleType);		
		WrappedRadioButton rbSG = new WrappedRadioButton("Soil Gas");
		rbSG.setGroupName(sGroupName);
		rbSG.setSelected(false);
		rbSG.setToggleGroup(tgSampleType);
		this.alToggleGroup.add(tgSampleType);	
		this.olNodes = FXCollections.observableArrayList();	
		olNodes.add(rbGW);
		olNodes.add(rbSG);
		hbox = new HBox();
		hbox.getChildren().addAll(olNodes);
		iCount = this.attgp.addTextLines(gpTop, 
		          sGroupName, 
		          hbox, 
		          iCount, 
		          iSpacer);
		// Default source type is dissolved
		ToggleGroup tgSourceConcentration = new ToggleGroup();
		WrappedRadioButton rbDissolved = new WrappedRadioButton("Dissolved");
		sGroupName = "Source Type ";
		rbDissolved.setGroupName(sGroupName);
		rbDissolved.setSelected(true);
		rbDissolved.setToggleGroup(tgSourceConcentration);
		WrappedRadioButton rbNAPL = new WrappedRadioButton("NAPL-Associated");
		rbNAPL.setGroupName(sGroupName);
		rbNAPL.setSelected(false);
		rbNAPL.setToggleGroup(tgSourceConcentration);
		this.alToggleGroup.add(tgSourceConcentration);
		this.olNodes = FXCollections.observableArrayList();	
		olNodes.add(rbDissolved);
		olNodes.add(rbNAPL);
		hbox = new HBox();
		hbox.getChildren().addAll(olNodes);
		// The extra increment leaves one empty grid row before this group, and each later group
		// repeats it.
		iCount++;
		iCount = this.attgp.addTextLines(gpTop, 
		          sGroupName, 
		          hbox, 
		          iCount, 
		          iSpacer);
		ToggleGroup tgNAPLType = new ToggleGroup();
		WrappedRadioButton rbNAPLFresh = new WrappedRadioButton("Fresh Gasoline");
		sGroupName = "NAPL Type";
		rbNAPLFresh.setGroupName(sGroupName);
		rbNAPLFresh.setSelected(true);
		// All three NAPL type buttons start disabled, which matches the Dissolved default of the
		// source group; this group is passed to both handlers below.
		rbNAPLFresh.setDisable(true);
		rbNAPLFresh.setToggleGroup(tgNAPLType);
		WrappedRadioButton rbNAPLWeathered = new WrappedRadioButton("Weathered Gasoline");
		rbNAPLWeathered.setGroupName(sGroupName);
		rbNAPLWeathered.setSelected(false);
		rbNAPLWeathered.setDisable(true);
		rbNAPLWeathered.setToggleGroup(tgNAPLType);
		WrappedRadioButton rbNAPLOther = new WrappedRadioButton("Other NAPL");
		rbNAPLOther.setGroupName(sGroupName);
		rbNAPLOther.setSelected(false);
		rbNAPLOther.setDisable(true);
		rbNAPLOther.setToggleGroup(tgNAPLType);
		this.alToggleGroup.add(tgNAPLType);
		this.olNodes = FXCollections.observableArrayList();	
		olNodes.add(rbNAPLFresh);
		olNodes.add(rbNAPLWeathered);
		olNodes.add(rbNAPLOther);
		hbox = new HBox();
		hbox.getChildren().addAll(olNodes);
		iCount++;
		iCount = this.attgp.addTextLines(gpTop, 
		          sGroupName, 
		          hbox, 
		          iCount, 
		          iSpacer);
		ToggleGroup tgConcInputType = new ToggleGroup();
		// This option starts unselected and disabled, so Enter Entire Loading is the default. In
		// the row it is placed after rbEnter even though it is created first.
		WrappedRadioButton rbTPHEstimate = new WrappedRadioButton("Enter BTEX/Others of Concern and Estimate TPH, if Gasoline NAPL Source");
		sGroupName = "Concentration Data Entry";
		rbTPHEstimate.setGroupName(sGroupName);
		rbTPHEstimate.setSelected(false);
		rbTPHEstimate.setDisable(true);
		rbTPHEstimate.setToggleGroup(tgConcInputType);
		WrappedRadioButton rbEnter = new WrappedRadioButton("Enter Entire Loading");
		rbEnter.setGroupName(sGroupName);
		rbEnter.setSelected(true);
		rbEnter.setToggleGroup(tgConcInputType);
		this.alToggleGroup.add(tgConcInputType);
		this.olNodes = FXCollections.observableArrayList();	
		olNodes.add(rbEnter);
		olNodes.add(rbTPHEstimate);
		hbox = new HBox();
		hbox.getChildren().addAll(olNodes);
		iCount++;
		iCount = this.attgp.addTextLines(gpTop, 
		          sGroupName, 
		          hbox, 
		          iCount, 
		          iSpacer);
		rbDissolved.setSelected(true);
		ToggleGroup tgCapillary = new ToggleGroup();
		WrappedRadioButton rbYes = new WrappedRadioButton("Yes, if data are entered as ground water concentrations.");
		sGroupName = "Adjust Concentration at Capillary Fringe";
		rbYes.setGroupName(sGroupName);
		// Yes starts selected, in line with the Ground Water and Dissolved defaults.
		rbYes.setSelected(true);
		rbYes.setToggleGroup(tgCapillary);
		WrappedRadioButton rbNo = new WrappedRadioButton("No, feature not desired; soil gas or NAPL-associated source.");
		rbNo.setGroupName(sGroupName);
		rbNo.setSelected(false);
		rbNo.setToggleGroup(tgCapillary);
		this.alToggleGroup.add(tgCapillary);
		this.olNodes = FXCollections.observableArrayList();	
		olNodes.add(rbYes);
		olNodes.add(rbNo);
		hbox = new HBox();
		hbox.getChildren().addAll(olNodes);
		iCount++;
		iCount = this.attgp.addTextLines(gpTop, 
		          sGroupName, 
		          hbox, 
		          iCount, 
		          iSpacer);
		/**
		 * Define source and data inputs handler
		 */
		HandlerSourceAndDataInput hsadi = new HandlerSourceAndDataInput();
		// Receives four groups but listens on seven buttons: both source buttons, the three NAPL
		// type buttons and both data entry buttons. The capillary buttons have no listener of
		// their own.
		hsadi.setTGNAPL(tgNAPLType);
		hsadi.setTGSource(tgSourceConcentration);
		hsadi.setTGConcInputType(tgConcInputType);
		hsadi.setTGCapillary(tgCapillary);
		rbDissolved.addEventHandler(ActionEvent.ACTION, hsadi);
		rbNAPL.addEventHandler(ActionEvent.ACTION, hsadi);
		rbNAPLFresh.addEventHandler(ActionEvent.ACTION, hsadi);
		rbNAPLWeathered.addEventHandler(ActionEvent.ACTION, hsadi);
		rbNAPLOther.addEventHandler(ActionEvent.ACTION, hsadi);
		rbEnter.addEventHandler(ActionEvent.ACTION, hsadi);
		rbTPHEstimate.addEventHandler(ActionEvent.ACTION, hsadi)	;
		/**
		 * Define sample type button handler
		 */
		HandlerSampleType hst = new HandlerSampleType();
		// Gets the same four groups plus the sample type group and listens only on the two sample
		// type buttons.
		hst.setTGNAPL(tgNAPLType);
		hst.setTGSource(tgSourceConcentration);
		hst.setTGConcInputType(tgConcInputType);
		hst.setTGCapillary(tgCapillary);
		hst.setTGSampleType(tgSampleType);
		rbGW.addEventHandler(ActionEvent.ACTION, hst);
		rbSG.addEventHandler(ActionEvent.ACTION, hst);
		/*
		 * Building Use group
		 */
		ToggleGroup tgBuildingUse = new ToggleGroup();
		// Residential starts selected.
		WrappedRadioButton rb2 = new WrappedRadioButton("Residential");
		sGroupName = "Building Use ";
		rb2.setGroupName(sGroupName);
		rb2.setSelected(true);
		rb2.setToggleGroup(tgBuildingUse);
		WrappedRadioButton rb0 = new WrappedRadioButton("Commercial");
		rb0.setGroupName(sGroupName);
		rb0.setSelected(false);
		rb0.setToggleGroup(tgBuildingUse);
		this.alToggleGroup.add(tgBuildingUse);
		this.olNodes = FXCollections.observableArrayList();	
		olNodes.add(rb2);
		olNodes.add(rb0);
		hbox = new HBox();
		hbox.getChildren().addAll(olNodes);
		iCount++;
		iCount = this.attgp.addTextLines(gpTop, 
		          sGroupName, 
		          hbox, 
		          iCount, 
		          iSpacer);
		/**
		 * Air Exchange Group
		 */
		ToggleGroup tgAER = new ToggleGroup();
		WrappedRadioButton rbFull = new WrappedRadioButton("Full Range");
		sGroupName = "Qualitative Air Exchange Rate Characterization ";
		rbFull.setGroupName(sGroupName);
		// Full Range starts selected.
		rbFull.setSelected(true);
		rbFull.setToggleGroup(tgAER);
		WrappedRadioButton rbDrafty = new WrappedRadioButton("Drafty (High Values)");
		rbDrafty.setGroupName(sGroupName);
		rbDrafty.setSelected(false);
		rbDrafty.setToggleGroup(tgAER);
		WrappedRadioButton rbTight = new WrappedRadioButton("Tight (Low Values");
		rbTight.setGroupName(sGroupName);
		rbTight.setSelected(false);
		rbTight.setToggleGroup(tgAER);
		this.alToggleGroup.add(tgAER);
		this.olNodes = FXCollections.observableArrayList();	
		olNodes.add(rbFull);
		olNodes.add(rbDrafty);
		olNodes.add(rbTight);
		hbox = new HBox();
		hbox.getChildren().addAll(olNodes);
		iCount++;
		iCount = this.attgp.addTextLines(gpTop, 
		          sGroupName, 
		          hbox, 
		          iCount, 
		          iSpacer);
		/**
		 * Method for characterizing risk
		 * 
		 */
		ToggleGroup tgRisk = new ToggleGroup();
		sGroupName = "Method for Characterizing Risk ";
		// This group has a single button and is never added to alToggleGroup, so the fetch
		// handler's list does not include it.
		WrappedRadioButton rbScreeningLevel = new WrappedRadioButton("Externally Calculated Screening Levels");
		sGroupName = "Method for Characterizing Risk ";
		rbScreeningLevel.setGroupName(sGroupName);
		rbScreeningLevel.setSelected(true);
		rbScreeningLevel.setToggleGroup(tgRisk);
		HBox hbRisk = new HBox();
		hbRisk.getChildren().addAll(rbScreeningLevel);
		this.olNodes = FXCollections.observableArrayList();	
		olNodes.add(rbScreeningLevel);
		hbox = new HBox();
		hbox.getChildren().addAll(olNodes);
		iCount++;
		iCount = this.attgp.addTextLines(gpTop, 
		          sGroupName, 
		          hbox, 
		          iCount, 
		          iSpacer);
		// Two blank rows, then one more row step, separate the last group from the button.
		iCount = this.attgp.addBlankLines(gpTop, 2, iCount, iSpacer);
		HBox hbox7 = new HBox();				
		hbox7.getChildren().addAll(bFetch);
		iCount++;		
		// The button is placed in grid column 1 on the row after the blank lines.
		gpTop.add(hbox7, 1, iCount);
		// Wrapping the grid in a ScrollPane lets the whole form scroll when it is taller than the
		// window.
		sp.setContent(gpTop);
		border.setCenter(sp);		
		/*
		 * Display stage.
		 */
		primaryStage.show();
	}
	/**
	 * setter for the repository object
	 * @param repository
	 */
	public void setRepository(Repository repository) {
		this.repository = repository;
					
	}
	/**
	 * Set handleInput object
	 * @param hi
	 */
	public void setHandlerInput (HandlerInput hi){
		this.hi = hi; 
	}
	/**
	 * Top label setter
	 * @param lTopLabel
	 */
	public void setTopLabel(Label lTopLabel){
		this.lTopLabel = lTopLabel;
	}
	/**
	 * Setter for chemical comboBox
	 * @param cbChemical
	 */
	public void setChemicalComboBox(ComboBox cbChemical){
		this.cbChemical = cbChemical;
	}
	/**
	 * Getter for project name
	 * @return
	 */
	public String getProjectName(){
		// Throws a NullPointerException if selectATemplate has not created the field yet.
		return this.tfProjectName.getText();
	}
	/**
	 * Getter for directory name
	 * @return
	 */
	public String getDirectoryName(){
		// Also returns null-field errors before selectATemplate; the text is typed relative to the
		// projects folder shown in the label.
		return this.tfDirectoryName.getText();
	}
}
