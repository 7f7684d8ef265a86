/*
 * Runs a MonteCarloModel once with averaged parameters and then nInterval times with varied
 * parameters, calling the model's steps in a fixed order each time. The model must be set, and the
 * count given, before simulate is called.
 */
package obleTo;

import util.FileLogger;

/**
 * This class does a loop over all the parameter and runs the simulation.
 */

public class MonteCarloLHS
{
    private FileLogger fl;
    private FileLogger flSummary;
    private int nInterval;
    private MonteCarloModel mcm;

    public void simulate()
    {
        // This removes unneeded statistical distribution.
        mcm.removeUnusedStatisticalDistributions();
        mcm.blankTheOutputString();
        mcm.writeAveragedParameterOutputHeadings();
        mcm.zeroTheIterationCount();
        mcm.setAveragedParametersForAMonteCarloRun();
        mcm.runModel();
        mcm.writeAveragedParameterResult();
        mcm.writeOutputHeadings();
        // The count is zeroed again so the varied runs count from zero, whatever the averaged run
        // left behind.
        mcm.zeroTheIterationCount();

        // Each pass hands its index to the model to pick that pass's values; a count of zero gives
        // only the averaged run.
        for(int i=0; i < nInterval; i++)
        {
            mcm.blankTheOutputString();
            mcm.reNewConcentrationDistributions();
            mcm.setVariableParametersForAMonteCarloRun(i);
            mcm.runModel();
            mcm.writeResult();
        }
    }

    public void setMonteCarloParameters(int nInterval)
    {
        this.nInterval = nInterval;
        // Unlike setNumberOfSimulations, this also passes the count on to the model.
        mcm.setMonteCarloParameters(nInterval);
    }

    public void setParameter()
    {
    }

    public void setFileLoggers(FileLogger fl, FileLogger flSummary)
    {
        this.fl = fl;
        this.flSummary = flSummary;
    }

    public void setNumberOfSimulations(int nInterval)
    {
        this.nInterval = nInterval;
    }

    public void setMonteCarloModel(MonteCarloModel mcm)
    {
        this.mcm = mcm;
    }
}
