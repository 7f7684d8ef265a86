/*
 * Builds one JavaFX row (an HBox) for an inhalation-risk screening level. The row holds a
 * description, text fields for a risk level and risk concentration with a unit combo, and text
 * fields for HQ and HQ concentration with a second unit combo. Every shown value is taken from the
 * fixed sEntries array, and both combos list the units that the UnitConverter gives for
 * "RiskConcentration". makeInputControlForAll needs setRepository, setUnitConverter and
 * setHeadingLength first, with at least seven widths. It registers the control with
 * repository.addPriorControl, and getInputControl returns the row afterwards.
 */
package ui.controlMakers;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;

import zenviTra.dataContainers.Chemical;
import zenviTra.dataContainers.RawInput;
import zenviTra.dataContainers.RawInputLine;
import zenviTra.dataContainers.VIControlData;

import ui.Repository;
import ui.handler.HandlerChemicalAdder;
import ui.handler.HandlerEdit;
import ui.handler.HandlerEditControl;

import util.NameConstants;
import util.OutputDigits;
import util.Stripper;
import util.UnitConverter;

/**
 * Row builder for the risk screening level; most fields are plain storage for the setters and
 * getters.
 */
public class InputControlScreeningLevel extends InputControl {
    private String sTabName;
    private String sDataGroup;
    private String sVariableName;
    private String sVariableName2;
    private String sUnitType;
    private int iIndex;
    private String sQualifier;
    private double dValue;
    private String sValueString;
    private String sUnitSelected;
    private String sDistributionType;
    private double dFrequency;
    private String sComment;
    private int iHeight;
    private String sInputType;
    private String sChangeToCome;
    private RawInputLine ril;
    private HBox hbox;
    private ArrayList<String> alUnitNames;
    private OutputDigits od;
    private HandlerChemicalAdder hca;
    private HandlerEditControl hec;
    private HandlerEditControl hec2;
    private HandlerEditControl hec3;
    private int[] iHeadingLength;
    private HandlerEdit he;
    private Tab tab;
    private TabPane tp;
    private boolean bValueString;
    private Repository repository;
    private VIControlData pvisCD;
    private UnitConverter uc;
    private NameConstants nc;
    private TextField tfValue;
    private TextField tfFrequency;
    private TextField tfComment;
    private ObservableList<String> options;
    private ArrayList<Chemical> alChemicals;
    private ArrayList<String> alChemicalNames;
    private ObservableList<Node> olNodes;

    // constructor
    // ---------------------------------------------------------------------------
    public InputControlScreeningLevel() {
        // Sets up only NameConstants, which supplies the default row height nc.int_HEIGHT; the
        // other fields stay at Java defaults until set.
        nc = new NameConstants();
    }

    // ---------------------------------------------------------------------------
    private void blankEmAll() {
        sDataGroup = "";
        sVariableName = "";
        sVariableName2 = "";
        dValue = 0d;
        iIndex = 0;
        iHeight = nc.int_HEIGHT;
        sInputType = "";
        sUnitType = "";
        sChangeToCome = "keep";
    }
    // ==========================================================
    private final ComboBox comboBox = new ComboBox(); 
    public void makeInputControlForAll() {
        boolean bValueString = false;
        boolean bParameterNameVisible2 = false;
        Stripper s = new Stripper();
        pvisCD = repository.getVIControlData();
        RawInput ri = pvisCD.getRawInput();
        iHeight = nc.int_HEIGHT;
        hbox = new HBox();
        hbox.getStyleClass().add("hbox");
        olNodes = FXCollections.observableArrayList();
        String sRawInputType = "Risk";
        ri.getAllRawInputLines();
        ri.getRawInputLines("ScreeningLevel", "IndoorAirConcentration");
        // Index map for the row: 0 is the data-group label, 2 the description and second variable
        // name, 3 and 4 the risk fields, 5 the risk unit, 6 and 7 the HQ fields, and 8 the HQ
        // unit.
        String[] sEntries = { "0", "1", "2", "3", "4", "5", "6", "7", "8" };
        sDataGroup = "Risk";
        sVariableName = "Inhalation Risk";
        sVariableName2 = sEntries[2];
        // need to store the tab name, which is the sDataGroup, indicating the tab is just a collection of rows of data from the same data group
        // I need this to be able to populate the alRawInput lines with the tab name
        Label lTabName = new Label(this.sTabName);
        lTabName.setVisible(false);
        lTabName.setPrefSize(0d, 0d);
        // the dataGroup also needs to be known
        Label lDataGroup = new Label(sEntries[0]);
        lDataGroup.setVisible(false);
        lDataGroup.setPrefSize(0d, 0d);
        // also need the index for the field to know where in the rawInputLines to insert it
        Label lCount = new Label();
        lCount.setText(iIndex+"");
        lCount.setVisible(false);
        lCount.setPrefSize(0d, iHeight);
        // the inputType of the line, hidden
        Label lInputType = new Label();
        lInputType.setText(sRawInputType);
        lInputType.setVisible(false);
        lInputType.setPrefSize(0d, iHeight);
        olNodes.add(lInputType);
        olNodes.add(lCount);
        Label lDescription = new Label(sEntries[2]);
        // iHeadingLength supplies the column widths at indexes 0 through 6 in node order; a
        // shorter array throws ArrayIndexOutOfBoundsException, and a missing one throws
        // NullPointerException.
        lDescription.setPrefSize(iHeadingLength[0], iHeight);
        lDescription.setVisible(true);
        olNodes.add(lDescription);
        // Risk level
        TextField tfRiskLevel = new TextField();
        tfRiskLevel.setText(sEntries[3]);
        tfRiskLevel.setPrefSize(iHeadingLength[1], iHeight);
        tfRiskLevel.setVisible(true);
        olNodes.add(tfRiskLevel);
        // Risk concentration
        TextField tfRiskConcentration = new TextField();
        tfRiskConcentration.setText(sEntries[4]);
        tfRiskConcentration.setPrefSize(iHeadingLength[2], iHeight);
        tfRiskConcentration.setVisible(true);
        olNodes.add(tfRiskConcentration);
        this.sUnitSelected = sEntries[5];
        // Finds the position of the wanted unit. indexOf returns the first match, so a duplicated
        // unit name resolves to its first occurrence, and when nothing matches, iUnitIndex stays
        // 0. For example, with units [a, b] and wanted "c", the combo shows "a".
        int iUnitIndex = 0;
        this.alUnitNames = uc.getAllUnitNamesForAType("RiskConcentration");
        for (String unit : this.alUnitNames) {
            if (s.areTheyEqual(this.sUnitSelected, unit)) {
                iUnitIndex = this.alUnitNames.indexOf(unit);
                break;
            }
        }
        this.options = FXCollections.observableArrayList(this.alUnitNames);
        ComboBox<String> cbRiskUnit = new ComboBox<String>(this.options);
        // With an empty unit list, get(0) throws, so the converter must return at least one unit
        // for this type.
        cbRiskUnit.setValue(this.alUnitNames.get(iUnitIndex));
        cbRiskUnit.setPrefSize(iHeadingLength[3], iHeight);
        cbRiskUnit.setVisible(true);
        // handler for combo
        hec2 = new HandlerEditControl();
        hec2.setRepository(repository);
        cbRiskUnit.addEventHandler(ActionEvent.ACTION, hec2);
        olNodes.add(cbRiskUnit);
        // HQ
        TextField tfHQ = new TextField();
        tfHQ.setText(sEntries[6]);
        tfHQ.setPrefSize(iHeadingLength[4], iHeight);
        tfHQ.setVisible(true);
        olNodes.add(tfHQ);
        // HQ concentration
        TextField tfHQConcentration = new TextField();
        tfHQConcentration.setText(sEntries[7]);
        tfHQConcentration.setPrefSize(iHeadingLength[5], iHeight);
        tfHQConcentration.setVisible(true);
        olNodes.add(tfHQConcentration);
        // Reuses the unit list already loaded; after this line sUnitSelected holds the HQ unit,
        // which is what getUnitSelected reports once the row is built.
        this.sUnitSelected = sEntries[8];
        // Reset so that the index found for the risk unit does not carry over when the HQ unit has
        // no match.
        iUnitIndex = 0;
        for (String unit : this.alUnitNames) {
            if (s.areTheyEqual(this.sUnitSelected, unit)) {
                iUnitIndex = this.alUnitNames.indexOf(unit);
                break;
            }
        }
        this.options = FXCollections.observableArrayList(this.alUnitNames);
        ComboBox<String> cbHQUnit = new ComboBox<String>(this.options);
        cbHQUnit.setValue(this.alUnitNames.get(iUnitIndex));
        cbHQUnit.setPrefSize(iHeadingLength[6], iHeight);
        cbHQUnit.setVisible(true);
        // handler for combo
        hec3 = new HandlerEditControl();
        hec3.setRepository(repository);
        cbHQUnit.addEventHandler(ActionEvent.ACTION, hec2);
        olNodes.add(cbHQUnit);
        // add the tab and group names to the node list for location reference
        olNodes.add(lTabName);
        olNodes.add(lDataGroup);
        // spacer on the right
        Label lOutputDestination = new Label();
        lOutputDestination.setText("   ");
        olNodes.add(lOutputDestination);
        // now put all the nodes in the hbox
        this.hbox.getChildren().addAll(olNodes);
        // save all this raw input data to a new raw input line in the repository
        repository.addPriorControl(sDataGroup, this.sVariableName, this.sVariableName2);
    }
    // SETS -------------------------------------------------------------------------------------------------
    public void setTabName(String sTabName) {
        this.sTabName = sTabName;
    }
    /**
     * Stores the data group, but makeInputControlForAll later sets it to "Risk".
     */
    public void setName(String sDataGroup) {
        this.sDataGroup = sDataGroup;
    }
    /**
     * Overwritten with "Inhalation Risk" when the row is built.
     */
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
    /**
     * makeInputControlForAll replaces this list with the converter's "RiskConcentration" units.
     */
    public void setUnitChoices(ArrayList<String> alUnitNames) {
        this.alUnitNames = alUnitNames;
    }
    public void setRepository(Repository r) {
        this.repository = r;
    }
    public void setIndex(int iIndex) {
        this.iIndex = iIndex;
    } // this is the position the control is in in the tab (DataGroup)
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
    /**
     * The array is kept as given, not copied, so later changes by the caller alter the widths used
     * by the next build.
     */
    public void setHeadingLength(int[] iHeadingPixelLengths) {
        this.iHeadingLength = iHeadingPixelLengths;
    }

    // GETS ----------------------------------------------------------------------------------------------------------

    public String getTabName() {
        return this.sTabName;
    }
    public String getName() {
        return this.sDataGroup;
    }
    public String getLabel() {
        return this.sVariableName;
    }
    public String getDistributionType() {
        return this.sDistributionType;
    }
    public String getQualifier() {
        return this.sQualifier;
    }
    public String getInputType() {
        return this.sInputType;
    }
    /**
     * Returns null until makeInputControlForAll has created the row.
     */
    public HBox getInputControl() {
        return this.hbox;
    }
    public double getValue() {
        return this.dValue;
    }
    public String getUnitSelected() {
        return this.sUnitSelected;
    }
    public String getUnitType() {
        return this.sUnitType;
    }
    public double getFrequency() {
        return this.dFrequency;
    }
    public String getComment() {
        return this.sComment;
    }
    public int getIndex() {
        return this.iIndex;
    }
    public int getHeight() {
        return this.iHeight;
    }
    public HandlerEdit getHandlerEdit() {
        return this.he;
    }
    public Tab getTab() {
        return this.tab;
    }
}
