/*
 * Holds one column of results as parallel arrays of numeric values, their control strings and
 * their original text, which addValue grows one slot at a time. validateData copies the values
 * whose string matches the control string (case ignored) into a validated array. Statistics
 * computed elsewhere are stored through setters, and characterizeData then labels each validated
 * value by its ratio to the maximum. Call initializeArray before addValue, setControlCharacter
 * before validateData, and setMax plus setHaveTheStatisticsBeenCalculated(true) before
 * characterizeData. Subordinate columns copy the control string and numeric flag when created and
 * are looked up by heading.
 */
package statistics;

import java.util.ArrayList;

import numerics.sort.MergeSort;

import util.Stripper;

/**
 * Statistical routines in general for a column of results data.
 * 
 * The data is saved in an array of doubles (dValue) together with an array of strings (sValue).
 * A value is treated as valid numeric data when its string matches the control character.
 * 
 * Subordinate ResultsColumn objects, each named by this column's heading plus a heading extension,
 * can be added to hold further values belonging to this column.
 *
 */
public class ResultsColumn {
	
	private boolean bInput;
	/**
	 * Starts true; validateData turns it false when no entry matches, and from then on
	 * validateData does nothing; characterizeData also requires it.
	 */
	private boolean bDoubleDataColumn;
	/**
	 * Only ever set from outside; characterizeData refuses to run while it is false.
	 */
	private boolean bStatisticsSet;
	private boolean bCumulativeDistributionSet;
	private String  sHeading;
	private String  sHeadingExtension;
	private String 	sUnit;
	private int     iNumber;
	private int     iNumberStatistics;
	/**
	 * Number of values added so far; setAllDoubleValues and setAllStringValues replace the arrays
	 * without changing it.
	 */
	private int     iCount;
	private double[] dValue;
	private String[] sValue;
	private String[] sOriginalValue; // this keeps a copy of the original input in the case that it has been changed
	private String   sControlCharacter;
	/**
	 * Matching values in input order, built by validateData or replaced by setValidatedData;
	 * sortByExternalData reorders it in place.
	 */
	private double[] dValidated;
	/**
	 * Reallocated with zeros in addValue and validateData, so any frequencies set earlier are lost
	 * by either call.
	 */
	private double[] dValidatedFrequency;
	private double[] dValidatedNormalized;
	
	/**
	 * Children made by addSubordinateResult; the same extension added twice yields two children,
	 * and both lookups stop at the first.
	 */
	ArrayList<ResultsColumn> alSubordinateResultsColumn;
	
	private Stripper stripper;
	
	/**
	 * None of these statistics are computed in this class; each is only stored by its setter and
	 * returned by its getter.
	 */
	double dMin;
	double dMax;
	double dAverage;
	double dTotal;
	double dVariance;
	double dRange;
	double d5thPercentile;	
	double d95thPercentile;
	double dFirstQuartile;
	double dThirdQuartile;
	double dMedian;
	double dInterQuartileRange;
	double dRSMMinimum;
	double dRSMMaximum;
	double d90LowConfidenceInterval;
	double d90HighConfidenceInterval;
	double d95LowConfidenceInterval;
	double d95HighConfidenceInterval;
	double d99LowConfidenceInterval;
	double d99HighConfidenceInterval;
	Histogram histogram;
	
	/**
	 * Arrays are not allocated here, so addValue would throw a NullPointerException on
	 * dValue.length until initializeArray has run.
	 */
	public ResultsColumn(){
		bInput = false;
		iCount = 0;
		bDoubleDataColumn = true;
		bStatisticsSet = false;
		bCumulativeDistributionSet = false;
		alSubordinateResultsColumn = new ArrayList<ResultsColumn>(); 
		this.stripper = new Stripper();
	}
	
	/**
	 * Each call resets the arrays to one empty slot and discards stored values, but leaves iCount
	 * as it was.
	 */
	public void initializeArray(){
		dValue = new double[1];
		sValue = new String[1];
		sOriginalValue = new String[1];
		dValidatedFrequency = new double[1];
	}
	
	/**
	 * Grows by exactly one slot when full, copying every array twice, so n additions cost time
	 * proportional to n squared. After initializeArray the length is 1: the first add fills index
	 * 0, and the second finds iCount 1 >= length 1, grows to length 2 and writes index 1.
	 */
	public void addValue(double dValueNew, String sValueNew, String sOriginalValue){
		if (iCount >= dValue.length){
			// add new value and expand array
			double[] dTemp = new double[dValue.length];
			String[] sTemp   = new String[sValue.length];
			String[] sTempO   = new String[this.sOriginalValue.length];
			int iLength    = dValue.length;
			for (int i = 0; i < iLength; i++){
				dTemp[i] = dValue[i];
				sTemp[i]   = sValue[i];
				sTempO[i]   = this.sOriginalValue[i];
			}
			dValue = new double[iLength + 1];
			sValue   = new String[iLength + 1];
			this.sOriginalValue   = new String[iLength + 1];
			// Grown to match but not copied, so earlier frequencies become zeros.
			this.dValidatedFrequency = new double[iLength + 1];
			
			for (int i = 0; i < iLength; i++){
				dValue[i] = dTemp[i];
				sValue[i]   = sTemp[i];
				this.sOriginalValue[i]   = sTempO[i];
			}
			// The new value lands in the last slot, index iLength.
			dValue[dValue.length-1] = dValueNew;
			sValue[sValue.length-1]     = sValueNew;
			this.sOriginalValue[this.sOriginalValue.length-1]     = sOriginalValue;
			iCount++;
		}
		else {
			// space available, add new value but do not expand array
			dValue[iCount] = dValueNew;
			sValue[iCount]       = sValueNew;
			this.sOriginalValue[iCount]       = sOriginalValue;
			iCount++;
		}
	}
	
	/**
	 * Runs only while the column is still marked numeric; once no entry matches, the flag goes
	 * false and later calls do nothing. The first iCount values, those added, are scanned.
	 */
	public void validateData(){
		if (bDoubleDataColumn){
			int iValidCount = 0;
			for (int i = 0; i < iCount; i++){
				// Each of the first iCount strings must be non-null, or this throws; a null
				// control string matches nothing.
				if (sValue[i].equalsIgnoreCase(sControlCharacter)){
					iValidCount++;
				}
			}
			if (iValidCount > 0){				
				bDoubleDataColumn = true;
			}
			else {
				bDoubleDataColumn = false;
			}
			// With no matches, both arrays come out empty.
			this.dValidated = new double[iValidCount];
			this.dValidatedFrequency = new double[iValidCount];
			// A second pass keeps the matching values in their input order.
			int iCountHere = 0;
			for (int i = 0; i < iCount; i++){
				if (sValue[i].equalsIgnoreCase(sControlCharacter)){
					this.dValidated[iCountHere] = dValue[i];
					iCountHere++;
				}
			}
		}
	}
	
	public void addSubordinateResult(String sHeadingExtension){
		// This column's own extension is overwritten with whichever extension was added last.
		this.sHeadingExtension = sHeadingExtension;
		ResultsColumn rc = new ResultsColumn();
		// The child heading is this heading plus the extension, so "Flow" with "_max" gives
		// "Flow_max".
		rc.setHeading(this.getHeading() + sHeadingExtension);
		rc.setHeadingExtension(sHeadingExtension);
		rc.setControlCharacter(this.getControlCharacter());
		rc.initializeArray();
		// The numeric flag is copied as it stands now; later changes to this column do not reach
		// the child.
		rc.setIsThisADoubleDataColumn(this.getIsThisADoubleDataColumn());
		alSubordinateResultsColumn.add(rc);
	}
	
	public void addToSubordinateResultColumn(String sHeadingExtension, double dValue){
		for (ResultsColumn rc : alSubordinateResultsColumn){
			// Matches on the full composed heading; if no child matches, the value is dropped
			// without notice.
			if (this.stripper.areTheyEqual(rc.getHeading(), this.getHeading() + sHeadingExtension)){
				// The number's text serves as both the control string and the original value.
				rc.addValue(dValue, Double.toString(dValue), Double.toString(dValue));	
				break;
			}
		}
	}
	
	public ArrayList<ResultsColumn> getSubordinateResultsColumns(){
		return alSubordinateResultsColumn;
	}
	
	public ResultsColumn getSubordinateResultsColumn(String sHeadingExtension){
		// When nothing matches, a new empty column with no arrays is returned rather than null.
		ResultsColumn rcReturn = new ResultsColumn();
		for (ResultsColumn rc : alSubordinateResultsColumn){
			// Unlike addToSubordinateResultColumn, this compares the extension alone, not the full
			// heading.
			if (stripper.areTheyEqual(sHeadingExtension, rc.getHeadingExtension())){
				rcReturn = rc;
				break;
			}
		}
		return rcReturn;
	}
	
	// Characterize the data
	private String[] sCharacterization = {"Lowest", "Low", "Middle", "High", "Highest"};
	private String[] sCharacterizedData;
	// NOTE THAT THE VALUES ARE NORMALIZED using the Max value for the entire range
	private double[] dCharacterizationBreakPoints = {0.1, 0.25, 0.75, 0.9};
	private boolean bCharacterized = false;
	
	public void characterizeData(){
		// The dMax check avoids dividing by zero; dValidated must already exist from validateData
		// or setValidatedData.
		if (bDoubleDataColumn && bStatisticsSet && dMax != 0.0){
			dValidatedNormalized = new double[dValidated.length];
			sCharacterizedData = new String[dValidated.length];
			for (int i = 0; i < dValidatedNormalized.length; i++){
				dValidatedNormalized[i] = dValidated[i]/dMax;
			}
			for (int i = 0; i < dValidatedNormalized.length; i++){
				// Lowest Data
				if (dValidatedNormalized[i] <= dCharacterizationBreakPoints[0]){
					sCharacterizedData[i] = sCharacterization[0];
				}
				// j runs from 1 to 3, covering the intervals (0.1, 0.25], (0.25, 0.75] and (0.75,
				// 0.9]; each ratio falls in exactly one category.
				for (int j = 1; j < sCharacterization.length - 1; j++){
				// Middle Categories
					if (dCharacterizationBreakPoints[j-1] < dValidatedNormalized[i] && dValidatedNormalized[i] <= dCharacterizationBreakPoints[j]){
						sCharacterizedData[i] = sCharacterization[j];
					}
				}
				// Highest Category
				if (dCharacterizationBreakPoints[dCharacterizationBreakPoints.length -1] < dValidatedNormalized[i]){
					sCharacterizedData[i] = sCharacterization[sCharacterization.length -1];
				}
			}
			bCharacterized = true;
		}
	}
	
	/**
	 * The index counts positions in the validated array, not in the input; before characterization
	 * this returns an empty string.
	 */
	public String getCharacterizedValue(int iIndex){
		if (bCharacterized){
			return sCharacterizedData[iIndex];
		}
		else {
			return "";
		}
	}
	
	public void sortByExternalData(double[] dSortBy){
		MergeSort ms = new MergeSort();
		// Only dValidated is passed, so sCharacterizedData and dValidatedFrequency keep their
		// previous order.
		ms.sortWithDependentDouble(dSortBy, dValidated);
	}
	
	public void setInputOrNot(boolean bInput){
		this.bInput = bInput;
	}
	
	public void setHeading(String sHeading){
		this.sHeading = sHeading;
	}
	
	public void setHeadingExtension(String sHeadingExtension){
		this.sHeadingExtension = sHeadingExtension;
	}
	
	public void setUnit(String sUnit){
		this.sUnit = sUnit;
	}
	
	public void setNumber(int iNumber){
		this.iNumber = iNumber;
	}
	
	public void setNumberOfPointsUsedInStatisticalAnalysis(int iNumberOfPoints){
		this.iNumberStatistics = iNumberOfPoints;
	}
	
	/**
	 * The index must be below the current array length; iCount is not changed.
	 */
	public void setValue(int iIndex, double dValue){
		this.dValue[iIndex] = dValue;
	}
	
	/**
	 * Stores the caller's array itself, so later changes on either side are shared.
	 */
	public void setAllDoubleValues(double[] dValue){
		this.dValue = dValue;
	}
	
	public void setAllStringValues(String[] sValue){
		this.sValue = sValue;
	}
	
	public void setControlCharacter(String sControlCharacter){
		this.sControlCharacter = sControlCharacter;
	}
	
	public void setIsThisADoubleDataColumn(boolean bDoubleDataColumn){
		this.bDoubleDataColumn = bDoubleDataColumn;
	}
	
	public void setMax(double dMax){
		this.dMax = dMax;
	}
	
	public void setMin(double dMin){
		this.dMin = dMin;
	}
	
	public void setAverage(double dAverage){
		this.dAverage = dAverage;
	}
	
	public void setTotal(double dTotal){
		this.dTotal = dTotal;
	}
	
	public void setVariance(double dVariance){
		this.dVariance = dVariance;
	}
	
	public void setRange(double dRange){
		this.dRange = dRange;
	}
	
	public void setHaveTheStatisticsBeenCalculated(boolean bStatisticsSet){
		this.bStatisticsSet = bStatisticsSet;
	}
	
	public void setMedian(double dMedian){
		this.dMedian = dMedian;
	}
	
	public void setFirstQuartile(double dFirstQuartile){
		this.dFirstQuartile = dFirstQuartile;
	}
	
	public void setThirdQuartile(double dThirdQuartile){
		this.dThirdQuartile = dThirdQuartile;
	}
	
	public void setInterQuartileRange(double dInterQuartileRange){
		this.dInterQuartileRange = dInterQuartileRange;
	}
	
	public void set5thPercentile(double d5thPercentile){
		this.d5thPercentile = d5thPercentile;
	}
	
	public void set95thPercentile(double d95thPercentile){
		this.d95thPercentile = d95thPercentile;
	}
	
	public void setRSMMinimum(double dRSMMinimum){
		this.dRSMMinimum =  dRSMMinimum;
	}
	
	public void setRSMMaximum(double dRSMMaximum){
		this.dRSMMaximum =  dRSMMaximum;
	}
	
	public void set90LowConfidenceInterval(double d90LowConfidenceInterval){
		this.d90LowConfidenceInterval =  d90LowConfidenceInterval;
	}
	
	public void set90HighConfidenceInterval(double d90HighConfidenceInterval){
		this.d90HighConfidenceInterval =  d90HighConfidenceInterval;
	}
	
	public void set95LowConfidenceInterval(double d95LowConfidenceInterval){
		this.d95LowConfidenceInterval =  d95LowConfidenceInterval;
	}
	
	public void set95HighConfidenceInterval(double d95HighConfidenceInterval){
		this.d95HighConfidenceInterval =  d95HighConfidenceInterval;
	}
	
	public void set99LowConfidenceInterval(double d99LowConfidenceInterval){
		this.d99LowConfidenceInterval =  d99LowConfidenceInterval;
	}
	
	public void set99HighConfidenceInterval(double d99HighConfidenceInterval){
		this.d99HighConfidenceInterval =  d99HighConfidenceInterval;
	}
	
	public void setHistogram(Histogram h){
		this.histogram = h;
	}
	
	public void setIsTheCumulativeDistributionSet(boolean b){
		this.bCumulativeDistributionSet = b;
	}
	
	public void setCumulativeDistributionFrequencies(double[] dFreq){
		// Replaces the frequencies that addValue and validateData otherwise reset to zeros.
		this.dValidatedFrequency = dFreq;
	}
	
	public void setValidatedData(double[] dValidated){
		this.dValidated = dValidated;
	}
	
	public boolean getInputOrNot(){
		return bInput;
	}
	
	public String getHeading(){
		return this.sHeading;
	}
	
	public String getUnit(){
		return this.sUnit;
	}
	
	public int getNumber(){
		return this.iNumber;
	}
	
	public int getNumberOfPointsUsedInStatisticalAnalysis(){
		return this.iNumberStatistics;
	}
	
	public double getValue(int iIndex){
		return dValue[iIndex];
	}
	
	/**
	 * Returns the internal array, which can hold more slots than iCount after setAllDoubleValues.
	 */
	public double[] getAllDoubleValues(){
		return dValue;
	}
	
	public String[] getAllStringValues(){
		return sValue;
	}
	
	public String getControlCharacter(){
		return sControlCharacter;
	}
	
	public boolean getIsThisADoubleDataColumn(){
		return bDoubleDataColumn;
	}
	
	public double getMin(){
		return dMin;
	}
	
	public double getMax(){
		return dMax;
	}
	
	public double getAverage(){
		return dAverage;
	}
	
	public double getTotal(){
		return dTotal;
	}
	
	public double getVariance(){
		return dVariance;
	}
	
	public double getRange(){
		return dRange;
	}
	
	public boolean getHaveTheStatisticsBeenSet(){
		return bStatisticsSet;
	}
	
	public double getMedian(){
		return dMedian;
	}
	
	public double getFirstQuartile(){
		return dFirstQuartile;
	}
	
	public double getThirdQuartile(){
		return dThirdQuartile;
	}
	
	public double getInterQuartileRange(){
		return dInterQuartileRange;
	}
	
	public double get5thPercentile(){
		return d5thPercentile;
	}
	
	public double get95thPercentile(){
		return d95thPercentile;
	}
	
	public double getRSMMinimum(){
		return dRSMMinimum;
	}
	
	public double getRSMMaximum(){
		return dRSMMaximum;
	}
	
	public double get90LowConfidenceInterval(){
		return d90LowConfidenceInterval;
	}
	
	public double get90HighConfidenceInterval(){
		return d90HighConfidenceInterval;
	}
	
	public double get95LowConfidenceInterval(){
		return d95LowConfidenceInterval;
	}
	
	public double get95HighConfidenceInterval(){
		return d95HighConfidenceInterval;
	}
	
	public double get99LowConfidenceInterval(){
		return d99LowConfidenceInterval;
	}
	
	public double get99HighConfidenceInterval(){
		return d99HighConfidenceInterval;
	}
	
	public Histogram getHistogram(){
		return histogram;
	}
	
	public boolean getIsTheCumulativeDistributionSet(){
		return bCumulativeDistributionSet;
	}
	
	public double[] getValidatedData(){
		return this.dValidated;
	}
	
	public double[] getCumulativeDistributionFrequencies(){
		// Holds zeros unless setCumulativeDistributionFrequencies has been called after the last
		// validateData or addValue.
		return this.dValidatedFrequency;
	}
	
	public String getHeadingExtension(){
		return sHeadingExtension;
	}
	
	public String getOriginalValue(int iIndex){
		// Gives the text stored with the value at that input position.
		return this.sOriginalValue[iIndex];
	}
	
}
