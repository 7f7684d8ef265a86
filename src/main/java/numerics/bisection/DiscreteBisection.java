package numerics.bisection;

/**
 * Finds in an ascending array the index i that brackets a value: array[i] < value <= array[i + 1],
 * i kept between 0 and length - 2, so that i + 1 is always inside the array.
 */
public class DiscreteBisection {
	private double[] dArray;
	private double dValue;
	private int iIndexOfSolution;

	public void setDiscreteBisectableArray(double[] dArray) { this.dArray = dArray; }
	public void setValue(double dValue) { this.dValue = dValue; }
	public int getIndexOfSolution() { return iIndexOfSolution; }

	public void bisect() {
		int iLow = 0, iHigh = dArray.length - 1;
		while (iHigh - iLow > 1) {
			int iMiddle = (iLow + iHigh) / 2;
			if (dArray[iMiddle] < dValue) {
				iLow = iMiddle;
			} else {
				iHigh = iMiddle;
			}
		}
		iIndexOfSolution = iLow;
	}
}
