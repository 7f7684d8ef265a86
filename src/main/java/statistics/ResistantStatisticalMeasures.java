package statistics;

import numerics.bisection.DiscreteBisection;

import util.FileLogger;

/**
 * Computes order-based statistics of dX. setData must be called before determineMeasures, and
 * setFileLogger before writing output.
 */
public class ResistantStatisticalMeasures {

	private String sName = "RSM";
	double dX[];
	double dMedian;
	double dMinimum;
	double dMaximum;
	double dFirstQuartile;
	double dThirdQuartile;
	double dInterQuartileRange;
	double d5thPercentile;
	double d95thPercentile;
	int iMedian;
	
	private FileLogger fl;
	/**
	 * The order matters: sort must run before every step that reads positions, and both quartiles
	 * must exist before the range. The sort works in place, so the array given to setData is
	 * reordered.
	 */
	public void determineMeasures() {
		clear();
		sort();
		findMinMax();
		findMedian();
		findFirstQuartile();
		findThirdQuartile();
		findInterQuartileRange();
		find5thPercentile();
		find95thPercentile();
	}
	/**
	 * simple bubble sort... sort dX
	 */
	public void sort() {
		boolean bChanged = true;
		while(bChanged) {
			bChanged = false;
			for(int i = (0); i < dX.length-1; i++) {
				if(dX[i] > dX[i + 1]) {
					double dValueTemp = dX[i + 1];
					dX[i + 1] = dX[i];
					dX[i] = dValueTemp;
					bChanged = true;
				}
			}
		}
	}
	
	public void findMedian() {
		dMedian = calculateMedian(dX);
	}
	public double calculateMedian(double[] dX) {
		int iCount = dX.length;
		boolean bEven = isEven(iCount);
		double dMedianInternal;
		if(bEven) {
			// With 4 values this averages indices 1 and 2.
			dMedianInternal = 0.5 * (dX[(iCount)/2 - 1] + dX[(iCount)/2]); 
		
		}
		else {
			dMedianInternal = dX[(iCount - 1)/2];
		}
		return dMedianInternal;
	}
	public void findFirstQuartile() {
		int iLength = dX.length;
		boolean bIsEven = isEven(iLength);
		int iEnd;
		/**
		 * iEnd is the last index of the lower half of the data;
		 * with an odd number of data points the middle point is left out
		 */
		if (bIsEven){
			// With 6 values iEnd is 2, so the lower half is indices 0 to 2. With 7 values iEnd is
			// also 2, and the middle index 3 is left out.
			iEnd = iLength / 2-1;
		}
		else {
			iEnd = (iLength - 1) / 2 - 1;
		}
		
		double dTemp[] = new double[iEnd+1];
		for (int i = 0; i < iEnd+1; i++){
			dTemp[i] = dX[i];
		}
		
		dFirstQuartile = calculateMedian(dTemp);
		
	}
	public void findThirdQuartile(){
		int iLength = dX.length;
		boolean bIsEven = isEven(iLength);
		int iBegin;
		/**
		 * iBegin is the first index of the upper half of the data;
		 * with an odd number of data points the middle point is left out
		 */
		if (bIsEven) {
			iBegin = (iLength) / 2;
		}
		else {
			// With 7 values iBegin is 4, so the upper half is indices 4 to 6.
			iBegin = (iLength - 1) / 2 + 1;
		}
		int iDimension= iLength - iBegin;
		double dTemp[] = new double[iDimension];

		
		for (int i = iBegin; i < iLength; i++){
			dTemp[i - iBegin] = dX[i];
		}
		
		dThirdQuartile = calculateMedian(dTemp);
		
	}

	public void findInterQuartileRange(){
		dInterQuartileRange = dThirdQuartile - dFirstQuartile;
	}
	public void find5thPercentile(){
		d5thPercentile = findPercentile(5.0);
	}
	public void find95thPercentile(){
		d95thPercentile = findPercentile(95.0);
	}
	/**
	 * assumes the sort method has been called on the array
	 * returns the value in the position corresponding to the provided percentile
	 */
	public double findPercentile(double dPercentile){
		DiscreteBisection db = new DiscreteBisection();
		double dFrequency[] = new double[dX.length];
		for (int i = 0; i < dFrequency.length; i++) {
			// Entry i holds i/n, which rises from 0 up to (n-1)/n. For 20 values, entry 1 is 0.05.
			// The bisection searches this array for the requested fraction.
			dFrequency[i] = (double) i / dFrequency.length;
			
		}
		db.setDiscreteBisectableArray(dFrequency);
		db.setValue(dPercentile / 100.0 );
		db.bisect();
		int iSolution = db.getIndexOfSolution();
		iSolution++;
		return dX[iSolution];
	}
	public void findMinMax() {
		// These start values lie beyond ordinary data, so the first element replaces both.
		dMinimum = 1E200;
		dMaximum = -1E200;
		for(int i = 0; i < dX.length; i++) {
			if(dX[i] < dMinimum) {
				dMinimum = dX[i]; 
			}
			if(dX[i] > dMaximum) {
				dMaximum = dX[i];
			}
		}
	}
	private boolean isEven(int iNumber) {
		boolean bEven = false;
		double dTolerance = 0.0001;
		// For even n, half of n equals the integer quotient. For odd n they differ by 0.5, which
		// is above the tolerance.
		double dTest = 0.5 * iNumber;  
		int iTest = iNumber / 2;
		if (dTest - iTest > dTolerance)
			return bEven;
		else
			return true;
	}

	/**
	 * Resets every measure but not the data, so results from an earlier data set do not carry
	 * over.
	 */
	public void clear() {
		d5thPercentile = 0.0;
		d95thPercentile = 0.0;
		dMinimum = 0.0;
		dMaximum = 0.0;
		dMedian = 0;
		dFirstQuartile = 0;
		dThirdQuartile = 0;
		dInterQuartileRange = 0;
	}
	public void writeResistantMeasuresOutput(){
		fl.logMessage("");
		String sOut = "Resistant Statistical Measures Output";
		fl.logMessage(sOut);
		String sOutput = sOut + ",Minimum,";
		sOutput += dMinimum;
		fl.logMessage(sOutput);
		sOutput = sOut + ",5th Percentile,";
		sOutput += d5thPercentile;
		fl.logMessage(sOutput);	
		sOutput = sOut + ",Median - 1.5 InterQuartileRange,";
		// The fences are centred on the median, not on the quartiles.
		double dOut = dMedian - 1.5*dInterQuartileRange;
		sOutput += dOut;
		fl.logMessage(sOutput);
		sOutput = sOut + ",First Quartile/25th Percentile,";
		sOutput += dFirstQuartile;
		fl.logMessage(sOutput);	
		sOutput = sOut + ",Median,";
		sOutput += dMedian;
		fl.logMessage(sOutput);	
		sOutput = sOut + ",Third Quartile/75th Percentile,";
		sOutput += dThirdQuartile;
		fl.logMessage(sOutput);	
		sOutput = sOut + ",Median + 1.5 InterQuartileRange,";
		dOut = dMedian + 1.5*dInterQuartileRange;
		sOutput += dOut;
		fl.logMessage(sOutput);
		sOutput = sOut + ",95th Percentile,";
		sOutput += d95thPercentile;
		fl.logMessage(sOutput);	
		sOutput = sOut + ",Maximum,";
		sOutput += dMaximum;
		fl.logMessage(sOutput);	
	}
	
	/**
	 * @param dX values to calculate statistics for
	 */
	public void setData(double[] dX) {
		this.dX = dX;
	}
	
	public void setFileLogger(FileLogger flIn) {
		this.fl = flIn;
	}
	
	/**
	 * @return the dMaximum
	 */
	public double getMaximum() {
		return dMaximum;
	}

	/**
	 * @return the dMinimum
	 */
	public double getMinimum() {
		return dMinimum;
	}

	/**
	 * @return the dMedian
	 */
	public double getMedian() {
		return dMedian;
	}

	/**
	 * @return the dFirstQuartile
	 */
	public double getFirstQuartile() {
		return dFirstQuartile;
	}

	/**
	 * @return the dThirdQuartile
	 */
	public double getThirdQuartile() {
		return dThirdQuartile;
	}

	/**
	 * @return the dInterQuartileRange
	 */
	public double getInterQuartileRange() {
		return dInterQuartileRange;
	}

	/**
	 * @return the d5thPercentile
	 */
	public double get5thPercentile() {
		return d5thPercentile;
	}

	/**
	 * @return the d95thPercentile
	 */
	public double get95thPercentile() {
		return d95thPercentile;
	}


	/**
	 * @return the data, sorted once determineMeasures has run
	 */
	public double[] getData() {
		// This is the same array given to setData, sorted in place.
		return dX;
	}
	
}
