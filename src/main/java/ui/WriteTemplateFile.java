package ui;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javafx.scene.control.TextField;

import zenviTra.dataContainers.Chemical;
import zenviTra.dataContainers.RawInputLine;
import zenviTra.dataContainers.VIControlData;

import util.FileLogger;
import util.NameConstants;
import util.Stripper;
import util.UnitConverter;

/**
 * Writes input files in the form VIDataReader reads. writeInput is the one way an input file is
 * written: the four examples written at every start, the template made from the Select New Inputs
 * form (createTemplate) and the edited input saved by Prepare to Run (HandlerEdit.writeDataFile)
 * all go through it. The examples and the template are built as raw input lines, as a read of
 * the file would hold them.
 */
public class WriteTemplateFile {
	private Repository repository;
	private TextField tfProjectName;
	private NameConstants nc = new NameConstants();
	private Stripper s = new Stripper();
	// The lines are only written, so they are built against control data that holds no input.
	private VIControlData viCD;
	private UnitConverter uc;
	private ArrayList<RawInputLine> alRawInputLine;

	public void setRepository(Repository repository) { this.repository = repository; }
	public void setTextFieldProjectName(TextField tfProjectName) { this.tfProjectName = tfProjectName; }

	public void writeInput(FileLogger fl, ArrayList<RawInputLine> alRawInputLine) {
		writeInput(fl, alRawInputLine, nc.file_UserChosenFileForOutput, "ZenviTra Input File");
	}

	/**
	 * Writes a first line, then each group's lines between <Group>,Begin and <Group>,End, the
	 * groups in the order they first appear. Only the lines that belong to the destination are
	 * written: the user's file, or the suggested value file the suggested values were read from.
	 * The logger must be open for overwriting (openOverWriteFile).
	 */
	public void writeInput(FileLogger fl, ArrayList<RawInputLine> alRawInputLine, String sDestination, String sFirstLine) {
		ArrayList<String> alGroup = new ArrayList<String>();
		for (RawInputLine ril : alRawInputLine) {
			boolean bNewGroup = true;
			for (String sGroup : alGroup) {
				if (s.areTheyEqual(sGroup, ril.getGroupName())) {
					bNewGroup = false;
				}
			}
			if (bNewGroup && s.areTheyEqual(ril.getOutputDestination(), sDestination)) {
				alGroup.add(ril.getGroupName());
			}
		}

		fl.logMessageOverWrite(sFirstLine);
		for (String sGroup : alGroup) {
			fl.logMessageOverWrite(sGroup + ",Begin");
			for (RawInputLine ril : alRawInputLine) {
				if (s.areTheyEqual(ril.getOutputDestination(), sDestination)) {
					String sLine = ril.getOutputLine(sGroup);
					if (!sLine.isEmpty()) {
						fl.logMessageOverWrite(sLine);
					}
				}
			}
			fl.logMessageOverWrite(sGroup + ",End");
		}
	}

	/**
	 * Writes a new input shaped by the choices of the Select New Inputs form to
	 * projects/<directory>/<project name>.pvi, asking before an existing file is overwritten, and
	 * records it so that SelectAFile opens it. The choice list holds every choice gathered so far,
	 * so the last one of each group counts; groups are compared as Stripper does, since several
	 * group names end in a space.
	 */
	public void createTemplate(ArrayList<WrappedRadioButton> alSelected, String sDirectory, String sProjectName) throws IOException {
		String sSampleType = nc.s_RadioGroundWater;
		String sSourceType = nc.s_RadioDissolved;
		String sConcentrationEntry = nc.s_RadioEnterTPH;
		String sCapillary = nc.s_RadioCapillaryYes;
		String sBuildingType = nc.s_RadioResidential;
		String sAirExchange = nc.s_RadioAERFull;
		String sRisk = nc.s_RadioScreeningLevel;
		for (WrappedRadioButton wrb : alSelected) {
			String sGroup = wrb.getGroupName();
			if (s.areTheyEqual(sGroup, nc.s_RadioGNSample)) {
				sSampleType = wrb.getName();
			} else if (s.areTheyEqual(sGroup, nc.s_RadioGNSource)) {
				sSourceType = wrb.getName();
			} else if (s.areTheyEqual(sGroup, nc.s_RadioGNConc)) {
				sConcentrationEntry = wrb.getName();
				repository.setInputEstimationType(sConcentrationEntry);
			} else if (s.areTheyEqual(sGroup, nc.s_RadioGNCapillary)) {
				sCapillary = wrb.getName();
			} else if (s.areTheyEqual(sGroup, nc.s_RadioGNBuilding)) {
				sBuildingType = wrb.getName();
			} else if (s.areTheyEqual(sGroup, nc.s_RadioGNAirExchange)) {
				sAirExchange = wrb.getName();
			} else if (s.areTheyEqual(sGroup, nc.s_RadioGNRisk)) {
				sRisk = wrb.getName();
			}
		}

		// The form names the air exchange ranges differently from the range list.
		String sRange = nc.s_Air_Exchange_Full;
		if (s.areTheyEqual(sAirExchange, nc.s_RadioAERDrafty)) {
			sRange = nc.s_Air_Exchange_High;
		} else if (s.areTheyEqual(sAirExchange, nc.s_RadioAERTight)) {
			sRange = nc.s_Air_Exchange_Low;
		}

		String sDirectoryFullPath = new File(".").getCanonicalPath() + File.separator + "projects" + File.separator + sDirectory;
		CreateDirectory cd = new CreateDirectory();
		cd.setRepository(repository);
		cd.createDirectory(sDirectoryFullPath);
		cd.checkFileForPrevious(sDirectoryFullPath, sProjectName);
		repository.setSpecifiedDirectoryFullPath(sDirectoryFullPath);
		repository.setSpecifiedFile(true);

		buildInput(sSampleType, s.areTheyEqual(sSourceType, nc.s_RadioNAPL) && s.areTheyEqual(sConcentrationEntry, nc.s_RadioEnterTPH),
				s.areTheyEqual(sCapillary, nc.s_RadioCapillaryYes), sBuildingType, sRange,
				s.areTheyEqual(sRisk, nc.s_RadioScreeningLevel));
		writeFile(sDirectoryFullPath + File.separator + repository.getSpecifiedFileStem() + "." + nc.s_Extension_Input);
	}

	public void writeGroundWaterExample(String sDirectory) {
		writeExample(sDirectory, "GroundWaterExample", nc.s_RadioGroundWater, nc.s_RadioCommercial);
	}

	public void writeGroundWaterExampleResidential(String sDirectory) {
		writeExample(sDirectory, "GroundWaterExampleResidential", nc.s_RadioGroundWater, nc.s_RadioResidential);
	}

	public void writeSoilGasExample(String sDirectory) {
		writeExample(sDirectory, "SoilGasExample", nc.s_RadioSoilGas, nc.s_RadioCommercial);
	}

	public void writeSoilGasExampleResidential(String sDirectory) {
		writeExample(sDirectory, "SoilGasExampleResidential", nc.s_RadioSoilGas, nc.s_RadioResidential);
	}

	/**
	 * An example is the template of the form's first choices for its sample type and building:
	 * a dissolved source, the capillary-fringe adjustment for ground water, the full air exchange
	 * range and external screening levels.
	 */
	private void writeExample(String sDirectory, String sFileStem, String sSampleType, String sBuildingType) {
		new CreateDirectory().createDirectory(sDirectory);
		buildInput(sSampleType, false, s.areTheyEqual(sSampleType, nc.s_RadioGroundWater), sBuildingType,
				nc.s_Air_Exchange_Full, true);
		writeFile(sDirectory + File.separator + sFileStem + "." + nc.s_Extension_Input);
	}

	private void writeFile(String sFileAndPath) {
		FileLogger fl = new FileLogger(sFileAndPath);
		fl.openOverWriteFile();
		writeInput(fl, alRawInputLine);
		fl.closeOverWriteFile();
	}

	/**
	 * Builds the input's lines: identification and control, building, vadose zone, the
	 * chemicals sampled as ground water or soil gas (with the two TPH fractions where the entire
	 * loading of a NAPL-associated source is entered) and, with external screening levels, their
	 * indoor air levels.
	 */
	private void buildInput(String sSampleType, boolean bEntireLoading, boolean bCapillaryAdjustment, String sBuildingType,
			String sAirExchangeRange, boolean bExternalScreeningLevels) {
		viCD = new VIControlData();
		viCD.setChemicals(new ArrayList<Chemical>());
		uc = new UnitConverter();
		alRawInputLine = new ArrayList<RawInputLine>();
		boolean bGroundWater = s.areTheyEqual(sSampleType, nc.s_RadioGroundWater);
		boolean bResidential = s.areTheyEqual(sBuildingType, nc.s_RadioResidential);

		addLine(nc.s_CONTROL2STRING, "Control,Site,ExampleSite");
		addLine(nc.s_CONTROL2STRING, "Control,SiteLocation,ExampleLocation");
		addLine(nc.s_CONTROL2STRING, "Control,City,ExampleCity");
		addLine(nc.s_CONTROL2STRING, "Control,State,ExampleState");
		addLine(nc.s_CONTROL2STRING, "Control,Analyst,ExampleAnalyst");
		addLine(nc.s_CONTROL2STRING, "Control,Affiliation,ExampleAffiliation");
		addLine(nc.s_CONTROLSTRINGVALUE, "Control,NumberOfSimulations,500");
		addLine(nc.s_CONTROLSTRINGVALUE, "Control,NumberOfFrequencyDistributionIntervals,50");
		addLine(nc.s_CONTROLSTRINGVALUE, "Control,MaxAlpha,200");
		// the capillary-fringe adjustment lowers a ground-water sample's concentration tenfold
		addLine(nc.s_CONTROLSTRINGVALUE, "Control,GroundwaterConcentrationFactor," + (bCapillaryAdjustment ? "0.1" : "1.0"));
		addLine(nc.s_CONTROLSTRINGVALUE, "Control,SoilSampleConcentrationFactor,1.0");
		addLine(nc.s_CONTROLSTRINGCHOICE, "Control,ExternalScreeningLevels," + (bExternalScreeningLevels ? "Yes" : "No"));
		addLine(nc.s_CONTROLSTRINGVALUE, "Control,TargetCancerRisk,1.0E-6");
		addLine(nc.s_CONTROLSTRINGVALUE, "Control,TargetHazardQuotient,1.0");
		addLine(nc.s_CONTROL2STRING, "Control,OilDistribution,none");
		addLine(nc.s_CONTROLSTRINGCHOICE, "Control,Browser,Default");

		addLine(nc.s_CONTROLSTRINGCHOICE, "Building,DirtFloor,No");
		addLine(nc.s_CONTROLSTRINGCHOICE, "Building,BuildingType," + (bResidential ? nc.name_Residential : nc.name_Commercial));
		addLine(nc.s_VALUEINPUT, "Building,Length,Constant," + (bResidential ? "10" : "20") + ",m,1");
		addLine(nc.s_VALUEINPUT, "Building,Width,Constant," + (bResidential ? "10" : "20") + ",m,1");
		addLine(nc.s_VALUEINPUT, "Building,FoundationDepthBelowGrade,Constant,0.2,m,1");
		addLine(nc.s_VALUEINPUT, "Building,FoundationThickness,Constant,0.1,m,1");
		addLine(nc.s_VALUEINPUT, "Building,MixingZone/CeilingHeight,Constant," + (bResidential ? "2.44" : "3.0") + ",m,1");
		addLine(nc.s_VALUEINPUT, "Building,CrackWidth,Constant,0.001,m,1");
		for (DefaultNameRange dnr : repository.getAirExchange()) {
			if (s.areTheyEqual(dnr.getName(), sAirExchangeRange) && s.areTheyEqual(dnr.getBuildingType(), sBuildingType)) {
				addLine(nc.s_VALUEINPUT, "Building,AirExchangeRate,Variable," + dnr.getMinimum() + ",1/h,0");
				addLine(nc.s_VALUEINPUT, "Building,AirExchangeRate,Variable," + dnr.getMaximum() + ",1/h,1");
			}
		}
		addLine(nc.s_VALUEINPUT, "Building,AirFlowBelowBuilding,Variable,1,L/min,0");
		addLine(nc.s_VALUEINPUT, "Building,AirFlowBelowBuilding,Variable,10,L/min,1");

		addLine(nc.s_VALUEINPUT, "VadoseZone,DepthToSample,Constant," + (bGroundWater ? "3" : "1.5") + ",m,1");
		addLine(nc.s_VALUEINPUT, "VadoseZone,DepthToWater,Constant,3,m,1");
		addLine(nc.s_VALUEINPUT, "VadoseZone,DepthToHistoricWaterTable,Constant,3,m,1");
		addLine(nc.s_VALUEINPUT, "VadoseZone,DepthToBottom,Constant,10,m,1");
		addLine(nc.s_VALUEINPUT, "VadoseZone,MoistureContent,Constant,0.1,fraction,1");
		addLine(nc.s_VALUEINPUT, "VadoseZone,Porosity,Constant,0.35,fraction,1");
		addLine(nc.s_VALUEINPUT, "VadoseZone,FractionOrganicCarbon,Constant,0.005,fraction,1");
		addLine(nc.s_VALUEINPUT, "VadoseZone,SoilTemperature,Constant,15,C,1");

		// chemical, ground water (mg/L), soil gas (ug/m3), residential and commercial indoor air
		// screening levels (ug/m3)
		String[][] sChemical = {
				{"Benzene", "1.0", "50000", "0.36", "1.6"},
				{"Toluene", "2.0", "100000", "5200", "22000"},
				{"Ethylbenzene", "0.5", "20000", "1.1", "4.9"},
				{"Xylenes", "3.0", "80000", "100", "440"},
				{"TPHAliphatic", "0.5", "500000", "19000", "81000"},
				{"TPHAromatic", "1.0", "200000", "210", "880"}};
		int iChemicals = bEntireLoading ? sChemical.length : 4;
		for (int i = 0; i < iChemicals; i++) {
			addLine(nc.s_CHEMICALINPUT, "Chemical," + sSampleType + ",Constant," + sChemical[i][0] + ","
					+ (bGroundWater ? sChemical[i][1] + ",mg/L" : sChemical[i][2] + ",ug/m3") + ",1");
		}
		if (bExternalScreeningLevels) {
			for (int i = 0; i < iChemicals; i++) {
				addLine(nc.s_CONTROLSCREENINGLEVELINPUT, "ScreeningLevel,IndoorAirConcentration,Constant," + sChemical[i][0] + ","
						+ (bResidential ? sChemical[i][3] : sChemical[i][4]) + ",ug/m3,1");
			}
		}
	}

	private void addLine(String sRawInputType, String sLine) {
		RawInputLine ril = new RawInputLine(uc, viCD);
		ril.setRawInputLine(sRawInputType, sLine.split(",", 0));
		alRawInputLine.add(ril);
	}
}
