package jem;

import java.io.IOException;
import java.util.ArrayList;

import zenviTra.dataContainers.Chemical;
import zenviTra.dataContainers.FieldData;
import zenviTra.dataContainers.VIControlData;
import zenviTra.dataReaders.VIDataReader;
import zenviTra.outputProcessor.OutputProcessor;

import statistics.ResistantStatisticalMeasures;

import obleTo.MonteCarloLHS;

import util.CalendarClock;
import util.FileLogger;
import util.UnitConverter;

/**
 * Controls running the JEM model (subsurface vapor intrusion to indoor air model).
 * Controls the distinction between running the model directly and running the model with Monte Carlo.
 * <p>
 */
public class RunJEM {
    private String sModelName;//used as label
    private String sOutputFileName;
    private String sOutputFileTime;
    private MonteCarloLHS mcLHS;
    private VIControlData viCD;
    private UnitConverter uc;
    private VIDataReader pvisReader;
    private OutputProcessor op;
    private ResistantStatisticalMeasures rsm;//required for OutputProcessor statistics
    private FieldData fd;
    private String sInputFileName;
    private int iNumberOfRuns;
    private FileLogger fl;
    private FileLogger flSummary;
    private JEMEquations jemEquations;
    private boolean bSimulationCompleted;
    private CalendarClock ccEnd;

    /**
     * When called from a text GUI or  VIOutputGUI this method controls the active running of the JEM model.
     * It sets up classes used for a Monte Carlo run and passes these classes up.
     * @throws IOException the method throws an IOException as required when reading logs
     */
    public void runJEM() throws IOException{
        sModelName = "JEM";
        boolean bRun = false;//initial
        jemEquations = new JEMEquations();
        jemEquations.initial();//get lists
        viCD.addToMessageOutput(viCD.getMessageOutput(),
                "JEM Simulating: " + sInputFileName);//run time stamp
        bSimulationCompleted = false;
        sOutputFileName = viCD.getOutputFileName();//get the completed name
        boolean bUnsupportedUnit = false;
        bUnsupportedUnit = viCD.getUnsupportedUnit();//false == supported units
        uc = viCD.getUnitConverter();
        viCD.addToMessageOutput(viCD.getErrorOutput(), "JEM Results");//indicate A model result
        if (viCD.getCanRunModel()){//only attempt if it is okay
            // Must come before getIsMonteCarlo, which reads the control data stored here.
            jemEquations.loadData(viCD);
            boolean bMonteCarlo = jemEquations.getIsMonteCarlo();
            // With unsupported units neither branch runs: nothing is simulated, but the start and
            // completion messages are still written.
            if (!bMonteCarlo && !bUnsupportedUnit){
                jemEquations.runModel();
            } else if (bMonteCarlo && !bUnsupportedUnit){//monte carlo
                CalendarClock ccStart = new CalendarClock();//creates an estimated how long it takes to complete simulation
                viCD.addToMessageOutput(viCD.getMessageOutput(),
                        "JEM Monte Carlo Latin Hypercube Simulation Beginning for JEM");
                mcLHS = new MonteCarloLHS();//instantiate
                mcLHS.setFileLoggers(fl, flSummary);
                // The Latin Hypercube driver calls back into jemEquations through the
                // MonteCarloModel methods for each run.
                mcLHS.setMonteCarloModel(jemEquations);//masquerades as any MCModel class by calling methods of any MCModel class
                // The run count comes from the control data; the same count is later given to the
                // output processor as the number of results.
                mcLHS.setMonteCarloParameters(jemEquations.getNumberOfRuns());
                viCD.getOutputFileLogger().logMessage("Control,Results");//the averaged results are read after this line
                mcLHS.simulate();
                ccEnd = new CalendarClock();//creates an estimated how long it takes to complete simulation
                viCD.addToMessageOutput(viCD.getMessageOutput(),
                        "JEM Monte Carlo Latin Hypercube Simulation Completed for JEM");
                String sUnit = " seconds";
                double dSimulationTime = ccStart.timeDifferenceSeconds(ccEnd);
                // Elapsed seconds are reported in the largest fitting unit. For example, 7200 s
                // shows as 2.0 hours and 90 s as 1.5 minutes, while exactly 60 s stays in seconds.
                if (dSimulationTime > 60 * 60){
                    dSimulationTime = dSimulationTime/(60.0 * 60.0);
                    sUnit = " hours";
                } else  if (dSimulationTime > 60){
                    dSimulationTime = dSimulationTime/60.0;
                    sUnit = " minutes";
                }
                viCD.addToMessageOutput(viCD.getMessageOutput(), "JEM Run Time "+dSimulationTime + sUnit);
                bSimulationCompleted = true;
            }             
        }// if can run model
        viCD.addToMessageOutput(viCD.getMessageOutput(), "Completed JEM Simulation: " + sInputFileName);
    }//end runJEM

    /**
     * When called from a text GUI or outputGUI this method controls the processing of outputs from an
     * JEM model simulation.
     * This includes running the OutputProcessor class.
     * This controls various statistical processes to characterize the output indoor air concentrations.
     * @throws IOException the method throws an IOException as required when reading logs
     */
    public void requestOutputProcessing() throws IOException {
        // Only a completed Monte Carlo run sets this flag, so a single deterministic run, or one
        // with unsupported units, skips output processing. The flag also ensures ccEnd was set
        // before it is used below.
        if (bSimulationCompleted){
            viCD.addToMessageOutput(viCD.getMessageOutput(),
                    "Processing and sorting JEM outputs");
            processMonteCarloOutput(sModelName, sInputFileName, sOutputFileName);
            viCD.addToMessageOutput(viCD.getMessageOutput(),
                "JEM Post-processing complete");
            CalendarClock ccPost = new CalendarClock();//creates an estimated how long it takes to complete post-processing simulation
            String sUnit = " seconds";
            // Post-processing time is measured from the end of the simulation, not from the start
            // of this method.
            double dSimulationTime = ccEnd.timeDifferenceSeconds(ccPost);
                if (dSimulationTime > 60 * 60){
                    dSimulationTime = dSimulationTime/(60.0 * 60.0);
                    sUnit = " hours";
                } else  if (dSimulationTime > 60){
                    dSimulationTime = dSimulationTime/60.0;
                    sUnit = " minutes";
                }
                viCD.addToMessageOutput(viCD.getMessageOutput(), "JEM Post-processing Time "+dSimulationTime + sUnit);
        }//end if simulation is completed
    }//end requestOutputProcessing

    /**
     * When called from a text GUI or outputGUI this method controls the processing of outputs from JEM model simulations.
     * It serves the ZenviTra model too (RunZenviTra), since it takes the model name and reads the rest from the control data.
     * This includes running the OutputProcessor class.
     * This controls various statistical processes to characterize the output indoor air concentrations.
     * Output results include the results of the percentile analysis.
     * @param sModelName a String label for the model
     * @param sInputFileName the input file name (path, default directory) for a model run
     * @param sOutputFileName  the default or provided path for the final output results
     * @throws IOException the method throws an IOException as required when reading logs
     */
    public void processMonteCarloOutput(String sModelName, String sInputFileName, String sOutputFileName) throws IOException {
        // The chemical list supplies the column titles for the histograms below.
        ArrayList <Chemical> alChemical = viCD.getChemicals();//needed for plots in output
        op = new OutputProcessor();
        op = new OutputProcessor();//handles reading the results and writing summary statistics and selected log histograms
        op.initial();//gets new ArrayList
        op.setVIControlData(viCD);
        op.setIntervalFrequency(viCD.getNumberOfFrequencyDistributionIntervals());
        op.setResultsFileName(sOutputFileName);
        op.setUnitConverter(viCD.getUnitConverter());
        op.setNumberOfResults(viCD.getNumberOfRuns());
        op.setResultsText(sModelName + " Result");//set the title in results file
        op.setHeadingText(sModelName + " Heading");//sets the title in results file (relative)
        op.setSortedResultsText("Sorted " + sModelName + " Result");//sets base file (further name modifications in processor)
        rsm = new ResistantStatisticalMeasures();
        rsm.setFileLogger(op.getOutputFileLogger());
        op.setResistantStatisticalMeasures(rsm);//used for calculating statistics

        op.openOutputFile(sOutputFileName);
        op.writeRunFileInformation(sModelName, sInputFileName, sOutputFileName);
        String sHeading = "";
        // The results column is located by the heading of the first chemical used in the
        // simulation. Only that column feeds the sorting and statistics below.
        for (Chemical chemical: alChemical){//for chemicals
            if (chemical.getIsUsedInSimulation()){//find if chemical is used
                sHeading = chemical.getName() + " Indoor Air Concentration";//column heading of the first used chemical
                break;
            }//end if
        }//end for chem
        op.readResults(sHeading);//reads file, finds column with exact title of sHeading
        // Results are sorted and reread before statistics are generated, so the statistics work on
        // the sorted values.
        op.sortByMergeSortAndReWrite();
        op.readSortedResultsToArrayList();
        op.generateStatistics();//creates statistics
        op.characterizeAndWriteData();
        op.writeStatistics();//writes the previously generated statistics

        // Histograms are made for every chemical with a positive source concentration, whether or
        // not it is flagged as used in the simulation.
        for (Chemical chemical: alChemical){//for chemicals
            if (chemical.getSourceConcentration() > 0.0){
                String sChemicalName = chemical.getName();
                String sChemicalTitle = sChemicalName + " indoor air concentration";
                op.sortResultsColumn(sChemicalTitle);
                op.makeResultsColumnLogHistogram(sChemicalTitle, sChemicalName);
                op.writeLogHistogram(sChemicalTitle);
            }//if sourceConcentration is positive
        } //for

    }//end processMonteCarloOutput

    /**
     * Sets the input file name for the simulation.
     * @param sInputFileName a String value for the name of the input file.
     */
    public void setDataFileName(String sInputFileName){
        this.sInputFileName =sInputFileName;
    }//end setDataFileName

    /**
     * The current date and time used to name various portions of files not meant to be overwritten.
     *
     * @param sOutputFileTime the formatted date and timed specified by Calendar clock
     */
    public void setOutputFileTime(String sOutputFileTime){
        this.sOutputFileTime = sOutputFileTime;
    }//end setOutputFileTime

    /**
     * Sets the FileLogger to be used by JEM and the Monte Carlo classes.
     * @param fl the input FileLogger
     */
    public void setOutputFileLogger(FileLogger fl){
        this.fl = fl;
    }//end setOutputFileLogger

    /**
     * Sets the summary FileLogger to be used by JEM and the Monte Carlo classes.
     * @param flSummary the input FileLogger
     */
    public void setSummaryFileLogger(FileLogger flSummary){
        this.flSummary = flSummary;
    }//end setSummaryFileLogger

    /**
     * Sets the object used to specify the parametric inputs.
     *
     * @param viCD an object used to provide program wide data
     */
    public void setZenviTraControlData(VIControlData viCD){
        this.viCD = viCD;
    }//end setZenviTraControlData

    /**
     * Provides the name and complete default path to the outputfile.
     *
     * @return a String value containing the default path of the output file.
     */
    public String getOutputFileName(){
        return sOutputFileName;
    }//end getOutputFileName

    /**
     * Provides the chemicals used by the model simulation.
     *
     * @return an ArrayList <Chemical> specifying the contaminants used in the simulation.
     */
    public ArrayList <Chemical> getChemicals(){
        return viCD.getChemicals();
    }//end getChemicals
}//end run JEM
