package zenviTra.dataContainers;

import java.util.ArrayList;

import obleTo.RandomNumber;
import obleTo.StatisticalDistribution;

import util.Stripper;

/**
 * Superclass of the model data containers. Each holds a name, a used-in-simulation flag and one
 * statistical distribution per parameter. Parameter names are matched as util.Stripper matches
 * them: spaces dropped and case ignored, so "airExchangeRate" finds "AirExchangeRate".
 */
public abstract class VIDataAbstractClass {

	/**
	 * One generator for every distribution of every container, as StatisticalDistribution
	 * requires; the fixed seed makes a run repeatable.
	 */
	private static RandomNumber rnShared = new RandomNumber(1);

	protected String sName;
	protected boolean bUsedInSimulation = false;
	protected ArrayList<StatisticalDistribution> alSDPVIScreen = new ArrayList<StatisticalDistribution>();
	/** Parameter name, file name and distribution name of each distribution read from a file. */
	protected ArrayList<String[]> alDataSource = new ArrayList<String[]>();

	/**
	 * Adds a distribution of the given type (e.g. "Chemical", "VadoseZone") with this object's
	 * name as parent. A name already held is not added twice.
	 */
	public void createNewDistribution(String sDistributionType, String sDistributionName) {
		if (findDistribution(sDistributionName) == null) {
			StatisticalDistribution sd = new StatisticalDistribution();
			sd.setName(sDistributionName);
			sd.setDistributionType(sDistributionType);
			sd.setParentName(sName);
			sd.setRandomNumberGenerator(rnShared);
			alSDPVIScreen.add(sd);
		}
	}

	/**
	 * Stores a constant: two points of the same value at frequencies 0 and 1, so every frequency
	 * gives the value. A name with no distribution stores nothing.
	 */
	public void setStatisticalDistributionValue(String sDistributionName, double dValue) {
		StatisticalDistribution sd = findDistribution(sDistributionName);
		if (sd != null) {
			sd.reSetNumberOfPointsDefiningStatisticalDistribution(0);
			sd.addAPoint(dValue, 0.0);
			sd.addAPoint(dValue, 1.0);
			sd.setCurrentRandomValue(dValue);
			// a value stored from data puts the distribution into the simulation
			sd.setIsThisDistributionActuallyUsed(true);
		}
	}

	public void setConstantDistribution(double dValue, String sDistributionName) {
		setStatisticalDistributionValue(sDistributionName, dValue);
	}

	/**
	 * Adds one point of a cumulative distribution; points are expected in rising frequency.
	 */
	public void setCumulativeDistributionValue(String sDistributionName, double dValue, double dFrequency) {
		StatisticalDistribution sd = findDistribution(sDistributionName);
		if (sd != null) {
			sd.addAPoint(dValue, dFrequency);
			sd.setIsThisDistributionActuallyUsed(true);
		}
	}

	/**
	 * Sets the current value to the one at the given cumulative frequency (0.5 is the median).
	 */
	public void setCurrentRandomValue(String sDistributionName, double dFrequency) {
		StatisticalDistribution sd = findDistribution(sDistributionName);
		if (sd != null) {
			sd.setValue(dFrequency);
		}
	}

	public void setCalculationUnit(String sDistributionName, String sUnit) {
		StatisticalDistribution sd = findDistribution(sDistributionName);
		if (sd != null) {
			sd.setCalculationUnit(sUnit);
		}
	}

	public void setStatisticalDistributionUse(String sDistributionName, String sParentName, boolean bUsed) {
		StatisticalDistribution sd = findDistribution(sDistributionName, sParentName);
		if (sd != null) {
			sd.setIsThisDistributionActuallyUsed(bUsed);
		}
	}

	public void addDataSource(String sParameterName, String sFileName, String sDistributionName) {
		alDataSource.add(new String[] {sParameterName, sFileName, sDistributionName});
	}

	/**
	 * Returns 0 when no distribution has the name and parent.
	 */
	public double getCurrentRandomValue(String sDistributionName, String sParentName) {
		StatisticalDistribution sd = findDistribution(sDistributionName, sParentName);
		if (sd == null) {
			return 0.0;
		}
		return sd.getCurrentRandomValue();
	}

	public double getMiddleValue(String sDistributionName, String sParentName) {
		StatisticalDistribution sd = findDistribution(sDistributionName, sParentName);
		if (sd == null) {
			return 0.0;
		}
		return sd.getMiddleValue();
	}

	/**
	 * The name of the first distribution of the given type that is used in the simulation, or ""
	 * when there is none.
	 */
	public String getConcentrationDistribution(String sDistributionType) {
		Stripper s = new Stripper();
		for (StatisticalDistribution sd : alSDPVIScreen) {
			if (s.areTheyEqual(sd.getDistributionType(), sDistributionType) && sd.getIsThisDistributionActuallyUsed()) {
				return sd.getName();
			}
		}
		return "";
	}

	/**
	 * The live list of this object's distributions.
	 */
	public ArrayList<StatisticalDistribution> getStatisticalDistribution() {
		return alSDPVIScreen;
	}

	private StatisticalDistribution findDistribution(String sDistributionName) {
		Stripper s = new Stripper();
		for (StatisticalDistribution sd : alSDPVIScreen) {
			if (s.areTheyEqual(sd.getName(), sDistributionName)) {
				return sd;
			}
		}
		return null;
	}

	private StatisticalDistribution findDistribution(String sDistributionName, String sParentName) {
		Stripper s = new Stripper();
		for (StatisticalDistribution sd : alSDPVIScreen) {
			if (s.areTheyEqual(sd.getName(), sDistributionName) && s.areTheyEqual(sd.getParentName(), sParentName)) {
				return sd;
			}
		}
		return null;
	}

	public void setName(String sName) {
		this.sName = sName;
	}

	public void setUsedInSimulation(boolean bUsedInSimulation) {
		this.bUsedInSimulation = bUsedInSimulation;
	}

	public String getName() {
		return sName;
	}

	public boolean getIsUsedInSimulation() {
		return bUsedInSimulation;
	}
}
