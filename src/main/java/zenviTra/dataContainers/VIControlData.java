package zenviTra.dataContainers;

import java.util.ArrayList;

import zenviTra.dataChecking.InputCheckList;

import obleTo.StatisticalDistribution;

import util.FileLogger;
import util.UnitConverter;

/**
 * The control data every part of the program shares: the containers filled by a read, the run
 * settings, the results file, and the message and error output. One object serves one input at a
 * time; refresh clears what belongs to the previous input before the next is read.
 */
public class VIControlData {

	private static final String sSystemDataFileName = "src/systemData/00SystemDataFiles.csv";

	// the input and the containers filled from it
	private InputFileNames ifn;
	private InputCheckList icl;
	private UnitConverter uc;
	private RawInput ri;
	private ParameterChoices pc;
	private ExposureFactorData efd;
	private ArrayList<Chemical> alChemical;
	private Building bld;
	private VadoseZone vz;
	private Oxygen oxygen;
	private AquiferData ad;
	private OilLens old;
	private FieldData fd;
	private RunIdentifier runID;
	private LinkedParameters lp;
	private ArrayList<StatisticalDistribution> alSDistribution;

	// run settings
	private int iNumberOfRuns;
	private int iNumberOfFrequencyDistributionIntervals;
	private double dMaxAlpha;
	private double dBisectionLowerLimit;
	private int iBisectionMaxIterations;
	private double dBisectionTolerance;
	private double dGroundWaterConcentrationAdjustmentFactor;
	private double dSoilSampleConcentrationAdjustmentFactor;
	private double dTargetCancerRiskLevel;
	private double dTargetHazardQuotient;
	private String sOilDistributionType;
	private String sOilDistributionFileName = "";
	private String sBrowserName = "";
	private boolean bDoesScreeningExist;
	private boolean bIsMonteCarlo;
	private boolean bUnsupportedUnit;
	private boolean bUIInputEditable = true;

	// results file
	private FileLogger flOutput;
	private String sOutputFileName = "";
	private String sOutputFileTimeStamp = "";

	// messages, errors and the run decision
	private ArrayList<String> alMessageOutput = new ArrayList<String>();
	private ArrayList<String> alErrorOutput = new ArrayList<String>();
	private ArrayList<String> alKnownErrors = new ArrayList<String>();
	private boolean bCanRunModel;

	/**
	 * The check list gets this object, since the raw input lines check themselves through it
	 * while being read. The system data file names are there before any read.
	 */
	public VIControlData() {
		icl = new InputCheckList("Standard");
		icl.setVIControlData(this);
		ifn = new InputFileNames();
		refresh();
	}

	/**
	 * Clears what belongs to the previous input: its errors and run decision, and the settings a
	 * read sets only when the input holds them, which go back to their defaults.
	 */
	public void refresh() {
		alErrorOutput = new ArrayList<String>();
		alKnownErrors = new ArrayList<String>();
		bCanRunModel = false;
		iNumberOfRuns = 1000;
		iNumberOfFrequencyDistributionIntervals = 50;
		dMaxAlpha = 200;
		dBisectionLowerLimit = 1.0E-4;
		iBisectionMaxIterations = 5000;
		dBisectionTolerance = 1.0E-12;
		// a factor of 0 would zero every concentration converted from a sample
		dGroundWaterConcentrationAdjustmentFactor = 1.0;
		dSoilSampleConcentrationAdjustmentFactor = 1.0;
		sOilDistributionType = "none";
		bDoesScreeningExist = false;
		bUnsupportedUnit = false;
		clearRiskLevels();
	}

	/**
	 * Adds one line to the given output (getMessageOutput or getErrorOutput); blank text is not
	 * added.
	 */
	public void addToMessageOutput(ArrayList<String> alOutput, String sText) {
		if (!sText.trim().isEmpty()) {
			alOutput.add(sText);
		}
	}

	/**
	 * Decides at the end of a read: the model can run when the read put no error into the error
	 * output. Those errors become the known errors.
	 */
	public void setCanRunModel() {
		alKnownErrors = new ArrayList<String>(alErrorOutput);
		bCanRunModel = alKnownErrors.isEmpty();
	}

	/**
	 * Runs the input check list over the raw input. Every failed test becomes a known error (and
	 * goes to the error output), and the model can run when none failed.
	 */
	public void checkData() {
		ArrayList<RawInputLine> alRawInputLine = ri.getAllRawInputLines();
		icl.evaluate(alRawInputLine);
		icl.addErrorResultsToCompilation(alRawInputLine);
		alKnownErrors = new ArrayList<String>();
		for (RawInputLine ril : alRawInputLine) {
			for (String sFailedTest : ril.getAllFailedTestResults()) {
				if (!alKnownErrors.contains(sFailedTest)) {
					alKnownErrors.add(sFailedTest);
				}
			}
		}
		bCanRunModel = alKnownErrors.isEmpty();
	}

	/**
	 * What the last read or check decided; output written since then does not change it.
	 */
	public boolean getCanRunModel() {
		return bCanRunModel;
	}

	/**
	 * The input's targets go on to the exposure factors, and the risk levels of the chemicals are
	 * determined again with them; a read sets the exposure factors and chemicals before its rows.
	 */
	public void setTargetCancerRiskLevel(double dTargetCancerRiskLevel) {
		this.dTargetCancerRiskLevel = dTargetCancerRiskLevel;
		efd.setTargetCancerRisk(dTargetCancerRiskLevel);
		efd.determineAllRiskLevels(alChemical);
	}

	public void setTargetHazardQuotient(double dTargetHazardQuotient) {
		this.dTargetHazardQuotient = dTargetHazardQuotient;
		efd.setTargetHazardQuotient(dTargetHazardQuotient);
		efd.determineAllRiskLevels(alChemical);
	}

	/**
	 * Puts the targets back to the defaults of ExposureFactorData; the next read sets them again.
	 */
	public void clearRiskLevels() {
		dTargetCancerRiskLevel = 0.000001d;
		dTargetHazardQuotient = 1d;
	}

	/**
	 * The exposure factors holding the risk levels by risk and building type.
	 */
	public ExposureFactorData getRiskLevels() {
		return efd;
	}

	//*****************************    Setters    **********************************//
	public void setInputFileNames(InputFileNames ifn) { this.ifn = ifn; }
	public void setUnitConverter(UnitConverter uc) { this.uc = uc; }
	public void setRawInput(RawInput ri) { this.ri = ri; }
	public void setParameterChoices(ParameterChoices pc) { this.pc = pc; }
	public void setExposureFactorData(ExposureFactorData efd) { this.efd = efd; }
	public void setChemicals(ArrayList<Chemical> alChemical) { this.alChemical = alChemical; }
	public void setBuilding(Building bld) { this.bld = bld; }
	public void setVadoseZone(VadoseZone vz) { this.vz = vz; }
	public void setOxygen(Oxygen oxygen) { this.oxygen = oxygen; }
	public void setAquiferData(AquiferData ad) { this.ad = ad; }
	public void setOilLensData(OilLens old) { this.old = old; }
	public void setFieldData(FieldData fd) { this.fd = fd; }
	public void setRunIdentifier(RunIdentifier runID) { this.runID = runID; }
	public void setLinkedParameters(LinkedParameters lp) { this.lp = lp; }
	public void setStatisticalDistribution(ArrayList<StatisticalDistribution> alSDistribution) { this.alSDistribution = alSDistribution; }
	public void setNumberOfRuns(int iNumberOfRuns) { this.iNumberOfRuns = iNumberOfRuns; }
	public void setNumberOfFrequencyDistributionIntervals(int i) { this.iNumberOfFrequencyDistributionIntervals = i; }
	public void setMaxAlpha(double dMaxAlpha) { this.dMaxAlpha = dMaxAlpha; }
	public void setBisectionLowerLimit(double d) { this.dBisectionLowerLimit = d; }
	public void setBisectionMaxIterations(int i) { this.iBisectionMaxIterations = i; }
	public void setBisectionTolerance(double d) { this.dBisectionTolerance = d; }
	public void setGroundWaterConcentrationAdjustmentFactor(double d) { this.dGroundWaterConcentrationAdjustmentFactor = d; }
	public void setSoilSampleConcentrationAdjustmentFactor(double d) { this.dSoilSampleConcentrationAdjustmentFactor = d; }
	public void setOilDistributionType(String s) { this.sOilDistributionType = s; }
	public void setBrowserName(String sBrowserName) { this.sBrowserName = sBrowserName; }
	public void setDoesScreeningExist(boolean b) { this.bDoesScreeningExist = b; }
	public void setIsMonteCarlo(boolean b) { this.bIsMonteCarlo = b; }
	public void setUnsupportedUnit(boolean b) { this.bUnsupportedUnit = b; }
	public void setUIInputEditable(boolean b) { this.bUIInputEditable = b; }
	public void setOutputFileLogger(FileLogger flOutput) { this.flOutput = flOutput; }
	public void setOutputFileName(String sOutputFileName) { this.sOutputFileName = sOutputFileName; }
	public void setOutputFileTimeStamp(String s) { this.sOutputFileTimeStamp = s; }

	//*****************************    Getters    **********************************//
	/**
	 * The index file naming every other system data file.
	 */
	public String getSystemDataFileName() { return sSystemDataFileName; }
	public InputFileNames getInputFileNames() { return ifn; }
	public InputCheckList getInputCheckList() { return icl; }
	public UnitConverter getUnitConverter() { return uc; }
	public RawInput getRawInput() { return ri; }
	public ParameterChoices getParameterChoices() { return pc; }
	public ArrayList<Chemical> getChemicals() { return alChemical; }
	public Building getBuilding() { return bld; }
	public VadoseZone getVadoseZone() { return vz; }
	public Oxygen getOxygen() { return oxygen; }
	public OilLens getOilLens() { return old; }
	public FieldData getFieldData() { return fd; }
	public RunIdentifier getRunIdentifier() { return runID; }
	public LinkedParameters getLinkedParameters() { return lp; }
	public ArrayList<StatisticalDistribution> getStatisticalDistribution() { return alSDistribution; }
	public int getNumberOfRuns() { return iNumberOfRuns; }
	public int getNumberOfFrequencyDistributionIntervals() { return iNumberOfFrequencyDistributionIntervals; }
	public double getMaxAlpha() { return dMaxAlpha; }
	public double getBisectionLowerLimit() { return dBisectionLowerLimit; }
	public int getBisectionMaxIterations() { return iBisectionMaxIterations; }
	public double getBisectionTolerance() { return dBisectionTolerance; }
	public double getGroundWaterConcentrationAdjustmentFactor() { return dGroundWaterConcentrationAdjustmentFactor; }
	public double getSoilSampleConcentrationAdjustmentFactor() { return dSoilSampleConcentrationAdjustmentFactor; }
	public String getOilDistributionType() { return sOilDistributionType; }
	/**
	 * Nothing sets this yet, so it stays "".
	 */
	public String getOilDistributionFileName() { return sOilDistributionFileName; }
	public boolean getDoesScreeningExist() { return bDoesScreeningExist; }
	public boolean getIsMonteCarlo() { return bIsMonteCarlo; }
	public boolean getUnsupportedUnit() { return bUnsupportedUnit; }
	public boolean getUIInputEditable() { return bUIInputEditable; }
	public FileLogger getOutputFileLogger() { return flOutput; }
	public String getOutputFileName() { return sOutputFileName; }
	public String getOutputFileTimeStamp() { return sOutputFileTimeStamp; }
	public ArrayList<String> getMessageOutput() { return alMessageOutput; }
	public ArrayList<String> getErrorOutput() { return alErrorOutput; }
	public ArrayList<String> getKnownErrors() { return alKnownErrors; }
}
