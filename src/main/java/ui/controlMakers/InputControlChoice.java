package ui.controlMakers;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;

import zenviTra.dataContainers.ParameterChoices;
import zenviTra.dataContainers.RawInputLine;
import zenviTra.dataContainers.VIControlData;

import ui.Repository;
import ui.handler.HandlerEdit;
import ui.handler.HandlerEditComboBox;
import ui.handler.HandlerEditControl;
import ui.handler.HandlerEditNumber;

import util.NameConstants;
import util.OutputDigits;
import util.Stripper;
import util.UnitConverter;

/**************************************************************************************************
 * InputControlChoice is used to set up the control in a row for choosing a parameter value in the PVI screen.
 * It does not depend on JavaFX except for the control elements which eventually go on the screen
 *************************************************************************************************/

public class InputControlChoice extends InputControlValue {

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
	private HandlerEditNumber hen;
	private HandlerEditComboBox hecb;
	private HandlerEdit he;
	private Tab tab; // set for all rows
	private TabPane tp; // set for all rows
	private boolean bValueString;
	private Repository repository;
	private VIControlData viCD;
	private UnitConverter uc;
	private ParameterChoices pc;
	private NameConstants nc;

	// Fields which are in to the HBox as nodes
	private TextField tfValue;
	private TextField tfFrequency;
	private TextField tfComment;

	private ObservableList<String> options;
	private ObservableList<Node> olNodes;
	
	// Constructor
	public InputControlChoice() {
		blankEmAll();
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
	private ComboBox comboBox = new ComboBox(); // the choice box once the row is built

	/**
	 * Builds the choice row from ril. Call setRawInputLine and setRepository first. sTabName,
	 * sDataGroup and iIndex are read at build time, so their setters must come first.
	 * sVariableName is taken from ril, which replaces any value set through setLabel.
	 */
	public void makeInputControlForAll() {

		boolean bValueString = false;
		boolean bParameterNameVisible2 = false;
		Stripper stripper = new Stripper();
		viCD = repository.getVIControlData();
		pc = viCD.getParameterChoices();

		// Set up information for this line
		hbox = new HBox();
		hbox.getStyleClass().add("hbox");
		olNodes = FXCollections.observableArrayList();

		String sRawInputType = ril.getRawInputType();

		// Name of the parameter being set
		sVariableName = ril.getParameterName();
		// String choice controls use the "other" unit type
		bValueString = false;
		bParameterNameVisible2 = false;
		// The unit type is "none" for every raw type except ControlStringChoice, which gets
		// "other".
		sUnitType = "none";
		if (stripper.areTheyEqual("ControlStringChoice", sRawInputType)) {
			sUnitType = "other";
		}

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

		sVariableName = ril.getParameterName();

		// Label describing the parameter
		Label lDescription = new Label(sVariableName);
		lDescription.setPrefSize(200, iHeight);
		lDescription.setVisible(true);
		olNodes.add(lDescription);

		// Second description, hidden unless requested
		Label lDescription2 = new Label(ril.getParameterName2());
		lDescription2.setPrefSize(0, iHeight);
		lDescription2.setVisible(false);
		// bParameterNameVisible2 is false here, so the second description always stays hidden with
		// zero width.
		if (bParameterNameVisible2) {
			lDescription2.setPrefSize(200, iHeight);
			lDescription2.setVisible(bParameterNameVisible2);
		}
		olNodes.add(lDescription2);

		// Get the list of possible choices
		ArrayList<String> alChoices = pc.getValue(sVariableName, 1);

		// Get the value string
		sValueString = ril.getValueString();
		// Search for it, numerically if possible, otherwise as text
		int iChoiceIndex = 0;
		// Every choice is checked, and a later match replaces an earlier one. If nothing matches,
		// the first choice is selected. When both strings parse as numbers, only the numeric test
		// runs. A parse failure, including a null value string, falls back to the text comparison.
		for (String sChoice :  alChoices) {
			try {
				double dValueString = Double.parseDouble(sValueString);
				double dValueChoice = Double.parseDouble(sChoice);
				// For example, a value of "0.5000004" against the choice "0.5" gives a relative
				// error of 8e-7. That is within 10E-7 (1e-6), so "0.5" is selected.
				double dRelativeError = (dValueString - dValueChoice) / dValueChoice;
				if (dValueString == dValueChoice || Math.abs(dRelativeError) <= 10E-7) {
					// indexOf returns the first equal entry, so duplicate choices resolve to the
					// earliest one.
					iChoiceIndex = alChoices.indexOf(sChoice);
				}
			} catch (Exception e) {
				if (stripper.areTheyEqual(sValueString, sChoice)) {
					iChoiceIndex = alChoices.indexOf(sChoice);
				}
			}
		}
		// Make the dropdown box with the choices	
		options = FXCollections.observableArrayList(alChoices);
		ComboBox<String> cbChoices = new ComboBox(options);
		comboBox = cbChoices;
		// An empty choice list throws IndexOutOfBoundsException here.
		cbChoices.setValue(alChoices.get(iChoiceIndex));
		cbChoices.setPrefWidth(175);
		cbChoices.setPrefHeight(iHeight);
		cbChoices.setVisible(true);
		cbChoices.setDisable(!bEditable);
		// Handlers

		String sVariableName = this.sVariableName;
		// ExternalScreeningLevels uses the handler shared from the repository. Every other
		// parameter gets its own new HandlerEditControl.
		if (stripper.areTheyTheSame(sVariableName, "ExternalScreeningLevels")) {
			cbChoices.addEventHandler(ActionEvent.ACTION, repository.getHandlerRiskChoice());
		} else {
			HandlerEditControl hec2 = new HandlerEditControl();
			hec2.setRepository(repository);
			cbChoices.addEventHandler(ActionEvent.ACTION, hec2);
		}
		olNodes.add(cbChoices);
		
		olNodes.add(lTabName);
		olNodes.add(lDataGroup);

		// Hidden label holding the data output destination
		Label lOutputDestination = new Label();
		lOutputDestination.setText(ril.getOutputDestination());
		lOutputDestination.setVisible(false);
		olNodes.add(lOutputDestination);
	
		// Put all the pieces in the horizontal box
		hbox.getChildren().addAll(olNodes);
		
		// Keep this new List control (which has controls on it) for later reference
		repository.addPriorControl(sDataGroup, sVariableName, sVariableName2);
	}

	private void addStackPane(HBox hb) { // Add a node using a stackpane
		hb.getChildren().add(addStackPane("?")); // use "?" for the Text
	}
	
	public StackPane addStackPane(String sText) { // Add a node using a stackpane
		
		StackPane stack = new StackPane();
		Rectangle helpIcon = new Rectangle(20.0, 20.0);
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
	public RawInputLine getRawInputLine() {
		// Returns the RawInputLine which has built into it the values currently displayed in the GUI.
		// After editing, for example, the values can be read from the screen by getting the raw input
		// lines, rather than the actual default values

		String sValue = "";
		String sFrequency = "";
		RawInputLine ril = new RawInputLine(viCD); // Have to instantiate a new one to fill
		// Parsing happens before the new line is filled, so non-numeric text throws
		// NumberFormatException. If only the frequency fails, dValue has already been overwritten.
		dValue = Double.parseDouble(tfValue.getText());
		sValue = tfValue.getText();
		dFrequency = Double.parseDouble(tfFrequency.getText());
		sFrequency = tfFrequency.getText();
		sComment = tfComment.getText();

		String sUnitOutput = (String) comboBox.getValue();
		// They need to go into the array in the right order for the creation of the RawInputLine to work correctly
		String sRawInput[] = {sDataGroup, sVariableName, sDistributionType, sValue, sUnitOutput, sFrequency, sComment};
		ril.setRawInputLine("ValueInput", sRawInput);

		return ril;
	}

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
