/*
 * Turns parsed input lines into the model's data objects and hands them to the control data for a
 * run. addData, addChemicalData and linkParameters are called once per input line: they convert
 * each value to the model unit through the unit converter, store it as a single value or as one
 * point of a cumulative distribution, and return echo text for the run log. assembleModelData then
 * runs at the end: it gathers the distributions in use, builds the oil lens if one is asked for,
 * copies linked distributions, keeps only the chemicals used in the run and passes everything to
 * the control data. The setters for the unit converter, control data, chemicals, logger, raw
 * input, chemical reader and run identifier must be called before the steps that read them.
 */
package zenviTra.dataReaders;

import java.util.ArrayList;

import zenviTra.dataContainers.AquiferData;
import zenviTra.dataContainers.Building;
import zenviTra.dataContainers.Chemical;
import zenviTra.dataContainers.LinkedParameters;
import zenviTra.dataContainers.OilLens;
import zenviTra.dataContainers.Oxygen;
import zenviTra.dataContainers.RawInput;
import zenviTra.dataContainers.RawInputLine;
import zenviTra.dataContainers.RunIdentifier;
import zenviTra.dataContainers.VIControlData;
import zenviTra.dataContainers.VIDataAbstractClass;
import zenviTra.dataContainers.VadoseZone;

import obleTo.StatisticalDistribution;

import util.FileLogger;
import util.OutputDigits;
import util.Stripper;
import util.UnitConverter;

/*
 * FillDataContainer
 *
 * This class fills the model data objects, so they can be run with the models
 * within the ZenviTra package.
 */

public class FillDataContainer
{
    /**
     * Set through setUnitConverter; every stored value is multiplied by its conversion factor, and
     * the model unit it names is recorded with the value.
     */
    private UnitConverter uc;
    /**
     * Newline-separated list of the input lines that failed, built by addToKnownErrorOutput and
     * passed to the control data in assembleModelData.
     */
    private String sErrorOutput = "";
    /**
     * The containers below are created here, filled field by field from input lines, and handed to
     * the control data by assembleModelData; the getters return these same objects.
     */
    private Building building = new Building();
    private VadoseZone vz = new VadoseZone();
    private AquiferData ad = new AquiferData();
    private Oxygen oxygen = new Oxygen();
    private OilLens oil = new OilLens();
    /**
     * Distributions in use across all containers and used chemicals, filled by
     * collectStatisticalDistributions; it only appends, so a second call to assembleModelData
     * would add them again.
     */
    private ArrayList <StatisticalDistribution> alSDistribution = new ArrayList <StatisticalDistribution>();
    private RawInput ri;
    private ChemicalDataReader cdr;
    private RunIdentifier runID;
    private VIControlData viCD;
    /**
     * Every chemical known to the run, set by setChemicals; addChemicalData marks those named in
     * the input, and assembleModelData passes only the marked ones on.
     */
    ArrayList <Chemical> alChemical;
    /**
     * Pairs of parameter names with a multiplier, recorded by linkParameters and applied by
     * setLinkedParameterDistributions.
     */
    private LinkedParameters lp = new LinkedParameters();
    /**
     * Supplies the soil gas and ground water names that addChemicalData matches input kinds
     * against.
     */
    private InterpretInputName iin = new InterpretInputName();
    private FileLogger fl;
    /**
     * Result of the latest addChemicalData call: true only if both a chemical and an input kind
     * matched.
     */
    boolean bChemicalFound;

    /**
     * Column 2 says whether column 3 is a single value (Constant) or one point of a cumulative
     * distribution (Variable). Its unit is in column 4 and, for Variable, its frequency is in
     * column 5. Any other word stores nothing and returns empty text. The unit type is looked up
     * from key2, so the same name decides both where the value is stored and how it is converted.
     */
    public String addData(VIDataAbstractClass pvisData, String key2, String[] lineArray)
    {
        String sOutput = "";
        String sOutputError = "";
        String key3 = lineArray[2];
        if (key3.equalsIgnoreCase("Constant"))
        {
            sOutput = addDataItem(pvisData, key2, lineArray[3], lineArray[4], getUnitType(key2));
            if (sOutput.equalsIgnoreCase(" "))
            {
                sOutputError = ", Error in Input: " + arrayToString(lineArray);
            }
        }
        else if (key3.equalsIgnoreCase("Variable"))
        {
            sOutput = addDataItemVariable(pvisData, key2, lineArray[3], lineArray[4], getUnitType(key2), lineArray[5]);
            if (sOutput.equalsIgnoreCase(" "))
            {
                sOutputError = ", Error in Input: " + arrayToString(lineArray);
            }
        }
        // Empty text is ignored there, so only recorded errors reach the log.
        addToKnownErrorOutput(sOutputError);
        return sOutput + sOutputError;
    }

    /**
     * Columns used: 1 the input kind, 2 constant or variable, 3 the chemical name, 4 the value, 5
     * its unit and, for variable, 6 the frequency. Every chemical whose name matches is marked
     * used and checked against the five input kinds. The first kind that matches stores the value
     * under that kind, converted with the unit type at the same index.
     */
    public String addChemicalData(String[] lineArray)
    {
        String sEol = System.getProperty("line.separator");
        sEol = "";
        String key3 = lineArray[2];
        String sOutput = "";
        Stripper s = new Stripper();
        // Parallel arrays: index j pairs an input kind with the unit type used to convert its
        // value; for example, the fuel-phase mass kind is converted as a mass fraction.
        String[] sNameCondensed = new String[5];
        String[] sUnitName = new String[5];
        sNameCondensed[0] = iin.getSoilGasSampleName();
        sUnitName[0] = "ConcentrationAir";
        sNameCondensed[1] = "FuelPhaseConcentrationByMass";
        sUnitName[1] = "MassFraction";
        sNameCondensed[2] = "FuelPhaseConcentrationByVolume";
        sUnitName[2] = "VolumeFraction";
        sNameCondensed[3] = iin.getGroundWaterSampleName();
        sUnitName[3] = "ConcentrationWater";
        sNameCondensed[4] = "SoilSample";
        sUnitName[4] = "SoilSample";
        // Reset on each call, so getChemicalFound reports only on this line.
        bChemicalFound = false;
        for (Chemical chemical : alChemical)
        {
            if (s.areTheyEqual(chemical.getName(), lineArray[3], ' '))
            {
                chemical.setUsedInSimulation(true);
                for (int j = 0; j < sNameCondensed.length; j++)
                {
                    if (s.areTheyEqual(sNameCondensed[j], lineArray[1], ' '))
                    {
                        // Index 3 is ground water; such an input also flags the chemical's soil
                        // gas distribution as used, which happens only if the chemical has at
                        // least one distribution.
                        if (j == 3)
                        {
                            for (StatisticalDistribution sd : chemical.getStatisticalDistribution())
                            {
                                chemical.setStatisticalDistributionUse(iin.getSoilGasSampleName(), chemical.getName(), true);
                            }
                        }
                        chemical.setInputType(sNameCondensed[j]);
                        bChemicalFound = true;
                        // The echo text lists the raw value and unit before the converted value is
                        // appended.
                        sOutput += ", " + sNameCondensed[j] + "," + lineArray[4] + ", " +
                                   lineArray[5] + " " + sUnitName[j];
                        if (s.areTheyEqual("constant", lineArray[2]))
                        {
                            sOutput += addDataItem(chemical, sNameCondensed[j], lineArray[4], lineArray[5], sUnitName[j]) + sEol;
                        }
                        else if (s.areTheyEqual("variable", lineArray[2]))
                        {
                            sOutput += addDataItemVariable(chemical, sNameCondensed[j], lineArray[4], lineArray[5], sUnitName[j], lineArray[6]) + sEol;
                        }
                        // Stops at the first matching kind, but the outer loop goes on, so a
                        // second chemical with the same name gets the same value.
                        break;
                    }
                }
            }
        }
        // Also reached when the name matched but no input kind did; in that case the chemical has
        // still been marked used.
        if (!bChemicalFound)
        {
            sOutput += "Data not found for input chemical" + lineArray[3];
        }
        return sOutput;
    }

    /**
     * Adds one point of a cumulative distribution. The value is converted, e.g. 5 with a factor of
     * 0.001 becomes 0.005, and stored with its frequency. The current random value is set to 0.5
     * and the model unit is recorded. Unparsable value or frequency text throws
     * NumberFormatException out to the caller.
     */
    private String addDataItemVariable(VIDataAbstractClass pvisData, String key2m, String sValue, String sUnit, String sUnitType, String sFrequency)
    {
        String sReturn = "";
        OutputDigits od = new OutputDigits();
        double value = Double.parseDouble(sValue);
        value *= uc.getUCF(sUnitType, sUnit);
        double frequency = Double.parseDouble(sFrequency);
        pvisData.setCumulativeDistributionValue(key2m, value, frequency);
        pvisData.setCurrentRandomValue(key2m, 0.5);
        pvisData.setCalculationUnit(key2m, uc.getModelUnit(sUnitType));
        od.setValue(value);
        sReturn = ", converted to: " + od.num2String() + " " + uc.getModelUnit(sUnitType);
        return sReturn;
    }

    /**
     * Same conversion as addDataItemVariable, but it stores a single value with no frequency, so
     * no frequency column is read.
     */
    private String addDataItem(VIDataAbstractClass bvd, String key2m, String sValue, String sUnit, String sUnitType)
    {
        String sReturn = "";
        OutputDigits od = new OutputDigits();
        double value = Double.parseDouble(sValue);
        value *= uc.getUCF(sUnitType, sUnit);
        bvd.setStatisticalDistributionValue(key2m, value);
        bvd.setCurrentRandomValue(key2m, 0.5);
        bvd.setCalculationUnit(key2m, uc.getModelUnit(sUnitType));
        od.setValue(value);
        sReturn = ", converted to " + od.num2String() + " " + uc.getModelUnit(sUnitType);
        return sReturn;
    }

    /**
     * A fresh RawInputLine is built on the control data on each call, so setZenviTraControlData
     * must come first.
     */
    private String getUnitType(String sInputName)
    {
        RawInputLine ril = new RawInputLine(viCD);
        return ril.getUnitType(sInputName, uc);
    }

    /**
     * Each field is followed by ", ", including the last: {"a","b"} gives "a, b, ", and an empty
     * array gives empty text.
     */
    private String arrayToString(String[] lineArray)
    {
        String sOut = "";
        for (int i = 0; i < lineArray.length; i++)
        {
            sOut += lineArray[i] + ", ";
        }
        return sOut;
    }

    /**
     * Nonempty text is appended with a newline; empty text adds nothing.
     */
    public void addToKnownErrorOutput(String sError)
    {
        if (!sError.equalsIgnoreCase(""))
        {
            sErrorOutput += sError + "\n";
        }
    }

    /**
     * Distributions are collected first, because the linked-parameter step searches that list.
     * Every chemical receives the shared containers, the converter and a temperature-corrected
     * Henry's constant. Only those marked used get an air-phase concentration and go on to the
     * control data. Error text from this class and then from the chemical data reader is added to
     * the control data's messages before setCanRunModel is called.
     */
    public void assembleModelData()
    {
        collectStatisticalDistributions();
        //build the oil lens only when an oil distribution is given
        if (!viCD.getOilDistributionType().equalsIgnoreCase("none"))
        {
            // Steps run in this fixed order: the vadose zone is attached before the top of the oil
            // zone is found, and field data and elevations are set before the profile is generated
            // and written through the file logger.
            oil.setIsLensUsed(true);
            oil.setVadoseZone(vz);
            oil.findTopOfOilZone();
            oil.setFieldData(viCD.getFieldData());
            oil.setElevations();
            oil.generateOilProfile();
            oil.writeProfile(fl);
        }
        else
        {
            oil.setIsLensUsed(false);
        }
        setLinkedParameterDistributions();
        ArrayList <Chemical> alChemicalRevised = new ArrayList <Chemical>();
        for (Chemical chemical : alChemical)
        {
            //find chemicals that are used
            chemical.setOilLensData(oil);
            chemical.setVadoseZone(vz);
            chemical.setAquifer(ad);
            chemical.setUnitConverter(uc);
            chemical.correctHenrysConstantForTemperature();
            if (chemical.getIsUsedInSimulation())
            {
                chemical.setAirPhaseConcentration();
                alChemicalRevised.add(chemical);
            }
        }
        viCD.setVadoseZone(vz);
        viCD.setBuilding(building);
        viCD.setOxygen(oxygen);
        viCD.setAquiferData(ad);
        viCD.setOilLensData(oil);
        viCD.setChemicals(alChemicalRevised);
        viCD.setStatisticalDistribution(alSDistribution);
        viCD.setUnitConverter(uc);
        viCD.setRawInput(ri);
        viCD.setRunIdentifier(runID);
        viCD.setLinkedParameters(lp);
        Boolean bUnsupportedUnit = uc.getBooleanUnsupportedUnit();
        viCD.addToMessageOutput(viCD.getErrorOutput(), getKnownErrorOutput());
        viCD.addToMessageOutput(viCD.getErrorOutput(), cdr.getKnownErrorOutput());
        viCD.setCanRunModel();
    }

    /**
     * Appends, in this order, the in-use distributions of the building, vadose zone, oxygen and
     * oil lens, then every distribution of each chemical marked used in the simulation.
     */
    private void collectStatisticalDistributions()
    {
        for (StatisticalDistribution sd : building.getStatisticalDistribution())
        {
            if (sd.getIsThisDistributionActuallyUsed())
            {
                alSDistribution.add(sd);
            }
        }
        for (StatisticalDistribution sd : vz.getStatisticalDistribution())
        {
            if (sd.getIsThisDistributionActuallyUsed())
            {
                alSDistribution.add(sd);
            }
        }
        for (StatisticalDistribution sd : oxygen.getStatisticalDistribution())
        {
            if (sd.getIsThisDistributionActuallyUsed())
            {
                alSDistribution.add(sd);
            }
        }
        for (StatisticalDistribution sd : oil.getStatisticalDistribution())
        {
            if (sd.getIsThisDistributionActuallyUsed())
            {
                alSDistribution.add(sd);
            }
        }
        for (Chemical c : alChemical)
        {
            for (StatisticalDistribution sd : c.getStatisticalDistribution())
            {
                if (c.getIsUsedInSimulation())
                {
                    alSDistribution.add(sd);
                }
            }
        }
    }

    /**
     * Column 1 and columns 3 and 4 go to the linked parameters together with the multiplier from
     * column 5. A missing or unparsable multiplier falls back to 1.0, so "2.5" gives 2.5 but "x"
     * or no column 5 gives 1.0.
     */
    public void linkParameters(String sGroup, String[] lineArray)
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
     * For each link, the first distribution named as the independent parameter is copied onto the
     * first one named as the dependent, with names matched without regard to case; if either is
     * absent, the link does nothing. Point count, frequencies, unit, current random value and
     * chosen frequency are taken unchanged, and the first point-count values are scaled: with a
     * multiplier of 2, points {1, 3} become {2, 6}.
     */
    private void setLinkedParameterDistributions()
    {
        int iNumber = lp.getLinkedParameterCount();
        for (int i = 0; i < iNumber; i++)
        {
            String sIndependent = lp.getIndependentParameter(i);
            String sDependent = lp.getDependentParameter(i);
            double dMultiplier = lp.getMultiplier(i);
            for (StatisticalDistribution sd1 : alSDistribution)
            {
                if (sd1.getName().equalsIgnoreCase(sIndependent))
                {
                    // copy the independent distribution, scaled by the multiplier, onto the dependent one
                    for (StatisticalDistribution sd : alSDistribution)
                    {
                        if (sd.getName().equalsIgnoreCase(sDependent))
                        {
                            int iCount = sd1.getNumberOfPointsDefiningDistribution();
                            sd.setNumberOfPointsDefiningDistribution(sd1.getNumberOfPointsDefiningDistribution());
                            double[] dValue = sd1.getConcentrationDistribution();
                            for (int j = 0; j < iCount; j++)
                            {
                                dValue[j] *= dMultiplier;
                            }
                            sd.setConcentrationDistribution(dValue);
                            sd.setFrequencyDistribution(sd1.getFrequencyDistribution());
                            sd.setCalculationUnit(sd1.getCalculationUnit());
                            sd.setCurrentRandomValue(sd1.getCurrentRandomValue());
                            sd.setChosenFrequency(sd1.getChosenFrequency());
                            break;
                        }
                    }
                    // Only the first independent match is used.
                    break;
                }
            }
        }
    }

    public void setUnitConverter(UnitConverter uc)
    {
        this.uc = uc;
    }

    public void setZenviTraControlData(VIControlData pvisCD)
    {
        viCD = pvisCD;
    }

    public void setRunIdentifier(RunIdentifier runID)
    {
        this.runID = runID;
    }

    public void setChemicals(ArrayList <Chemical> alChemical)
    {
        // The reference is kept, not copied, so marks set by addChemicalData are visible to
        // whoever holds the same list.
        this.alChemical = alChemical;
    }

    public void setFileLogger(FileLogger fl)
    {
        this.fl = fl;
    }

    public void setRawInput(RawInput ri)
    {
        this.ri = ri;
    }

    public void setChemicalDataReader(ChemicalDataReader cdr)
    {
        this.cdr = cdr;
    }

    //getters
    public Building getBuilding()
    {
        return building;
    }

    public VadoseZone getVadoseZone()
    {
        return vz;
    }

    public AquiferData getAquiferData()
    {
        return ad;
    }

    public Oxygen getOxygen()
    {
        return oxygen;
    }

    public OilLens getOilLens()
    {
        return oil;
    }

    public String getKnownErrorOutput()
    {
        return sErrorOutput;
    }

    public ArrayList <StatisticalDistribution> getStatisticalDistributions()
    {
        // Returns the live list, which stays empty until assembleModelData runs.
        return alSDistribution;
    }

    public boolean getChemicalFound()
    {
        return bChemicalFound;
    }

}
