package statistics;

import java.util.ArrayList;

/**
 * One histogram bin: its low, mid and high points, the members counted in it, its frequency and
 * cumulative frequency, and, for coupled data, the values paired with its members and their histogram.
 */
public class Interval {
	private static final int iCoupledFrequencyInterval = 10;
	private double dLowPointValue, dMidPointValue, dHighPointValue;
	private int iIntervalCount;
	private double dFrequency, dCumulativeFrequency;
	private ArrayList<Double> alCoupledData = new ArrayList<Double>();
	private Histogram hCoupled;

	public void addOneMember(int iMember) { iIntervalCount++; }
	public void addCoupledDataPoint(double dValue) { alCoupledData.add(dValue); }

	/**
	 * Makes the histogram of the coupled values of this interval's members.
	 */
	public void generateCoupledHistogram() {
		double[] dCoupled = new double[alCoupledData.size()];
		for (int i = 0; i < dCoupled.length; i++) {
			dCoupled[i] = alCoupledData.get(i);
		}
		hCoupled = new Histogram();
		hCoupled.setIntervalFrequency(iCoupledFrequencyInterval);
		hCoupled.generateHistogram(dCoupled, dCoupled.length);
	}

	public Histogram getCoupledHistogram() { return hCoupled; }
	public void setLowPointValue(double d) { dLowPointValue = d; }
	public void setMidPointValue(double d) { dMidPointValue = d; }
	public void setHighPointValue(double d) { dHighPointValue = d; }
	public void setIntervalCount(int i) { iIntervalCount = i; }
	public void setFrequency(double d) { dFrequency = d; }
	public void setCumulativeFrequency(double d) { dCumulativeFrequency = d; }
	public double getLowPointValue() { return dLowPointValue; }
	public double getMidPointValue() { return dMidPointValue; }
	public double getHighPointValue() { return dHighPointValue; }
	public int getIntervalCount() { return iIntervalCount; }
	public double getCumulativeFrequency() { return dCumulativeFrequency; }
}
