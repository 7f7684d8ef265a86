package jem;

import java.util.ArrayList;

import zenviTra.dataContainers.Building;
import zenviTra.dataContainers.Chemical;
import zenviTra.dataContainers.LinkedParameters;
import zenviTra.dataContainers.VIControlData;
import zenviTra.dataContainers.VadoseZone;
import zenviTra.outputWriters.JEMOutputWriter;

import obleTo.MonteCarloModel;
import obleTo.StatisticalDistribution;

import util.FileLogger;
import util.UnitConverter;

/**
 * The JEM (Johnson and Ettinger Model) estimates indoor air concentrations of
 * vapor phase chemicals migrating from a subsurface source through the vadose
 * zone and the building foundation into indoor air, where they are mixed with
 * building ventilation air.
 * <p>
 * The indoor air concentration is the source concentration multiplied by the
 * JEM attenuation factor (alpha).
 * <p>
 * This model does not write out concentration distributions.
  */

public class JEMEquations extends MonteCarloModel{

    private ArrayList <Chemical> alChemical;
    private LinkedParameters lp;
    FileLogger flJEM;
    private VadoseZone vz;
    private Building bld;
    private VIControlData viCD;
    private UnitConverter uc;
    private JEMOutputWriter jemWrite;
    private String sModelName;

    //initializes the model name, the lists and the output writer
    public void initial() {
        sModelName = "JEM";
        alChemical = new ArrayList <Chemical>();
        alSDistribution = new ArrayList <StatisticalDistribution>();
        iIteration =0;
        jemWrite = new JEMOutputWriter();
    }//end initial

    /**
     * Reads data from the VIControlData.
     * <p>
     * The following are provided from this object:
     * <LI> the data classes that are used/referenced (and 
     * modified) with in the class
     * <LI> if Monte Carlo is used, the definitions of ALL the input distributions
     * <LI> the linked parameters
     *
     * @param viCD the object used to provide program wide data
     */
    public void loadData(VIControlData viCD){
        this.viCD = viCD;
        flJEM = viCD.getOutputFileLogger();
        vz =viCD.getVadoseZone();
        bld = viCD.getBuilding();
        alChemical = viCD.getChemicals();
        alSDistribution = viCD.getStatisticalDistribution();
        uc = viCD.getUnitConverter();
        lp = viCD.getLinkedParameters();
        // Replaces the writer created in initial so it carries this control data, its chemicals
        // and its distributions.
        jemWrite = new JEMOutputWriter();
        jemWrite.setVIControlData(viCD);
        jemWrite.setAllChemical(alChemical);
        jemWrite.setUnitConverter(uc);
        jemWrite.setFileLogger(flJEM);
        jemWrite.setAllStatisticalDistribution(alSDistribution);
    }//end loadData

    /**
     * Specifies the number of Monte Carlo runs to be made for the simulation.
     *
     * @param iInterval an integer specifying the total number of Monte Carlo simulations
     */
    @Override
    public void setMonteCarloParameters(int iInterval){
        for (StatisticalDistribution sd: alSDistribution){
            sd.setNumberOfSimulations(iInterval);
            sd.setUpIntervals(iInterval);
            sd.generateOrdering(iInterval);
        }
        // Cleared after the distributions are prepared, so the first run's output starts with no
        // leftover text.
        blankTheOutputString();
    }//end setMonteCarloParameters

    @Override
    /**
     * Adds the Monte Carlo output result to the final output file.
     * using jemWrite method writeResultBase with sTitle for output title
     */
    public void writeResult() {
        jemWrite.writeResultBase(sModelName + " Result", iIteration);
    }//end writeResult

    @Override
    public void writeAveragedParameterResult() {
        // The averaged-parameter result is always written as iteration 1.
        jemWrite.writeResultBase(sModelName + " AveragedParameterResult", 1);
    }//end writeAveragedParameterResult

    /**
     * Adds the headings for the Monte Carlo output to the final output file.
     * using jemWrite method writeOutputHeadings
     */
    @Override
    public void writeOutputHeadings(){
        jemWrite.writeOutputHeadings();
    }//end writeOutputHeadings

    /**
     * Adds the headings for the averaged output to the final output file.
     * using jemWrite method writeAveragedParameterOutputHeadings
     */
    @Override
    public void writeAveragedParameterOutputHeadings() {
        jemWrite.writeAveragedParameterOutputHeadings();
    }//end writeAveragedParameterOutputHeadings

    /**
     * Sets the parameters for each iteration of a Monte Carlo simulation after a random value has been initially determined
     *
     * @param interval an integer specifying the simulation number for a Monte Carlo simulation
     */
    @Override
    public void setVariableParametersForAMonteCarloRun(int interval){
        for (StatisticalDistribution sd: alSDistribution){
            sd.setValue(interval);
        }//end for all statistical distributions
        // Must follow setValue so the cap and the links see this run's samples. The values
        // appended below are read after these overrides.
        modifyVariables(alSDistribution, lp);
        for (StatisticalDistribution sd: alSDistribution){
            if (sd.getIsThisDistributionActuallyUsed()){
                jemWrite.addToOutputString(", "+sd.getCurrentRandomValue());
            }
        }
    }//end setVariableParametersForAMonteCarloRun

    /**
     * Derives values that depend on other inputs. It is called after the distributions hold this
     * run's values and before those values are written out, by this model and by ZenviTra.
     */
    public static void modifyVariables(ArrayList <StatisticalDistribution> alSDistribution, LinkedParameters lp){//sets dependent variables
        double dAER = 0.0;
        double dWidth = 0.0;
        double dLength=0.0;
        double dMixingZone = 0.0;
        double dQSoil = 0.0;
        // A factor with no distribution of its name stays 0.0, which makes the building flow zero.
        // If both CeilingHeight and MixingZone/CeilingHeight exist, the one later in the list sets
        // the mixing height.
        for (StatisticalDistribution sd: alSDistribution){
            if (sd.getName().equalsIgnoreCase("AirExchangeRate")){
                dAER = sd.getCurrentRandomValue();
            }//end if found aer
            if (sd.getName().equalsIgnoreCase("MixingZone/CeilingHeight")){
                dMixingZone = sd.getCurrentRandomValue();
            }//end if found MixingZone/CeilingHeight
            if (sd.getName().equalsIgnoreCase("CeilingHeight")){
                dMixingZone = sd.getCurrentRandomValue();
            }//end if found mixing zone
            if (sd.getName().equalsIgnoreCase("Length")){
                dLength = sd.getCurrentRandomValue();
            }//end if found length
            if (sd.getName().equalsIgnoreCase("Width")){
                dWidth = sd.getCurrentRandomValue();
            }//end if found Width
            if (sd.getName().equalsIgnoreCase("Qsoil")){
                dQSoil = sd.getCurrentRandomValue();
            }//end if found Qsoil
        }//for
        // Building flow is mixing height times footprint times air exchange rate. For 2.44 by 10
        // by 10 at 0.5 this is 122, so a sampled Qsoil of 150 is overridden to 122. Soil gas flow
        // therefore never exceeds building flow.
        double dBuildingFlow = dMixingZone * dLength * dWidth * dAER;
        if (dBuildingFlow < dQSoil) {
            dQSoil = dBuildingFlow;
            for (StatisticalDistribution sd : alSDistribution) {
                if (sd.getName().equalsIgnoreCase("Qsoil")) {
                    sd.overrideStatisticalValue(dQSoil);
                }//end if found Qsoil
            }//for
        }//end if qsoil exceeds building flow
        // Links are applied after the Qsoil cap, so a link whose dependent is Qsoil replaces the
        // capped value. Links run in index order, and every distribution matching the independent
        // name triggers the override.
        int iNumber = lp.getLinkedParameterCount();
        for (int i = 0;i < iNumber;i++){//for number of linked parameters
            String sIndependent = lp.getIndependentParameter(i);
            String sDependent = lp.getDependentParameter(i);
            for(StatisticalDistribution sd1 : alSDistribution){
                if(sd1.getName().equalsIgnoreCase(sIndependent)){
                    //only the first matching dependent distribution is overridden
                    for(StatisticalDistribution sd : alSDistribution){
                        if(sd.getName().equalsIgnoreCase(sDependent)){
                            sd.overrideStatisticalValue(sd1.getCurrentRandomValue());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same sequence as a Monte Carlo run, except each distribution takes its averaged value
     * instead of a sampled one.
     */
    @Override
    public void setAveragedParametersForAMonteCarloRun() {
        for (StatisticalDistribution sd: alSDistribution){
            sd.setAveragedParameterValue();
        }
        modifyVariables(alSDistribution, lp);
        for (StatisticalDistribution sd: alSDistribution){
            if (sd.getIsThisDistributionActuallyUsed()){
                jemWrite.addToOutputString(", "+sd.getCurrentRandomValue());
            }
        }
    }//end setAveragedParametersForAMonteCarloRun

    @Override
    /**
     * Clears the String used to create the "standard" Monte Carlo output file.
     * using jemWrite method blankTheOutputString
     */
    public void blankTheOutputString() {
        jemWrite.blankTheOutputString();
    }//end blankTheOutputString

    /**
     * When called this method sets up new distributions of concentration used in Monte Carlo simulation.
     */
    @Override
    public void reNewConcentrationDistributions() {
    }//end reNewConcentrationDistributions

    /**
     * Runs the JEM 'model'.
     */
    @Override
    public void runModel() {
        double oldOilZone = 0.0;
        double dLensThickness = 0.0;
        // Sets Ab and computes the indoor concentration of every used chemical; the ventilation
        // rate below reads that Ab.
        setParametersForEachRun();
        double dAb = bld.getAb();
        double dLb =  bld.getMixingZoneHeight();
        double dQb = bld.getAirExchangeRate() * dAb * dLb;//building ventilation rate
        double dEffectiveDiffusion;// in unsaturated soil zone
        for (Chemical c : alChemical) {//for each chemical
            dEffectiveDiffusion = c.getEffectiveDiffusionCoefficient();
        }//end for chemicals
    // Counts completed runs; writeResult passes this count to the output writer.
    iIteration++;//increase count
    }//end runModel

    /**
     * Recomputes building geometry from the current parameter values. Then, for each chemical used
     * in the simulation, it computes the attenuation factor and indoor air concentration.
     */
    private void setParametersForEachRun(){
        double dA = 0.0;
        double dB = 0.0;
        double dC = 0.0;
        double dJEMAlpha = 0.0;
        double dWidth = bld.getWidth();
        double dLength = bld.getLength();
        // Exposed foundation area is the floor plus the below-grade walls. For a 10 by 10
        // footprint set 2 deep this is 100 + 2 * (20 + 20) = 180.
        double dAreaBasement = dLength * dWidth;
        dAreaBasement = dAreaBasement +
                bld.getFoundationDepthBelowGrade()*(2 * dWidth + 2 * dLength);
        // Ab is stored before the mass transfer coefficient is set, and runModel reads it
        // afterwards for the ventilation rate.
        bld.setAb(dAreaBasement);
        bld.setMassTransferCoefficient();
        double dWallThickness = bld.getThCrack();
        // Crack length is the perimeter measured inside the walls, with each side shortened by two
        // wall thicknesses. For 10 by 10 with thickness 0.1 this is 2 * (9.8 + 9.8) = 39.2.
        bld.setLCrack(2*(dWidth-2*dWallThickness + dLength-2*dWallThickness));
        bld.setMaxExponentialValue(viCD.getMaxAlpha());
        //depth
        double dLt = vz.getDepthToSample() - bld.getFoundationDepthBelowGrade();//'should' be at least zero
        for (Chemical c: alChemical){
            if (c.getIsUsedInSimulation()){
                c.setVadoseZone(vz);
                c.correctHenrysConstantForTemperature();//changes H
                c.determineEffectiveDiffusionCoefficient();
                c.setSourceConcentrationFromStatisticalDistribution();
                dA = c.getEffectiveDiffusionCoefficient() * dAreaBasement /
                        (bld.getAirExchangeRate() * bld.getVolume() * dLt);
                dB = bld.getQs() * bld.getFoundationThickness() /
                        (c.getEffectiveDiffusionCoefficient() * bld.getCrackRatio() * dAreaBasement);
                dC = bld.getQs()/(bld.getAirExchangeRate() * bld.getVolume());
                // Boxed as Double so isInfinite can be called on the result.
                Double dExpB = Math.exp(dB);
                // With no soil gas flow B and C are both 0, and (A/C)(e^B - 1) takes its limit
                // A B / C = Lf / (eta Lt), leaving diffusion alone.
                double dDenominator = dExpB + dA + (dC == 0.0 ? bld.getFoundationThickness()/(bld.getCrackRatio()*dLt) : (dA/dC)*(dExpB-1));
                // For large B, exp(B) or the denominator overflows to infinity, and the full
                // expression becomes NaN or 0. The limit of alpha as exp(B) grows is A /
                // (1 + A/C), written here as 1/(1/A + 1/C). For A = 0.002 and C = 0.001 this is
                // 1/(500 + 1000), about 0.000667.
                if (dExpB.isInfinite() || Double.isInfinite(dDenominator)){
                    dJEMAlpha = 1.0 / (1.0/dA + 1.0/dC);
                } else{
                    // Attenuation factor alpha = A e^B / (e^B + A + (A/C)(e^B - 1)). A is the
                    // diffusion term, B the ratio of soil gas advection to diffusion across the
                    // foundation, and C the soil gas flow term relative to ventilation.
                    dJEMAlpha = dA * dExpB/dDenominator;
                }//end if infinite
                if (c.getName().equalsIgnoreCase("Benzene")){
                }//end if benzene
                // Indoor concentration is the source concentration scaled by alpha. Chemicals not
                // used in the simulation keep whatever indoor concentration they already held.
                c.setIndoorAirConcentration(c.getSourceConcentration()*dJEMAlpha);
            }//end if chemical was used in simulation
        }//end for all chemicals
    }//end setParametersForEachRun

    /**
     * Sets the object used to specify the parametric inputs.
     *
     * @param pvisCD an object used to provide program wide data
     */
    public void setZenviTraControlData(VIControlData pvisCD){
        viCD = pvisCD;
    }

    /**
     * Sets the FileLogger for inputs
     * Used for logging input errors
     * @param flJEM the FileLogger used
     */
    public void setFileLoggerForInputs(FileLogger flJEM){
        this.flJEM = flJEM;
    }//end setFileLoggerForInputs

    /**
     * Sets the Unit Converter
     * externally instantiated
     * @param uc the UnitConverter used for input parameter conversions
     */
    public void setUnitConverter(UnitConverter uc){
        this.uc = uc;
    }//end setUnitConverter

    /**
     * Returns the depth to water table of the vadose zone.
     * @return a double value for depth to water (DTW)
     */
    public double getDepthToWater(){
        return vz.getDepthToWaterTable();
    }//end getDepthToWater

    /**
     * Used by other classes to determine if Monte Carlo was selected.
     * This call only returns the VIControlData element.
     *
     * @return Boolean indicated that Monte Carlo was selected (true) or not (false)
     */
    public boolean getIsMonteCarlo() {
        return viCD.getIsMonteCarlo();
    }//end getIsMonteCarlo

    /**
     * Used by other classes to determine the various Monte Carlo run numbers.
     * This call only returns the VIControlData element.
     *
     * @return an integer value for the number of Monte Carlo iterations specified
     */
    public int getNumberOfRuns() {
        return viCD.getNumberOfRuns();
    }//end getNumberOfRuns
}
