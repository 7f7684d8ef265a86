package ui.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zenviTra.VIModelController;
import zenviTra.ZenviTraMain;
import zenviTra.dataContainers.VIControlData;

import jem.JEMMain;

import ui.FxTest;
import ui.ReadOutputForResults;
import ui.Repository;

import util.NameConstants;
import util.OutputDigits;

class HandlerReportTest {

	static final String INPUT = String.join("\n",
			"ZenviTra input file",
			"Control,Site,Report Test Site", "Control,SiteLocation,Lot 9", "Control,City,Ada", "Control,State,OK",
			"Control,Analyst,Tester", "Control,Affiliation,Helper",
			"Control,NumberOfSimulations,200", "Control,NumberOfFrequencyDistributionIntervals,20",
			"Control,MaxAlpha,50", "Control,GroundwaterConcentrationFactor,1", "Control,SoilSampleConcentrationFactor,1",
			"Control,TargetCancerRisk,1.0E-6", "Control,TargetHazardQuotient,1", "Control,ExternalScreeningLevels,Yes",
			"Control,OilDistribution,none", "Control,Browser,Default",
			"Building,Begin", "Building,DirtFloor,No", "Building,BuildingType,Residential",
			"Building,Length,Constant,10,m,1", "Building,Width,Constant,10,m,1",
			"Building,FoundationDepthBelowGrade,Constant,0.2,m,1", "Building,FoundationThickness,Constant,0.1,m,1",
			"Building,CrackWidth,Constant,0.001,m,1", "Building,MixingZone/CeilingHeight,Constant,2.44,m,1",
			"Building,AirExchangeRate,Variable,0.18,1/h,0", "Building,AirExchangeRate,Variable,1.26,1/h,1",
			"Building,End",
			"VadoseZone,Begin", "VadoseZone,DepthToSample,Constant,3,m,1", "VadoseZone,DepthToWater,Constant,3,m,1",
			"VadoseZone,DepthToHistoricWaterTable,Constant,3,m,1", "VadoseZone,DepthToBottom,Constant,3,m,1",
			"VadoseZone,MoistureContent,Constant,0.2,fraction,1", "VadoseZone,Porosity,Constant,0.4,fraction,1",
			"VadoseZone,FractionOrganicCarbon,Constant,0.005,fraction,1", "VadoseZone,SoilTemperature,Constant,20,C,1",
			"VadoseZone,End",
			"Chemical,Ground Water,Constant,Benzene,1,mg/L,1", "Chemical,Ground Water,Constant,Toluene,2,mg/L,1",
			"ScreeningLevel,Begin", "ScreeningLevel,IndoorAirConcentration,Constant,Benzene,0.36,ug/m3,1",
			"ScreeningLevel,End", "");

	@TempDir
	Path dir;

	@Test
	void reportOfARunHoldsSchematicInputsBothModelsAndTheirDifference() throws Exception {
		FxTest.start();
		Repository repository = FxTest.getRepository();
		// the schematic of an input read before is not this input's: Select File forgets it
		repository.setPNGSiteSchematicFileName(dir.resolve("Other.ZenviTra.schematic.png").toString());
		String sReport = writeReportOf("site", INPUT);
		String sResults = repository.getFilePathAndNameResults();

		String sHTML = sResults + ".htm";
		assertEquals(sHTML, repository.getFilePathAndNameHTML());
		assertTrue(sHTML.endsWith("." + new NameConstants().s_Extension_HTML));

		// sections in the order the report needs them
		int iLast = -1;
		for (String sSection : new String[] { "Run Identification", "Report Test Site", "ZenviTra Background",
				"This file is: " + new File(sHTML).getName(), "Site Description", "Source Definition",
				"ScreeningLevelResults", "Input Data", "Chemical Input Data", "Toxicity Values", "Chemical Properties",
				"ZenviTra Model Output Statistics", "JEM Model Output Statistics",
				"Reduction in Indoor Air Concentration Due to Biodegradation", "Averaged-Parameter Solution",
				"</html>" }) {
			int i = sReport.indexOf(sSection, iLast + 1);
			assertTrue(i > iLast, sSection + " after the section before it");
			iLast = i;
		}
		// the schematic was drawn for the report and is embedded
		String sPNG = repository.getPNGSiteSchematicFileName();
		assertTrue(new File(sPNG).exists() && new File(sPNG).getName().startsWith("site"), sPNG);
		assertTrue(sReport.contains("<img src=\"" + sPNG + "\""));
		// every table opened is closed (the toxicity table of Toluene, which has no screening level)
		assertEquals(sReport.split("<table", -1).length, sReport.split("</table>", -1).length);

		// both models' numbers from this run
		OutputDigits od = new OutputDigits();
		od.setParameters(2, -500, 500, -4, 4);
		for (String sModel : new String[] { "ZenviTra", "JEM" }) {
			ReadOutputForResults rofr = new ReadOutputForResults();
			rofr.setModelName(sModel);
			rofr.setFileAndPathName(sResults);
			double[] dStatistics = rofr.getOutputStatisticsUsingStandardCategories("Benzene");
			String sRow = "<td> Benzene </td>";
			for (double d : dStatistics) {
				sRow += "<td> " + od.num2String(d) + " </td>";
			}
			assertTrue(sReport.contains(sRow), sModel + " statistics of Benzene");
		}
		ReadOutputForResults rofr = new ReadOutputForResults();
		rofr.setModelName("ZenviTra");
		rofr.setFileAndPathName(sResults);
		double dAveraged = rofr.getSingleParameterResult("Benzene", "AveragedParameterResult");
		assertTrue(dAveraged > 0.0);
		assertTrue(sReport.substring(sReport.lastIndexOf("Averaged-Parameter Solution ("))
				.contains("<td> Benzene </td><td> " + od.num2String(dAveraged) + " </td></tr>"));
		assertTrue(sReport.contains("defined by:  2 chemicals with water phase data."));
	}

	/**
	 * Opens the input through Select File, runs both models on the window's control data, shows
	 * Results (which fills the screening table's container and enables Write Report) and writes
	 * the report through Write Report; returns its text.
	 */
	private String writeReportOf(String sStem, String sText) throws Exception {
		FxTest.start();
		Repository repository = FxTest.getRepository();
		String sInput = dir.resolve(sStem + ".pvi").toString();
		Files.writeString(Path.of(sInput), sText);
		FxTest.openInput(dir, sStem);
		VIControlData viCD = repository.getVIControlData();
		VIModelController viMC = new VIModelController();
		viMC.setVIControlData(viCD);
		viMC.manageModels();
		viMC.readInputData(sInput);
		ZenviTraMain zMain = viMC.getZenviTraMain();
		zMain.setVIControlData(viCD);
		zMain.runAnInputSetFromGUI();
		zMain.requestOutputProcessing();
		JEMMain jemMain = viMC.getJEMMain();
		jemMain.setVIControlData(viCD);
		jemMain.runAnInputSetFromGUI(sInput);
		jemMain.requestOutputProcessing();
		repository.setInputFileAndPath(sInput);
		repository.setFilePathAndNameResults(zMain.getOutputFileName());
		repository.setFileResultsNameFlagSet(true);
		FxTest.onFx(() -> { repository.getHandlerStatisticsPlot().handle(null); return null; });
		FxTest.fire("Write Report");
		return Files.readString(Path.of(repository.getFilePathAndNameHTML()));
	}

	private static String table(String sReport, String sTitle) {
		String sTable = sReport.substring(sReport.indexOf(sTitle));
		return sTable.substring(0, sTable.indexOf("</table>"));
	}

	@Test
	void reportListsEveryInputLineAndTheFoundationToSampleDistance() throws Exception {
		// Toluene's value equals Benzene's, and the air exchange rate's upper value the depth to sample below it
		String sReport = writeReportOf("lines", INPUT.replace("Toluene,2,", "Toluene,1,")
				.replace("AirExchangeRate,Variable,1.26,", "AirExchangeRate,Variable,3,"));
		String sChemicals = table(sReport, "Chemical Input Data");
		assertTrue(sChemicals.contains("<td> Benzene </td><td> 1.0 </td>"), sChemicals);
		assertTrue(sChemicals.contains("<td> Toluene </td><td> 1.0 </td>"), sChemicals);
		assertTrue(table(sReport, "Variable parameters from file")
				.contains("<td> Building </td><td> AirExchangeRate </td><td> Variable </td><td> 3.0 </td>"));
		// nothing is declared variable with equal values; the two equal control factors are no pair
		assertTrue(!table(sReport, "Constant parameters (and effectively constant parameters)")
				.contains("Effectively Constant"));
		// the last line read is the suggested values' constant SoilRespirationRate, after the variable Qsoil
		assertTrue(table(sReport, "Constant parameters (and effectively constant parameters)")
				.contains("<td> VadoseZone </td><td> SoilRespirationRate </td><td> Constant </td><td> 1.69 </td>"));
		// sample 3 m and foundation 0.2 m below a surface 3 m above the bottom of the vadose zone
		assertTrue(sReport.contains("the sample that defines the contamination is 2.800 m."));
	}
}
