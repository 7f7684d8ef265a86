package obleTo;

import numerics.sort.QuickSort;

/**
 * Class to represent a statistical distribution.
 */
public class StatisticalDistribution
{

    /**
     *  The name of this distribution.
     */
    private String sName;

    /**
     * The type of distribution. Valid values include Empirical, Normal, Triangular
     */
    private String sDistributionType;
    /**
     * For derived distribution, ex. Rn-222 depends on Ra-226,
     * The parent name field will be "Ra-226".
     */
    private String sParentName;
    /**
     *  The calculation units of the concentration.
     */
    private String sCalculationUnit;
    /**
     *  The number of points used to represent this statistical distribution.
     */
    private int nPts;
    /**
     * Max number or points allowed in a distribution. It sets the size
     * of the point arrays.
     */
    private int iMaxPts;
    /**
     *  A dimension of nPts containing the frequency values.
     */
    private double[] f;
    /**
     *  A dimension of nPts containing the concentration values.
     */
    private double[] c;
    /**
     * Hold the randomly selected concentration value.
     */
    private double cValue;
    /**
     *  Used in MonteCarlo simulation. Number of Monte Carlo simulations.
     */
    private int nSimulation;
    /**
     * Used in Latin HyperCube (LHS). Holds the intervals uses to select the value.
     */
    private int[] iOrder;
    /**
     * Used in Latin HyperCube (LHS). Holds the intervals uses to select the value. Marks the choosen interval.
     */
    private int cLHSInterval;
    /**
     * Used in Latin HyperCube (LHS). Holds the number of intervals (1/Number of simulations).
     */
    private int nLHSInterval;
    /**
     * Used in Latin HyperCube (LHS). Holds the width of a interval (1/Number of simulations).
     */
    private double dCF;
    /**
     *  The selected frequency used select the value.
     */
    private double chosenFrequency;
    /**
     * The chosen interval using the frequency
     */
    private int chosenIndex;
    /**
     * If the distribution of this object depends on another,
     * then the value selected in this class affects the value to be selected
     * a companion distribution, example U-235, depends on U-238. Hence if U-238
     * is using a normal distribution, and looks from 0.1 to 0.2, then U-235 must look
     * from 0.1 to 0.2.
     */
    private StatisticalDistribution sdCompanion;

    /**
     *  Used by averaged parameters.
     */
    private double dMiddleValue;

    /**
     *  Quick sort object.
     */
    private QuickSort qs;

    /**
     * True if the distribution is actually used.
     */
    private boolean bActuallyUsed;

    /**
     * This is used to select the next value in simulation.
     * All distribution must the same object. This is needed because
     * some parameter depends on another.
     */
    private RandomNumber random;

    public StatisticalDistribution()
    {
        initial();
    }

    /**
     * Capacity is fixed at 100 points. Name, parent, companion and random generator are not reset
     * here.
     */
    public void initial()
    {
        nPts = 0;
        iMaxPts = 100;
        f = new double[iMaxPts];
        c = new double[iMaxPts];
        cValue = 0;

        qs = new QuickSort();

        sDistributionType = "Empirical";

        bActuallyUsed = false;
    }

    public void clear()
    {
        initial();
    }

    /**
     * Adds a point to the distribution.
     *
     * @param value  the parameter value
     * @param frequency The frequency.
     */

    public void addAPoint(double value, double frequency)
    {
        // There is no bounds check, so the 101st point throws ArrayIndexOutOfBoundsException.
        // After removeDuplicateEntries the arrays are exactly nPts long, so any further add
        // throws.
        c[nPts] = value;
        f[nPts] = frequency;
        nPts++;
    }

    /**
     * Used to generate a Normal distribution.
     * The default values are 4 standard deviations on each side of the mean.
     * Table of the  normal cumulative distribution (error function).
     * C = Pinv(f; mean, standard deviation)
     *
     * @param dMean
     * @param dStandardDeviation
     */
    public void generateNormalDistribution(double dMean, double dStandardDeviation)
    {
        // Appends nine points with ascending frequencies and is not sorted, so call it on an empty
        // distribution. With mean 10 and sd 2 the points span 2 to 18, and frequency 0.5 maps to
        // 10.
        addAPoint(dMean - 4.0 * dStandardDeviation, 0.0);
        addAPoint(dMean - 3.0 * dStandardDeviation, 0.0013);
        addAPoint(dMean - 2.0 * dStandardDeviation, 0.0227);
        addAPoint(dMean - 1.0 * dStandardDeviation, 0.1587);

        addAPoint(dMean - 0.0 * dStandardDeviation, 0.5000);

        addAPoint(dMean + 1.0 * dStandardDeviation, 0.8413);
        addAPoint(dMean + 2.0 * dStandardDeviation, 0.9773);
        addAPoint(dMean + 3.0 * dStandardDeviation, 0.9987);
        addAPoint(dMean + 4.0 * dStandardDeviation, 1.0000);

        setDistributionType("Normal");
    }

    /**
     * Used to generate a triangular distribution.
     *
     * @param dMin
     * @param dMax
     * @param dLikely
     */
    public void generateTriangularDistribution(double dMin, double dLikely, double dMax)
    {
        // On an empty distribution this adds 1 + 97 + 2 = 100 points, exactly iMaxPts. Any earlier
        // point makes it overflow.
        addAPoint(dMin, 0);

        // Leave room for the max and likely points so the arrays are not overrun.
        int iNpts = iMaxPts - 2;
        double dx = (dMax - dMin) / iNpts;
        double x;
        // dLikely must differ from dMin and dMax from dMin, because the frequencies up to the likely
        // value are divided by dDenom, those above it by (dMax - dMin) * (dMax - dLikely). With min
        // 0, likely 5 and max 10, dDenom is 50 and the likely point gets frequency 0.5.
        double dDenom = (dMax - dMin) * (dLikely - dMin);
        for (int i = 1; i < iNpts; i++)
        {
            x = dMin + dx * i;
            if (x < dLikely)
            {
                addAPoint(x, Math.pow(x - dMin, 2.0) / dDenom);
            } else
            {
                addAPoint(x, 1.0 - Math.pow(dMax - x, 2.0) / ((dMax - dMin) * (dMax - dLikely)));
            }
        }

        addAPoint(dMax, 1.0);
        // The likely point is appended after the max, out of order. sort() moves it into place by
        // frequency.
        addAPoint(dLikely, Math.pow(dLikely - dMin, 2.0) / dDenom);

        setDistributionType("Triangular");

        sort();
    }

    /**
     * Sort the points based on their frequency values.
     */
    private void sort()
    {
        // Bubble sort the points by frequency.
        boolean bNotSwitched = false;
        // Swaps c with f so pairs stay matched. It repeats passes until one makes no swap, and
        // equal frequencies keep their order.
        while(!bNotSwitched)
        {
            bNotSwitched = true;
            for(int i=0; i < nPts-1; i++)
            {
                if(f[i] > f[i+1])
                {
                    double dFtemp, dCtemp;
                    dFtemp = f[i];
                    dCtemp = c[i];

                    f[i] = f[i+1];
                    c[i] = c[i+1];

                    f[i+1] = dFtemp;
                    c[i+1] = dCtemp;
                    bNotSwitched = false;
                }
            }
        }
    }

    /**
     * Determines the concentration value for a given frequency.
     * Used in Monte Carlo simulations.
     * vs.
     * The random number which is between 0 and 1 is the frequency.
     * The PDF is the inverse of the CDF.
     */
    public void setValue(double frequency)
    {
        cValue = getValue(frequency);
    }

    /**
     * Determines the concentration value for a given interval.
     * Used in Monte Carlo simulations.
     * vs.
     * The random number which is between 0 and 1 is the frequency.
     * The PDF is the inverse of the CDF.
     */
    public void setValue(int interval)
    {
        // Latin hypercube sampling: interval k = iOrder[interval] covers frequencies [k*dCF,
        // (k+1)*dCF), and the random offset picks a point inside it. With dCF 0.25 and k 2, the
        // frequency falls in [0.5, 0.75). Requires generateOrdering, setUpIntervals and
        // setRandomNumberGenerator first.
        cValue = getValue(iOrder[interval] * dCF + random.getRandomNumber() * dCF);
    }

    /**
     * Used in optimization, etc. to try various concentration, etc.
     *
     * @param cValue
     */
    public void overrideStatisticalValue(double cValue)
    {
        this.cValue = cValue;
    }

    /**
     * Determines the concentration value for a given frequency.
     * Used in Monte Carlo simulations.
     * vs.
     * The random number which is between 0 and 1 is the frequency.
     * The PDF is the inverse of the CDF.
     *
     * @return The concentration value.
     * @params dFrequency is the frequency value
     */
    public double getValue(double dFrequency)
    {

        // Interpolates linearly on ascending frequencies. Returns 0, leaving chosenIndex and
        // chosenFrequency from the previous call, when there are fewer than two points or the
        // frequency lies outside [f[0], f[nPts-1]]. On a shared knot the last matching segment
        // wins, since the loop never breaks. A matched segment with equal frequencies gives NaN.
        double sl, cc;

        cc = 0.0;

        // We have to loop over the number of points minus 1 to handle the boundary conditions.

        for (int i = 0; i < nPts - 1; i++)
        {
            // Find where the frequency is between already known frequencies/concentrations.
            if (f[i] <= dFrequency && dFrequency <= f[i + 1])
            {
                // Calculate the slope in this region.
                sl = (c[i + 1] - c[i]) / (f[i + 1] - f[i]);
                cc = c[i] + sl * (dFrequency - f[i]);
                cc = getSelectedValue(i,dFrequency);
                chosenFrequency = dFrequency;
                chosenIndex = i;
            }
        }

        return cc;
    }

    /**
     * Returns the selected value knowing both the interval and frequency.
     * @param i
     * @param frequency
     * @return
     */

    public double getSelectedValue(int i, double frequency)
    {
        // No bounds check: i must be at most nPts-2.
        return c[i] + (frequency - f[i]) * (c[i+1]-c[i])/(f[i+1] - f[i]);
    }

    /**
     * Knowing the frequency interval, we can determine the companion value.
     * @return
     */
    public double getCompanionStatisticalDistributionValue()
    {
        // Applies this distribution's segment and frequency to the companion's table. getValue
        // must run first, and the companion needs at least chosenIndex+2 points. A null companion
        // throws NullPointerException.
        return sdCompanion.getSelectedValue(chosenIndex, chosenFrequency);
    }

    /**
     * Latin HyperCube depends on ordering the values.
     * The value is assigned to an interval.
     * This method keeps track of the object interval,
     * so that ordering does not have to be repeated.
     * for each distribution.
     * The ordering will be repeated for each calculation.
     *
     * @param nSimulation The number of simulations.
     */
    public void generateOrdering(int nSimulation)
    {
        // A simple bubble sort could be use.

        // Temporary arrays hold ordering factors, and indices.
        double[] order = new double[nSimulation];
        // Builds a random permutation of 0..nSimulation-1 by sorting random keys. Keys 0.7, 0.1,
        // 0.4 give iOrder 1, 2, 0. The generator is shared, so the call order across distributions
        // changes every result.
        iOrder = new int[nSimulation];

        // Set the initial random ordering based on the random.getRandomNumber() method.
        // Initial values are known not meaningless.
        for (int i = 0; i < nSimulation; i++)
        {
            order[i] = random.getRandomNumber();
            iOrder[i] = i;
        }

        // This is a Bubble sort.
        boolean notSwitched = false;
        while (!notSwitched)
        {
            notSwitched = true;
            for (int i = 0; i < nSimulation - 1; i++)
            {
                // Check if the values are out of order.
                if (order[i] > order[i + 1])
                {
                    // Switch the order number and object index.
                    double oTemp = order[i];
                    int iTemp = iOrder[i];

                    order[i] = order[i + 1];
                    iOrder[i] = iOrder[i + 1];

                    order[i + 1] = oTemp;
                    iOrder[i + 1] = iTemp;
                    notSwitched = false;
                }
            }
        }
    }

    /**
     * Used in the Latin Hypercube process.
     * This is the width of sub-intervals.
     */
    public void setUpIntervals(int nLHSInterval)
    {
        // Should equal the count given to generateOrdering, so the permutation covers [0, 1) once.
        // Zero gives an infinite dCF.
        this.nLHSInterval = nLHSInterval;

        // Width of each interval.
        dCF = 1.0 / (nLHSInterval);
    }

    /**
     * Returns the middle value.
     *
     * @return
     */
    public double getMiddleValue()
    {
        // Weight average the c values by frequency interval.

        double dSumUp = 0;
        double dSumDown = 0;

        double dfAvg = 0.0;

        // Loop over the points
        for (int i = 0; i < nPts - 1; i++)
        {
            // Calculate the frequency width factor.
            dfAvg = f[i + 1] - f[i];

            // Add to sum up.
            dSumUp += 0.5 * (c[i + 1] + c[i]) * dfAvg;
            dSumDown += dfAvg;
        }

        // With fewer than two points, or all frequencies equal, this is 0/0 and returns NaN.
        dMiddleValue = dSumUp / dSumDown;

        return dMiddleValue;
    }

    /**
     * This is used in all categories of calculation. It makes sure the points
     * are unique. If two points have the same concentration and frequency, one is tossed.
     */
    public void removeDuplicateEntries()
    {
        // Used to mark which entries should be transferred to another array.
        boolean bKeep[] = new boolean[nPts];

        // Used to hold the values which are to be kept.
        double[] cTemp = new double[nPts];
        double[] fTemp = new double[nPts];

        int iTemp = 0;
        // Temporily save value.
        for (int i = 0; i < nPts; i++)
        {
            cTemp[i] = c[i];
            fTemp[i] = f[i];
        }

        // Tag all values which could be kept.
        for (int j = 0; j < nPts; j++)
        {
            bKeep[j] = true;
        }

        // Start removing duplicate values.
        for (int i = 0; i < nPts; i++)
        {
            if (bKeep[i])
            {
                for (int j = 0; j < nPts; j++)
                {
                    // If different items and they have the same value.
                    if (j != i)
                    {
                        if (c[j] == c[i] && f[j] == f[i])
                        {
                            bKeep[j] = false;
                        }
                    }
                }
            }
        }

        // Count the number of entries to be kept.
        for (int i = 0; i < bKeep.length; i++)
        {
            if (bKeep[i])
            {
                iTemp++;
            }
        }

        // Copy the values back.
        c = new double[iTemp];
        f = new double[iTemp];

        iTemp = 0;
        for (int i = 0; i < nPts; i++)
        {
            if (bKeep[i])
            {
                c[iTemp] = cTemp[i];
                f[iTemp] = fTemp[i];
                iTemp++;
            }
        }

        nPts = iTemp;
    }

    /**
     * This sets the value of a parameter for use in other models.
     */
    public void setAveragedParameterValue()
    {
        // Make sure that the points are unique.
        removeDuplicateEntries();

        // Permanently dedupes and resizes this distribution's arrays.
        cValue = getWeightedAverageValue();
    }

    /**
     * Weights interval midpoints by concentration width and ignores frequencies. The sum
     * telescopes to (c[0] + c[nPts-1]) / 2: for c = 2, 4, 10, (3*2 + 7*6) / 8 = 6. Returns 0 when
     * empty and c[0] when the total width is not positive.
     */
    public double getWeightedAverageValue()
    {

        double dWeightedAverage = 0;
        double dTotal, dIntervalAverage;

        if (nPts > 0)
        {
            if (nPts > 1)
            {
                dTotal = c[nPts - 1] - c[0];

                if (dTotal > 0)
                {
                    for (int i = 1; i < nPts; i++)
                    {
                        dIntervalAverage = 0.5 * (c[i] + c[i - 1]);
                        dWeightedAverage += dIntervalAverage * (c[i] - c[i - 1]) / (dTotal);
                    }
                } else
                {
                    dWeightedAverage = c[0];
                }
            } else if (nPts == 1)
            {
                dWeightedAverage = c[0];
            }
        }

        return dWeightedAverage;
    }

    public void setName(String sName)
    {
        this.sName = sName;
    }

    /**
     * Used by derived parameter.
     *
     * @param sParentName
     */
    public void setParentName(String sParentName)
    {
        this.sParentName = sParentName;
    }

    public void setNumberOfSimulations(int nSimulation)
    {
        this.nSimulation = nSimulation;
    }

    public void setCompanionStatisticalDistribution(StatisticalDistribution sdCompanion)
    {

        this.sdCompanion = sdCompanion;

    }

    /**
     * The units used by parameters.
     */

    public void setCalculationUnit(String sCalculationUnit)
    {
        this.sCalculationUnit = sCalculationUnit;
    }

    /**
     * Does not resize the arrays, so nPts must not exceed their length.
     */
    public void reSetNumberOfPointsDefiningStatisticalDistribution(int nPts)
    {
        this.nPts = nPts;
    }

    public void reSetConcentration(int nPoint, double dConcentration)
    {
        c[nPoint] = dConcentration;
    }

    public void reSetFrequency(int nPoint, double dFrequency)
    {
        f[nPoint] = dFrequency;
    }

    public void setNumberOfPointsDefiningDistribution(int nPts)
    {
        this.nPts = nPts;
    }

    /**
     * Stores the caller's array itself, so later changes by the caller show here. nPts is not
     * updated.
     */
    public void setConcentrationDistribution(double[] c)
    {
        this.c = c;
    }

    public void setFrequencyDistribution(double[] f)
    {
        this.f = f;
    }

    public void setCurrentRandomValue(double cValue)
    {
        this.cValue = cValue;
    }

    public void setChosenFrequency(double chosenFrequency)
    {
        this.chosenFrequency = chosenFrequency;
    }

    public void setDistributionType(String sDistributionType)
    {
        this.sDistributionType = sDistributionType;
    }

    public void setIsThisDistributionActuallyUsed(boolean bActuallyUsed)
    {
        this.bActuallyUsed = bActuallyUsed;
    }

    /**
     * Must be set before generateOrdering or setValue(int). Sharing one generator keeps dependent
     * distributions on one random stream.
     */
    public void setRandomNumberGenerator(RandomNumber random)
    {
        this.random = random;
    }


    public String getName()
    {
        return sName;
    }

    public String getParentName()
    {
        return sParentName;
    }

    public String getCalculationUnit()
    {
        return sCalculationUnit;
    }

    public String getDistributionType()
    {
        return sDistributionType;
    }

    public double getCurrentRandomValue()
    {
        return cValue;
    }

    public double getChosenFrequency()
    {
        return chosenFrequency;
    }

    public int getChosenIndex()
    {
        return chosenIndex;
    }

    public int getNumberOfPointsDefiningDistribution()
    {
        return nPts;
    }

    public double getConcentration(int nPoint)
    {
        return c[nPoint];
    }

    /**
     * Returns the internal array, which may be longer than nPts.
     */
    public double[] getConcentrationDistribution()
    {
        return c;
    }

    public double getFrequency(int nPoint)
    {
        return f[nPoint];
    }

    public double[] getFrequencyDistribution()
    {
        return f;
    }

    public boolean getIsThisDistributionActuallyUsed()
    {
        return bActuallyUsed;
    }
}
