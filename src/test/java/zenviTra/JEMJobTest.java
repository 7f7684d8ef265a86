/*
 * Each test writes and reads an input in the temporary directory through
 * ZenviTraModelJobTest.read, runs JEMMain on the written .pvi file, and parses the results CSV
 * that the control data names. requestOutputProcessing is called only where statistics or
 * histograms are checked; rows are found by their prefix and columns by their heading through
 * ZenviTraModelJobTest.cell. Because each test creates its own VIModelController, the tests share
 * no model state.
 */
package zenviTra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jem.JEMMain;

/**
 * The job of issue 2: an input read through VIModelController.readInputData, JEM run and
 * post-processed into "<stem> <stamp>.ZenviTra.Results.csv".
 */
class JEMJobTest {

	@TempDir
	Path dir;

	@Test
	void jemRunWritesItsRowsStatisticsAndAHistogramPerChemical() throws Exception {
		// 1.0E5 is the source concentration, which is also the upper bound for the indoor value
		// checked below.
		VIModelController viMC = ZenviTraModelJobTest.read(dir, "house", 1.0E5, "Variable");
		JEMMain jemMain = viMC.getJEMMain();
		jemMain.runAnInputSetFromGUI(dir.resolve("house.pvi").toString());
		jemMain.requestOutputProcessing();

		String sResults = viMC.getVIControlData().getOutputFileName();
		assertTrue(Path.of(sResults).getFileName().toString().matches("house .+\\.ZenviTra\\.Results\\.csv"), sResults);
		List<String> alLine = Files.readAllLines(Path.of(sResults));
		// the read also writes its messages beside the results
		assertTrue(Files.exists(Path.of(sResults.replace(" ", "-RunTimeMessages ").replace("Results.csv", "Message.csv"))));
		// One numbered row per run, 20 in all; the heading row is not counted because it has no
		// number after the prefix.
		assertEquals(20, alLine.stream().filter(s -> s.matches("JEM Result,\\d+,.*")).count());
		assertTrue(alLine.contains("Resistant Statistical Measures JEM"));
		assertTrue(alLine.stream().anyMatch(s -> s.startsWith("Histogram JEM,Benzene indoor air concentration,")));
		assertTrue(alLine.stream().anyMatch(s -> s.startsWith("Histogram JEM,Trichloroethylene indoor air concentration,")));
		// the indoor air concentrations follow from the source: JEM attenuates, it does not amplify
		String sHeading = alLine.stream().filter(s -> s.startsWith("JEM Result,JEM Heading,")).findFirst().get();
		int iColumn = List.of(sHeading.split(",")).indexOf("Benzene Indoor Air Concentration");
		String sRow = alLine.stream().filter(s -> s.startsWith("JEM Result,1,")).findFirst().get();
		// The Benzene indoor value is taken from the row of run 1.
		double dIndoor = Double.parseDouble(sRow.split(",")[iColumn]);
		assertTrue(dIndoor > 0 && dIndoor < 1.0E5, sRow);
	}

	/** The input's flow below the building is the soil gas flow of every row (issue 13). */
	@Test
	void airFlowBelowBuildingIsTheQsoilOfEveryRun() throws Exception {
		VIModelController viMC = ZenviTraModelJobTest.read(dir, "flow", 1.0E5, "Variable",
				"Building,AirFlowBelowBuilding,Constant,1,L/min,1");
		viMC.getJEMMain().runAnInputSetFromGUI(dir.resolve("flow.pvi").toString());

		List<String> alLine = Files.readAllLines(Path.of(viMC.getVIControlData().getOutputFileName()));
		String sHeading = alLine.stream().filter(s -> s.startsWith("JEM Result,JEM Heading,")).findFirst().get();
		// The pattern matches the 20 numbered run rows plus the averaged-parameter row, hence 21.
		List<String> alRow = alLine.stream().filter(s -> s.matches("JEM (AveragedParameter)?Result,\\d+,.*")).toList();
		assertEquals(21, alRow.size());
		for (String sRow : alRow) {
			// 1.44 equals the input flow of 1 L/min converted to m3 per day (0.001 m3 × 1440 min).
			assertEquals(1.44, ZenviTraModelJobTest.cell(sHeading, sRow, " building Qsoil"), 1.0E-9, sRow);
		}
	}

	/** No flow below the building leaves diffusion alone: the limit of a vanishing flow (issue 21). */
	@Test
	void noFlowBelowTheBuildingGivesTheDiffusionOnlyConcentration() throws Exception {
		double[] dIndoor = new double[2];
		// A zero flow and a very small one; the second is the limit that the zero case must reach.
		String[] sFlow = {"0", "1.0E-6"};
		for (int i = 0; i < 2; i++) {
			VIModelController viMC = ZenviTraModelJobTest.read(dir, "flow" + i, 1.0E5, "Variable",
					"Building,AirFlowBelowBuilding,Constant," + sFlow[i] + ",L/min,1");
			viMC.getJEMMain().runAnInputSetFromGUI(dir.resolve("flow" + i + ".pvi").toString());
			List<String> alLine = Files.readAllLines(Path.of(viMC.getVIControlData().getOutputFileName()));
			String sHeading = alLine.stream().filter(s -> s.startsWith("JEM Result,JEM Heading,")).findFirst().get();
			// Both cases are compared on the averaged-parameter row.
			String sRow = alLine.stream().filter(s -> s.startsWith("JEM AveragedParameterResult,1,")).findFirst().get();
			dIndoor[i] = ZenviTraModelJobTest.cell(sHeading, sRow, "Benzene Indoor Air Concentration");
		}
		assertTrue(dIndoor[0] > 0, "" + dIndoor[0]);
		// The two values must agree within 1.0E-4 of the small-flow value, and the check above
		// rules out a zero result.
		assertEquals(dIndoor[1], dIndoor[0], 1.0E-4 * dIndoor[1]);
	}

	/**
	 * The log histogram counts every run, the smallest concentration too, in intervals whose
	 * midpoints rise, also above 1 ug/m3; with all inputs Constant, all 20 runs fall in one
	 * interval (issue 21).
	 */
	@Test
	void theLogHistogramCountsEveryRunInRisingIntervals() throws Exception {
		for (String sAirExchange : new String[] {"Variable", "Constant"}) {
			// The Constant case adds a Constant air exchange rate and flow, so all 20 runs give
			// the same concentration; 1.0E9 makes the concentrations large.
			VIModelController viMC = ZenviTraModelJobTest.read(dir, sAirExchange, 1.0E9, "Variable", sAirExchange.equals("Constant")
					? new String[] {"Building,AirExchangeRate,Constant,0.5,1/h,1", "Building,AirFlowBelowBuilding,Constant,1,L/min,1"} : new String[0]);
			JEMMain jemMain = viMC.getJEMMain();
			jemMain.runAnInputSetFromGUI(dir.resolve(sAirExchange + ".pvi").toString());
			jemMain.requestOutputProcessing();

			List<String> alLine = Files.readAllLines(Path.of(viMC.getVIControlData().getOutputFileName()));
			// The first interval row is taken to be four lines below the histogram's title line.
			int iFirst = ZenviTraModelJobTest.line(alLine, "Histogram JEM,Benzene indoor air concentration,") + 4;
			int iRow = iFirst;
			double dMidPointBefore = Double.NEGATIVE_INFINITY;
			while (!alLine.get(iRow).startsWith("Histogram JEM,,,Total Count,")) {
				// The midpoint is the third field of an interval row; each one must be positive
				// and above the one before.
				double dMidPoint = Double.parseDouble(alLine.get(iRow++).split(",")[2]);
				assertTrue(dMidPoint > dMidPointBefore && dMidPoint > 0, sAirExchange + " " + alLine.get(iRow - 1));
				dMidPointBefore = dMidPoint;
			}
			// The total must count all 20 runs.
			assertTrue(alLine.get(iRow).startsWith("Histogram JEM,,,Total Count,20,"), sAirExchange + " " + alLine.get(iRow));
			// A single interval row is expected exactly in the Constant case, and more than one in
			// the Variable case.
			assertEquals(sAirExchange.equals("Constant"), iRow == iFirst + 1, sAirExchange + " " + (iRow - iFirst));
		}
	}

	/**
	 * A flow that puts B just below the overflow of exp(B), where the denominator overflows
	 * instead: alpha is its limit, not 0 (issue 14).
	 */
	@Test
	void anOverflowingDenominatorGivesTheLimitingAttenuation() throws Exception {
		VIModelController viMC = ZenviTraModelJobTest.read(dir, "tight", 250000, "Constant",
				"Building,Length,Constant,12,m,1", "Building,Width,Constant,9,m,1",
				"Building,FoundationDepthBelowGrade,Constant,0.3,m,1", "Building,FoundationThickness,Constant,0.15,m,1",
				"Building,CeilingHeight,Constant,2.5,m,1", "Building,AirExchangeRate,Constant,0.5,1/h,1",
				"Building,AirFlowBelowBuilding,Constant,8.670,L/min,1", "VadoseZone,DepthToSample,Constant,2.0,m,1",
				"VadoseZone,MoistureContent,Constant,0.12,fraction,1", "VadoseZone,Porosity,Constant,0.38,fraction,1",
				"VadoseZone,SoilTemperature,Constant,12,C,1");
		viMC.getJEMMain().runAnInputSetFromGUI(dir.resolve("tight.pvi").toString());

		List<String> alLine = Files.readAllLines(Path.of(viMC.getVIControlData().getOutputFileName()));
		String sHeading = alLine.stream().filter(s -> s.startsWith("JEM Result,JEM Heading,")).findFirst().get();
		String sRow = alLine.stream().filter(s -> s.startsWith("JEM Result,1,")).findFirst().get();
		// The expected value is 250000 × 9.8E-4 = 245, accepted within 5.
		assertEquals(250000 * 9.8E-4, ZenviTraModelJobTest.cell(sHeading, sRow, "Benzene Indoor Air Concentration"), 5, sRow);
	}
}
