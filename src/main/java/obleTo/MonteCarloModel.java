/*
 * Base class for Monte Carlo models. Most step methods do nothing here, so subclasses supply the
 * behaviour. The list of statistical distributions and the iteration counter are kept here and
 * shared with subclasses.
 */
package obleTo;

import java.util.ArrayList;

/**
 * Super class containing common methods and data for all the Monte Carlo Uncertainty
 * models.
 */

public abstract class MonteCarloModel
{

    /**
     * Set to zero by zeroTheIterationCount.
     */
    protected int iIteration;

    protected ArrayList<StatisticalDistribution> alSDistribution;

    public void setMonteCarloParameters(int iInterval)
    {
    }

    /**
     * The headings of the results.
     */
    public void writeOutputHeadings()
    {
    }

    /**
     * The headings of the results.
     */
    public void writeAveragedParameterOutputHeadings()
    {
    }

    public void setVariableParametersForAMonteCarloRun(int interval)
    {
    }

    public void setAveragedParametersForAMonteCarloRun()
    {
    }

    /**
     * This step removes un-used statistical distribution.
     */
    public void removeUnusedStatisticalDistributions()
    {
        // Only distributions flagged as used are kept, in their original order. An all-unused list
        // ends up empty, and a null list throws in the loop.
        ArrayList<StatisticalDistribution> alTemp = new ArrayList<StatisticalDistribution>();
        for (StatisticalDistribution sd : alSDistribution)
        {
            String sName = sd.getName();
            String sParentName = sd.getParentName();
            boolean bUsed = sd.getIsThisDistributionActuallyUsed();
            if (sd.getIsThisDistributionActuallyUsed())
            {
                alTemp.add(sd);
            }
        }
        // The field gets a new list, so a list returned earlier by getAllStatisticalDistribution
        // keeps its old contents.
        alSDistribution = new ArrayList<StatisticalDistribution>();
        for(StatisticalDistribution sd:alTemp)
        {
            alSDistribution.add(sd);
        }
    }

    public void blankTheOutputString()
    {
    }

    public void reNewConcentrationDistributions()
    {
    }

    public void runModel()
    {
    }

    public void writeResult()
    {
    }

    public void writeAveragedParameterResult()
    {
    }

    public void zeroTheIterationCount()
    {
        iIteration = 0;
    }

    public ArrayList<StatisticalDistribution> getAllStatisticalDistribution()
    {
        // The field itself is returned, so changes the caller makes to it change this model's
        // distributions.
        return alSDistribution;
    }
}
