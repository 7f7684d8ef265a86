package ui.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.FxTest;
import ui.Repository;
import ui.controlMakers.InputControlChoice;
import ui.controlMakers.InputControlValue;
import util.FileLogger;
import zenviTra.dataContainers.RawInputLine;
import zenviTra.dataContainers.VIControlData;
import zenviTra.dataReaders.VIDataReader;

/**
 * Select File on an input, shown in View/Edit Input, and the edits of View/Edit reaching the file
 * that Prepare to Run saves (getAllInputs, writeDataFile).
 */
class HandlerEditTest {

	static final String INPUT = String.join("\n", "ZenviTra Input File",
			"Control,Site,TestSite", "Control,SiteLocation,TestLocation", "Control,City,TestCity", "Control,State,TestState",
			"Control,Analyst,TestAnalyst", "Control,Affiliation,TestAffiliation", "Control,NumberOfSimulations,100",
			"Control,NumberOfFrequencyDistributionIntervals,20", "Control,MaxAlpha,200", "Control,GroundwaterConcentrationFactor,0.1",
			"Control,SoilSampleConcentrationFactor,1", "Control,TargetCancerRisk,1E-6", "Control,TargetHazardQuotient,1",
			"Control,ExternalScreeningLevels,Yes", "Control,OilDistribution,none", "Control,Browser,Default",
			"Building,Begin", "Building,DirtFloor,No", "Building,BuildingType,Residential", "Building,Length,Constant,10,m,1",
			"Building,Width,Constant,10,m,1", "Building,FoundationDepthBelowGrade,Constant,0.2,m,1",
			"Building,FoundationThickness,Constant,0.1,m,1", "Building,MixingZone/CeilingHeight,Constant,2.44,m,1",
			"Building,CrackWidth,Constant,0.001,m,1", "Building,AirExchangeRate,Variable,0.2,1/h,0",
			"Building,AirExchangeRate,Variable,1,1/h,1", "Building,AirFlowBelowBuilding,Variable,1,L/min,0",
			"Building,AirFlowBelowBuilding,Variable,10,L/min,1", "Building,End",
			"VadoseZone,Begin", "VadoseZone,DepthToSample,Constant,3,m,1", "VadoseZone,DepthToWater,Constant,3,m,1",
			"VadoseZone,DepthToHistoricWaterTable,Constant,3,m,1", "VadoseZone,DepthToBottom,Constant,10,m,1",
			"VadoseZone,MoistureContent,Constant,0.1,fraction,1", "VadoseZone,Porosity,Constant,0.35,fraction,1",
			"VadoseZone,FractionOrganicCarbon,Constant,0.005,fraction,1", "VadoseZone,SoilTemperature,Constant,15,C,1",
			"VadoseZone,End",
			"Chemical,Ground Water,Constant,Benzene,1,mg/L,1", "Chemical,Ground Water,Constant,Toluene,2,mg/L,1",
			"ScreeningLevel,Begin", "ScreeningLevel,IndoorAirConcentration,Constant,Benzene,0.36,ug/m3,1",
			"ScreeningLevel,IndoorAirConcentration,Constant,Toluene,5200,ug/m3,1", "ScreeningLevel,End", "");

	@TempDir
	static Path dir;

	/**
	 * Run Existing Input, then Select File on the file the repository names (no file dialog).
	 */
	static Repository open() throws Exception {
		FxTest.start();
		Path pInput = dir.resolve("EditTest.pvi");
		Files.write(pInput, INPUT.getBytes());
		return FxTest.openInput(dir, "EditTest");
	}

	static List<HBox> rows(TabPane tp, String sTab) {
		List<HBox> alRow = new ArrayList<HBox>();
		for (Tab tab : tp.getTabs()) {
			if (tab.getText().equals(sTab)) {
				for (Node node : ((GridPane) ((ScrollPane) tab.getContent()).getContent()).getChildren()) alRow.add((HBox) node);
			}
		}
		return alRow;
	}

	/**
	 * The first row of the tab showing the text in one of its labels or buttons.
	 */
	static HBox row(TabPane tp, String sTab, String sText) {
		for (HBox hbox : rows(tp, sTab)) {
			for (Node node : hbox.getChildren()) {
				if (node instanceof Labeled && sText.equals(((Labeled) node).getText())) return hbox;
			}
		}
		throw new AssertionError("no row " + sText + " on " + sTab);
	}

	static Node kid(HBox hbox, int i) { return hbox.getChildren().get(i); }

	/**
	 * Lines are the same when each field is the same text or the same number.
	 */
	static boolean sameLine(String sOne, String sTwo) {
		String[] sa1 = sOne.replace(" ", "").split(","), sa2 = sTwo.replace(" ", "").split(",");
		if (sa1.length != sa2.length) return false;
		for (int i = 0; i < sa1.length; i++) {
			try {
				if (Double.parseDouble(sa1[i]) != Double.parseDouble(sa2[i])) return false;
			} catch (NumberFormatException e) {
				if (!sa1[i].equalsIgnoreCase(sa2[i])) return false;
			}
		}
		return true;
	}

	/**
	 * Add/Remove Chemical on the chemical, with the value of its new row (none for null).
	 */
	static void addOrRemove(TabPane tp, String sChemical, String sValue) {
		HBox hbManage = rows(tp, "Chemicals").get(0);
		((ComboBox<String>) kid(hbManage, 3)).setValue(sChemical);
		((Button) kid(hbManage, 2)).fire();
		if (sValue != null) ((TextField) kid(row(tp, "Chemicals", sChemical), 6)).setText(sValue);
	}

	/**
	 * Saves the rows as Prepare to Run does, but the suggested values to a copy (Suggested.csv),
	 * not to the system data.
	 */
	static List<String> save(HandlerEdit he, TabPane tp, Path pSaved) throws Exception {
		FxTest.onFx(() -> {
			ArrayList<RawInputLine> alRow = he.getAllInputs(tp);
			for (RawInputLine ril : alRow) {
				if (!ril.getOutputDestination().equals("User Chosen File")) ril.setOutputDestination(dir.resolve("Suggested.csv").toString());
			}
			FileLogger fl = new FileLogger(pSaved.toString());
			fl.openOverWriteFile();
			he.writeDataFile(fl, alRow);
			fl.closeOverWriteFile();
			return null;
		});
		return Files.readAllLines(pSaved);
	}

	/**
	 * 5e: the estimate chosen on the estimation row, then Add Data; the saved value of the chemical.
	 */
	static double addData(Repository r, String sEstimate, String sChemical) throws Exception {
		TabPane tp = r.getHandlerEdit().getTabPane();
		FxTest.onFx(() -> {
			HBox hbEstimate = row(tp, "Chemicals", "EstimateMissingInputs");
			for (Node node : ((VBox) kid(hbEstimate, 5)).getChildren()) {
				if (((RadioButton) node).getText().startsWith(sEstimate)) ((RadioButton) node).fire();
			}
			((Button) kid(hbEstimate, 4)).fire();
			return null;
		});
		String sSaved = save(r.getHandlerEdit(), tp, dir.resolve("Estimated.pvi")).stream()
				.filter(sLine -> sLine.matches("Chemical,\\w+Concentration,Constant," + sChemical + ",.*")).findFirst().get();
		return Double.parseDouble(sSaved.split(",")[4]);
	}

	@Test
	void addDataEstimatesTPHFromBTEX() throws Exception {
		Repository r = open();
		TabPane tp = r.getHandlerEdit().getTabPane();
		FxTest.onFx(() -> {
			addOrRemove(tp, "Ethylbenzene", "0.5");
			addOrRemove(tp, "Xylenes", "3");
			return null;
		});
		// 1 + 2 + 0.5 + 3 mg/L of BTEX, 0.16 of fresh gasoline (the system data), of which 0.70 is
		// aliphatic and 0.14 other aromatic TPH
		assertEquals(6.5 / 0.16 * 0.14, addData(r, "Enter BTEX", "TPHAromatic"), 0.01);
		assertEquals(6.5 / 0.16 * 0.70, addData(r, "Enter BTEX", "TPHAliphatic"), 0.01);
		// a second Add Data adds no second row: the three management rows, BTEX and TPH
		assertEquals(3 + 4 + 2, rows(tp, "Chemicals").size());
	}

	@Test
	void addDataAfterChangeTypeEstimatesFromTheConvertedValues() throws Exception {
		Repository r = open();
		TabPane tp = r.getHandlerEdit().getTabPane();
		double dBTEX = FxTest.onFx(() -> {
			HBox hbSampleType = rows(tp, "Chemicals").get(1);
			((ComboBox<String>) kid(hbSampleType, 3)).setValue("Soil Gas");
			((Button) kid(hbSampleType, 4)).fire();
			addOrRemove(tp, "Ethylbenzene", "500");
			return Double.parseDouble(((TextField) kid(row(tp, "Chemicals", "Benzene"), 6)).getText())
					+ Double.parseDouble(((TextField) kid(row(tp, "Chemicals", "Toluene"), 6)).getText()) + 500;
		});
		// in ug/m3 of soil gas now, as the rows show
		assertEquals(dBTEX / 0.16 * 0.14, addData(r, "Enter BTEX", "TPHAromatic"), 1e-3 * dBTEX);
	}

	@Test
	void addDataEstimatesBenzeneFromTPH() throws Exception {
		Repository r = open();
		TabPane tp = r.getHandlerEdit().getTabPane();
		FxTest.onFx(() -> {
			addOrRemove(tp, "Benzene", null);
			addOrRemove(tp, "TPHAliphatic", "20");
			addOrRemove(tp, "TPHAromatic", "4");
			return null;
		});
		// 24 mg/L of TPH, 0.84 of fresh gasoline, of which 0.01 is benzene
		assertEquals(24 / 0.84 * 0.01, addData(r, "Enter TPH", "Benzene"), 1e-4);
	}

	@Test
	void selectFileShowsEveryInputOfTheFile() throws Exception {
		VIControlData viCD = FxTest.getRepository().getVIControlData();
		Repository r = open();
		HandlerEdit he = r.getHandlerEdit();
		TabPane tp = he.getTabPane();
		// read into the one control data object, and shown in the window
		assertSame(viCD, r.getVIControlData());
		assertSame(tp, FxTest.onFx(() -> r.getBorder().getCenter()));
		List<String> alTab = new ArrayList<String>();
		for (Tab tab : tp.getTabs()) alTab.add(tab.getText());
		assertEquals(List.of("Identification", "Building & Foundation", "Vadose Zone", "Chemicals", "Screening Levels",
				"Model Control", "Suggested Values"), alTab);
		// the screening tab starts with the three risk rows, the chemicals tab with its management rows
		List<HBox> alScreening = rows(tp, "Screening Levels");
		assertEquals("ExternalScreeningLevels", ((Label) kid(alScreening.get(0), 2)).getText());
		assertEquals("TargetCancerRisk", ((Label) kid(alScreening.get(1), 2)).getText());
		assertEquals("TargetHazardQuotient", ((Label) kid(alScreening.get(2), 2)).getText());
		assertEquals("ControlChemicalManagement", ((Label) kid(rows(tp, "Chemicals").get(0), 0)).getText());

		// every input line of the file is shown, and read back as it is in the file
		List<String> alShown = new ArrayList<String>();
		for (RawInputLine ril : FxTest.onFx(() -> he.getAllInputs(tp))) {
			if (ril.getOutputDestination().equals("User Chosen File")) alShown.add(ril.getOutputLine());
		}
		List<String> alFile = new ArrayList<String>();
		for (String sLine : INPUT.split("\n")) {
			if (sLine.contains(",") && !sLine.endsWith(",Begin") && !sLine.endsWith(",End")) alFile.add(sLine);
		}
		assertEquals(alFile.size(), alShown.size(), alShown.toString());
		for (String sLine : alFile) {
			assertTrue(alShown.stream().anyMatch(sShown -> sameLine(sShown, sLine.replace("Ground Water,", "Ground Water Concentration,"))),
					sLine + " not in " + alShown);
		}
	}

	@Test
	void anEditedSuggestedValueReachesItsFileAndTheNextRead() throws Exception {
		Repository r = open();
		TabPane tp = r.getHandlerEdit().getTabPane();
		FxTest.onFx(() -> { ((TextField) kid(row(tp, "Suggested Values", "SoilRespirationRate"), 6)).setText("5"); return null; });
		Path pSaved = dir.resolve("Suggested.pvi");
		assertFalse(save(r.getHandlerEdit(), tp, pSaved).stream().anyMatch(sLine -> sLine.contains("SoilRespirationRate")));
		Path pSuggested = dir.resolve("Suggested.csv");
		List<String> alSuggested = Files.readAllLines(pSuggested);
		assertEquals("Suggested Value File", alSuggested.get(0));
		assertTrue(alSuggested.stream().anyMatch(sLine -> sameLine(sLine, "VadoseZone,SoilRespirationRate,Constant,5,mg/kg-d,1")), alSuggested.toString());

		// the next read of the input, with that suggested value file
		VIDataReader reader = new VIDataReader();
		VIControlData viCD = new VIControlData();
		reader.setVIControlData(viCD);
		reader.initial();
		viCD.getInputFileNames().setFile_SuggestedValues(pSuggested.toString());
		reader.setWriteFile(false);
		reader.readFile(pSaved.toString());
		double[] dRate = viCD.getVadoseZone().getStatisticalDistribution().stream()
				.filter(sd -> sd.getName().equals("SoilRespirationRate")).findFirst().get().getConcentrationDistribution();
		assertEquals(0.005, Arrays.stream(dRate).max().getAsDouble(), 1e-12, Arrays.toString(dRate));
	}

	@Test
	void editsReachTheSavedFile() throws Exception {
		Repository r = open();
		HandlerEdit he = r.getHandlerEdit();
		TabPane tp = he.getTabPane();
		assertFalse(r.getEditControlChanged());
		FxTest.onFx(() -> {
			// 5a: a text
			TextField tfAnalyst = (TextField) kid(row(tp, "Identification", "Analyst"), 4);
			tfAnalyst.setText("NewAnalyst");
			tfAnalyst.fireEvent(new ActionEvent());
			assertTrue(r.getEditControlChanged());
			// 5b: Constant to Uniform gives a min and a max row; Uniform to Constant one row
			((ComboBox<String>) kid(row(tp, "Building & Foundation", "Length"), 2)).setValue("Uniform");
			((TextField) kid(row(tp, "Building & Foundation", "min"), 6)).setText("9");
			((TextField) kid(row(tp, "Building & Foundation", "max"), 6)).setText("11");
			((ComboBox<String>) kid(row(tp, "Building & Foundation", "AirFlowBelowBuilding"), 2)).setValue("Constant");
			((TextField) kid(row(tp, "Building & Foundation", "AirFlowBelowBuilding"), 6)).setText("5");
			// 5f: the default range of tight residential buildings
			for (Node node : row(tp, "Building & Foundation", "Air Exchange Rate, Residential").getChildren()) {
				if (node instanceof Button && ((Button) node).getText().equals("Low (Tight)")) ((Button) node).fire();
			}
			// 5c: add trichloroethylene, remove toluene
			addOrRemove(tp, "Trichloroethylene", null);
			addOrRemove(tp, "Toluene", null);
			// 5d: soil gas samples, converted
			HBox hbSampleType = rows(tp, "Chemicals").get(1);
			((ComboBox<String>) kid(hbSampleType, 3)).setValue("Soil Gas");
			((Button) kid(hbSampleType, 4)).fire();
			// 5g: no external screening levels
			((ComboBox<String>) kid(rows(tp, "Screening Levels").get(0), 4)).setValue("No");
			return null;
		});
		assertFalse(r.getVIControlData().getDoesScreeningExist());
		List<HBox> alScreening = rows(tp, "Screening Levels");
		assertEquals("TargetHazardQuotient", ((Label) kid(alScreening.get(2), 2)).getText());

		Path pSaved = dir.resolve("Saved.pvi");
		List<String> alSaved = save(he, tp, pSaved);
		for (String sLine : new String[] {"Control,Analyst,NewAnalyst", "Building,Length,Variable,9,m,0", "Building,Length,Variable,11,m,1",
				"Building,AirFlowBelowBuilding,Constant,5,L/min,1", "Building,AirExchangeRate,Variable,0.18,1/h,0",
				"Building,AirExchangeRate,Variable,0.5,1/h,1", "Chemical,SoilGasConcentration,Constant,Trichloroethylene,0,ug/m3,1",
				"ScreeningLevel,IndoorAirConcentration,Constant,Trichloroethylene,0,ug/m3,1", "Control,ExternalScreeningLevels,No"}) {
			assertTrue(alSaved.stream().anyMatch(sSaved -> sameLine(sSaved, sLine)), sLine + " not in " + alSaved);
		}
		assertFalse(alSaved.stream().anyMatch(sSaved -> sSaved.contains("Toluene")), alSaved.toString());
		// benzene converted from 1 mg/L in water: H (about 0.2) x 1 mg/L x the factor 0.1, about 2E4 ug/m3
		String sBenzene = alSaved.stream().filter(sSaved -> sSaved.startsWith("Chemical,SoilGasConcentration,Constant,Benzene,")).findFirst().get();
		double dBenzene = Double.parseDouble(sBenzene.split(",")[4]);
		assertTrue(dBenzene > 5E3 && dBenzene < 5E4, sBenzene);

		// the saved input reads back
		VIDataReader reader = new VIDataReader();
		VIControlData viCD = new VIControlData();
		reader.setVIControlData(viCD);
		reader.initial();
		reader.setWriteFile(false);
		reader.readFile(pSaved.toString());
		double[] dAirExchangeRate = viCD.getBuilding().getStatisticalDistribution().stream()
				.filter(sd -> sd.getName().equals("AirExchangeRate")).findFirst().get().getConcentrationDistribution();
		assertEquals(0.5 * 24, Arrays.stream(dAirExchangeRate).max().getAsDouble(), 1e-9, Arrays.toString(dAirExchangeRate));
	}

	/**
	 * A stored choice of 0 that is not the first choice is the one selected.
	 */
	@Test
	void aChoiceRowSelectsAStoredZero() throws Exception {
		Repository r = open();
		String sSelected = FxTest.onFx(() -> {
			VIControlData viCD = r.getVIControlData();
			viCD.getParameterChoices().add(new String[] {"Control", "ZeroOrOne", "1"});
			viCD.getParameterChoices().add(new String[] {"Control", "ZeroOrOne", "0"});
			RawInputLine rilChoice = new RawInputLine(viCD.getUnitConverter(), viCD);
			rilChoice.setRawInputLine("ControlStringChoice", new String[] {"Control", "ZeroOrOne", "0"});
			InputControlChoice ic = new InputControlChoice();
			ic.setRepository(r);
			ic.setRawInputLine(rilChoice);
			ic.makeInputControlForAll();
			return ((ComboBox<String>) kid(ic.getInputControl(), 4)).getValue();
		});
		assertEquals("0", sSelected);
	}

	/**
	 * A row made as HandlerEdit.addRow makes it, then edited and read back by its maker.
	 */
	@Test
	void aValueRowReadsBackItsShownValueAndUnit() throws Exception {
		Repository r = open();
		RawInputLine ril = FxTest.onFx(() -> {
			VIControlData viCD = r.getVIControlData();
			RawInputLine rilLength = new RawInputLine(viCD.getUnitConverter(), viCD);
			rilLength.setRawInputLine("ValueInput", new String[] {"Building", "Length", "Constant", "10", "m", "1"});
			InputControlValue ic = new InputControlValue();
			ic.setRepository(r);
			ic.setName("Building");
			ic.setRawInputLine(rilLength);
			ic.setUnitConverter(viCD.getUnitConverter());
			ic.setVIControlData(viCD);
			ic.makeInputControlForAll();
			((TextField) kid(ic.getInputControl(), 6)).setText("12");
			((ComboBox<String>) kid(ic.getInputControl(), 7)).setValue("ft");
			return ic.getRawInputLine();
		});
		assertEquals(12, ril.getValue());
		assertEquals("ft", ril.getUnit());
		assertEquals(1, ril.getFrequency());
	}

	@Test
	void convertKeepsTheValueOfAnAddedChemical() throws Exception {
		Repository r = open();
		TabPane tp = r.getHandlerEdit().getTabPane();
		double dTCE = FxTest.onFx(() -> {
			// 5c then 5d: trichloroethylene added at 1 mg/L in ground water, converted to soil gas
			addOrRemove(tp, "Trichloroethylene", "1");
			HBox hbSampleType = rows(tp, "Chemicals").get(1);
			((ComboBox<String>) kid(hbSampleType, 3)).setValue("Soil Gas");
			((Button) kid(hbSampleType, 4)).fire();
			return Double.parseDouble(((TextField) kid(row(tp, "Chemicals", "Trichloroethylene"), 6)).getText());
		});
		// H (about 0.25 at 15 C) x 1 mg/L x the factor 0.1, about 2.5E4 ug/m3, not 0
		assertTrue(dTCE > 5E3 && dTCE < 1E5, "" + dTCE);
	}
}
