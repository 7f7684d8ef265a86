/*
 * Builds one JavaFX row (an HBox) where the user picks how missing chemical inputs are estimated
 * and adds the missing data. makeInputControlForAll reads the Repository given through
 * setRepository and lays out the row: hidden bookkeeping labels, a hidden sample-type combo, an
 * "Add Data" button and two radio buttons. One HandlerChemicalSampleTypeChange receives the
 * repository, TabPane, Tab, combo and radio group, so setRepository, setTabPane and setTab must be
 * called before makeInputControlForAll. The method ends by recording the control with
 * repository.addPriorControl, and getInputControl returns the row only after that call.
 */
package ui.controlMakers;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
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
import util.Stripper;
import util.UnitConverter;

/**
 * Row builder for the estimation choice; most fields are plain storage for the setters and
 * getters, and only a few are read while the row is built.
 */
public class InputControlInputEstimationManager extends InputControl {
    private String sTabName;
    private String sDataGroup;
    private String sVariableName;
    private String sVariableName2;
    private String sDistributionType;
    private String sQualifier;
    private String sInputType;
    private boolean bValueString;
    private double dValue;
    private String sValueString;
    private String sUnitSelected;
    private String sUnitType;
    private double dFrequency;
    private String sComment;
    private ArrayList<String> alUnitNames;
    private Repository repository;
    private int iIndex;
    private int iHeight;
    private HandlerEdit he;
    private TabPane tp;
    private Tab tab;
    private String sChangeToCome;
    private RawInputLine ril;
    private UnitConverter uc;
    private HBox hbox;
    private VIControlData pvisCD;
    private NameConstants nc;
    private TextField tfValue;
    private TextField tfFrequency;
    private TextField tfComment;
    private ObservableList<String> options;
    private ArrayList<Chemical> alChemicals;
    private ArrayList<String> alSampleType;
    private ObservableList<Node> olNodes;
    private final ComboBox comboBox = new ComboBox();
    private HandlerChemicalSampleTypeChange hcstc;
    // constructor
    // ---------------------------------------------------------------------------
    public InputControlInputEstimationManager () {
        // Starts with empty names and a zero index, a 20-pixel row height and a pending change of
        // "keep"; repository stays null until setRepository is called.
        sDataGroup = "";
        sVariableName = "";
        sVariableName2= "";
        dValue = 0d;
        iIndex = 0;
        iHeight = 20;
        sInputType = "";
        sUnitType = "";
        // Default pending change, kept until setChangeToCome replaces it.
        sChangeToCome = "keep";
        nc = new NameConstants();
    }
    // ==========================================================
    public void makeInputControlForAll() {
        boolean bValueString = false;
        boolean bParameterNameVisible2 = false;
        Stripper s = new Stripper();
        pvisCD = repository.getVIControlData();
        iHeight = 20;
        // bEditable comes from InputControl; it disables the button and both radio buttons when
        // the repository says input is not editable.
        bEditable = repository.getInputEditable();
        hbox = new HBox();
        hbox.getStyleClass().add("hbox");
        olNodes = FXCollections.observableArrayList();
        // Goes into the hidden first label, so the row identifies itself by this type rather than
        // by sInputType from setInputType.
        String sRawInputType = "ControlSampleTypeManagement";
        // These fixed values overwrite whatever setName and setLabel stored, so those setters have
        // no effect on the row built here.
        sDataGroup = "Chemical";
        this.sVariableName = "EstimateMissingInputs";
        this.sVariableName2 = "EstimateMissingInputs";
        // need to store the tab name, which is the sDataGroup,
        //  indicating the tab is just a collection of rows of data from the same data group
        // I need this to be able to populate the alRawInput lines with the tab name
        Label lTabName = new Label(this.sTabName);
        lTabName.setVisible(false);
        lTabName.setPrefSize(0d, 0d);
        // the dataGroup also needs to be known
        Label lDataGroup = new Label(this.sDataGroup);
        lDataGroup.setVisible(false);
        lDataGroup.setPrefSize(0d, 0d);
        // also need the index for the field to know where in the rawInputLines to insert it
        Label lCount = new Label();
        lCount.setText(iIndex+"");
        lCount.setVisible(false);
        lCount.setPrefSize(0d, iHeight);
        // also the inputType of the line, hidden
        Label lInputType = new Label();
        lInputType.setText(sRawInputType);
        lInputType.setVisible(false);
        lInputType.setPrefSize(0d, iHeight);
        // The children end up in this order: input type, index, description, hidden sample combo,
        // button, radio VBox, tab name, data group.
        olNodes.add(lInputType);
        olNodes.add(lCount);
        Label lDescription = new Label(this.sVariableName);
        lDescription.setPrefSize(200d, iHeight);
        lDescription.setVisible(true);
        this.olNodes.add(lDescription);
        // a hidden pull down of the sample types
        alSampleType = new ArrayList<>();
        // The empty first entry plus iSampleTypeIndex 0 makes the combo start on the blank choice.
        alSampleType.add("");
        alSampleType.add("Soil Gas");
        alSampleType.add("Groundwater");
        int iSampleTypeIndex = 0;
        this.options = FXCollections.observableArrayList(alSampleType);
        ComboBox<String> cbSampleType = new ComboBox<String>(this.options);
        cbSampleType.setValue(alSampleType.get(iSampleTypeIndex));
        cbSampleType.setPrefSize(75d, iHeight);
        // Kept hidden but still passed to the handler through setSampleChoices, so the handler can
        // read its current value.
        cbSampleType.setVisible(false);
        this.olNodes.add(cbSampleType);
        // button to add missing Chemical data to the table
        Button bAddingMissingData = new Button("Add Data");
        bAddingMissingData.setVisible(true);
        bAddingMissingData.setDisable(! bEditable);
        // button needs to add the missing data
        this.hcstc = new HandlerChemicalSampleTypeChange();
        this.hcstc.setRepository(repository);
        this.hcstc.setTabPane(tp);
        this.hcstc.setTab(tab);
        this.hcstc.setSampleChoices(cbSampleType);
        bAddingMissingData.addEventHandler(ActionEvent.ACTION, hcstc);
        this.olNodes.add(bAddingMissingData);
        // radio buttons for the type of estimation the user wants
        ToggleGroup group = new ToggleGroup();
        RadioButton rb0 = new RadioButton("Enter TPH and Estimate Benzene");
        // Preselects the radio button whose text equals the estimation type stored in the
        // repository; if the stored type matches neither text, no button starts selected.
        if (s.areTheyEqual(repository.getInputEstimationType(), "Enter TPH and Estimate Benzene")) {
            rb0.setSelected(true);
        }
        rb0.setToggleGroup(group);
        rb0.setDisable(! bEditable);
        // The text passed to areTheyEqual must stay identical to the button text, or the stored
        // choice will not be preselected.
        RadioButton rb1 = new RadioButton("Enter BTEX/Others of Concern and Estimate TPH, if Gasoline NAPL Source");
        if (s.areTheyEqual(repository.getInputEstimationType(), "Enter BTEX/Others of Concern and Estimate TPH, if Gasoline NAPL Source")) {
            rb1.setSelected(true);
        }
        rb1.setToggleGroup(group);
        rb1.setDisable(! bEditable);
        this.hcstc.setInputGroup(group);
        VBox vb = new VBox();
        // rb1 is added before rb0, so the BTEX option shows above the TPH option.
        vb.getChildren().addAll(rb1);
        vb.getChildren().addAll(rb0);
        this.olNodes.add(vb);
        // add the tab and group names to the node list for location reference
        this.olNodes.add(lTabName);
        this.olNodes.add(lDataGroup);
        // now put all the nodes in the hbox
        this.hbox.getChildren().addAll(olNodes);
        // save all this raw input data to a new raw input line in the repository
        repository.addPriorControl(sDataGroup, sVariableName, this.sVariableName2);
    }
    // ---------------------------------------------------------------------------
    private void addStackPane(HBox hb) {
        // Appends the "?" help badge built by addStackPane(String) to the given box.
        hb.getChildren().add(addStackPane("?"));
    }
    // ==========================================================
    public StackPane addStackPane( String sText ) {
        // Builds a 20×20 rounded rectangle with a top-to-bottom gradient, because the gradient
        // runs from (0,0) to (0,1) in proportional units. The text is drawn over it in bold
        // 16-point white with a stroke and aligned to the right with a 5-pixel right margin.
        StackPane stack = new StackPane();
        Rectangle helpIcon = new Rectangle(20.0, 20.0);
        helpIcon.setFill(
            new LinearGradient( 0,0,0,1, true, CycleMethod.NO_CYCLE, new Stop[]{
                new Stop(0, Color.web("#4977A3")),
                new Stop(0.5, Color.web("#B0C6DA")),
                new Stop(1,Color.web("#9CB6CF")),})
        );
        helpIcon.setStroke(Color.web("#D0E6FA"));
        helpIcon.setArcHeight(1.5);
        helpIcon.setArcWidth(3.5);
        Text helpText = new Text(sText);
        helpText.setFont(Font.font("Verdana", FontWeight.BOLD, 16));
        helpText.setFill(Color.WHITE);
        helpText.setStroke(Color.web("#7080A0"));
        stack.getChildren().addAll(helpIcon,helpText);
        stack.setAlignment(Pos.CENTER_RIGHT); // Right-justify nodes in stack
        StackPane.setMargin(helpText, new Insets(0, 5, 0, 0)); // right margin for the text
        return stack;
    }
    // SETS -------------------------------------------------------------------------------------------------
    public void setTabName(String sTabName) {
        this.sTabName = sTabName;
    }
    /**
     * Stores the data group, but makeInputControlForAll later sets it to "Chemical".
     */
    public void setName(String sDataGroup) {
        this.sDataGroup = sDataGroup;
    }
    /**
     * Overwritten with "EstimateMissingInputs" when the row is built.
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
     * Not read by makeInputControlForAll; the list is kept only in the field.
     */
    public void setUnitChoices(ArrayList<String> alUnitNames) {
        this.alUnitNames = alUnitNames;
    }
    public void setRepository(Repository r) {
        this.repository = r;
    }
    public void setIndex(int iIndex) {
        this.iIndex = iIndex;
    }    // this is the position the control is in in the tab (DataGroup)
    public void setHeight(int iHeight) {
        this.iHeight = iHeight;
    }
    public void setHandlerEdit(HandlerEdit he) {
        this.he = he;
    }
    public void setTabPane( TabPane tp) {
        this.tp = tp;
    }
    public void setTab( Tab tab) {
        this.tab = tab;
    }
    /**
     * Replaces the default "keep" value set in the constructor.
     */
    public void setChangeToCome(String sChangeToCome) {
        this.sChangeToCome = sChangeToCome;
    }
    public void setRawInputLine( RawInputLine ril) {
        this.ril = ril;
    }
    public void setUnitConverter( UnitConverter uc ) {
        this.uc = uc;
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
