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

import zenviTra.dataContainers.RawInputLine;
import zenviTra.dataContainers.VIControlData;

import ui.Repository;
import ui.handler.HandlerEdit;
import ui.handler.HandlerEditComboBox;
import ui.handler.HandlerEditControl;
import ui.handler.HandlerEditNumber;
import ui.handler.HandlerRiskChoice;

import util.NameConstants;
import util.OutputDigits;
import util.Stripper;
import util.UnitConverter;

/**
 * Builds one row of a parameter input screen from a RawInputLine as an HBox, pairing the visible
 * controls with hidden labels that carry the row's metadata.
 */
public class InputControlValue extends InputControl {

	private String sTabName; // the name of the tab
	private String sDataGroup; // the general category of the control
	private String sVariableName; // the particular name of the control
	private String sVariableName2; // if there are 2 names
	private String sUnitType; // area, length, etc.
	private int iIndex; // which control is this
	private String sQualifier; // distribution qualifier
	private double dValue; // value associated with control
	private String sValueString; // if it is a string control
	private String sUnitSelected; // UI name for units
	private String sDistributionType; // the general type of the control
	private double dFrequency; // the number of values for the control
	private String sComment; // user comments
	private int iHeight; // height of the individual control
	private String sInputType; // e.g., "ControlString"
	private String sChangeToCome; // pending change marker, "keep" by default
	private RawInputLine ril; // the input line source
	private HBox hbox; // building the interface line by line
	private ArrayList <String> alUnitNames; // alternative names for the units
	
	private OutputDigits od;
	private HandlerEditControl hec, hec2, hec3, hec4, hec5;
	private HandlerEditNumber hen;
	private HandlerEditComboBox hecb;
	private Repository repository;
	private HandlerEdit he;
	private Tab tab;
	private TabPane tp;
	
	private boolean bValueString = false;
	private UnitConverter uc;
	private NameConstants nc;
	private VIControlData viCD;
	private TextField tfValue;
	private TextField tfFrequency;
	private TextField tfComment;
	private ObservableList <String> options;
	private ObservableList <Node> olNodes;
	
	public InputControlValue () {
		nc = new NameConstants();
		// sChangeToCome starts as "keep" and iHeight as 25; both feed the row built later unless
		// their setters run first.
		blankEmAll();
	} // end InputControlValue
	
	private void blankEmAll () {
		sDataGroup = ""; // the general category of the control
		sVariableName = ""; // the particular name of the control
		sVariableName2 = "";
		sQualifier = ""; // distribution qualifier
		sDistributionType = ""; // the general type of the control
		dValue = 0;
		dFrequency = 0;
		sComment = ""; // user comments
		iIndex = 0;
		iHeight = nc.int_HEIGHT;
		sInputType = "";
		sUnitType = "";
		sChangeToCome = "keep";
	} // end blankEmAll
	
	private ComboBox comboBox = new ComboBox (); // the unit dropdown once the row is built
	
	/**
	 * Requires ril and repository to be set first, and uc for "ValueInput", "ChemicalInput" and
	 * "ScreeningLevel" lines. Children join the HBox in the order they are added to olNodes.
	 */
	public void makeInputControlForAll () {
		boolean bValueString = false;
		boolean bParameterNameVisible2 = false;
		String sRawInputType;
		Stripper s = new Stripper ();
		
		hbox = new HBox ();
		hbox.getStyleClass().add("hbox");
		olNodes = FXCollections.observableArrayList ();
		
		sRawInputType = ril.getRawInputType ();
		sDistributionType = ril.getDistributionType (); // e.g., constant, distribution, variable
		// first establish the general type of data entry required given the line's input type
		boolean bPriorControl;

		bValueString = false;
		bParameterNameVisible2 = false;
		// Input types that match no branch below keep "none" and so get no unit dropdown.
		sUnitType = "none";
 
		// Only "Control2String" and "Control3String" make the value a string;
		// "Control2StringValue" and "Control3String" also show the second parameter name.
		if (s.areTheyEqual("Control2String", sRawInputType)) {
			bValueString = true;
			sUnitType = "none"; // nonexistent
		} else {
		if (s.areTheyEqual("ControlStringValue", sRawInputType)) {
			sUnitType = "none"; // nonexistent
		} else {    
		if (s.areTheyEqual("Control2StringValue", sRawInputType)) {
			bParameterNameVisible2 = true;
			sUnitType = "none"; // no longer existent
		} else {
		if (s.areTheyEqual("Control3String", sRawInputType)) {
			bValueString = true;
			bParameterNameVisible2 = true;
			sUnitType = "none";
		} else {
		if (s.areTheyEqual("ValueInput", sRawInputType)) {
			bValueString = false;
			// The unit type comes from the primary parameter name here, but from the second name
			// for chemical and screening lines.
			sUnitType = ril.getUnitType (ril.getParameterName (), uc);
			dFrequency = ril.getFrequency ();
			sUnitSelected = ril.getUnit ();
			alUnitNames = uc.getAllUnitNamesForAType (sUnitType);
		} else {
		// since the 2nd parameter is alluded to, this needs it for the type
		if (s.areTheyEqual("ChemicalInput", sRawInputType) || s.areTheyEqual("ScreeningLevel", sRawInputType)) {
			bValueString = false;
			bParameterNameVisible2 = true;
			sUnitType = ril.getUnitType (ril.getParameterName2 (), uc);
			dFrequency = ril.getFrequency ();
			sUnitSelected = ril.getUnit ();
			alUnitNames = uc.getAllUnitNamesForAType (sUnitType);
		} else if (s.areTheyEqual("ControlStringChoice", sRawInputType)) {
			sUnitType = "other";
		} // end if rawInputType
		} // end if ValueInput
		} // end if Control3String
		} // end if Control2StringValue
		} // end if ControlStringValue
		} // end if Control2String
		
		// some items are generic and used as invisible controls in every hbox
		Label lFrequency = new Label ();
		lFrequency.setVisible (false);
		// Hidden labels get zero width so they carry data without taking room in the row.
		lFrequency.setPrefSize (0, iHeight);
		// Stored as text, so a frequency of 1 appears as "1.0".
		lFrequency.setText (dFrequency + "");
		tfFrequency = new TextField (dFrequency + ""); // the frequency getRawInputLine reads back
		
		Label lTabName = new Label (sTabName);
		lTabName.setVisible (false);
		lTabName.setPrefSize (0, 0);
		
		Label lDataGroup = new Label (sDataGroup);
		lDataGroup.setVisible (false);
		lDataGroup.setPrefSize (0, 0);
		
		Label lCount = new Label ();
		lCount.setText (iIndex + "");
		lCount.setVisible (false);
		lCount.setPrefSize (0, iHeight);		
		
		Label lInputType = new Label ();
		lInputType.setText (sRawInputType);
		lInputType.setVisible (false);
		lInputType.setPrefSize (0, iHeight);	
		
		Label lPreviousDistribution = new Label ();
		lPreviousDistribution.setVisible (false);
		lPreviousDistribution.setPrefSize (0, iHeight);
		
		Label lChangeToCome = new Label ();
		lChangeToCome.setVisible (false);
		lChangeToCome.setPrefSize (0, iHeight);
		lChangeToCome.setText (sChangeToCome);
		
		Label lUnitType = new Label ();
		lUnitType.setVisible (false);
		lUnitType.setPrefSize (0, iHeight);
		lUnitType.setText (sUnitType);
		
		// The input type and the index label are always the first two children of the row.
		olNodes.add (lInputType);
		olNodes.add (lCount);
		
		// sDistributionType must not be null here, or equalsIgnoreCase throws. Only rows whose
		// distribution type is not "none" get the distribution combo and qualifier label.
		if (!sDistributionType.equalsIgnoreCase("none")) {
		sDataGroup = ril.getGroupName ();
		sVariableName = ril.getParameterName ();
		sVariableName2 = ril.getParameterName2 ();
	
		// a control choice that is sensitive to edits and can be changed		
		ComboBox <String> cbDistribution = new ComboBox<String> (
												FXCollections.observableArrayList (
														"Constant", "Uniform"));
		// a hidden label keeps what the previous choice was
					
		// for setting visibility, determine if this has been a previous control
		// see if this part of a risk series of controls already

		cbDistribution.setId ("DistributionComboBox"); // use this to acquire the correct combobox for this
		cbDistribution.setPrefSize (100, iHeight);
		// For "ChemicalInput" the two names are passed in swapped order to
		// checkForPreviousControl, while addPriorControl at the end always records them as name,
		// then second name.
		if (s.areTheyEqual("ChemicalInput", sRawInputType))
			bPriorControl = repository.checkForPreviousControl (sDataGroup,
																sVariableName2,
																sVariableName);
		else
			bPriorControl = repository.checkForPreviousControl (sDataGroup,
																sVariableName,
																sVariableName2);
																	
		// Once a group and name pair is already recorded, later rows in that series hide their
		// distribution choice, so only the first row shows it.
		if (bPriorControl) cbDistribution.setVisible (false);
		else cbDistribution.setVisible (true);
					
		// bEditable comes from InputControl.
		cbDistribution.setDisable (!bEditable);
		// make the edit handler for this distribution type
		hecb = new HandlerEditComboBox (); 
		hecb.setNames (sTabName, sDataGroup);
		hecb.setRepository (repository);
		hecb.setComboBox (cbDistribution);
		hecb.setTabPane (tp);
		hecb.setTab (tab);
				
		cbDistribution.setPrefWidth (105);
		// set the initial choice and qualifier from the distribution type
		// "Distribution" is not among the two listed items; the combo still shows it as its value.
		if (sDistributionType.equalsIgnoreCase("Distribution")) {
			sQualifier = "file"; // it has a probability distribution defined elsewhere
			cbDistribution.setValue("Distribution");
			lPreviousDistribution.setText("Distribution");
		} else if (sDistributionType.equalsIgnoreCase("Constant")) {
			sQualifier = "one value";
			cbDistribution.setValue("Constant");
			lPreviousDistribution.setText("Constant");
		} else if (sDistributionType.equalsIgnoreCase("Variable") ||
				sDistributionType.equalsIgnoreCase("Uniform")) {
			// uniform distributions either have min or max
			if (dFrequency == 0) {
				sQualifier = "min";
			} // end if
			else {
				sQualifier = "max";
			}
			cbDistribution.setValue("Uniform");
			lPreviousDistribution.setText("Uniform");
		} // end if distributionType
		// The handler is attached only after the initial setValue, so setting the starting choice
		// does not reach hecb as an edit.
		cbDistribution.addEventHandler (ActionEvent.ACTION, hecb);
		olNodes.add (cbDistribution);
					
		// a label to show the qualifier used to determine min/max/constant/distribution
		Label lQualifier = new Label (sQualifier);
		lQualifier.setPrefSize (100, iHeight);
		lQualifier.setVisible (true);
		olNodes.add (lQualifier);
		} // end if (distributionType != none)
							
		// Read again outside the distribution branch so rows with type "none" still get their
		// name.
		sVariableName = ril.getParameterName (); // primary name shown in the description
		Label lDescription = new Label (sVariableName);
		lDescription.setPrefSize (250, iHeight);
		lDescription.setVisible (true);
		olNodes.add (lDescription);
		
		Label lDescription2;
		lDescription2 = new Label (ril.getParameterName2 ());
		lDescription2.setPrefSize (0, iHeight);
		lDescription2.setVisible (false); // shown only when the secondary name is wanted
		if (bParameterNameVisible2) {
			lDescription2.setPrefSize (200, iHeight);
			lDescription2.setVisible (bParameterNameVisible2);
		} // end if
		olNodes.add (lDescription2);
		
		tfValue = new TextField ("");
		tfValue.setPrefSize (100, iHeight);
		tfValue.setVisible (true);
		tfValue.setEditable (bEditable);
					
		if (bValueString) {
			tfValue.setText (ril.getValueString ());
			hec = new HandlerEditControl ();
			hec.setRepository (repository);
			tfValue.addEventHandler (ActionEvent.ACTION, hec);
		} // end if
		else {
			od = new OutputDigits ();
			dValue = ril.getValue ();
			// Negative values are shown as an empty field.
			if (dValue >= 0) tfValue.setText (od.num2String (dValue));
			else tfValue.setText("");
						
			// add editor for this control
			hen = new HandlerEditNumber ();
			hen.setRepository (repository);
			hen.setTextField (tfValue);
			tfValue.setOnAction (hen);
			tfValue.setOnMouseExited (hen);
			tfValue.addEventHandler (ActionEvent.ACTION, hen);	
			System.out.println ("sVariableName " + sVariableName + " sVariableName2 " + sVariableName2);
			if (s.areTheyTheSame(sVariableName, "TargetCancerRisk") ||
				s.areTheyTheSame(sVariableName, "TargetHazardQuotient")) {
					// check which type of modeling
					HandlerRiskChoice hrc = repository.getHandlerRiskChoice ();
					// Replaces hen as the onAction and onMouseExited handler; hen stays attached
					// through addEventHandler above, so action events reach both.
					tfValue.setOnAction (hrc);
					tfValue.setOnMouseExited (hrc);
					tfValue.addEventHandler (ActionEvent.ACTION, hrc);
					// check to see if there is a screening model
					if (repository.getVIControlData().getDoesScreeningExist()) {
						// With a screening model present, the risk targets cannot be edited.
						tfValue.setDisable (true);
					} // end if
				} // end if									
		} // end else
		olNodes.add (tfValue);
		
		// a unit dropdown is added only if the parameter has a unit type such as length or area
		if (!sUnitType.equalsIgnoreCase("none") && !s.areTheyEqual(sUnitType, "other")) {
			// With no matching unit name the first unit in the list is selected.
			int iUnitIndex = 0; // default
			System.out.println ("sUnitType " + sUnitType + " name " + getName () +
								" selected unit " +	sUnitSelected);
			for (String sUnit : alUnitNames) {
				// indexOf returns the first occurrence, so for duplicate names the earliest
				// position is selected.
				if (s.areTheyEqual(sUnitSelected, sUnit)) iUnitIndex = alUnitNames.indexOf (sUnit);
			} // end for
			options = FXCollections.observableArrayList (alUnitNames);
			ComboBox <String> cbUnit = new ComboBox <String> (options);
			comboBox = cbUnit;
			cbUnit.setValue(alUnitNames.get(iUnitIndex)); // set to what has been selected from the unit type
			cbUnit.setPrefSize (100, iHeight);
			cbUnit.setVisible (true);
			cbUnit.setDisable (!bEditable);
			hec2 = new HandlerEditControl ();
			hec2.setRepository (repository);
			cbUnit.addEventHandler(ActionEvent.ACTION, hec2);
			olNodes.add (cbUnit);
		} // end if
		else if (s.areTheyEqual(sUnitType, "other") &&
				!s.areTheyEqual("DirtFloor", sVariableName) &&
				!s.areTheyEqual("OilDistribution", sVariableName)) {
			// nothing is added for these choices
		} // end if
		
		tfComment = new TextField ();
		tfComment.setPrefSize (300, iHeight);
		tfComment.setVisible (true);
		tfComment.setText (sComment);
		hec5 = new HandlerEditControl ();
		hec5.setRepository (repository);
		tfComment.addEventHandler (ActionEvent.ACTION, hec5);
		
		olNodes.add (lFrequency);
		olNodes.add (lTabName);
		olNodes.add (lDataGroup);
		olNodes.add (lPreviousDistribution);
		olNodes.add (lChangeToCome);
		olNodes.add (lUnitType);
		
		Label lOutputDestination = new Label ();
		lOutputDestination.setText (ril.getOutputDestination ());
		lOutputDestination.setVisible (false); // take the output destination from the rawinputline
		olNodes.add (lOutputDestination);
		
		hbox.getChildren().addAll (olNodes);
		// Must come after checkForPreviousControl above, so that the first row of a series still
		// shows its distribution choice.
		repository.addPriorControl (sDataGroup, sVariableName, sVariableName2);
	} // end makeInputControl
					
	private void addStackPane(HBox hb){   // Add as a stack the help pane. Rectangle with a question mark on top
		hb.getChildren().add (addStackPane("?"));
	} // end addStackPane
 
	/**
	 * Builds a 20 by 20 gradient square with the text drawn over it, aligned to the right with a 5
	 * pixel right margin.
	 */
	public StackPane addStackPane(String sText){  // Add help icon on the right
		StackPane stack = new StackPane();  // Define a stackpane object
		Rectangle helpIcon = new Rectangle (20.0, 20.0); // Define a rectangle shape
		helpIcon.setFill(new LinearGradient(0,0,0,1, true, CycleMethod.NO_CYCLE,
	        	new Stop[] {
	            	new Stop(0,Color.web("#4977A3")),
	            	new Stop(0.5, Color.web("#B0C6DA")),
	            	new Stop(1,Color.web("#9CB6CF")),})); // Fill with gradient
		helpIcon.setStroke(Color.web("#D0E6FA"));  // Define border color
		helpIcon.setArcHeight(1.5);  // Define Arc to round corners
		helpIcon.setArcWidth(3.5);

		Text helpText = new Text(sText); // Define text
		helpText.setFont(Font.font("Verdana", FontWeight.BOLD, 16));  // Define font
		helpText.setFill(Color.WHITE);
		helpText.setStroke(Color.web("#7080A0")); // Define border color

		stack.getChildren().addAll(helpIcon, helpText); // Add elements to stack
		stack.setAlignment(Pos.CENTER_RIGHT);   // Align the stack

		StackPane.setMargin(helpText, new Insets(0,5,0,0));  //Define  text margins
		return stack;
	} // end addStackPane   
				
	// commonly used setters
	public void setTabName (String sTabName) { this.sTabName = sTabName; }
	public void setName (String sDataGroup) { this.sDataGroup = sDataGroup; } // the general category of the control
	public void setLabel (String sVariableName) { this.sVariableName = sVariableName; } // the particular name of the control
	public void setDistributionType (String sDistributionType) { this.sDistributionType = sDistributionType; }
	public void setQualifier (String sQualifier) { this.sQualifier = sQualifier; }
	public void setInputType(String sInputType) { this.sInputType = sInputType; }
	public void setUseStringValue(boolean b) { bValueString = b; }
	public void setValue (double dValue) { this.dValue = dValue; }
	public void setValueString (String sValueString) { this.sValueString = sValueString; }
	public void setUnitSelected (String sUnitSelected) { this.sUnitSelected = sUnitSelected; }
	public void setUnitType (String sUnitType) { this.sUnitType = sUnitType; }
	public void setFrequency (double dFrequency) { this.dFrequency = dFrequency; }
	public void setComment (String sComment) { this.sComment = sComment; }	
	public void setUnitChoices (ArrayList <String> alUnitNames) { this.alUnitNames = alUnitNames; }	
	public void setRepository (Repository repository) { this.repository = repository; }
	public void setIndex (int iIndex) { this.iIndex = iIndex; }
	public void setHeight (int iHeight) { this.iHeight = iHeight; }
	public void setHandlerEdit (HandlerEdit he) { this.he = he; }
	public void setTabPane (TabPane tp) { this.tp = tp; }
	public void setTab (Tab tab) { this.tab = tab; }
	public void setChangeToCome (String sChangeToCome) { this.sChangeToCome = sChangeToCome; }	
	public void setRawInputLine (RawInputLine ril) { this.ril = ril; }	
	public void setUnitConverter (UnitConverter uc) { this.uc = uc; }
	public void setVIControlData (VIControlData viCD) { this.viCD = viCD; }
	
	/**
	 * Rebuilds a "ValueInput" line from the current field texts and overwrites dValue, dFrequency
	 * and sComment along the way.
	 */
	public RawInputLine getRawInputLine () {
		String sValue = "";
		String sFrequency = "";
		String [] sRawInputLine;
		RawInputLine ril = new RawInputLine (uc, viCD);
		// Double.parseDouble throws NumberFormatException on blank or non-numeric text, such as
		// the empty field left for a negative value.
		dValue = Double.parseDouble (tfValue.getText ());
		sValue = tfValue.getText ();
		dFrequency = Double.parseDouble (tfFrequency.getText ());
		sFrequency = tfFrequency.getText ();
		sComment = tfComment.getText ();
		// do a comboBox get
		String sUnitOutput = (String) comboBox.getValue ();
		
		// Field order is group, name, distribution type, value, unit, frequency, comment.
		sRawInputLine = new String [] {sDataGroup, sVariableName, sDistributionType,
									   sValue, sUnitOutput, sFrequency, sComment};
										
		ril.setRawInputLine ("ValueInput", sRawInputLine);
		return ril;
	} // end getRawInputLine
	
	// common used getters
	public String getTabName () { return sTabName; }
	public String getName () { return sDataGroup; } // the general category of the control
	public String getLabel () { return sVariableName; } // the particular name of the control
	public String getDistributionType () { return sDistributionType; }
	public String getQualifier () { return sQualifier; }
	public String getInputType() { return sInputType; }
	public HBox getInputControl () { return hbox; }
	public double getValue () { return dValue; }
	public String getUnitSelected () { return sUnitSelected; }
	public String getUnitType () { return sUnitType; }
	public double getFrequency () { return dFrequency; }
	public String getComment () { return sComment; }	
	public int getIndex () { return iIndex; }
	public int getHeight () { return iHeight; }
	public HandlerEdit getHandlerEdit () { return he; }
	public Tab getTab () { return tab; }
}
