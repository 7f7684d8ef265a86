package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import zenviTra.VIModelController;
import zenviTra.dataContainers.RawInputLine;
import zenviTra.dataContainers.VIControlData;

import util.NameConstants;

/**
 * Job 3: a new input made from the choices of the Select New Inputs form, written under projects/
 * where SelectAFile finds it, and read back by VIDataReader.
 */
public class WriteTemplateFileTest {
	private static final String sDirectory = "testTemplates";
	private NameConstants nc = new NameConstants();
	private ArrayList<WrappedRadioButton> alSelected = new ArrayList<WrappedRadioButton>();

	@BeforeEach
	void startWindow() throws Exception {
		// radio buttons need the started toolkit
		FxTest.start();
	}

	@AfterEach
	void removeDirectory() {
		File fDirectory = new File("projects" + File.separator + sDirectory);
		File[] aFile = fDirectory.listFiles();
		if (aFile != null) {
			for (File f : aFile) {
				f.delete();
			}
		}
		fDirectory.delete();
	}

	@Test
	void soilGasResidentialTight() throws Exception {
		// the handler's list is never cleared: the later sample type choice counts
		choose(nc.s_RadioGNSample, nc.s_RadioGroundWater);
		choose(nc.s_RadioGNSample, nc.s_RadioSoilGas);
		choose(nc.s_RadioGNSource, nc.s_RadioDissolved);
		choose(nc.s_RadioGNConc, nc.s_RadioEnterTPH);
		choose(nc.s_RadioGNCapillary, nc.s_RadioCapillaryNo);
		choose(nc.s_RadioGNBuilding, nc.s_RadioResidential);
		choose(nc.s_RadioGNAirExchange, nc.s_RadioAERTight);
		choose(nc.s_RadioGNRisk, nc.s_RadioScreeningLevel);
		VIControlData viCD = createAndRead("Soil Gas Tight");

		assertEquals("Residential", viCD.getBuilding().getBuildingType());
		assertEquals("[0.18, 0.5]", values(viCD, "Building", "AirExchangeRate").toString());
		assertEquals("[1.5]", values(viCD, "VadoseZone", "DepthToSample").toString());
		assertEquals(1.0, viCD.getGroundWaterConcentrationAdjustmentFactor());
		assertEquals(4, values(viCD, "Chemical", "SoilGasConcentration").size());
		assertTrue(viCD.getDoesScreeningExist());
	}

	@Test
	void groundWaterCommercialNAPL() throws Exception {
		choose(nc.s_RadioGNSample, nc.s_RadioGroundWater);
		choose(nc.s_RadioGNSource, nc.s_RadioNAPL);
		choose(nc.s_RadioGNConc, nc.s_RadioEnterTPH);
		choose(nc.s_RadioGNCapillary, nc.s_RadioCapillaryYes);
		choose(nc.s_RadioGNBuilding, nc.s_RadioCommercial);
		choose(nc.s_RadioGNAirExchange, nc.s_RadioAERDrafty);
		choose(nc.s_RadioGNRisk, nc.s_RadioScreeningLevel);
		VIControlData viCD = createAndRead("GroundWaterCommercial");

		assertEquals("Commercial", viCD.getBuilding().getBuildingType());
		assertEquals("[1.5, 3.0]", values(viCD, "Building", "AirExchangeRate").toString());
		assertEquals("[3.0]", values(viCD, "VadoseZone", "DepthToSample").toString());
		assertEquals(0.1, viCD.getGroundWaterConcentrationAdjustmentFactor());
		// the entire loading of a NAPL-associated source holds the two TPH fractions
		assertEquals(6, values(viCD, "Chemical", "GroundWaterConcentration").size());
	}

	private void choose(String sGroup, String sName) {
		WrappedRadioButton wrb = new WrappedRadioButton(sName);
		wrb.setGroupName(sGroup);
		alSelected.add(wrb);
	}

	/**
	 * Creates the template as Generate Template File does, checks that SelectAFile's path finds
	 * it, and reads it back as a run does.
	 */
	private VIControlData createAndRead(String sProjectName) throws Exception {
		Repository repository = new Repository();
		repository.getAirExchange().addAll(FxTest.getRepository().getAirExchange());
		WriteTemplateFile wtf = new WriteTemplateFile();
		wtf.setRepository(repository);
		wtf.createTemplate(alSelected, sDirectory, sProjectName);

		File fInput = new File(repository.getSpecifiedDirectoryFullPath() + File.separator + repository.getSpecifiedFileStem() + ".pvi");
		assertTrue(repository.getSpecifiedFile());
		assertEquals(new File("projects" + File.separator + sDirectory + File.separator + sProjectName + ".pvi").getCanonicalPath(),
				fInput.getPath());
		assertEquals(nc.s_RadioEnterTPH, repository.getInputEstimationType());

		VIModelController viMC = new VIModelController();
		viMC.setVIControlData(new VIControlData());
		viMC.readInputData(fInput.getPath());
		VIControlData viCD = viMC.getVIControlData();
		viCD.checkData();
		assertTrue(viCD.getCanRunModel(), viCD.getKnownErrors().toString());
		return viCD;
	}

	/**
	 * The values of the user's rows of one group and parameter (chemical rows by sample type).
	 */
	private ArrayList<Double> values(VIControlData viCD, String sGroup, String sParameter) {
		ArrayList<Double> alValue = new ArrayList<Double>();
		for (RawInputLine ril : viCD.getRawInput().getAllRawInputLines()) {
			if (sGroup.equals(ril.getGroupName()) && nc.file_UserChosenFileForOutput.equals(ril.getOutputDestination())
					&& (sParameter.equals(ril.getParameterName()) || sParameter.equals(ril.getParameterName2()))) {
				alValue.add(ril.getValue());
			}
		}
		return alValue;
	}
}
