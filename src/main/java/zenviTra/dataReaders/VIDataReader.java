/*
 * Loads one comma-separated model input file, plus the reference files it points to, into data
 * containers held by a VIControlData object. initial() must run after setVIControlData(), and
 * readFile() after initial(). readFile() routes each line by its first field (Control, vadose
 * zone, Aquifer, OilLens, Building, Chemical, ScreeningLevel) to setters or fill helpers, and
 * echoes every line to an output log. When the file ends, it merges suggested values, gathers
 * every statistical distribution, builds the oil lens profile, copies linked distributions and
 * wires each chemical to the shared containers. Known input errors collect as newline-separated
 * text in sErrorOutput and are finally written to a separate message file.
 */
package zenviTra.dataReaders;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import numerics.bisection.Bisection;

import zenviTra.dataContainers.AquiferData;
import zenviTra.dataContainers.Building;
import zenviTra.dataContainers.Chemical;
import zenviTra.dataContainers.ExposureFactorData;
import zenviTra.dataContainers.FieldData;
import zenviTra.dataContainers.InputFileNames;
import zenviTra.dataContainers.LinkedParameters;
import zenviTra.dataContainers.OilLens;
import zenviTra.dataContainers.Oxygen;
import zenviTra.dataContainers.ParameterChoices;
import zenviTra.dataContainers.RawInput;
import zenviTra.dataContainers.RawInputLine;
import zenviTra.dataContainers.RunIdentifier;
import zenviTra.dataContainers.VIControlData;
import zenviTra.dataContainers.VIDataAbstractClass;
import zenviTra.dataContainers.VadoseZone;

import obleTo.StatisticalDistribution;

import util.FileLogger;
import util.FileModifier;
import util.NameConstants;
import util.OutputDigits;
import util.Stripper;
import util.UnitConverter;


public class VIDataReader 
{
	/**
	 * sErrorOutput holds the known errors gathered by addToKnownErrorOutput, one per line;
	 * readFile declares a local of the same name that hides this field.
	 */
	private String sTitle, sShortFileName, sOutputFileName, sMessageFileName, sOutputFileTime, sErrorOutput;
	protected Oxygen oxygen;
	protected VadoseZone vz;
	protected Building bld;
	protected Chemical c;
	protected AquiferData ad;
	protected OilLens old;
	protected RunIdentifier runID;
	protected ArrayList<Chemical> alChemical;
	protected double aerobicZoneDepth, anaerobicZoneDepth;
	protected double aerobicZoneDepthConcentration, aerobicZoneDepthFlux, totalDepth;
	protected double soilRespiration, efdo2, jeo2, ceo2, eq29LHS, eq37, dMaxAlpha;
	private FileLogger flOutputFile, flMessage;
	private boolean bWriteFile;
	private String sOutput;
	private Bisection bisection;
	private double dBisectionLowerLimit;
	private int iBisectionMaxIterations;
	private double dBisectionTolerance;
	private boolean bConcentration, bMonteCarlo;
	private int iNumberOfRuns;
	private UnitConverter uc;
	private ChemicalDataReader cdr;
	private ExposureFactorReader efr;
	private SuggestedValueReader svr;
	SystemDataFileReader sfdr;
	private FieldData fd;
	private ArrayList<StatisticalDistribution> sDistribution;
	private VIControlData viCD;
	private boolean bUnsupportedUnit;
	private RawInput ri;
	private FileModifier fm;
	private LinkedParameters lp;
	private FillDataContainer fdc;
	private ParameterChoices pc;
	private ParameterChoiceDataReader pcdr;
	private OutputUnitReader our;
	private NameConstants nc = new NameConstants();
	private InterpretInputName iin;
	private InputFileNames ifn = new InputFileNames();

	/**
	 * Needs viCD set first, because it reads the system data file named there to learn every other
	 * input file name; the alias, unit conversion and unit definition files are read at once.
	 * Everything else is only built here and filled by readFile. A new UnitConverter and
	 * FileModifier are assigned here, so values given earlier through setUnitConverter or
	 * setFileModifier are replaced.
	 */
	public void initial() throws IOException
	{
		
		sShortFileName = "";
		sOutput = "";
		sOutputFileTime = "";
		sErrorOutput = "";
		
		sDistribution = new ArrayList<StatisticalDistribution>();
		bMonteCarlo = true;
		bisection = new Bisection();
		dBisectionLowerLimit = 0.0001;
		iBisectionMaxIterations = 100;
		dBisectionTolerance = 0.0;
		nc = new NameConstants();
		
		sfdr = new SystemDataFileReader();
		String sSystemData = viCD.getSystemDataFileName();
		sfdr.read(sSystemData);//read the file which has the other file names in it (chemical data, unit conversions, etc)
		// ifn is read back from viCD after the set, so every later getFile_ call uses the names
		// just parsed from the system data file.
		viCD.setInputFileNames(sfdr.getInputFileNames());
		ifn = viCD.getInputFileNames();
		
		iin = new InterpretInputName();
		iin.setVIControlData(viCD);
		iin.readInput(ifn.getFile_EquivalentInputNames());//read aliases of names
		
		uc = new UnitConverter();
		uc.readUnits(ifn.getFile_UnitConversions());
		uc.readUnitTypes(ifn.getFile_UnitDefinitions());
		
		cdr = new ChemicalDataReader();
		cdr.setUnitConverter(uc);
		cdr.setInterpretInputName(iin);

		efr = new ExposureFactorReader();
		efr.setUnitConverter(uc);
		
		svr = new SuggestedValueReader();
		
		our = new OutputUnitReader();
		our.setVIControlData(viCD);
		
		// The oil lens exists before any input is read because an OilLens section has no Begin
		// line to create it; it starts unused until the oil distribution type is known.
		old = new OilLens();
		old.setIsLensUsed(false);
		
		viCD.setUnitConverter(uc);
		
		bUnsupportedUnit = false;
		bWriteFile = true;
		ri = new RawInput();
		fm = new FileModifier();
		runID = new RunIdentifier();
		runID.saveItem("Date", "");//placeholder date entry
		
		lp = new LinkedParameters();
		fdc  = new FillDataContainer();
		
		pcdr = new ParameterChoiceDataReader();
		
	}

	/**
	 * Needs initial() first, since it uses the readers, ifn and uc built there; both readers close
	 * when the try block ends, even on an exception.
	 */
	public void readFile(String sInputFileName) throws IOException
	{
		try (FileReader fr = new FileReader(sInputFileName);
				BufferedReader br = new BufferedReader(fr)) {

		String[] lineArray = {""};
		String  sErrorOutput = "", sConvertedOutput = "";

		String currentLine = "";
		Stripper s = new Stripper();
		// The first line is read and split but never routed to a section, so it serves only as a
		// heading; an empty file leaves currentLine null and split throws a NullPointerException.
		currentLine = br.readLine();
		lineArray = currentLine.split(",", 0);
		cdr.setUnitConverter(uc);
		cdr.readChemicalData(ifn.getFile_ChemicalData());
		cdr.readHenrysConstantData(ifn.getFile_HenrysConstantData());
		cdr.readChemicalRiskData(ifn.getFile_ChemicalRiskData());

		efr.read(ifn.getFile_ExposureFactorData());
		ExposureFactorData efd = efr.getExposureFactorData();
		// Risk levels are set from the chemical list, so the chemical, Henry's constant and risk
		// data must all be read before this call.
		efd.determineAllRiskLevels(cdr.getChemicalData());
		viCD.setExposureFactorData(efd);
		
		// Output and message file names are derived from the input file name, so each run writes
		// beside its input; both loggers honour the bWriteFile value set before this call.
		sOutputFileName = fm.getOutputFileAndPathName(sInputFileName, "", nc.i_Extension_Input_Dots, "ZenviTra.Results.csv", true);
		sOutputFileTime = fm.getTimeStamp();
		
		sMessageFileName = fm.getOutputFileAndPathName(sInputFileName, "-RunTimeMessages", nc.i_Extension_Input_Dots, "ZenviTra.Message.csv", true);
		
		flOutputFile = new FileLogger(sOutputFileName);
		flOutputFile.setWriteFile(bWriteFile);
		flMessage = new FileLogger(sMessageFileName);
		flMessage.setWriteFile(bWriteFile);
		viCD.setOutputFileLogger(flOutputFile);
		viCD.setOutputFileName(sOutputFileName);
		viCD.setOutputFileTimeStamp(sOutputFileTime.trim());
		flOutputFile.logMessage("Input File:," + sInputFileName);
		// From here on the unit converter and chemical reader write their notes into the same
		// results log as the echoed input lines.
		uc.setFileLogger(flOutputFile);
		cdr.setFileLoggerOutput(flOutputFile);
		viCD.setIsMonteCarlo(true);

		alChemical = cdr.getChemicalData();
		viCD.setChemicals(alChemical);

		//read the parameter choices
		pcdr.readParameterData(ifn.getFile_ParameterChoices());
		pc = pcdr.getParameterDefinitions();
		
		fdc.setUnitConverter(uc);
		fdc.setZenviTraControlData(viCD);
		fdc.setRunIdentifier(runID);
		fdc.setChemicals(alChemical);
		
		our.setUnitConverter(uc);
		our.readOutputUnits(ifn.getFile_OutputUnits());

		String sControl2 = "";
		String sVariableType = "";
		// Each line resets the per-line strings so no converted or error text from the line before
		// leaks into this line's log entry.
		while((currentLine = br.readLine()) != null)
		{
			String sModifier;
			sControl2 = "";
			sModifier = "";
			sVariableType = "";
			sErrorOutput = "";
			sConvertedOutput = "";
			lineArray = currentLine.split(",",0);
			String sTitle = lineArray[0];
			// A line with only one field throws on lineArray[1]; the empty catch drops only the
			// message entry, and the line still goes through the section checks.
			try
			{
				viCD.addToMessageOutput(viCD.getMessageOutput(), "input file," + sTitle + " " + lineArray[1]);
			}
			catch (Exception e){}
			//Control section~~~~~
			if (sTitle.equalsIgnoreCase("Control") || sTitle.equalsIgnoreCase("controll"))
			{
				// Two separate if chains follow, so a Control line is checked against the identity
				// keys and then against the numeric and choice keys; a key matching neither is
				// only echoed to the log.
				sControl2 = lineArray[1];
				if (sControl2.equalsIgnoreCase("Analyst"))
				{
					runID.setAnalyst(lineArray[2]);
					saveRawInput("Control2String", lineArray);
				}
				else if (sControl2.equalsIgnoreCase("Affiliation"))
				{
					runID.setAffiliation(lineArray[2]);
					saveRawInput("Control2String", lineArray);
				}
				else if (sControl2.equalsIgnoreCase("Site"))
				{
					runID.setSite(lineArray[2]);
					saveRawInput("Control2String", lineArray);
				}
				else if (sControl2.equalsIgnoreCase("SiteLocation"))
				{
					runID.setLocation(lineArray[2]);
					saveRawInput("Control2String", lineArray);
				}
				else if (sControl2.equalsIgnoreCase("City"))
				{
					runID.setCity(lineArray[2]);
					saveRawInput("Control2String", lineArray);
				}
				else if (sControl2.equalsIgnoreCase("State"))
				{
					runID.setState(lineArray[2]);
					saveRawInput("Control2String", lineArray);
				}

				//Control,NumberOfSimulations,400
				if (s.areTheyEqual("NumberOfSimulations", sControl2))
				{
					// The count is parsed as a double and then cast, so "400" and "400.0" both
					// give 400, and "400.7" is truncated to 400.
					viCD.setNumberOfRuns((int)(Double.parseDouble(lineArray[2])));
					saveRawInput("ControlStringValue", lineArray);
				}
				else if (s.areTheyEqual("NumberOfFrequencyDistributionIntervals", sControl2))
				{//Control,NumberOfFrequencyDistributionIntervals,10
					viCD.setNumberOfFrequencyDistributionIntervals((int)(Double.parseDouble(lineArray[2])));
					saveRawInput("ControlStringValue", lineArray);
				}
				else if (s.areTheyEqual("MaxAlpha", sControl2))
				{//Control,MaxAlpha,1.0
					viCD.setMaxAlpha(Double.parseDouble(lineArray[2]));
					saveRawInput("ControlStringValue", lineArray);
				}
				else if (sControl2.equalsIgnoreCase("bisection"))
				{
					sVariableType = lineArray[2];
					if (sVariableType.equalsIgnoreCase("lowerLimit") || sVariableType.equalsIgnoreCase("Lower limit"))
					{
						viCD.setBisectionLowerLimit(Double.parseDouble(lineArray[3]));
						saveRawInput("Control2StringValue", lineArray);
					}
					else if (sVariableType.equalsIgnoreCase("MaxIterations") || sVariableType.equalsIgnoreCase("max iterations"))
					{
						viCD.setBisectionMaxIterations((int)Double.parseDouble(lineArray[3]));
						saveRawInput("Control2StringValue", lineArray);
					}
					else if (sVariableType.equalsIgnoreCase("tolerance"))
					{
						viCD.setBisectionTolerance(Double.parseDouble(lineArray[3]));
						saveRawInput("Control2StringValue", lineArray);
					}
				}
				else if (s.areTheyEqual("GroundwaterConcentrationFactor", sControl2))
				{
					viCD.setGroundWaterConcentrationAdjustmentFactor(Double.parseDouble(lineArray[2]));
					saveRawInput("ControlStringValue", lineArray);
				}
				else if (s.areTheyEqual("ExternalScreeningLevels", sControl2, ' '))
				{
					saveRawInput("ControlStringChoice", lineArray);
					// Only "Yes" or "y" sets the flag; any other answer leaves it as it was, which
					// may already be true from a ScreeningLevel Begin line.
					if (s.areTheyTheSame("Yes", lineArray[2]) 
							|| s.areTheyTheSame("y", lineArray[2]))
							viCD.setDoesScreeningExist(true);
				}
				else if (s.areTheyEqual("SoilSampleConcentrationFactor", sControl2))
				{
					viCD.setSoilSampleConcentrationAdjustmentFactor(Double.parseDouble(lineArray[2]));
					saveRawInput("ControlStringValue", lineArray);
				}
				
				else if (s.areTheyEqual(sControl2, "OilDistribution"))
				{
					// A value other than field, capillary or none leaves the oil distribution type
					// unchanged and stores no raw input.
					sVariableType = lineArray[2];
					if (s.areTheyEqual(sVariableType, "field"))
					{
						viCD.setOilDistributionType("Field");
						saveRawInput("Control2String", lineArray);
					}
					else if (s.areTheyEqual(sVariableType, "capillary"))
					{
						viCD.setOilDistributionType("capillary");
						saveRawInput("ControlStringChoice", lineArray);
					}

					else if (s.areTheyEqual(sVariableType, "none"))
					{
						viCD.setOilDistributionType("none");
						saveRawInput("Control2String", lineArray);
					}
				}
				else if (s.areTheyEqual("TargetCancerRisk", sControl2, ' '))
				{
					viCD.setTargetCancerRiskLevel(Double.parseDouble(lineArray[2]));
					saveRawInput("ControlStringValue", lineArray);
				}
				else if (s.areTheyEqual("TargetHazardQuotient", sControl2, ' '))
				{
					viCD.setTargetHazardQuotient(Double.parseDouble(lineArray[2]));
					saveRawInput("ControlStringValue", lineArray);
				}
				else if ("browser".equalsIgnoreCase(s.removeCharacter(' ', sControl2)))
				{//Control, Browser, Mozilla
					viCD.setBrowserName(lineArray[2]);
					saveRawInput("ControlStringChoice", lineArray);
				}
			}


			//Vadose Zone section~~~~~, VadoseZone,Begin
			else if (s.areTheyEqual(sTitle, "VadoseZone", ' ') 
					|| s.areTheyEqual(sTitle, "UnsaturatedZone", ' '))
			{
				sControl2 = lineArray[1];
				//Vadose Zone,Begin
				if (sControl2.equalsIgnoreCase("Begin"))
				{
					vz = new VadoseZone();
				}
				else if (!sControl2.equalsIgnoreCase("End"))
				{	
					sConvertedOutput = fdc.addData(vz, sControl2, lineArray);
					// Both fill paths run on the same line; the text from this second call
					// replaces the first and is what goes to the log.
					sConvertedOutput = addData(vz, sControl2, lineArray);
					saveRawInput("ValueInput", lineArray);
				}
				
			}
			
			//Aquifer section~~~~~
			else if (sTitle.equalsIgnoreCase("Aquifer"))
			{
				sControl2 = lineArray[1];
				if (sControl2.equalsIgnoreCase("Begin"))
				{
					// Each Begin makes a new AquiferData, so a second Aquifer section discards
					// everything the first one set.
					ad = new AquiferData();
				}
				else if (!sControl2.equalsIgnoreCase("End") )
				{
					sConvertedOutput = fdc.addData(ad, sControl2, lineArray);
					sConvertedOutput = addData(ad, sControl2, lineArray);
					saveRawInput("ValueInput", lineArray);
				}	
			}
			
			//OilLens section~~~~~
			else if (sTitle.equalsIgnoreCase("OilLens") || sTitle.equalsIgnoreCase("Oil Lens"))
			{
				sControl2 = lineArray[1];
				// Begin and End are ignored here and every other key goes straight into the lens
				// object made in initial().
				if (!sControl2.equalsIgnoreCase("Begin") && !sControl2.equalsIgnoreCase("End") )
				{
					sConvertedOutput = fdc.addData(old, sControl2, lineArray);
					sConvertedOutput = addData(old, sControl2, lineArray);
					saveRawInput("ValueInput", lineArray);
				}		
			}
				
			//Building section~~~~~
			else if (sTitle.equalsIgnoreCase("Building") || sTitle.equalsIgnoreCase("bld"))
			{
				sControl2 =   lineArray[1];
				try
				{
					sVariableType = lineArray[2];
				}
				catch(Exception e1)
				{sVariableType = "";}
				if (sControl2.equalsIgnoreCase("DirtFloor") || sControl2.equalsIgnoreCase("Dirt Floor"))
				{
					//bld,DirtFloor,yes
					sModifier = lineArray[2];
					// Any answer other than yes/y, including a misspelling, sets a non-dirt floor,
					// the same as no/n.
					if (sModifier.equalsIgnoreCase("yes") || sModifier.equalsIgnoreCase("y"))
					{
						bld.setIsItADirtFloor(true);
					}
					else if (sModifier.equalsIgnoreCase("no") || sModifier.equalsIgnoreCase("n"))
					{
						bld.setIsItADirtFloor(false);
					}
					else
					{//default
						bld.setIsItADirtFloor(false);
					}
					saveRawInput("ControlStringChoice", lineArray);
				}
				else if (s.areTheyTheSame("BuildingType", sControl2))
				{
					// Only residential and commercial change the type; any other value keeps the
					// previous building type but is still saved as raw input.
					if(s.areTheyTheSame(lineArray[2], "residential"))
					{
						bld.setBuildingType("Residential");
					}
					else if(lineArray[2].equalsIgnoreCase("commercial"))
					{
						bld.setBuildingType("Commercial");
					}
					saveRawInput("ControlStringChoice", lineArray);
				}
				
				else if (sControl2.equalsIgnoreCase("Begin"))
				{
					bld = new Building();
				}
				else if (sControl2.equalsIgnoreCase("End"))
				{
					// Closing the Building section always links AirFlowBelowBuilding to Qsoil with
					// multiplier 1.0; setLinkedParameterDistributions applies it after all
					// distributions are collected.
					lp.addLinkedParameter("Qsoil", "AirFlowBelowBuilding", "times", 1.0);
				}
				else if (sVariableType.equalsIgnoreCase("Distribution"))
				{
					// Field 4 of this line names a separate distribution file, read by
					// readDistribution for the Building group.
					readDistribution("Building", lineArray);
				}
				else if (sVariableType.equalsIgnoreCase("Linked"))
				{
					// Linked lines go to FillDataContainer.linkParameters, not to the private
					// linkParameters in this class.
					fdc.linkParameters("Building", lineArray);
				}
				else
				{	
					// The building distribution entry is created before the value is filled, so
					// the fill calls below have a named slot to write into.
					bld.createNewDistribution("building", sControl2);
					//bld,Length,Constant,13.3,m
					//allowable names for mixing zone height
					if (s.areTheyEqual("MixingZone/CeilingHeight", sControl2) || s.areTheyEqual("CeilingHeight", sControl2))	
					{
						bld.setMixingZoneName(sControl2);
					}
					sConvertedOutput = fdc.addData(bld, sControl2, lineArray);
					sConvertedOutput = addData(bld, sControl2, lineArray);
					saveRawInput("ValueInput", lineArray);
				}
			}
			
			//Chemical section~~~~~
			else if (sTitle.equalsIgnoreCase("Chemical"))
			{
				//Chemical,GroundWaterSample,Begin
				sControl2 =   lineArray[1];
				// The sample-type field may be any accepted alias; it is rewritten to the internal
				// name before filling, and if both checks pass the soil gas name wins because it
				// is assigned last.
				boolean bWater = iin.checkForAllowableInternalName(iin.getGroundWaterSampleName(), sControl2);
				boolean bAir = iin.checkForAllowableInternalName(iin.getSoilGasSampleName(), sControl2);

				if (sControl2.equalsIgnoreCase("Begin")){}
				if (!sControl2.equalsIgnoreCase("Heading") && (bWater || bAir))
				{
					if (bWater)
					{
						lineArray[1] = iin.getGroundWaterSampleName();
					}
					if (bAir)
					{
						lineArray[1] = iin.getSoilGasSampleName();
					}
					sConvertedOutput = fdc.addChemicalData(lineArray);
					
					if (fdc.getChemicalFound() == false)
					{
						// Field 4 (index 3) of a chemical line is taken as the chemical name for
						// this message.
						addToKnownErrorOutput("Chemical not Found in Database: " + lineArray[3]);
					}
					saveRawInput("ChemicalInput", lineArray);
				}
			}

			//ScreeningLevel section~~~~~~
			//ScreeningLevel,IndoorAirConcentration,...,chemical name,value,unit
			else if (s.areTheyEqual(sTitle, "ScreeningLevel"))
			{
				sControl2 = lineArray[1];
				if (s.areTheyEqual(sControl2, "Begin"))
				{
					viCD.setDoesScreeningExist(true);
				}
				else if (!s.areTheyEqual(sControl2, "End"))
				{
					//allowable names
					if (s.areTheyTheSame(sControl2, "IndoorAirConcentration"))
					{
						double dValue = 0.0;
						String sName = lineArray[3];
						String sScreeningLevelAssignedToAChemical = "";
						try
						{
							// The value is multiplied by the factor for the given unit into the
							// model air concentration unit; if the lookup or parse fails, dValue
							// stays 0.0 and is still given to any matching chemical.
							dValue = Double.parseDouble(lineArray[4]) * uc.getUCF("ConcentrationAir", lineArray[5]);
						}
						catch (Exception ee)
						{
							addToKnownErrorOutput("screening level unit conversion not found: " + sName);
						}

						// Every chemical whose name matches gets the value, so duplicates in the
						// database all receive it; no match at all is recorded as a known error.
						for (Chemical c4 : alChemical)
						{
							String sChemicalName = c4.getName();
							if (s.areTheyTheSame(sChemicalName, sName))
							{
								c4.setExternalScreeningLevel(dValue);
								sScreeningLevelAssignedToAChemical = ", screening level assigned to: " + sChemicalName;
							}
						}
						if (s.areTheyEqual(sScreeningLevelAssignedToAChemical, ""))
							addToKnownErrorOutput("Screening level not assigned to a chemical: " + sName);
						//report the value in the model unit
						OutputDigits od = new OutputDigits();
						od.setValue(dValue);
						sConvertedOutput = ", converted to " + od.num2String() + " " + uc.getModelUnit("ConcentrationAir");
						saveRawInput("ScreeningLevel", lineArray);
					}
				}
			}

			// Every line, matched or not, is echoed to the results log with any conversion text
			// appended.
			String sOut = arrayToString(lineArray);
			flOutputFile.logMessage(sOut + sConvertedOutput + sErrorOutput);
			addToKnownErrorOutput(sErrorOutput);
		}//end while loop to read all file lines


		// add field data container
		
		if (viCD.getOilDistributionType().equalsIgnoreCase("field"))
		{
			fd = new FieldData();
			fd.setFileLogger(flOutputFile);
			fd.setUnitConverter(uc);
			fd.readFile(viCD.getOilDistributionFileName());
			viCD.setFieldData(fd);
		}

		//suggested values
		svr.setVIControlData(viCD);
		svr.setRawInputContainer(ri);
		svr.setNameConstants(nc);
		svr.setUnitConverter(uc);
		svr.setBuildingObject(bld);
		svr.setVadoseZoneObject(vz);
		svr.setMainOutputFileLogger(flOutputFile);
		svr.setFillDataContainer(fdc);
		svr.setExistingErrorOutput(sErrorOutput);
		svr.readSuggestedValues(ifn.getFile_SuggestedValues());
		oxygen = svr.getOxygenObject();

		// Must follow the suggested value step because it reads the oxygen distributions, and
		// needs bld, vz and oxygen all non-null.
		collectStatisticalDistributions();
		
		//setup OilLens
		if (viCD.getOilDistributionType().equalsIgnoreCase("none"))
		{
			old.setIsLensUsed(false);
		}
		else
		{
			old.setIsLensUsed(true);
			// The lens calls run in this order: vadose zone, top of oil zone, field data,
			// elevations, then the profile is built and written to the results log.
			old.setVadoseZone(vz);
			old.findTopOfOilZone();
			old.setFieldData(fd);
			old.setElevations();
			old.generateOilProfile();
			old.writeProfile(flOutputFile);
		}

		// Runs after collection because it searches the gathered sDistribution list by name.
		setLinkedParameterDistributions();

		ArrayList<Chemical> alChemicalRevised = new ArrayList<Chemical>();

		String sBuildingType = bld.getBuildingType();
		// alChemicalRevised ends up holding every chemical, the same objects in the same order as
		// alChemical.
		for (Chemical chemical : alChemical)
		{
			chemical.setOilLensData(old);
			chemical.setVadoseZone(vz);
			chemical.setAquifer(ad);
			chemical.setUnitConverter(uc);
			chemical.correctHenrysConstantForTemperature();
			String sName = chemical.getName();
			alChemicalRevised.add(chemical);

			// Only chemicals marked for use get the concentration factors and an air phase setup,
			// but every chemical gets a final risk choice for the building type.
			if (chemical.getIsUsedInSimulation())
			{//only use the desired chemicals in the simulation
				chemical.setConcentrationAdjustmentGroundWater(viCD.getGroundWaterConcentrationAdjustmentFactor());
				chemical.setConcentrationAdjustmentSoilSample(viCD.getSoilSampleConcentrationAdjustmentFactor());
				// setup the calculations to estimate vapor concentration
				chemical.setAirPhaseConcentration();
			}
			sBuildingType = bld.getBuildingType();
			chemical.determineFinalRiskChoice(false,sBuildingType);	
		}

		viCD.setVadoseZone(vz);
		viCD.setBuilding(bld);
		viCD.setOxygen(oxygen);
		viCD.setAquiferData(ad);
		viCD.setOilLensData(old);
		viCD.setChemicals(alChemicalRevised);//this gets the copied ArrayList
		viCD.setStatisticalDistribution(sDistribution);
		viCD.setParameterChoices(pc);
		viCD.setRawInput(ri);
		viCD.setRunIdentifier(runID);
		viCD.setLinkedParameters(lp);
		viCD.setUnsupportedUnit(bUnsupportedUnit);
		// This second call replaces the value set just above with the converter's own
		// unsupported-unit flag.
		viCD.setUnsupportedUnit(uc.getBooleanUnsupportedUnit());
		// The known errors, joined as one newline-separated string, are added to the error output
		// before setCanRunModel runs.
		viCD.addToMessageOutput(viCD.getErrorOutput(), this.getKnownErrorOutput());
		viCD.setCanRunModel();
		for (String sMessage : viCD.getMessageOutput()) flMessage.logMessage(sMessage);
		for (String sError : viCD.getErrorOutput()) flMessage.logMessage(sError);
		}
	} 

	private void addToErrorOutput(String sErrorOutput2) 
	{ 
	}

	/**
	 * Reads the distribution file named in field 4 of the Building line; field 2 of that line is
	 * the parameter the file feeds, and each file line must have at least three fields or indexing
	 * throws.
	 */
	private void readDistribution(String sGroup, String[] lineArray) throws IOException
	{
		String sParameterName = lineArray[1];
		String sFileNameDistribution = lineArray[3];
		try (FileReader frDistribution = new FileReader(sFileNameDistribution);
				BufferedReader brDistribution = new BufferedReader(frDistribution)) {

		String currentLine = "";
		while ((currentLine = brDistribution.readLine()) != null)
		{
			lineArray = currentLine.split(",",0);
			//requires at least 3 entries on each line
			String sTitle = lineArray[0];
			String sControl2 = lineArray[1];
			String sVariableType = lineArray[2];
			String sModifier = "";
			String sConvertedOutput = "", sErrorOutput = "";
			if (!sControl2.equalsIgnoreCase("Distribution") || !sControl2.equalsIgnoreCase("Begin"))
			{
				// A name line records which file and distribution supply the parameter, but only
				// for the Building group.
				if (sControl2.equalsIgnoreCase("name"))
				{
					String sDistributionName = lineArray[2];
					if(sGroup.equalsIgnoreCase("Building"))
					{
						bld.addDataSource(sParameterName, sFileNameDistribution, sDistributionName);
					}
				}

				else if (!sControl2.equalsIgnoreCase("Distribution") || !sControl2.equalsIgnoreCase("end"))
				{
					// Variable lines become frequency points through addData, which reads value,
					// unit and frequency from fields 4 to 6 of the file line.
					if(sVariableType.equalsIgnoreCase("variable"))
					{
						bld.createNewDistribution("building", sControl2);
						sConvertedOutput = addData(bld, sControl2, lineArray);
						saveRawInput("ValueInput", lineArray);
					}
				}
			}
			// Each distribution file line is echoed to the results log the same way as main input
			// lines.
			String sOut = arrayToString(lineArray);
			flOutputFile.logMessage(sOut + sConvertedOutput + sErrorOutput);
			addToKnownErrorOutput(sErrorOutput);
		}
		}
	}

	/**
	 * Fields 2, 4 and 5 pass to addLinkedParameter in the same order as the Qsoil link made at
	 * Building End; a missing or non-numeric sixth field gives a multiplier of 1.0.
	 */
	private void linkParameters(String sGroup, String[] lineArray)
	{
		double dMultiplier = 1.0;
		try
		{
			dMultiplier = Double.parseDouble(lineArray[5]);
		}
		catch (Exception e)
		{
			dMultiplier = 1.0;
		}
		lp.addLinkedParameter(lineArray[1], lineArray[3], lineArray[4], dMultiplier);
	}

	/**
	 * For each link, it takes the first distribution named like the independent parameter and the
	 * first named like the dependent one, ignoring case; the dependent one gets the point count,
	 * frequencies, unit, random value and chosen frequency, with concentrations scaled by the
	 * multiplier.
	 */
	private void setLinkedParameterDistributions()
	{
		int iCount, iNumber = lp.getLinkedParameterCount();
		double[] dValue;
		String sIndependent, sDependent;
		double dMultiplier = 0.0;
		for (int i = 0; i < iNumber; i++)
		{
			sIndependent = lp.getIndependentParameter(i);
			sDependent = lp.getDependentParameter(i);
			dMultiplier = lp.getMultiplier(i);
			for (StatisticalDistribution sd1: sDistribution)
			{
				// If no independent match exists the link does nothing, and the outer break stops
				// at the first independent match even when no dependent name matches.
				if (sd1.getName().equalsIgnoreCase(sIndependent))
				{
					for (StatisticalDistribution sd: sDistribution)
					{
						if (sd.getName().equalsIgnoreCase(sDependent))
						{
							iCount = sd1.getNumberOfPointsDefiningDistribution();
							sd.setNumberOfPointsDefiningDistribution(sd1.getNumberOfPointsDefiningDistribution());
							dValue = sd1.getConcentrationDistribution();
							for (int j = 0; j < iCount; j++)
							{
								// Scaling happens in the array returned by the independent
								// distribution's getter; with multiplier 2, values 1 and 3 become
								// 2 and 6.
								dValue[j] = dValue[j] * dMultiplier;
							}
							sd.setConcentrationDistribution(dValue);
							sd.setFrequencyDistribution(sd1.getFrequencyDistribution());
							sd.setCalculationUnit(sd1.getCalculationUnit());
							sd.setCurrentRandomValue(sd1.getCurrentRandomValue());
							sd.setChosenFrequency(sd1.getChosenFrequency());
							break;
						}//fi name matches
					}// for each distribution of the DEPENDENT variable
					break;
				}//fi name matches
			}//for each distribution of the INDEPENDENT variable
		}//for each linked parameter
	}

	/**
	 * The third field picks the path: Constant reads value and unit from fields 4 and 5, Variable
	 * also reads a frequency from field 6, and any other type adds nothing and returns an empty
	 * string.
	 */
	private String addData(VIDataAbstractClass pvisData, String sControl2, String[] lineArray)
	{
		
		String sOutput = "", sOutputError = "", sVariableType;
		sVariableType = lineArray[2];
		//constant values
		if (sVariableType.equalsIgnoreCase("Constant"))
		{
			sOutput = addDataItem(pvisData, sControl2, lineArray[3], lineArray[4], getUnitType(sControl2));
			// A result of a single space counts as an input error; only the Constant path also
			// adds it to the known error text.
			if (sOutput.equalsIgnoreCase(" "))
			{
				sOutputError = ", Error in Input: " + arrayToString(lineArray);
				viCD.addToMessageOutput(viCD.getMessageOutput(), "Error in Input," + arrayToString(lineArray));
			}
		}//Constant
		//frequency distribution values
		else if (sVariableType.equalsIgnoreCase("Variable"))
		{
			sOutput = addDataItemVariable(pvisData, sControl2, lineArray[3], lineArray[4], getUnitType(sControl2), lineArray[5]);
			if (sOutput.equalsIgnoreCase(" ")) 
				viCD.addToMessageOutput(viCD.getMessageOutput(), "Error in Input," + arrayToString(lineArray));
		}//Variable
		addToKnownErrorOutput(sOutputError);
		return sOutput + sOutputError;
	}

	/**
	 * Parsing errors in the value or frequency are not caught and propagate out of readFile; the
	 * random value starts at the middle of the range, 0.5.
	 */
	private String addDataItemVariable(VIDataAbstractClass vid, String key2m, String sValue, String sUnit, 
			String sUnitType, String sFrequency)
	{
		String sReturn = "";
		OutputDigits od = new OutputDigits();

		// The input value is converted into the model unit of the parameter's unit type; if getUCF
		// returns 0.01 for the given unit, an input of 250 is stored as 2.5.
		double value = Double.parseDouble(sValue) * uc.getUCF(sUnitType,sUnit);
		double frequency = Double.parseDouble(sFrequency);
		vid.setCumulativeDistributionValue(key2m, value, frequency);
		vid.setCurrentRandomValue(key2m, 0.5);//half way
		vid.setCalculationUnit(key2m, uc.getModelUnit(sUnitType));			

		od.setValue(value);
		sReturn = ", converted to: " + od.num2String() + " " + uc.getModelUnit(sUnitType);
		return sReturn;
	}

	private String addDataItem(VIDataAbstractClass bvd, String key2m, String sValue, String sUnit, 
			String sUnitType)
	{
		OutputDigits od = new OutputDigits();
		String sReturn = "";
		// Same conversion as the variable path, but stores one value instead of a cumulative
		// point, so the parameter behaves as a constant.
		double value = Double.parseDouble(sValue) * uc.getUCF(sUnitType,sUnit);
		bvd.setStatisticalDistributionValue(key2m, value);
		bvd.setCurrentRandomValue(key2m, 0.5);//half way
		
		bvd.setCalculationUnit(key2m, uc.getModelUnit(sUnitType));			
		od.setValue(value);
		sReturn = ", converted to " + od.num2String() + " " + uc.getModelUnit(sUnitType);
		return sReturn;
	}

	/**
	 * Each accepted line is stored with a type tag in ri, which is later handed to the suggested
	 * value reader and to viCD.
	 */
	private void saveRawInput(String sRawInputType, String[] sRawInputLine)
	{
		//structure the RawInput
		RawInputLine ril = new RawInputLine(uc, viCD);
		ril.setRawInputLine(sRawInputType, sRawInputLine);
		ri.add(ril);
	}

	/**
	 * Gathers in a fixed order: building, vadose zone, oxygen, oil lens, then chemicals; because
	 * linking takes the first name match, an earlier group wins if two share a name.
	 */
	private void collectStatisticalDistributions()
	{
		for (StatisticalDistribution sd: bld.getStatisticalDistribution())
		{
			sDistribution.add(sd);
		}
		for (StatisticalDistribution sd: vz.getStatisticalDistribution())
		{
			sDistribution.add(sd);
		}
		for (StatisticalDistribution sd: oxygen.getStatisticalDistribution())
		{
			sDistribution.add(sd);
		}
		for (StatisticalDistribution sd: old.getStatisticalDistribution())
		{
			sDistribution.add(sd);
		}
		for (Chemical c: alChemical)
		{
			for (StatisticalDistribution sd: c.getStatisticalDistribution())
			{
				// A chemical's distributions join the list only if that chemical is used in the
				// simulation.
				if (c.getIsUsedInSimulation())
					sDistribution.add(sd);
			}
		}
	}

	/**
	 * Looks up the unit type for an input name through RawInputLine, so the conversion factor
	 * matches the parameter's kind.
	 */
	private String getUnitType(String sInputName)
	{
		RawInputLine ril = new RawInputLine(viCD);
		return ril.getUnitType(sInputName, uc);
	}

	/**
	 * Each field is followed by ", ", the last one too; {"bld","Length"} gives "bld, Length, ".
	 */
	private String arrayToString(String[] lineArray)
	{
		String sOut = "";
		for (int i = 0; i < lineArray.length; i++)
		{
			sOut = sOut + lineArray[i] + ", ";
		}	
		return sOut;
	}
	
	

	/**
	 * Ignores an empty string or one made only of spaces, so callers can pass their per-line error
	 * text without checking; each kept entry ends with a newline.
	 */
	public void addToKnownErrorOutput(String sError)
	{
		int i;
		boolean bAdd = false;
		for (i = 0; i < sError.length(); i++)
		{
			if (sError.charAt(i) != ' ')
			{
				bAdd = true;
				break;
			}
		}
		if (bAdd)
		{
			sErrorOutput = sErrorOutput  + sError + "\n";
		}
	}

	public void setVIControlData(VIControlData viCD)
	{
		this.viCD = viCD;
	}

	/**
	 * initial() replaces this converter with a new one, so a value set here lasts only if set
	 * after initial().
	 */
	public void setUnitConverter(UnitConverter uc)
	{
		this.uc = uc;
	}

	public void setWriteFile(boolean b)
	{
		this.bWriteFile= b;
	}
	/**
	 * initial() also replaces the file modifier, so this must be called after initial() to take
	 * effect.
	 */
	public void setFileModifier(FileModifier fm) 
	{
		this.fm = fm;
	}
	
	/**
	 * Returns the list object itself, filled only after readFile has run.
	 */
	public ArrayList<StatisticalDistribution> getStatisticalDistributions()
	{
		return sDistribution;
	}
	public VIControlData getVIControlData()
	{
		return viCD;
	}
	public boolean getBooleanUnsupportedUnit()
	{
		return bUnsupportedUnit;
	}
	public String getOutputFileName() 
	{
		return sOutputFileName;
	}
	public String getOutputFileTime()
	{
		return sOutputFileTime;
	}
	
	public String getMessageFileName() 
	{
		return sMessageFileName;
	}
	public UnitConverter getUnitConverter()
	{
		return uc;
	}
	public FileLogger getFileLogger()
	{
		return flOutputFile;
	}

	public String getKnownErrorOutput() 
	{
		return sErrorOutput;
	}

	public void setOutputFileTime(String sOutputFileTime) 
	{
		this.sOutputFileTime = sOutputFileTime;
	}
	
}
