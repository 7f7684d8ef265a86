/*
 * Drives the main window through the FxTest helpers to run the models from a prepared input file,
 * then inspects the Results tab pane: the tab names, whether a tab holds a chart, and the pixels
 * of each tab's legend canvas. Every window read or change goes through FxTest.onFx, while the
 * test thread polls with sleeps until the Results pane appears. prepare must come before any Run,
 * because it records the input in the repository and enables the button. The tests also cover
 * redisplaying a previous results file, all-Constant inputs, an input that vanishes before the
 * run, and a missing schematic image.
 */
package ui.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.canvas.Canvas;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Button;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.image.PixelReader;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.StackPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.FxTest;
import ui.PVIFileChooser;
import ui.Repository;

/**
 * Run ZenviTra through the Run button, and Redisplay Previous Results of that run. The input has
 * trichloroethylene and toluene at 0, which gets no histogram, and toluene comes first: its tab
 * must open with an empty legend, not fail or show another chemical's.
 */
class HandlerRunTest {

	/**
	 * Being static, one directory serves every test in the class, so each test uses its own input
	 * stem (site, redisplay, constant, gone, noimage, my site/house) to keep its results files
	 * apart.
	 */
	@TempDir
	static Path dir;

	/**
	 * The two points of the air exchange rate are the only Variable input, so runs differ;
	 * constantInputsChartTheirOneValue edits these exact substrings by text replacement, and
	 * replace silently does nothing if they change.
	 */
	static final String INPUT = String.join("\n",
			"ZenviTra input file",
			"Control,Site,Test Site", "Control,SiteLocation,Main Street", "Control,City,Town", "Control,State,OR",
			"Control,Analyst,Tester", "Control,Affiliation,Agency",
			"Control,NumberOfSimulations,50", "Control,NumberOfFrequencyDistributionIntervals,10",
			"Control,MaxAlpha,200", "Control,GroundwaterConcentrationFactor,1", "Control,SoilSampleConcentrationFactor,1",
			"Control,TargetCancerRisk,1.0E-6", "Control,TargetHazardQuotient,1",
			"Control,ExternalScreeningLevels,Yes", "Control,OilDistribution,none",
			"Building,Begin", "Building,DirtFloor,No", "Building,BuildingType,Residential",
			"Building,Length,Constant,10,m,1", "Building,Width,Constant,10,m,1",
			"Building,FoundationDepthBelowGrade,Constant,0.2,m,1", "Building,FoundationThickness,Constant,0.1,m,1",
			"Building,CeilingHeight,Constant,2.44,m,1", "Building,CrackWidth,Constant,0.001,m,1",
			"Building,AirExchangeRate,Variable,0.25,1/h,0", "Building,AirExchangeRate,Variable,1.0,1/h,1",
			"Building,End",
			"VadoseZone,Begin", "VadoseZone,DepthToSample,Constant,3,m,1", "VadoseZone,DepthToWater,Constant,3,m,1",
			"VadoseZone,DepthToHistoricWaterTable,Constant,3,m,1", "VadoseZone,DepthToBottom,Constant,10,m,1",
			"VadoseZone,MoistureContent,Constant,0.1,fraction,1", "VadoseZone,Porosity,Constant,0.35,fraction,1",
			"VadoseZone,FractionOrganicCarbon,Constant,0.005,fraction,1", "VadoseZone,SoilTemperature,Constant,15,C,1",
			"VadoseZone,SoilRespirationRate,Constant,1.69,mg/kg-d,1", "VadoseZone,End",
			"Chemical,Soil Gas,Constant,Trichloroethylene,1000000,ug/m3,1",
			"Chemical,Soil Gas,Constant,Toluene,0,ug/m3,1",
			"ScreeningLevel,Begin", "ScreeningLevel,IndoorAirConcentration,Constant,Trichloroethylene,2,ug/m3,1",
			"ScreeningLevel,End", "");

	/**
	 * The input as Select File and Prepare to Run leave it: recorded, with Run enabled, and the
	 * repository holding a control data object of its own, as Prepare to Run leaves it.
	 */
	static Repository prepare(Path pInput) throws Exception {
		// The file is written first, and the input is only read when Run fires, so a test may
		// still rewrite or delete it after prepare returns.
		Files.writeString(pInput, INPUT);
		FxTest.start();
		Repository r = FxTest.getRepository();
		Button bRun = FxTest.button("Run ZenviTra");
		FxTest.onFx(() -> {
			// All four settings and the button change run as one task on the FX thread, so no
			// other FX event sees the input recorded halfway.
			r.clearPreviousZenviTraControlData();
			r.setInputFile(pInput.getFileName().toString());
			r.setInputFileAndPath(pInput.toString());
			r.setInputFileFlagSet(true);
			// Run is enabled directly here rather than through the Prepare to Run handler.
			bRun.setDisable(false);
			return null;
		});
		return r;
	}

	/** Fires a button and waits for the Results tabs it leads to. */
	static TabPane fireAndWaitForResults(Repository r, String sButton) throws Exception {
		// The pane shown before firing is kept so that a pane left by an earlier run or test is
		// not taken for this run's result.
		TabPane tpBefore = FxTest.onFx(() -> r.getStatisticsTabPane());
		FxTest.fire(sButton);
		// Polls up to 600 times with 200 ms pauses, about two minutes, for a new pane that is also
		// the border's center.
		for (int i = 0; i < 600; i++) {
			TabPane tp = FxTest.onFx(() -> r.getStatisticsTabPane());
			if (tp != null && tp != tpBefore && FxTest.onFx(() -> r.getBorder().getCenter()) == tp) {
				return tp;
			}
			Thread.sleep(200);
		}
		// Reached only when no new Results pane became the center within the polling limit.
		throw new AssertionError("no Results after " + sButton);
	}

	static List<String> tabNames(TabPane tp) throws Exception {
		return FxTest.onFx(() -> {
			List<String> al = new ArrayList<String>();
			for (Tab tab : tp.getTabs()) al.add(tab.getText());
			return al;
		});
	}

	/** The pixels of the legend canvas of a chemical's tab. */
	static int[] legend(TabPane tp, String sChemical) throws Exception {
		return FxTest.onFx(() -> {
			for (Tab tab : tp.getTabs()) {
				if (tab.getText().equals(sChemical)) {
					for (Node node : ((GridPane) tab.getContent()).getChildren()) {
						if (node instanceof Canvas) {
							// With null parameters and no image, the snapshot creates a new image
							// the size of the canvas; its ARGB values are stored row by row at
							// index y * w + x.
							WritableImage wi = node.snapshot(null, null);
							int w = (int) wi.getWidth(), h = (int) wi.getHeight();
							int[] iPixel = new int[w * h];
							PixelReader pr = wi.getPixelReader();
							for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) iPixel[y * w + x] = pr.getArgb(x, y);
							return iPixel;
						}
					}
				}
			}
			// Reached when no tab has that name or its GridPane holds no Canvas.
			throw new AssertionError("no legend for " + sChemical);
		});
	}

	static boolean hasChart(TabPane tp, String sChemical) throws Exception {
		return FxTest.onFx(() -> {
			for (Tab tab : tp.getTabs()) {
				if (tab.getText().equals(sChemical)) {
					for (Node node : ((GridPane) tab.getContent()).getChildren()) {
						// A chart counts only when it is the first child of a StackPane in the
						// tab's GridPane.
						if (node instanceof StackPane && ((StackPane) node).getChildren().get(0) instanceof LineChart) return true;
					}
				}
			}
			return false;
		});
	}

	static boolean blank(int[] iPixel) {
		// Blank means every pixel equals the first one; a zero-size legend also counts as blank,
		// because allMatch on an empty stream returns true without reading iPixel[0].
		return Arrays.stream(iPixel).allMatch(i -> i == iPixel[0]);
	}

	static String read(String sFile) throws Exception {
		return Files.readString(Path.of(sFile));
	}

	@Test
	void runShowsResultsOfBothModelsAndRunsAgain() throws Exception {
		Path pInput = dir.resolve("site.pvi");
		Repository r = prepare(pInput);

		TabPane tp = fireAndWaitForResults(r, "Run ZenviTra");
		String sResults = r.getFilePathAndNameResults();
		// The repository's results path and the control data's output file name must name the same
		// file.
		assertEquals(sResults, r.getVIControlData().getOutputFileName());
		// The name is the input stem, a space, a stamp, then the results suffix, e.g. "site
		// <stamp>.ZenviTra.Results.csv".
		assertTrue(new File(sResults).getName().matches("site .*\\.ZenviTra\\.Results\\.csv"), sResults);
		String sText = read(sResults);
		assertTrue(sText.contains("Histogram ZenviTra,Trichloroethylene indoor air concentration"));
		assertTrue(sText.contains("Histogram JEM,Trichloroethylene indoor air concentration"));
		assertEquals(List.of("Toluene", "Trichloroethylene"), tabNames(tp));
		assertTrue(hasChart(tp, "Trichloroethylene"));
		assertFalse(blank(legend(tp, "Trichloroethylene")));
		assertTrue(blank(legend(tp, "Toluene")));
		assertFalse(FxTest.button("Run ZenviTra").isDisable());
		// The chart of a chemical that has a histogram is also saved as a PNG named after the
		// results file and the chemical.
		assertTrue(new File(sResults + ".Trichloroethylene.png").isFile());

		// the same input again: a run of its own, into a new results file
		Thread.sleep(1100);
		// The wait above lasts more than a second; the next assertion needs the second run's
		// results file name to differ from the first.
		TabPane tp2 = fireAndWaitForResults(r, "Run ZenviTra");
		assertNotEquals(sResults, r.getFilePathAndNameResults());
		assertTrue(read(r.getFilePathAndNameResults()).contains("Histogram ZenviTra,Trichloroethylene"));
		assertEquals(List.of("Toluene", "Trichloroethylene"), tabNames(tp2));
	}

	@Test
	void redisplayShowsThePreviousResultsWithoutARun() throws Exception {
		Path pInput = dir.resolve("redisplay.pvi");
		Repository r = prepare(pInput);
		TabPane tpRun = fireAndWaitForResults(r, "Run ZenviTra");
		String sResults = r.getFilePathAndNameResults();
		int[] iLegendRun = legend(tpRun, "Trichloroethylene");
		// The folder listing is taken before redisplay, so the count of results files can show
		// that no run happened.
		String[] sFilesBefore = dir.toFile().list();

		// Switching mode relabels the button; the finally block switches back so later tests
		// sharing the window find Run mode.
		RadioButton rbRedisplay = radio("Redisplay Previous Results");
		try {
			FxTest.onFx(() -> { rbRedisplay.fire(); return null; });
			assertEquals("Select Previous Results", FxTest.button("Select Previous Results").getText());
			// what Select Previous Results does once the results file is picked in its dialog
			PVIFileChooser pvifc = new PVIFileChooser(FxTest.getStage());
			// openFile is called directly with the results file, standing for the file picked in
			// the dialog; the chooser must derive the input path from the results name and set the
			// repository's results path.
			pvifc.setRepository(r);
			FxTest.onFx(() -> { pvifc.openFile(new File(sResults)); return null; });
			assertEquals(pInput.toString(), pvifc.getInputFileAndPath());
			assertEquals(sResults, r.getFilePathAndNameResults());
			Button bResults = FxTest.button("Results");
			// Results is enabled by hand, since the handler that would enable it is not fired
			// here.
			FxTest.onFx(() -> { bResults.setDisable(false); return null; });

			TabPane tp = fireAndWaitForResults(r, "Results");
			assertEquals(List.of("Toluene", "Trichloroethylene"), tabNames(tp));
			assertTrue(hasChart(tp, "Trichloroethylene"));
			// The legend drawn from the results file must match the run's legend pixel for pixel.
			assertTrue(Arrays.equals(iLegendRun, legend(tp, "Trichloroethylene")));
			// no run: no new results file
			assertEquals(Arrays.stream(sFilesBefore).filter(s -> s.endsWith(".Results.csv")).count(),
					Arrays.stream(dir.toFile().list()).filter(s -> s.endsWith(".Results.csv")).count());
		} finally {
			// Restoring Run mode runs even when an assertion above fails.
			RadioButton rbRun = radio("Run Existing Input");
			FxTest.onFx(() -> { rbRun.fire(); return null; });
		}
	}

	/** With every input Constant all runs give one value, and the chart is drawn at that value alone (issue 21). */
	@Test
	void constantInputsChartTheirOneValue() throws Exception {
		Path pInput = dir.resolve("constant.pvi");
		Repository r = prepare(pInput);
		// The input is rewritten after prepare: the first air exchange point is dropped, the
		// second made Constant, and a Constant flow of 5 L/min below the building is added, so no
		// input stays Variable.
		Files.writeString(pInput, INPUT.replace("Building,AirExchangeRate,Variable,0.25,1/h,0\n", "")
				.replace("AirExchangeRate,Variable,1.0,1/h,1", "AirExchangeRate,Constant,1.0,1/h,1\nBuilding,AirFlowBelowBuilding,Constant,5,L/min,1"));
		TabPane tp = fireAndWaitForResults(r, "Run ZenviTra");
		assertTrue(hasChart(tp, "Trichloroethylene"));
		// Collects the x values of the first three series of the Trichloroethylene chart.
		List<Double> alX = FxTest.onFx(() -> {
			List<Double> al = new ArrayList<Double>();
			for (Tab tab : tp.getTabs()) {
				if (!tab.getText().equals("Trichloroethylene")) continue;
				for (Node node : ((GridPane) tab.getContent()).getChildren()) {
					if (node instanceof StackPane && ((StackPane) node).getChildren().get(0) instanceof LineChart) {
						// the first three series are the cumulative curve's bands
						for (XYChart.Series<Number, Number> series : ((LineChart<Number, Number>) ((StackPane) node).getChildren().get(0)).getData().subList(0, 3)) {
							for (XYChart.Data<Number, Number> data : series.getData()) al.add(data.getXValue().doubleValue());
						}
					}
				}
			}
			return al;
		});
		assertFalse(alX.isEmpty());
		// Every x value must equal the first within 1.0E-9; the failure message lists them all.
		for (double dX : alX) assertEquals(alX.get(0), dX, 1.0E-9, alX.toString());
	}

	/** A results file without its time stamp, in a folder with a space, leads to the input beside it (issue 21). */
	@Test
	void previousResultsWithoutAStampLeadToTheirInput() throws Exception {
		// A folder name with a space checks that the space separating stem and stamp in a results
		// name is not confused with one in the path.
		Path pFolder = Files.createDirectories(dir.resolve("my site"));
		Path pInput = pFolder.resolve("house.pvi");
		prepare(pInput);
		// An empty results file whose name has no stamp; openFile only needs the name to find the
		// input.
		Path pResults = Files.writeString(pFolder.resolve("house.ZenviTra.Results.csv"), "");
		PVIFileChooser pvifc = new PVIFileChooser(FxTest.getStage());
		pvifc.setRepository(FxTest.getRepository());
		FxTest.onFx(() -> { pvifc.openFile(pResults.toFile()); return null; });
		// The input found is house.pvi in the same folder as the results.
		assertEquals(pInput.toString(), pvifc.getInputFileAndPath());
	}

	/**
	 * Finds the radio button by style class and exact text anywhere under the scene root.
	 */
	static RadioButton radio(String sText) throws Exception {
		return FxTest.onFx(() -> {
			for (Node node : FxTest.getStage().getScene().getRoot().lookupAll(".radio-button")) {
				if (sText.equals(((RadioButton) node).getText())) return (RadioButton) node;
			}
			throw new AssertionError("no radio button " + sText);
		});
	}

	/**
	 * The label is found by its id "top label", not by its text.
	 */
	static javafx.scene.control.Label topLabel() throws Exception {
		return FxTest.onFx(() -> {
			for (Node node : FxTest.getStage().getScene().getRoot().lookupAll(".label")) {
				if ("top label".equals(node.getId())) return (javafx.scene.control.Label) node;
			}
			throw new AssertionError("no top label");
		});
	}

	@Test
	void aRunThatCannotReadItsInputShowsAsFailed() throws Exception {
		// the input is gone between Prepare to Run and Run ZenviTra
		Path pInput = dir.resolve("gone.pvi");
		Repository r = prepare(pInput);
		// Deleting after prepare leaves Run enabled for an input that no longer exists, so the run
		// fails reading it.
		Files.delete(pInput);
		javafx.scene.control.Label lTop = topLabel();
		FxTest.fire("Run ZenviTra");
		String sTop = "";
		// Polls up to 150 times with 200 ms pauses, about 30 seconds, until the top label reports
		// the failure.
		for (int i = 0; i < 150 && !sTop.startsWith("Run not completed"); i++) {
			Thread.sleep(200);
			sTop = FxTest.onFx(() -> lTop.getText());
		}
		assertTrue(sTop.startsWith("Run not completed") && sTop.contains("gone.pvi"), sTop);
		// After a failed run the Run button must be enabled again.
		assertFalse(FxTest.button("Run ZenviTra").isDisable());
	}

	@Test
	void aRunWithoutTheSchematicImageShowsProgressAndResults() throws Exception {
		Path pInput = dir.resolve("noimage.pvi");
		Repository r = prepare(pInput);
		// The paths are relative to the working directory; the finally block renames the image
		// back and fails if that rename does not succeed.
		File fImage = new File("src/systemData/ZenviTraSchematic.jpg");
		File fAside = new File("src/systemData/ZenviTraSchematic.jpg.aside");
		assertTrue(fImage.renameTo(fAside));
		try {
			TabPane tpBefore = FxTest.onFx(() -> r.getStatisticsTabPane());
			Button bRun = FxTest.button("Run ZenviTra");
			// Clearing the center and firing in one FX task means the center read right after fire
			// is whatever the handler set before returning, that is, the progress view, not the
			// results.
			Node nProgress = FxTest.onFx(() -> {
				r.getBorder().setCenter(null);
				bRun.fire();
				return r.getBorder().getCenter();
			});
			// the progress view is shown during the run
			assertTrue(nProgress instanceof GridPane && !((GridPane) nProgress).getChildren().isEmpty(), "" + nProgress);
			TabPane tp = null;
			// Same polling as fireAndWaitForResults, written out because the button was fired
			// inside the FX task above.
			for (int i = 0; i < 600 && tp == null; i++) {
				Thread.sleep(200);
				TabPane tpNow = FxTest.onFx(() -> r.getStatisticsTabPane());
				if (tpNow != null && tpNow != tpBefore && FxTest.onFx(() -> r.getBorder().getCenter()) == tpNow) tp = tpNow;
			}
			assertTrue(tp != null, "no Results");
			assertEquals(List.of("Toluene", "Trichloroethylene"), tabNames(tp));
		} finally {
			assertTrue(fAside.renameTo(fImage));
		}
	}
}
