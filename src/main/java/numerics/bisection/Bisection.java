package numerics.bisection;

/**
 * Finds, between two limits, the x at which a Bisectable's function value equals the value to match.
 * Where the function does not cross the value between the limits, the result is the limit that
 * comes closer to it.
 */
public class Bisection {
	private double dLowerLimit, dUpperLimit;
	private double dValueToMatch;
	private double dTolerance = 1e-6;
	private int iMaximumIterations = 100;
	private double dResult;
	private int iIterations;

	public void setLimits(double dLowerLimit, double dUpperLimit) {
		this.dLowerLimit = dLowerLimit;
		this.dUpperLimit = dUpperLimit;
	}

	public void setValueToMatch(double dValueToMatch) { this.dValueToMatch = dValueToMatch; }
	public void setTolerance(double dTolerance) { this.dTolerance = dTolerance; }
	public void setMaximumIterations(int iMaximumIterations) { this.iMaximumIterations = iMaximumIterations; }
	public double getResult() { return dResult; }

	public void bisect(Bisectable b) {
		double dLow = dLowerLimit, dHigh = dUpperLimit;
		double dFLow = b.getFunctionValue(dLow) - dValueToMatch;
		double dFHigh = b.getFunctionValue(dHigh) - dValueToMatch;
		if (dFLow * dFHigh > 0.0) {
			dResult = Math.abs(dFLow) <= Math.abs(dFHigh) ? dLow : dHigh;
			return;
		}
		for (iIterations = 0; iIterations < iMaximumIterations && Math.abs(dHigh - dLow) > dTolerance; iIterations++) {
			double dMiddle = 0.5 * (dLow + dHigh);
			double dFMiddle = b.getFunctionValue(dMiddle) - dValueToMatch;
			if (dFMiddle == 0.0) {
				dLow = dHigh = dMiddle;
			} else if (dFLow * dFMiddle < 0.0) {
				dHigh = dMiddle;
			} else {
				dLow = dMiddle;
				dFLow = dFMiddle;
			}
		}
		dResult = 0.5 * (dLow + dHigh);
	}
}
