package zenviTra;

import java.io.IOException;

import jem.RunJEM;

import zenviTra.dataContainers.VIControlData;

import obleTo.MonteCarloLHS;

import util.CalendarClock;

/**
 * Controls running the ZenviTra model with Monte Carlo and the processing of its outputs, as
 * RunJEM does for JEM, into the same results file.
 */
public class RunZenviTra {
	private String sModelName;//used as label
	private String sOutputFileName;
	private String sOutputFileTime;
	private String sInputFileName;
	private VIControlData viCD;
	private ZenviTraEquations zenviTraEquations;
	private boolean bSimulationCompleted;

	/**
	 * Runs the averaged-parameter run and the Monte Carlo runs when the input can run and its
	 * units are supported.
	 * @throws IOException the method throws an IOException as required when reading logs
	 */
	public void runZenviTra() throws IOException{
		sModelName = "ZenviTra";
		zenviTraEquations = new ZenviTraEquations();
		zenviTraEquations.initial();
		viCD.addToMessageOutput(viCD.getMessageOutput(), "ZenviTra Simulating: " + sInputFileName);
		bSimulationCompleted = false;
		sOutputFileName = viCD.getOutputFileName();
		if (viCD.getCanRunModel()){
			zenviTraEquations.loadData(viCD);
			boolean bUnsupportedUnit = viCD.getUnsupportedUnit();
			if (!zenviTraEquations.getIsMonteCarlo() && !bUnsupportedUnit){
				zenviTraEquations.runModel();
			} else if (!bUnsupportedUnit){
				CalendarClock ccStart = new CalendarClock();
				MonteCarloLHS mcLHS = new MonteCarloLHS();
				mcLHS.setMonteCarloModel(zenviTraEquations);
				mcLHS.setMonteCarloParameters(zenviTraEquations.getNumberOfRuns());
				viCD.getOutputFileLogger().logMessage("Control,Results");//the averaged results are read after this line
				mcLHS.simulate();
				viCD.addToMessageOutput(viCD.getMessageOutput(),
						"ZenviTra Run Time " + ccStart.timeDifferenceSeconds(new CalendarClock()) + " seconds");
				bSimulationCompleted = true;
			}
		}
		viCD.addToMessageOutput(viCD.getMessageOutput(), "Completed ZenviTra Simulation: " + sInputFileName);
	}//end runZenviTra

	/**
	 * Post-processes a completed Monte Carlo run through the post-processing JEM uses, with the
	 * model name ZenviTra: sorted results, statistics and a histogram per chemical.
	 * @throws IOException the method throws an IOException as required when reading logs
	 */
	public void requestOutputProcessing() throws IOException {
		if (bSimulationCompleted){
			RunJEM rJEM = new RunJEM();
			rJEM.setZenviTraControlData(viCD);
			rJEM.processMonteCarloOutput(sModelName, sInputFileName, sOutputFileName);
			viCD.addToMessageOutput(viCD.getMessageOutput(), "ZenviTra Post-processing complete");
		}
	}//end requestOutputProcessing

	public void setDataFileName(String sInputFileName){
		this.sInputFileName = sInputFileName;
	}//end setDataFileName

	public void setOutputFileTime(String sOutputFileTime){
		this.sOutputFileTime = sOutputFileTime;
	}//end setOutputFileTime

	public void setZenviTraControlData(VIControlData viCD){
		this.viCD = viCD;
	}//end setZenviTraControlData

	public String getOutputFileName(){
		return sOutputFileName;
	}//end getOutputFileName

	public String getOutputFileTime(){
		return sOutputFileTime;
	}//end getOutputFileTime
}
