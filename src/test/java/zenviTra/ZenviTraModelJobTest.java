/*
 * Runs the whole model chain on a generated input and checks what lands in the results file. The
 * static helper read builds the input rows and applies row changes. It writes them under the JUnit
 * temporary directory and hands the path to a fresh VIModelController. The helpers line and cell
 * then find rows by prefix and values by heading column in the results lines. The first test runs
 * ZenviTra and then JEM, and checks row counts, the order of sections and benzene against
 * trichloroethylene. The second checks a distribution read from a separate file and the error
 * list.
 */
package zenviTra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jem.JEMMain;

import obleTo.StatisticalDistribution;

import zenviTra.dataContainers.VIControlData;

/**
 * The job: an input read as the UI's run reads it, ZenviTra run and post-processed (then JEM, as
 * the UI does), and the results file holding the ZenviTra rows, statistics and histograms.
 */
class ZenviTraModelJobTest {

	/**
	 * JUnit injects a new temporary directory for each test, so the input, flow and results files
	 * of one test never meet another's.
	 */
	@TempDir
	Path dir;

	/**
	 * Writes an input (a house over soil gas of benzene and trichloroethylene at the same
	 * concentration, 3 m deep) and reads it through VIModelController.readInputData. Each changed
	 * row replaces the rows of its group and name, or is added before Building,End.
	 */
	static VIModelController read(Path dir, String sName, double dSoilGas, String sAirExchange, String... sChange) throws IOException {
		// The two AirExchangeRate rows give a cumulative pair, 0.25 at probability 0 and 1.0 at
		// probability 1, under the type the caller passes; every other Building and VadoseZone row
		// is Constant, and the run asks for 20 simulations.
		String[] sRow = {"Input",
				"Control,Site,Test", "Control,SiteLocation,Here", "Control,City,Town", "Control,State,XX",
				"Control,Analyst,Tester", "Control,Affiliation,None", "Control,NumberOfSimulations,20",
				"Control,NumberOfFrequencyDistributionIntervals,10", "Control,ExternalScreeningLevels,No",
				"Control,OilDistribution,none",
				"Building,Begin", "Building,DirtFloor,No", "Building,BuildingType,Residential",
				"Building,Length,Constant,10,m,1", "Building,Width,Constant,10,m,1",
				"Building,FoundationDepthBelowGrade,Constant,0.2,m,1", "Building,FoundationThickness,Constant,0.1,m,1",
				"Building,CeilingHeight,Constant,2.44,m,1", "Building,CrackWidth,Constant,0.001,m,1",
				"Building,AirExchangeRate," + sAirExchange + ",0.25,1/h,0", "Building,AirExchangeRate," + sAirExchange + ",1.0,1/h,1",
				"Building,End",
				"VadoseZone,Begin", "VadoseZone,DepthToSample,Constant,3,m,1", "VadoseZone,DepthToWater,Constant,3,m,1",
				"VadoseZone,DepthToHistoricWaterTable,Constant,3,m,1", "VadoseZone,DepthToBottom,Constant,10,m,1",
				"VadoseZone,MoistureContent,Constant,0.1,fraction,1", "VadoseZone,Porosity,Constant,0.35,fraction,1",
				"VadoseZone,FractionOrganicCarbon,Constant,0.005,fraction,1", "VadoseZone,SoilTemperature,Constant,15,C,1",
				"VadoseZone,End",
				"Chemical,Soil Gas,Constant,Benzene," + dSoilGas + ",ug/m3,1",
				"Chemical,Soil Gas,Constant,Trichloroethylene," + dSoilGas + ",ug/m3,1"};
		List<String> alRow = new ArrayList<>(Arrays.asList(sRow));
		for (String sNew : sChange) {
			// The key runs through the second comma, so
			// "Building,AirFlowBelowBuilding,Distribution,..." gives
			// "Building,AirFlowBelowBuilding," and matches every row of that name whatever its
			// type.
			String sKey = sNew.substring(0, sNew.indexOf(',', sNew.indexOf(',') + 1) + 1);
			int iAt = alRow.indexOf("Building,End");
			// Walking backwards keeps the indices still to visit valid after each remove, and
			// leaves iAt at the lowest matching row, so for the two AirExchangeRate rows the new
			// row takes the first one's place; with no match iAt stays at Building,End and the new
			// row, such as the ScreeningLevel one, lands just before it.
			for (int i = alRow.size() - 1; i >= 0; i--) {
				if (alRow.get(i).startsWith(sKey)) alRow.remove(iAt = i);
			}
			alRow.add(iAt, sNew);
		}
		Path pInput = dir.resolve(sName + ".pvi");
		Files.write(pInput, alRow);
		// The controller gets its own VIControlData and its models before readInputData is called
		// on the written file.
		VIModelController viMC = new VIModelController();
		viMC.setVIControlData(new VIControlData());
		viMC.manageModels();
		viMC.readInputData(pInput.toString());
		return viMC;
	}

	/**
	 * Index of the first line starting with sStart, or -1 when none does; the tests compare these
	 * indices to check the order of sections.
	 */
	static int line(List<String> alLine, String sStart) {
		for (int i = 0; i < alLine.size(); i++) {
			if (alLine.get(i).startsWith(sStart)) return i;
		}
		return -1;
	}

	/** The value of a row in the column the heading row names. */
	static double cell(String sHeading, String sRow, String sColumn) {
		// A column missing from the heading gives index -1 and the array access throws, so a
		// renamed column fails the test instead of reading a wrong value.
		int iColumn = Arrays.asList(sHeading.split(",")).indexOf(sColumn);
		return Double.parseDouble(sRow.split(",")[iColumn]);
	}

	@Test
	void runWritesTheZenviTraRowsStatisticsAndHistogramsIntoTheResultsFile() throws IOException {
		// Variable air exchange, with soil gas at 1.0E6 ug/m3 for both chemicals.
		VIModelController viMC = read(dir, "site", 1.0E6, "Variable");
		ZenviTraMain zenviTraMain = viMC.getZenviTraMain();
		// ZenviTra gets the control data the controller filled while reading, and is run and
		// post-processed before JEM runs on the same input file; the ZenviTra results file is read
		// after both, so it must hold both sections.
		zenviTraMain.setVIControlData(viMC.getVIControlData());
		zenviTraMain.runAnInputSetFromGUI();
		zenviTraMain.requestOutputProcessing();
		JEMMain jemMain = viMC.getJEMMain();
		jemMain.runAnInputSetFromGUI(dir.resolve("site.pvi").toString());
		jemMain.requestOutputProcessing();

		List<String> alLine = Files.readAllLines(Path.of(zenviTraMain.getOutputFileName()));
		int iResults = alLine.indexOf("Control,Results");
		int iAveraged = line(alLine, "ZenviTra AveragedParameterResult,ZenviTra Heading,");
		// The first Control,Results row comes before the ZenviTra averaged heading and the last
		// one before the JEM heading, so each model writes its own section into the one file.
		assertTrue(iResults >= 0 && iResults < iAveraged);
		assertTrue(alLine.lastIndexOf("Control,Results") < line(alLine, "JEM AveragedParameterResult,JEM Heading,"));
		String sHeading = alLine.get(iAveraged);
		assertTrue(sHeading.contains(",**,Aerobic Zone Thickness From Concentration,Aerobic Zone Thickness From Flux,"
				+ "Aerobic Zone Thickness,Result from: ,TransitionPointDepth,**,Benzene Indoor Air Concentration,"
				+ "Benzene Foundation Concentration,Benzene Transition Point Concentration,Benzene Source Concentration,"
				+ "Trichloroethylene Indoor Air Concentration"));
		// The heading is followed by a units row and then the averaged row numbered 1.
		assertTrue(alLine.get(iAveraged + 1).startsWith("ZenviTra AveragedParameterResult,Unit/Count,"));
		String sAveraged = alLine.get(iAveraged + 2);
		assertTrue(sAveraged.startsWith("ZenviTra AveragedParameterResult,1,"));
		// the degradable benzene comes out lower indoors than trichloroethylene from the same source
		double dBenzene = cell(sHeading, sAveraged, "Benzene Indoor Air Concentration");
		double dTCE = cell(sHeading, sAveraged, "Trichloroethylene Indoor Air Concentration");
		// Trichloroethylene must be positive and benzene below a thousandth of it; on failure the
		// message prints both values.
		assertTrue(dTCE > 0 && dBenzene < 1.0E-3 * dTCE, dBenzene + " " + dTCE);
		// The source concentration comes through as 1.0E6, within 1.0E-3.
		assertEquals(1.0E6, cell(sHeading, sAveraged, "Benzene Source Concentration"), 1.0E-3);

		// The twenty numbered rows, raw and sorted, match Control,NumberOfSimulations,20.
		assertEquals(20, alLine.stream().filter(s -> s.matches("ZenviTra Result,\\d+,.*")).count());
		assertEquals(20, alLine.stream().filter(s -> s.matches("Sorted ZenviTra Result,\\d+,.*")).count());
		assertTrue(line(alLine, "Simple Statistics: ZenviTra") > iAveraged);
		int iResistant = alLine.indexOf("Resistant Statistical Measures ZenviTra");
		// The median is searched for only in the lines after the resistant statistics header, and
		// adding iResistant turns the sublist index back into an index of the full list.
		String sMedian = alLine.get(line(alLine.subList(iResistant, alLine.size()), "Median ZenviTra,") + iResistant);
		// Median rows follow the column order of the sorted results heading, so their columns are
		// looked up against it.
		String sSortedHeading = alLine.get(line(alLine, "Sorted ZenviTra Result,ZenviTra Heading,"));
		assertTrue(cell(sSortedHeading, sMedian, "Benzene Indoor Air Concentration")
				< cell(sSortedHeading, sMedian, "Trichloroethylene Indoor Air Concentration"));
		// Each chemical's histogram comes after the resistant statistics.
		assertTrue(line(alLine, "Histogram ZenviTra,Benzene indoor air concentration,") > iResistant);
		assertTrue(line(alLine, "Histogram ZenviTra,Trichloroethylene indoor air concentration,") > iResistant);
	}

	/**
	 * A Building row of type Distribution takes its points from the file it names (Qsoil follows
	 * the flow), and an error read before it stays one error, not doubled by each file row.
	 */
	@Test
	void aDistributionFileGivesItsPointsAndLeavesEarlierErrorsAsTheyAre() throws IOException {
		// The distribution file has a name row and two Variable points for AirFlowBelowBuilding: 2
		// L/min at probability 0 and 5 L/min at probability 1.
		Path pFlow = dir.resolve("flow.csv");
		Files.write(pFlow, List.of("Distribution,name,Measured flow",
				"Building,AirFlowBelowBuilding,Variable,2,L/min,0", "Building,AirFlowBelowBuilding,Variable,5,L/min,1"));
		// The ScreeningLevel row names a chemical that is absent from the input, which raises the
		// one error; the Building row replaces AirFlowBelowBuilding with a Distribution that
		// points at the flow file.
		VIModelController viMC = read(dir, "measured", 1.0E6, "Variable",
				"ScreeningLevel,IndoorAirConcentration,Constant,Unknownium,1,ug/m3,1",
				"Building,AirFlowBelowBuilding,Distribution," + pFlow);

		VIControlData viCD = viMC.getVIControlData();
		// Exactly one copy of the screening level error, even though the flow file's rows are read
		// after it.
		assertEquals(List.of("Screening level not assigned to a chemical: Unknownium\n"), viCD.getErrorOutput());
		StatisticalDistribution sdQsoil = viCD.getStatisticalDistribution().stream()
				.filter(sd -> sd.getName().equals("Qsoil")).findFirst().get();
		// The distribution is found under the name Qsoil and holds both file points, each scaled
		// by 1.44, so 2 becomes 2.88 and 5 becomes 7.2.
		assertEquals(2, sdQsoil.getNumberOfPointsDefiningDistribution());
		assertEquals(2 * 1.44, sdQsoil.getConcentration(0), 1.0E-9);
		assertEquals(5 * 1.44, sdQsoil.getConcentration(1), 1.0E-9);
	}
}
