package ui.controlMakers;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;

import zenviTra.dataContainers.Chemical;
import zenviTra.dataContainers.RawInputLine;
import zenviTra.dataContainers.VIControlData;

import ui.Repository;
import ui.handler.HandlerChemicalSampleTypeChange;
import ui.handler.HandlerEdit;

import util.NameConstants;
import util.OutputDigits;
import util.Stripper;
import util.UnitConverter;

/**************************************************************************************************
 * InputControlChemicalSampleTypeManager is used to set up the control in a row for changing the
 * sample type of the chemicals in the PVI screen.
 * It does not depend on JavaFX except for the control elements which eventually go on the screen
 *************************************************************************************************/

public class InputControlChemicalSampleTypeManager extends InputControl {

	// Instance Variables
	private String sTabName; // set
	private String sDataGroup; // set in makeInputControl
	private String sVariableName; // set in makeInputControl
	private String sVariableName2; // set in makeInputControl
	private String sUnitType; // set
	private int iIndex; // set
	private String sQualifier; // set
	private double dValue; // set
	private String sValueString; // set
	private String sUnitSelected; // set
	private String sDistributionType; // set
	private double dFrequency; // set
	private String sComment; // set
	private int iHeight; // set for all rows
	private String sInputType; // set for all rows
	private String sChangeToCome; // change, keep or kill
	private RawInputLine ril; // set
	private HBox hbox;
	private ArrayList<String> alUnitNames; // set
	private OutputDigits od;
	private HandlerChemicalSampleTypeChange hcstc;
	private CheckBox chbxFringe;
	private HandlerEdit he;
	private Tab tab; // set for all rows
	private TabPane tp; // set for all rows
	private boolean bValueString;
	private Repository repository;
	private VIControlData pvisCD;
	private UnitConverter uc;
	private NameConstants nc;

	// Fields which are in to the HBox as nodes
	private TextField tfValue;
	private TextField tfFrequency;
	private TextField tfComment;

	private ObservableList<String> options;
	private ArrayList<Chemical> alChemicals;
	private ArrayList<String> alSampleType;
	private ObservableList<Node> olNodes;
	
	// Constructor
	public InputControlChemicalSampleTypeManager() {
		nc = new NameConstants();
	}

	// Initialize values
	private void blankEmAll() {
		sDataGroup = "";
		sVariableName = "";
		sVariableName2 = "";
		dValue = 0.0;
		iIndex = 0;
		iHeight = 20;
		sInputType = "";
		sUnitType = "";
		sChangeToCome = "keep";
	}

	// set nodes to create the control for a row of input
	private final ComboBox comboBox = new ComboBox();

	/**
	 * Builds a fixed sample-type row. Call setRepository, setTabPane and setTab first, because the
	 * handler takes tp and tab at build time. sDataGroup, sVariableName and iHeight are
	 * overwritten here, so earlier setName, setLabel or setHeight calls have no effect on this
	 * row.
	 */
	public void makeInputControlForAll() {

		boolean bValueString = false;
		boolean bParameterNameVisible2 = false;
		Stripper st = new Stripper();
		pvisCD = repository.getVIControlData();

		// Set up information for this line
		iHeight = 20;
		hbox = new HBox();
		hbox.getStyleClass().add("hbox");
		olNodes = FXCollections.observableArrayList();

		String sRawInputType = "ControlSampleTypeManagement";

		// sDataGroup
		sDataGroup = "Chemical";

		// Name of the parameter being set
		sVariableName = "Change Chemical Sample Type";
		sVariableName2 = "ChemicalSampleTypeManagement";

		// set up the label for the tab.  Even though it's invisible, we still need it to be able to access it later
		Label lTabName = new Label(sTabName);
		lTabName.setVisible(false);
		lTabName.setPrefSize(0, 0);

		// label which contains the data group
		Label lDataGroup = new Label(sDataGroup);
		lDataGroup.setVisible(false);
		lDataGroup.setPrefSize(0, 0);

		// Label to contain the number of the index of this row
		Label lCount = new Label();
		lCount.setText("" + iIndex);
		lCount.setVisible(false);
		lCount.setPrefSize(0, iHeight);
		
		// Label containing the input type, so that program knows how to handle it
		Label lInputType = new Label();
		lInputType.setText(sRawInputType);
		lInputType.setVisible(false);
		lInputType.setPrefSize(0, iHeight);
		olNodes.add(lInputType);
		olNodes.add(lCount);

		// Label describing the parameter
		Label lDescription = new Label(sVariableName);
		lDescription.setPrefSize(200, iHeight);
		lDescription.setVisible(true);
		olNodes.add(lDescription);

		// Use a combo box to select the sample type
		alSampleType = new ArrayList<String>();
		// The empty first entry is the one selected on build, so no sample type is chosen until
		// the user picks one.
		alSampleType.add("");
		alSampleType.add("Soil Gas");
		alSampleType.add("Groundwater");
		int iSampleTypeIndex = 0;

		// Make the dropdown box with the choices	
		options = FXCollections.observableArrayList(alSampleType);
		ComboBox<String> cbSampleType = new ComboBox(options);
		cbSampleType.setValue(alSampleType.get(iSampleTypeIndex));
		cbSampleType.setPrefWidth(75);
		cbSampleType.setPrefHeight(iHeight);
		cbSampleType.setVisible(true);
		olNodes.add(cbSampleType);

		// Button to change the sample type of the chemicals
		Button bChangeType = new Button("Change Type");
		bChangeType.setVisible(true);
		// A new handler is made for each build and holds the combo box, toggle group and checkbox
		// created in this call, so a rebuilt row gets a new set of controls.
		hcstc = new HandlerChemicalSampleTypeChange();
		hcstc.setRepository(repository);
		hcstc.setTabPane(tp);
		hcstc.setTab(tab);
		hcstc.setSampleChoices(cbSampleType);

		bChangeType.addEventHandler(ActionEvent.ACTION, hcstc);
		olNodes.add(bChangeType);

		// Add an option for what to do with the original data
		ToggleGroup group = new ToggleGroup();
		// "Convert the Data" starts selected, so a change keeps and converts the values unless the
		// user picks blanking.
		RadioButton rb0 = new RadioButton ("Blank the Data");
		rb0.setSelected(false);
		rb0.setToggleGroup(group);
		RadioButton rb1 = new RadioButton ("Convert the Data");
		rb1.setSelected(true);
		rb1.setToggleGroup(group);
		hcstc.setInputGroup(group);

		// Put the radio buttons into a vertical box for later placement
		VBox vb = new VBox();
		// rb1 is added first, so "Convert the Data" is shown above "Blank the Data".
		vb.getChildren().addAll(rb1);
		vb.getChildren().addAll(rb0);
		olNodes.add(vb);

		// Allow the user to remove the capillary fringe adjustment.  Otherwise, it's automatically included
		chbxFringe = new CheckBox();
		chbxFringe.setText("Use Capillary Fringe Adjustment");
		// The checkbox is always checked on build. When the control is not editable it is only
		// disabled, so the handler still sees it as selected.
		chbxFringe.setSelected(true);
		// bEditable is read once here; calling setUIInputEditable after the build does not enable
		// or disable the checkbox.
		chbxFringe.setDisable(!bEditable);
		hcstc.setCheckBox(chbxFringe);
		olNodes.add(chbxFringe);
		
		olNodes.add(lTabName);
		olNodes.add(lDataGroup);
		
		// Put all the pieces in the horizontal box
		hbox.getChildren().addAll(olNodes);
		
		// Keep this new List control (which has controls on it) for later reference
		repository.addPriorControl(sDataGroup, sVariableName, sVariableName2);
	}

	/**
	 * Appends a "?" help icon to the given box.
	 */
	private void addStackPane(HBox hb) { // Add a node using a stackpane
		hb.getChildren().add(addStackPane("?")); // use "?" for the Text
	}
	
	/**
	 * Builds a 20 by 20 rounded icon with sText drawn over it.
	 */
	public StackPane addStackPane(String sText) { // Add a node using a stackpane
		
		StackPane stack = new StackPane();
		Rectangle helpIcon = new Rectangle(20.0, 20.0);
		// With proportional coordinates, the gradient from (0,0) to (0,1) runs from the top of the
		// rectangle to its bottom at any size.
		helpIcon.setFill(new LinearGradient(0, 0, 0, 1, true, CycleMethod.NO_CYCLE, new Stop[]{
				new Stop(0, Color.web("#4977A3")),
				new Stop(0.5, Color.web("#B0C6DA")),
				new Stop(1, Color.web("#9CB6CF")),}));

		helpIcon.setStroke(Color.web("#D0E6FA"));
		helpIcon.setArcHeight(1.5);
		helpIcon.setArcWidth(3.5);

		Text helpText = new Text(sText);
		helpText.setFont(Font.font("Verdana", FontWeight.BOLD, 16));
		helpText.setFill(Color.WHITE);
		helpText.setStroke(Color.web("#7080A0"));

		stack.getChildren().addAll(helpIcon, helpText);
		stack.setAlignment(Pos.CENTER_RIGHT); // Right-justify nodes in stack
		StackPane.setMargin(helpText, new Insets(0, 5, 0, 0)); // Center "?"

		return stack;
	}

	// Set Methods
	public void setTabName(String sTabName) {
		this.sTabName = sTabName;
	}

	/**
	 * Sets the data group, not the parameter label; getName returns the same field.
	 */
	public void setName(String sName) {
		sDataGroup = sName;
	}

	public void setLabel(String sVariableName) {
		this.sVariableName = sVariableName;
	}

	public void setDistributionType(String sDistributionType) {
		this.sDistributionType = sDistributionType;
	}

	public void setQualifier(String sQualifier) {
		this.sQualifier = sQualifier;
	}

	public void setInputType(String sInputType) {
		this.sInputType = sInputType;
	}

	public void setUseStringValue(boolean bValueString) {
		this.bValueString = bValueString;
	}

	public void setValue(double dValue) {
		this.dValue = dValue;
	}

	public void setValueString(String sValueString) {
		this.sValueString = sValueString;
	}

	public void setUnitSelected(String sUnitSelected) {
		this.sUnitSelected = sUnitSelected;
	}

	public void setUnitType(String sUnitType) {
		this.sUnitType = sUnitType;
	}

	public void setFrequency(double dFrequency) {
		this.dFrequency = dFrequency;
	}

	public void setComment(String sComment) {
		this.sComment = sComment;
	}

	public void setUnitChoices(ArrayList<String> alUnitNames) {
		this.alUnitNames = alUnitNames;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	public void setIndex(int iIndex) {
		this.iIndex = iIndex;
	}

	public void setHeight(int iHeight) {
		this.iHeight = iHeight;
	}

	public void setHandlerEdit(HandlerEdit he) {
		this.he = he;
	}

	public void setTabPane(TabPane tp) {
		this.tp = tp;
	}

	public void setTab(Tab tab) {
		this.tab = tab;
	}

	public void setChangeToCome(String sChangeToCome) {
		this.sChangeToCome = sChangeToCome;
	}

	public void setRawInputLine(RawInputLine ril) {
		this.ril = ril;
	}

	public void setUnitConverter(UnitConverter uc) {
		this.uc = uc;
	}

	// Get Methods
	public String getTabName() {
		return sTabName;
	}

	public String getName() {
		return sDataGroup;
	}

	public String getLabel() {
		return sVariableName;
	}

	public String getDistributionType() {
		return sDistributionType;
	}

	public String getQualifier() {
		return sQualifier;
	}

	public String getInputType() {
		return sInputType;
	}

	public HBox getInputControl() {
		return hbox;
	}

	public double getValue() {
 		return dValue;
	}

	public String getUnitSelected() {
		return sUnitSelected;
	}

	public String getUnitType() {
		return sUnitType;
	}

	public double getFrequency() {
		return dFrequency;
	}

	public String getComment() {
		return sComment;
	}

	public int getIndex() {
		return iIndex;
	}

	public int getHeight() {
		return iHeight;
	}

	public HandlerEdit getHandlerEdit() {
		return he;
	}

	public Tab getTab() {
		return tab;
	}

}
