/*
 * Checks the application from the outside in two ways. One test builds a fresh main window and
 * records which buttons are enabled, which radio choice is selected, the welcome label and whether
 * the centre shows a loaded image; it then fires Exit and expects the window to close. The other
 * test reads each of the four template inputs through a model controller and checks them. For the
 * groundwater example it also runs both models and looks for both histograms in the results file.
 */
package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Labeled;
import javafx.scene.control.RadioButton;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zenviTra.VIModelController;
import zenviTra.dataContainers.RawInputLine;
import zenviTra.dataContainers.VIControlData;

/**
 * Job 1 (start) and 13 (Exit): the main window as it opens, the four examples written at start,
 * and Exit closing the window. The window checked is a start of its own, since other tests
 * change the shared one.
 */
public class ZenviTraUITest {

	@Test
	void startShowsTheMainWindowAndExitClosesIt() throws Exception {
		// FxTest.start comes first, and the Stage is built inside onFx and returned as its result.
		FxTest.start();
		Stage stage = FxTest.onFx(() -> {
			Stage st = new Stage();
			new ZenviTraUI().start(st);
			return st;
		});
		// These lists are filled inside the lambda and checked only after onFx returns. Buttons
		// keep lookup order, so the expected strings also fix the order of the buttons.
		ArrayList<String> alEnabled = new ArrayList<String>();
		ArrayList<String> alDisabled = new ArrayList<String>();
		ArrayList<String> alChoices = new ArrayList<String>();
		ArrayList<String> alLabels = new ArrayList<String>();
		boolean bSchematic = FxTest.onFx(() -> {
			Node nRoot = stage.getScene().getRoot();
			for (Node node : nRoot.lookupAll(".button")) {
				(node.isDisabled() ? alDisabled : alEnabled).add(((Button) node).getText());
			}
			for (Node node : nRoot.lookupAll(".radio-button")) {
				// Each radio button is recorded with " (selected)" appended when it is chosen, so
				// one string check covers both the labels and the default choice.
				alChoices.add(((RadioButton) node).getText() + (((RadioButton) node).isSelected() ? " (selected)" : ""));
			}
			for (Node node : nRoot.lookupAll(".label")) {
				alLabels.add(((Labeled) node).getText());
			}
			// This is true only when the border pane's centre holds an ImageView whose image
			// loaded without error.
			Node nCenter = ((BorderPane) stage.getScene().getRoot()).getCenter();
			ImageView iv = (ImageView) nCenter.lookup(".image-view");
			return iv != null && !iv.getImage().isError();
		});
		assertTrue(stage.isShowing());
		assertEquals("[Select File, About/Cleanup, Exit]", alEnabled.toString());
		assertEquals("[View/Edit Input, View Schematic, Prepare to Run, Run ZenviTra, Results, Write Report]",
				alDisabled.toString());
		assertEquals("[Create New Input, Run Existing Input (selected), Redisplay Previous Results]", alChoices.toString());
		assertTrue(alLabels.contains("Welcome to ZenviTra:  Select an input file to begin"), alLabels.toString());
		assertTrue(bSchematic);

		// Exit is found by its text among all buttons and fired.
		FxTest.onFx(() -> {
			for (Node node : stage.getScene().getRoot().lookupAll(".button")) {
				if ("Exit".equals(((Button) node).getText())) {
					((Button) node).fire();
				}
			}
			return null;
		});
		assertFalse(stage.isShowing());
	}

	@Test
	void theFourExamplesAreReadCheckedAndRunByBothModels(@TempDir Path tempDir) throws Exception {
		FxTest.start();
		// Each row holds the template name, the expected building type, the chemical parameter
		// name and the expected adjustment factor.
		String[][] sExample = {
				{"GroundWaterExample", "Commercial", "GroundWaterConcentration", "0.1"},
				{"GroundWaterExampleResidential", "Residential", "GroundWaterConcentration", "0.1"},
				{"SoilGasExample", "Commercial", "SoilGasConcentration", "1.0"},
				{"SoilGasExampleResidential", "Residential", "SoilGasConcentration", "1.0"}};
		for (String[] sE : sExample) {
			File fExample = new File("projects" + File.separator + "templates" + File.separator + sE[0] + ".pvi");
			assertTrue(fExample.exists(), fExample.getPath());
			// read beside a copy, as the read writes its results file beside the input
			Path pInput = Files.copy(fExample.toPath(), tempDir.resolve(sE[0] + ".pvi"));
			VIModelController viMC = new VIModelController();
			viMC.setVIControlData(new VIControlData());
			viMC.manageModels();
			viMC.readInputData(pInput.toString());
			VIControlData viCD = viMC.getVIControlData();
			assertTrue(viCD.getCanRunModel(), sE[0] + " " + viCD.getKnownErrors());
			viCD.checkData();
			assertTrue(viCD.getCanRunModel(), sE[0] + " " + viCD.getKnownErrors());
			assertEquals(sE[1], viCD.getBuilding().getBuildingType());
			assertEquals(Double.parseDouble(sE[3]), viCD.getGroundWaterConcentrationAdjustmentFactor());
			int iChemicals = 0;
			// Counts the Chemical lines whose second parameter name matches this row's
			// concentration kind; each template must have exactly four.
			for (RawInputLine ril : viCD.getRawInput().getAllRawInputLines()) {
				if ("Chemical".equals(ril.getGroupName()) && sE[2].equals(ril.getParameterName2())) {
					iChemicals++;
				}
			}
			assertEquals(4, iChemicals, sE[0]);

			// Only the first example is run, through ZenviTra and then JEM, each followed by
			// output processing. Both histograms must then appear in the one output file.
			if (sE[0].equals("GroundWaterExample")) {
				viMC.getZenviTraMain().runAnInputSetFromGUI();
				viMC.getZenviTraMain().requestOutputProcessing();
				viMC.getJEMMain().runAnInputSetFromGUI(pInput.toString());
				viMC.getJEMMain().requestOutputProcessing();
				String sResults = new String(Files.readAllBytes(new File(viCD.getOutputFileName()).toPath()));
				assertTrue(sResults.contains("Histogram ZenviTra"));
				assertTrue(sResults.contains("Histogram JEM"));
			}
		}
	}
}
