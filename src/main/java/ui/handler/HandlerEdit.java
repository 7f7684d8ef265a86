package ui.handler;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

import zenviTra.dataContainers.Chemical;
import zenviTra.dataContainers.RawInputLine;
import zenviTra.dataContainers.VIControlData;

import ui.DefaultNameRange;
import ui.Repository;
import ui.controlMakers.InputControlChemicalSampleTypeManager;
import ui.controlMakers.InputControlChoice;
import ui.controlMakers.InputControlInputEstimationManager;
import ui.controlMakers.InputControlValue;

import util.FileLogger;
import util.NameConstants;
import util.Stripper;
import util.UnitConverter;

/**
 * The View/Edit Input screen: a TabPane built from the raw input of the control data, one tab per
 * group, each tab a ScrollPane around a GridPane with one HBox row per input at column 0, made by
 * the control makers. Every row starts with a hidden label giving its type and one giving its
 * index. Prepare to Run reads the rows back (getAllInputs) and saves them (writeDataFile).
 */
public class HandlerEdit extends WrappedEventHandler {
	private Repository repository;
	private Button button;
	private Label lTopLabel;
	private TabPane tabPane;
	private ArrayList<HBox> alHBox = new ArrayList<HBox>();
	private VIControlData viCD;
	private UnitConverter uc;
	private boolean bEditable;
	private NameConstants nc = new NameConstants();
	private Stripper s = new Stripper();

	public HandlerEdit(Stage stage) { this.stage = stage; }
	public void setButton(Button button) { this.button = button; }

	/**
	 * The air exchange ranges are read here, at start, so that the templates written before any
	 * input is read find them in the repository.
	 */
	public void setHandlerRepository(Repository repository) {
		this.repository = repository;
		readAirExchangeRanges(repository.getVIControlData().getInputFileNames().getFile_AirExchangeRates());
	}
	public void setTopLabel(Label lTopLabel) { this.lTopLabel = lTopLabel; }

	/**
	 * Shows the tabs of the input last displayed in the window's centre.
	 */
	public void handle(Event event) {
		repository.getBorder().setCenter(tabPane);
		lTopLabel.setText(repository.getInputType() + " file named: " + repository.getInputFile());
	}

	/**
	 * Builds the tabs again from the raw input of the repository's control data; called after
	 * every read. The Chemicals and Screening Levels tabs are always there.
	 */
	public void redisplayData() {
		viCD = repository.getVIControlData();
		uc = viCD.getUnitConverter();
		bEditable = repository.getInputEditable();
		viCD.setUIInputEditable(bEditable);
		// new rows hold no edit yet
		repository.setEditControlChanged(false);
		// what the control makers read from the repository
		repository.clearPriorControls();
		if (repository.getHandlerRiskChoice() == null) {
			HandlerRiskChoice hrc = new HandlerRiskChoice();
			hrc.setRepository(repository);
			repository.setHandlerRiskChoice(hrc);
		}
		alHBox = new ArrayList<HBox>();
		repository.setHboxList(alHBox);
		ObservableList<String> olChemical = FXCollections.observableArrayList();
		for (Chemical chemical : viCD.getChemicals()) {
			if (chemical.getIsUsedInSimulation()) olChemical.add(chemical.getName());
		}
		repository.setAllChemicalChoices(olChemical);

		tabPane = new TabPane();
		tabPane.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
		String[] sTabNames = {nc.tab_IdentificationAndOptions, nc.tab_BuildingAndFoundation, nc.tab_VadoseZone,
				nc.tab_Chemicals, nc.tab_ScreeningLevel, nc.tab_OilZone, nc.tab_Aquifer, nc.tab_Control, nc.tab_SuggestedValues};
		for (String sTabName : sTabNames) {
			Tab tab = new Tab(sTabName);
			ScrollPane sp = new ScrollPane();
			sp.setContent(new GridPane());
			tab.setContent(sp);
			tabPane.getTabs().add(tab);
		}
		repository.setScreeningTab(getTab(nc.tab_ScreeningLevel));
		addChemicalManagementRows(getTab(nc.tab_Chemicals));
		addAirExchangeRows(getTab(nc.tab_BuildingAndFoundation));

		// The screening tab starts with the three risk rows, in this order (HandlerChemicalAdder
		// counts on it).
		ArrayList<RawInputLine> alRawInputLine = new ArrayList<RawInputLine>();
		for (String sRisk : new String[] {nc.sRiskESL, nc.sRiskTCR, nc.sRiskTHQ}) {
			for (RawInputLine ril : viCD.getRawInput().getAllRawInputLines()) {
				if (s.areTheyEqual(getTabName(ril), nc.tab_ScreeningLevel) && s.areTheyEqual(ril.getParameterName(), sRisk)) {
					alRawInputLine.add(ril);
				}
			}
		}
		for (RawInputLine ril : viCD.getRawInput().getAllRawInputLines()) {
			if (!alRawInputLine.contains(ril)) alRawInputLine.add(ril);
		}
		for (RawInputLine ril : alRawInputLine) {
			addRow(getTab(getTabName(ril)), ril);
		}

		ArrayList<Tab> alEmptyTab = new ArrayList<Tab>();
		for (Tab tab : tabPane.getTabs()) {
			if (getGridPane(tab).getChildren().isEmpty() && !s.areTheyEqual(tab.getText(), nc.tab_ScreeningLevel)) alEmptyTab.add(tab);
		}
		tabPane.getTabs().removeAll(alEmptyTab);
	}

	public TabPane getTabPane() { return tabPane; }
	public ArrayList<HBox> getAllHBox() { return alHBox; }

	/**
	 * Reads the rows of every tab back into raw input lines, in the order shown, from the
	 * positions the control makers give: input rows (value, chemical, screening level) by the
	 * NameConstants positions, choice rows by the choice positions, string and value rows with
	 * their value at the choice box position. The combo's Uniform is the reader's Variable. Rows of
	 * any other type (management rows, headings, the error tab) give no line.
	 */
	public ArrayList<RawInputLine> getAllInputs(TabPane tp) {
		ArrayList<RawInputLine> alRawInputLine = new ArrayList<RawInputLine>();
		viCD = repository.getVIControlData();
		uc = viCD.getUnitConverter();
		for (Tab tab : tp.getTabs()) {
			for (Node node : getGridPane(tab).getChildren()) {
				ObservableList<Node> olKids = ((HBox) node).getChildren();
				String sInputType = getText(olKids.get(nc.int_INPUTTYPE));
				int iLast = olKids.size() - 1;
				String[] sRawInputLine = null;
				if (s.areTheyEqual(sInputType, nc.s_VALUEINPUT)) {
					sRawInputLine = new String[] {getText(olKids.get(nc.int_DATAGROUP)), getText(olKids.get(nc.int_DESCRIPTION)),
							getDistributionType(olKids), getText(olKids.get(nc.int_VALUE)), getText(olKids.get(nc.int_UNIT)),
							getText(olKids.get(nc.int_FREQUENCY))};
				} else if (s.areTheyEqual(sInputType, nc.s_CHEMICALINPUT) || s.areTheyEqual(sInputType, nc.s_CONTROLSCREENINGLEVELINPUT)) {
					sRawInputLine = new String[] {getText(olKids.get(nc.int_DATAGROUP)), getText(olKids.get(nc.int_DESCRIPTION2)),
							getDistributionType(olKids), getText(olKids.get(nc.int_DESCRIPTION)), getText(olKids.get(nc.int_VALUE)),
							getText(olKids.get(nc.int_UNIT)), getText(olKids.get(nc.int_FREQUENCY))};
				} else if (s.areTheyEqual(sInputType, nc.s_CONTROLSTRINGCHOICE)) {
					sRawInputLine = new String[] {getText(olKids.get(nc.int_CHOICEDATAGROUP)), getText(olKids.get(nc.int_CHOICEDESCRIPTION)),
							getText(olKids.get(nc.int_CHOICECHOICEBOX))};
				} else if (s.areTheyEqual(sInputType, nc.s_CONTROL2STRING) || s.areTheyEqual(sInputType, nc.s_CONTROLSTRINGVALUE)) {
					// a row with no distribution and no unit: its data group is the fifth label from
					// the end
					sRawInputLine = new String[] {getText(olKids.get(iLast - 4)), getText(olKids.get(nc.int_CHOICEDESCRIPTION)),
							getText(olKids.get(nc.int_CHOICECHOICEBOX))};
				} else if (s.areTheyEqual(sInputType, nc.s_CONTROL2STRINGVALUE) || s.areTheyEqual(sInputType, nc.s_CONTROL3STRING)) {
					sRawInputLine = new String[] {getText(olKids.get(iLast - 4)), getText(olKids.get(nc.int_CHOICEDESCRIPTION)),
							getText(olKids.get(nc.int_CHOICEDESCRIPTION2)), getText(olKids.get(nc.int_CHOICECHOICEBOX))};
				}
				if (sRawInputLine != null) {
					RawInputLine ril = new RawInputLine(uc, viCD);
					ril.setRawInputLine(sInputType, sRawInputLine);
					// the last child of every row holds the file the line belongs to
					ril.setOutputDestination(getText(olKids.get(iLast)));
					alRawInputLine.add(ril);
				}
			}
		}
		return alRawInputLine;
	}

	/**
	 * Writes the user's rows to the logger's file, and the rows of another destination (the
	 * suggested values) back to the file they came from.
	 */
	public void writeDataFile(FileLogger fl, ArrayList<RawInputLine> alRawInputLine) {
		ui.WriteTemplateFile wtf = new ui.WriteTemplateFile();
		wtf.writeInput(fl, alRawInputLine);
		LinkedHashSet<String> hsDestination = new LinkedHashSet<String>();
		for (RawInputLine ril : alRawInputLine) hsDestination.add(ril.getOutputDestination());
		hsDestination.remove(nc.file_UserChosenFileForOutput);
		for (String sDestination : hsDestination) {
			FileLogger flDestination = new FileLogger(sDestination);
			flDestination.openOverWriteFile();
			wtf.writeInput(flDestination, alRawInputLine, sDestination, "Suggested Value File");
			flDestination.closeOverWriteFile();
		}
	}

	/**
	 * Identification and options, the model control rows and the risk rows come from the Control
	 * group; the suggested values have their own tab.
	 */
	private String getTabName(RawInputLine ril) {
		String sGroup = ril.getGroupName();
		String sName = ril.getParameterName();
		String sTabName = nc.tab_Control;
		if (!s.areTheyEqual(ril.getOutputDestination(), nc.file_UserChosenFileForOutput)) {
			sTabName = nc.tab_SuggestedValues;
		} else if (s.areTheyEqual(sGroup, "Control")) {
			if (s.areTheyEqual(sName, nc.sRiskESL) || s.areTheyEqual(sName, nc.sRiskTCR) || s.areTheyEqual(sName, nc.sRiskTHQ)) {
				sTabName = nc.tab_ScreeningLevel;
			} else if (s.areTheyEqual(ril.getRawInputType(), nc.s_CONTROL2STRING) || s.areTheyEqual(ril.getRawInputType(), nc.s_CONTROLSTRINGCHOICE)) {
				sTabName = nc.tab_IdentificationAndOptions;
			}
		} else if (s.areTheyEqual(sGroup, "Building") || s.areTheyEqual(sGroup, "bld")) {
			sTabName = nc.tab_BuildingAndFoundation;
		} else if (s.areTheyEqual(sGroup, "VadoseZone") || s.areTheyEqual(sGroup, "UnsaturatedZone")) {
			sTabName = nc.tab_VadoseZone;
		} else if (s.areTheyEqual(sGroup, "Chemical")) {
			sTabName = nc.tab_Chemicals;
		} else if (s.areTheyEqual(sGroup, "ScreeningLevel")) {
			sTabName = nc.tab_ScreeningLevel;
		} else if (s.areTheyEqual(sGroup, "OilLens")) {
			sTabName = nc.tab_OilZone;
		} else if (s.areTheyEqual(sGroup, "Aquifer")) {
			sTabName = nc.tab_Aquifer;
		}
		return sTabName;
	}

	/**
	 * One row made by the maker for the line's type: a choice for choice rows, a value row for
	 * value, chemical, screening level and string or value rows; other lines get no row.
	 */
	private void addRow(Tab tab, RawInputLine ril) {
		String sInputType = ril.getRawInputType();
		InputControlValue ic;
		if (s.areTheyEqual(sInputType, nc.s_CONTROLSTRINGCHOICE)) {
			ic = new InputControlChoice();
		} else if (s.areTheyEqual(sInputType, nc.s_VALUEINPUT) || s.areTheyEqual(sInputType, nc.s_CHEMICALINPUT)
				|| s.areTheyEqual(sInputType, nc.s_CONTROLSCREENINGLEVELINPUT) || s.areTheyEqual(sInputType, nc.s_CONTROL2STRING)
				|| s.areTheyEqual(sInputType, nc.s_CONTROL3STRING) || s.areTheyEqual(sInputType, nc.s_CONTROLSTRINGVALUE)
				|| s.areTheyEqual(sInputType, nc.s_CONTROL2STRINGVALUE)) {
			ic = new InputControlValue();
		} else {
			return;
		}
		GridPane gp = getGridPane(tab);
		ic.setRepository(repository);
		ic.setUIInputEditable(bEditable);
		ic.setHandlerEdit(this);
		ic.setTabPane(tabPane);
		ic.setTab(tab);
		ic.setTabName(tab.getText());
		ic.setName(ril.getGroupName());
		ic.setLabel(ril.getParameterName());
		ic.setIndex(gp.getChildren().size());
		ic.setHeight(nc.int_HEIGHT);
		ic.setRawInputLine(ril);
		ic.setUnitConverter(uc);
		ic.setVIControlData(viCD);
		ic.setChangeToCome("keep");
		ic.makeInputControlForAll();
		HBox hbox = ic.getInputControl();
		gp.add(hbox, 0, gp.getChildren().size());
		alHBox.add(hbox);
	}

	/**
	 * The rows for managing chemicals: the add/remove button with its chemical choice (any chemical
	 * of the chemical data), the sample-type row and the estimation row.
	 */
	private void addChemicalManagementRows(Tab tab) {
		GridPane gp = getGridPane(tab);
		ObservableList<String> olChemical = FXCollections.observableArrayList();
		for (Chemical chemical : viCD.getChemicals()) {
			olChemical.add(chemical.getName());
		}
		ComboBox<String> cbChemical = new ComboBox<String>(olChemical);
		if (!olChemical.isEmpty()) cbChemical.setValue(olChemical.get(0));
		cbChemical.setPrefSize(175, nc.int_HEIGHT);
		Button bAddRemove = new Button("Add/Remove Chemical");
		bAddRemove.setDisable(!bEditable);
		HandlerChemicalAdder hca = new HandlerChemicalAdder();
		hca.setRepository(repository);
		hca.setChemicalChoices(cbChemical);
		hca.setTabPane(tabPane);
		hca.setTab(tab);
		bAddRemove.addEventHandler(ActionEvent.ACTION, hca);
		HBox hbox = new HBox();
		hbox.getStyleClass().add("hbox");
		hbox.getChildren().addAll(getHiddenLabel(nc.s_CONTROLCHEMICALMANAGEMENT), getHiddenLabel("" + gp.getChildren().size()),
				bAddRemove, cbChemical);
		gp.add(hbox, 0, gp.getChildren().size());

		InputControlChemicalSampleTypeManager icstm = new InputControlChemicalSampleTypeManager();
		icstm.setRepository(repository);
		icstm.setUIInputEditable(bEditable);
		icstm.setTabPane(tabPane);
		icstm.setTab(tab);
		icstm.setTabName(tab.getText());
		icstm.setIndex(gp.getChildren().size());
		icstm.makeInputControlForAll();
		gp.add(icstm.getInputControl(), 0, gp.getChildren().size());

		InputControlInputEstimationManager icie = new InputControlInputEstimationManager();
		icie.setRepository(repository);
		icie.setTabPane(tabPane);
		icie.setTab(tab);
		icie.setTabName(tab.getText());
		icie.setIndex(gp.getChildren().size());
		icie.makeInputControlForAll();
		gp.add(icie.getInputControl(), 0, gp.getChildren().size());
	}

	/**
	 * One row of default air exchange range buttons per building type; each fills the
	 * AirExchangeRate min and max rows with its range.
	 */
	private void addAirExchangeRows(Tab tab) {
		GridPane gp = getGridPane(tab);
		for (String sBuildingType : new String[] {nc.name_Residential, nc.name_Commercial}) {
			HBox hbox = new HBox();
			hbox.getStyleClass().add("hbox");
			Label lDescription = new Label(nc.name_AirExchange + ", " + sBuildingType);
			lDescription.setPrefSize(250, nc.int_HEIGHT);
			hbox.getChildren().addAll(getHiddenLabel(nc.s_CONTROLHEADING), getHiddenLabel("" + gp.getChildren().size()), lDescription);
			for (DefaultNameRange dnr : repository.getAirExchange()) {
				if (s.areTheyEqual(dnr.getBuildingType(), sBuildingType)) {
					Button bRange = new Button(dnr.getName());
					bRange.setDisable(!bEditable);
					HandlerDefaultNameRange hdnr = new HandlerDefaultNameRange(dnr.getName(), dnr.getMinimum(), dnr.getMaximum());
					hdnr.setRepository(repository);
					bRange.addEventHandler(ActionEvent.ACTION, hdnr);
					hbox.getChildren().add(bRange);
				}
			}
			gp.add(hbox, 0, gp.getChildren().size());
		}
	}

	/**
	 * Rows of the ranges file: AirExchangeRate,<building type>,<range>,<minimum>,<maximum>, in 1/h;
	 * other rows (the heading) are skipped.
	 */
	private void readAirExchangeRanges(String sFileName) {
		repository.removeAirExchangeRates();
		try {
			BufferedReader br = new BufferedReader(new FileReader(sFileName));
			String sLine;
			while ((sLine = br.readLine()) != null) {
				String[] lineArray = sLine.split(",", 0);
				if (s.areTheyEqual(lineArray[0], "AirExchangeRate")) {
					repository.addAirExchange(lineArray[2], lineArray[1], Double.parseDouble(lineArray[3]), Double.parseDouble(lineArray[4]));
				}
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private String getDistributionType(ObservableList<Node> olKids) {
		String sDistributionType = getText(olKids.get(nc.int_CBDISTRIBUTION));
		if (s.areTheyEqual(sDistributionType, nc.dist_UNIFORM)) sDistributionType = nc.dist_VARIABLE;
		return sDistributionType;
	}

	private String getText(Node node) {
		if (node instanceof Labeled) return ((Labeled) node).getText();
		if (node instanceof TextField) return ((TextField) node).getText();
		if (node instanceof ComboBox) return (String) ((ComboBox) node).getValue();
		return "";
	}

	private Label getHiddenLabel(String sText) {
		Label label = new Label(sText);
		label.setVisible(false);
		label.setPrefSize(0, nc.int_HEIGHT);
		return label;
	}

	private Tab getTab(String sTabName) {
		for (Tab tab : tabPane.getTabs()) {
			if (s.areTheyEqual(tab.getText(), sTabName)) return tab;
		}
		return null;
	}

	/**
	 * The grid of a tab, or an empty one for a tab holding none.
	 */
	private GridPane getGridPane(Tab tab) {
		if (tab.getContent() instanceof ScrollPane && ((ScrollPane) tab.getContent()).getContent() instanceof GridPane) {
			return (GridPane) ((ScrollPane) tab.getContent()).getContent();
		}
		return new GridPane();
	}
}
