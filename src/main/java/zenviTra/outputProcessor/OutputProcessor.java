package zenviTra.outputProcessor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import numerics.sort.MergeSort;

import zenviTra.dataContainers.VIControlData;

import statistics.DataFitting;
import statistics.Histogram;
import statistics.Interval;
import statistics.ResistantStatisticalMeasures;
import statistics.ResultsColumn;

import util.FileLogger;
import util.Stripper;
import util.UnitConverter;

/**
 * This class supports Models by processing Output and Results files.
 * It is quite flexible and can be use to run statistics and histograms on Results files from both Models and External Programs.
 */
public class OutputProcessor {
	private String sName;
	private String sResultFileName,sResultsText,sHeadingText,sSortedResultsText;
	private String sModelName;
	private FileLogger fl;
	private FileLogger flOut;
	private int iFrequencyInterval;       // number of histogram intervals
	private int iCount;      
	private int iColumns;              
	private String sColumnToFind;        
	private String sHeadOne,sHeadTwo;  
	private int iNumberOfResults;  
	private String[] sString;    // the original output.  This is used for inputs as well
	private double[] dValue;     // a single column for based on results index
	private double[] dValue2; 
	private double[] dFreq;      // a single column of frequency distribution axis
	// primarily for graphs
	private Integer[] iIndex;    // an index to keep track of results order
	private ArrayList <ResultsColumn> alResultsColumn;
	private ArrayList<ResultsColumn> alResultsColumnSubordinateLessThanCriterion;
	private ArrayList<ResultsColumn> alResultsColumnSubordinateGreaterThanCriterion;
	private String[] sHeadingExtension;
	private ResistantStatisticalMeasures rsm;
	private Histogram histogram;
	private DataFitting df;
	private String sFittingType;
	private double dFittingA,dFittingB;
	private VIControlData viCD;
	private UnitConverter uc;
	// risk level functionality
	String[] sNameChemical = new String[50];
	double[] dRiskConcentration = new double[50];
	double[] dRiskLevel = new double[50];
	double[] dRfC = new double[50];
	int iNumberChemical=0;
	int iNumberRisk=0;
	int iNumberRiskLevel=0;
	int iNumberRfC=0;
	String sOutputRiskConcentrationUnit = "";
	private Stripper stripper;
	private boolean bInput;
	boolean bHistogramMade;
	ArrayList<Interval> alLogInterval;



	/**
	 * Initializes the output logger, the Stripper, the heading extensions and the default key texts;
	 * columns are assumed to be input columns until marked otherwise.
	 */	
	public void initial()
	{
		// Must run before any other method. Only the default key texts are set here; the setters
		// may override them. The logger created here has no file name until openOutputFile
		// replaces it.
		this.sName = "OP";
		this.flOut = new FileLogger();
		stripper = new Stripper();
		this.sHeadingExtension = new String[2];
		this.bInput = true;
		this.sHeadingText = "Heading";
		this.sResultsText = "Result";
		this.sSortedResultsText = "Sorted Result";

	}

	/**
	 * This method reads the input sorted results to an ArrayList of ResultsColumn.
	 * <p>
	 * The following convention should be used in the file:
	 * <p>
	 * Line 1: Sorted Result, Heading, Value1, Value2 . . .,<p>
	 * Line 2: Sorted Result, Unit/Count, Involved Chemical(s),. . .,<p>
	 * Line 3: Sorted Result1, * String1,. . . <p>
	 * Line 4: Sorted Result2, * String2,. . .,<p>
	 * Line 5: Sorted Result3, * String3,. . .,<p>
	 * <p>
	 * Lines beginning with Risk Level supply the chemicals, values, risk levels and RfCs.
	 * <p>
	 * then the columns are added to the ArrayList of ResultsColumn
	 * <p>
	 * @throws IOException 
	 */
	public void readSortedResultsToArrayList() throws IOException {
		this.alResultsColumn = new ArrayList<ResultsColumn>();
		Stripper s = new Stripper();
		try (FileReader fr = new FileReader(sResultFileName);
				BufferedReader br = new BufferedReader(fr)) {
		String currentLine,key,key2;	
		String[] lineArray = {""};
		// Sized from iNumberOfResults. setNumberOfResults must run before this read.
		this.sString = new String[iNumberOfResults];
		ResultsColumn rc;	
		double dValue;
		int i;
		boolean bDataColumn;
		// Counts the data rows of the sorted results, not the heading or Unit/Count rows.
		this.iCount = 0;
		iNumberChemical = 0;
		iNumberRisk = 0;
		iNumberRiskLevel = 0;
		iNumberRfC = 0;
		while ((currentLine = br.readLine()) != null) {
			key="";
			key2="";
			// split with limit 0 drops trailing empty fields. A row ending in commas therefore has
			// fewer cells than its heading, and only the leading columns receive values.
			lineArray = currentLine.split(",", 0);
			key =lineArray[0];
			if ((key.equalsIgnoreCase("Risk Level"))== true){
				key2=lineArray[1];
				if ((key2.equalsIgnoreCase("Chemical"))== true){	
					for(i=2; i < lineArray.length;i++){
						if ((lineArray[i].equals("")) == false){
							
							// The risk arrays hold 50 entries. A 51st non-empty entry throws
							// ArrayIndexOutOfBoundsException.
							sNameChemical[iNumberChemical]=lineArray[i];
							iNumberChemical = iNumberChemical+1;
						}
					}
				} else if ((key2.equalsIgnoreCase("value"))== true){ 
					for(i=2; i < lineArray.length;i++){
						if ((lineArray[i].equals("")) == false){
							try{
								dRiskConcentration[iNumberRisk] = Double.parseDouble(lineArray[i]);
								// An unparseable number is kept as 0, so the values stay paired by
								// position with the chemicals, as the "**" cells of a JEM row are.
								}catch(Exception e){dRiskConcentration[iNumberRisk] = 0;}
							iNumberRisk = iNumberRisk + 1;
						}
					}

				} else if ((key2.equalsIgnoreCase("risk level"))== true){ 
					for(i=2; i < lineArray.length;i++){
						if ((lineArray[i].equals("")) == false){
							try{dRiskLevel[iNumberRiskLevel] = Double.parseDouble(lineArray[i]);
							}catch(Exception e){dRiskLevel[iNumberRiskLevel] = 0;}
							iNumberRiskLevel = iNumberRiskLevel + 1;
						}
					}
				} else if (key2.equalsIgnoreCase("RfC")) {
					for(i=2; i < lineArray.length;i++){
						if ((lineArray[i].equals("")) == false){
							try{dRfC[iNumberRfC] = Double.parseDouble(lineArray[i]);
							}catch(Exception e){dRfC[iNumberRfC] = 0;}
							iNumberRfC = iNumberRfC + 1;
						}
					}
				}
			}
			// Reset on every line, so the "**" marking applies within one heading row only.
			this.bInput = true;

			if (s.areTheyTheSame(this.sSortedResultsText,key)){ // processes only the sorted results text
				iColumns = lineArray.length;
				if ( iColumns > 1){
					key2 = lineArray[1];
					if (key2.equalsIgnoreCase(sHeadingText)){
						sHeadOne = currentLine;
						for ( i=0; i < lineArray.length; i++){
							bDataColumn = true;
							if ((s.areTheyEqual(lineArray[i],sHeadingText)== true)||(s.areTheyEqual(lineArray[i],sSortedResultsText)== true)||(s.areTheyEqual(lineArray[i],""))== true){
								bDataColumn = false;
							}
							rc = new ResultsColumn();
							rc.setNumber(iNumberOfResults);
							rc.initializeArray();
							rc.setControlCharacter("*ValidData*");
							rc.setHeading(lineArray[i]);


							if ((s.areTheyEqual(lineArray[i],"**"))== true){
								// A "**" heading cell marks this column and every column to its
								// right as not input. The flag stays false for the rest of the
								// heading row.
								this.bInput =false;
							}
							rc.setInputOrNot(this.bInput);
							rc.setIsThisADoubleDataColumn(bDataColumn);
							alResultsColumn.add(rc);
						}		

					}	// end if for HEAD1							
					else  if (key2.equalsIgnoreCase("Unit/Count")&& iColumns > 1){
						sHeadTwo = currentLine;
						for ( i=0; i < lineArray.length; i++){
							bDataColumn = true;
							if ((lineArray[i].equalsIgnoreCase(sHeadingText)== true)||(lineArray[i].equalsIgnoreCase("Unit/Count"))== true){
								bDataColumn = false;  					
								// Looks up columns created by the heading row. The heading row
								// must come before the Unit/Count row, and the unit row must not
								// have more cells than the heading row.
								rc = alResultsColumn.get(i);
								rc.setInputOrNot(false);	}
							rc = alResultsColumn.get(i);
							rc.setIsThisADoubleDataColumn(bDataColumn);
							rc.setUnit(lineArray[i]);

						}		

					} else{ // add values to the ArrayList
						this.iCount++;
						for (i=0; i<lineArray.length; i++){
							bDataColumn = true;// begins assuming true unless determined otherwise
							// Data rows are matched to columns by position. A row longer than the
							// heading row throws IndexOutOfBoundsException.
							rc = this.alResultsColumn.get(i);
							try{
								dValue = Double.parseDouble(lineArray[i]);
								bDataColumn =  true;      // any exception switches this to false 
							} catch (Exception e){
								bDataColumn =  false;
								dValue = 0;}
							// The first data row sets the column's numeric flag from its cell and
							// a later non-numeric cell clears it, so a column is numeric only when
							// every cell is. A non-numeric cell is stored as 0 together with its
							// original text.
							if (this.iCount == 1 || !bDataColumn) rc.setIsThisADoubleDataColumn(bDataColumn);
							rc.addValue(dValue,"*ValidData*",lineArray[i]);
						}						  							
					}
				}
			} 
		}
		// viCD must be set through setVIControlData before this read.
		viCD.addToMessageOutput(viCD.getMessageOutput(), "validating data");
		for ( ResultsColumn rcA: this.alResultsColumn){
			// validateData runs only after all rows are in, so it sees every value of the column.
			rcA.validateData();
		}		
		}
	}
	public void writeStatistics(){
		ResultsColumn rc;
		double dTemp;
		int iCount=0;
		String sOut = "";
		String sOut2= "";
		int j;
		// This sets the unit that the histogram methods pass on. Histograms made before
		// writeStatistics get an empty unit.
		sOutputRiskConcentrationUnit = uc.getOutputNameFromType("RiskConcentration");
		flOut.logMessage("");
		flOut.logMessage("Simple Statistics: " + this.sModelName);
		this.writeHeadings("Simple Statistics:");
		for ( j = 0; j< this.alResultsColumn.size(); j++){ // Minimum
			rc = this.alResultsColumn.get(j);
			if ((rc.getHaveTheStatisticsBeenSet()) && (rc.getIsThisADoubleDataColumn())) {						
				sOut = sOut + rc.getMin()+",";
			}else{if (iCount == 0){
				// Column 0 holds the row key and is never numeric, so its cell carries the row
				// label. Other non-numeric columns get an empty cell, which keeps the values
				// aligned under the headings.
				sOut = "Minimum "+sModelName + ",";
			}else{
				sOut = sOut + ",";}						
			}
			iCount++;				}
		flOut.logMessage(sOut);

		iCount = 0; sOut = "";
		for (j = 0; j< this.alResultsColumn.size(); j++){ // Average
			rc = this.alResultsColumn.get(j);
			if ((rc.getHaveTheStatisticsBeenSet()) && (rc.getIsThisADoubleDataColumn())) {						
				sOut = sOut + rc.getAverage()+",";
			}else{if (iCount == 0){
				sOut = "Average "+ sModelName + ",";
			}else{
				sOut = sOut + ",";}						
			}
			iCount++;				}		
		flOut.logMessage(sOut);

		iCount = 0; sOut = "";
		for ( j = 0; j< this.alResultsColumn.size(); j++){ // Maximum
			rc = this.alResultsColumn.get(j);
			if ((rc.getHaveTheStatisticsBeenSet()) && (rc.getIsThisADoubleDataColumn())) {						
				sOut = sOut + rc.getMax()+",";
			}else{if (iCount == 0){
				sOut = "Maximum "+ sModelName+",";
			}else{
				sOut = sOut + ",";}						
			}
			iCount++;	}
		flOut.logMessage(sOut);
		flOut.logMessage("");

		iCount = 0; sOut = "";
		for (j = 0; j< this.alResultsColumn.size(); j++){
			rc = this.alResultsColumn.get(j);
			if ((rc.getHaveTheStatisticsBeenSet()) && (rc.getIsThisADoubleDataColumn())) {						
				sOut = sOut + rc.getRange()+",";																																
			}else{if (iCount == 0){
				sOut = "Range "+ sModelName+",";
			}else{
				sOut = sOut + ",";}						
			}
			iCount++;				}
		flOut.logMessage(sOut);



		iCount = 0; sOut = ""; sOut2 = "";
		for (j = 0; j< this.alResultsColumn.size(); j++){
			rc = this.alResultsColumn.get(j);
			if ((rc.getHaveTheStatisticsBeenSet()) && (rc.getIsThisADoubleDataColumn())) {						
				dTemp = rc.getVariance();
				sOut = sOut + dTemp +",";
				// Zero, negative and NaN variances all print "--" instead of a standard deviation.
				if (dTemp > 0){
					sOut2 = sOut2 + Math.sqrt(dTemp) +",";
				} else{   
					sOut2 = sOut2 + "--"+",";
				}
			}else{if (iCount == 0){
				sOut = "Variance "+ sModelName+",";
				sOut2 = "Standard Deviation "+ sModelName+",";
			}else{
				sOut = sOut + ",";
				sOut2 = sOut2 + ","; }						
			}
			iCount++;				}
		flOut.logMessage(sOut);
		flOut.logMessage(sOut2);


		flOut.logMessage("");
		flOut.logMessage("Resistant Statistical Measures "+ sModelName);
		this.writeHeadings("Resistant Statistical Measures ");
		iCount = 0; sOut = "";

		for (j = 0; j< this.alResultsColumn.size(); j++){ // Minimum
			rc = this.alResultsColumn.get(j);
			if ((rc.getHaveTheStatisticsBeenSet()) && (rc.getIsThisADoubleDataColumn())) {						
				sOut = sOut + rc.getRSMMinimum()+",";
			}else{if (iCount == 0){
				sOut = "Minimum "+ sModelName+",";
			}else{
				sOut = sOut + ",";}						
			}
			iCount++;	}
		flOut.logMessage(sOut);
		iCount = 0; sOut = "";

		for (j = 0; j< this.alResultsColumn.size(); j++){ // 5th percentile
			rc = this.alResultsColumn.get(j);	
			if ((rc.getHaveTheStatisticsBeenSet()) && (rc.getIsThisADoubleDataColumn())) {						
				sOut = sOut + rc.get5thPercentile()+",";
			}else{if (iCount == 0){
				sOut = "5th percentile "+ sModelName+",";
			}else{
				sOut = sOut + ",";}						
			}
			iCount++;			}
		flOut.logMessage(sOut);

		iCount = 0; sOut = "";
		for (j = 0; j< this.alResultsColumn.size(); j++){ // First Quartile
			rc = this.alResultsColumn.get(j);
			if ((rc.getHaveTheStatisticsBeenSet()) && (rc.getIsThisADoubleDataColumn())) {						
				sOut = sOut + rc.getFirstQuartile()+",";
			}else{if (iCount == 0){
				sOut = "First Quartile "+ sModelName+",";
			}else{
				sOut = sOut + ",";}						
			}
			iCount++;	}		
		flOut.logMessage(sOut);

		iCount = 0; sOut = ""; sOut2 = "";
		for (j = 0; j< this.alResultsColumn.size(); j++){ // Median
			rc = this.alResultsColumn.get(j);
			if ((rc.getHaveTheStatisticsBeenSet()) && (rc.getIsThisADoubleDataColumn())) {						
				dTemp = rc.getMedian();
				sOut = sOut + dTemp +",";
				// The value adds 1.5 times the inter-quartile range to the median. For a median of
				// 10 and an IQR of 4, it is 16.
				dTemp = dTemp + 1.5 * rc.getInterQuartileRange();
				sOut2 = sOut2 + dTemp + ",";
			}else{if (iCount == 0){
				sOut = "Median "+ sModelName+",";
				sOut2 = "Median + 1/2 InterQuartile Range "+ sModelName + ",";
			}else{
				sOut = sOut + ",";
				sOut2 = sOut2 + ","; }						
			}
			iCount++;	}
		flOut.logMessage(sOut);

		iCount = 0; sOut = "";
		for (j = 0; j< this.alResultsColumn.size(); j++){ // Third Quartile
			rc = this.alResultsColumn.get(j);
			if ((rc.getHaveTheStatisticsBeenSet()) && (rc.getIsThisADoubleDataColumn())) {						
				sOut = sOut + rc.getThirdQuartile()+",";
			}else{if (iCount == 0){
				sOut = "Third Quartile "+ sModelName+",";
			}else{
				sOut = sOut + ",";}						
			}
			iCount++;	}
		flOut.logMessage(sOut);
		// The median-plus-spread row built in the median loop is written here, after the third
		// quartile row.
		flOut.logMessage(sOut2);

		iCount = 0; sOut = "";
		for (j = 0; j< this.alResultsColumn.size(); j++){ // 95th percentile
			rc = this.alResultsColumn.get(j);
			if ((rc.getHaveTheStatisticsBeenSet()) && (rc.getIsThisADoubleDataColumn())) {						
				sOut = sOut + rc.get95thPercentile()+",";
			}else{if (iCount == 0){
				sOut = "95th percentile "+ sModelName + ",";
			}else{
				sOut = sOut + ",";}						
			}
			iCount++;	}		
		flOut.logMessage(sOut);

		iCount = 0; sOut = "";
		for (j = 0; j< this.alResultsColumn.size(); j++){ // Maximum
			rc = this.alResultsColumn.get(j);
			if ((rc.getHaveTheStatisticsBeenSet()) && (rc.getIsThisADoubleDataColumn())) {						
				sOut = sOut + rc.getRSMMaximum()+",";
			}else{if (iCount == 0){
				sOut = "Maximum "+ sModelName+",";
			}else{
				sOut = sOut + ",";}						
			}
			iCount++;	}
		flOut.logMessage(sOut);

		iCount = 0; sOut = "";
		for (j = 0; j< this.alResultsColumn.size(); j++){ // Inter-Quartile Range
			rc = this.alResultsColumn.get(j);
			if ((rc.getHaveTheStatisticsBeenSet()) && (rc.getIsThisADoubleDataColumn())) {						
				sOut = sOut + rc.getInterQuartileRange()+",";
			}else{if (iCount == 0){
				sOut = "Inter-quartile Range "+ sModelName + ",";
			}else{
				sOut = sOut + ",";}						
			}
			iCount++;	}		
		flOut.logMessage(sOut);
	}
	/**
	 * Generates simple and resistant statistics for the results column. 
	 * The statistical measures of minimum, average, maximum, range, variance, standard deviation, and five resistant statistical measures
	 * are assigned to each ResultsColumn. This is done only for a ResultsColumn comprised of double numbers.
	 * Calls generateStatistics(ResultsColumn rc) for each ResultsColumn in the ArrayList alResultsColumn.
	 */
	public void generateStatistics() {
		for(ResultsColumn rc: this.alResultsColumn) {
			this.generateStatistics(rc);
		}
	}
	/**
	 * Generates simple and resistant statistics for the results column. 
	 * The statistical measures of minimum, average, maximum, range, variance, standard deviation, and five resistant statistical measures 
	 * are assigned to each ResultsColumn. This is done only for a ResultsColumn comprised of double numbers.
	 * <p>
	 * @param rc ResultsColumn  
	 */
	private void generateStatistics(ResultsColumn rc){
		// The ±1.e+20 starting bounds assume every value lies inside that range. A column whose
		// values all exceed 1.e+20 keeps 1.e+20 as its minimum.
		double dMin = 1.e+20;
		double dMax= -1.e+20;
		double dTemp;
		double[] dValue;
		int  iNumber;
		double dSumX=0,dSumXX=0,dAverage,dVar;
		// Columns flagged as not numeric are marked as not calculated, and no other statistic is
		// touched.
		if (rc.getIsThisADoubleDataColumn()){
			dValue = rc.getAllDoubleValues();
			iNumber = dValue.length;
			for (int i = 0; i < iNumber; i++) {
				dTemp = dValue[i];	
				if ( dTemp < dMin) { dMin = dTemp;  }
				if ( dTemp> dMax) {  dMax = dTemp;  }
				dSumX = dSumX + dTemp;
				dSumXX = dSumXX + dTemp*dTemp;
			} // end of i loop
			dAverage = dSumX/iNumber;
			// Sample variance with an n-1 divisor, from the running sums. For 1, 2, 3: sumX = 6,
			// sumXX = 14, (14 - 36/3) / 2 = 1. A single value gives 0 * (1/0), which is NaN. An
			// empty column gives NaN for both the average and the variance.
			dVar = 1./(iNumber-1)*(dSumXX-1./iNumber*dSumX*dSumX);
			rc.setAverage(dAverage);
			rc.setMin(dMin);
			rc.setMax(dMax);
			rc.setRange(dMax-dMin);
			rc.setVariance(dVar);
			// The shared rsm instance must be set through setResistantStatisticalMeasures. setData
			// must come before determineMeasures.
			rsm.setData(dValue);
			rsm.determineMeasures();
			rc.set5thPercentile(rsm.get5thPercentile());
			rc.setFirstQuartile(rsm.getFirstQuartile());
			rc.setMedian(rsm.getMedian());
			rc.setThirdQuartile(rsm.getThirdQuartile());
			rc.set95thPercentile(rsm.get95thPercentile());
			rc.setInterQuartileRange(rsm.getInterQuartileRange());
			rc.setRSMMinimum(rsm.getMinimum());
			rc.setRSMMaximum(rsm.getMaximum());
			rc.setHaveTheStatisticsBeenCalculated(true);
		} else{  
			rc.setHaveTheStatisticsBeenCalculated(false);	
		}	 

	}
	/**
	 * Open an output file.
	 * <p>
	 * @param sOutFileName Name of the output file.
	 */
	public void openOutputFile(String sOutFileName){
		flOut = new FileLogger (sOutFileName);

	}
	/**
	 * Sorts double values, index, and string arrays lowest to highest using a bubble sort. Bubble sort is slow and MergeSort does the same thing better.
	 * <p>
	 * Works on class variables.
	 */
	public void sortResults(){
		boolean bChanged = true; 
		double dValueTemp;
		int iValueTemp;
		String sValueTemp;
		while (bChanged){
			bChanged = false;					// loop to check for end of bubble sort
			// Only the first iCount entries are compared. dValue, iIndex and sString are swapped
			// together so each row stays intact.
			for ( int i = 0; i< iCount-1; i++){
				if (dValue[i]>dValue[i+1]){
					dValueTemp = dValue[i+1];
					iValueTemp = iIndex[i+1];
					sValueTemp = sString[i+1];
					dValue[i+1] = dValue[i];
					iIndex[i+1] = iIndex[i];
					sString[i+1] = sString[i];
					dValue[i] = dValueTemp;
					iIndex[i] = iValueTemp;
					sString[i] = sValueTemp;
					bChanged = true;
				}
			}
		}
		assignFrequencies();
	}
	/**
	 * Sorts the values with their dependent strings using MergeSort and rewrites the strings from highest to lowest.
	 */
	public void sortByMergeSortAndReWrite(){
		MergeSort ms = new MergeSort();
		// Only dValue and sString are reordered. iIndex keeps its earlier order, and the whole
		// arrays are sorted, not just the first iCount entries.
		ms.sortWithDependentString(this.dValue,this.sString);
		
		flOut.logMessage("Sorted Result");
		flOut.logMessage("");
		this.writeHeadings("Sorted");		
		// Walks from the last entry to the first, so the output lists the sorted values in reverse
		// order.
		for ( int i= sString.length-1; i >= 0; i--){
			flOut.logMessage("Sorted " + this.sString[i]);
		}		  
		flOut.logMessage(" ");
	
	}
	/**
	 * Sorts ResultsColumn specified by name and assigns frequencies from the sort.
	 * <p>
	 * @param sResultsColumnName Name of the results column of interest.
	 */
	public void sortResultsColumn(String sResultsColumnName){		
		double[] dValidated = null;
		int iCount= 0;
		boolean bAllDouble = false;
		MergeSort ms = new MergeSort();
		for (ResultsColumn rcc: this.alResultsColumn) {
			if (rcc.getHeading().equalsIgnoreCase(sResultsColumnName)) {
				dValidated = rcc.getValidatedData();
				break;
			}
		}
		// The named column must exist. Otherwise dValidated is still null here.
		iCount = dValidated.length;
		dValidated = ms.sort(dValidated);
		double[] dValidatedFrequency = assignRankings(dValidated);
		for (ResultsColumn rcc: this.alResultsColumn) {
			if (rcc.getHeading().equalsIgnoreCase(sResultsColumnName)) {
				// Replaces the column's values with the sorted, validated set. Its values no
				// longer line up by row with the other columns.
				rcc.setAllDoubleValues(dValidated);
				rcc.setCumulativeDistributionFrequencies(dValidatedFrequency);
				rcc.setIsTheCumulativeDistributionSet(true);
				break;
			}
		}
	}
	/**
	 * Assigns rankings based on where the entry is in an array of entries.
	 * <p>
	 * @param dValue Sorted array of data. 
	 */
	private double[] assignRankings(double[] dValue){
		double[] dFreq = new double[dValue.length];
		for (int i = 0; i < dValue.length; i++){
			// The rank fraction of position i runs from 0 for the smallest value to 1 for the
			// largest. For 5 sorted values this gives 0, 0.25, 0.5, 0.75, 1. A single value gives
			// NaN.
			dFreq[i] = (double) i / (dValue.length - 1);
		}
		return dFreq;
	}
	/**
	 * Sorts coupled X-Y data into order of ascending X values 
	 * and takes care of ordered arrays necessary for coupled fits.
	 * <p>
	 */
	public void sortCoupledResults() {
		boolean bChanged = true; 
		double dValueTempOne, dValueTempTwo;
		int iValueTemp;
		String sValueTemp;
		while (bChanged){
			bChanged = false;
			// Sorts on the X values in dValue. Y, index and line text move with them so each pair
			// stays together.
			for ( int i = 0; i< iCount-1; i++){
				if (dValue[i] > dValue[i+1]){
					dValueTempOne = dValue[i+1];
					dValueTempTwo = dValue2[i+1];
					iValueTemp = iIndex[i+1];
					sValueTemp = sString[i+1];
					dValue[i+1] = dValue[i];
					dValue2[i+1] = dValue2[i];
					iIndex[i+1] = iIndex[i];
					sString[i+1] = sString[i];
					dValue[i] = dValueTempOne;
					dValue2[i] = dValueTempTwo;
					iIndex[i] = iValueTemp;
					sString[i] = sValueTemp;
					bChanged = true;
				}
			}
		}
		assignFrequencies();
	}
	/** 
	 * Calculates frequencies based on the index/order of the sorted data.
	 */
	private void assignFrequencies(){
		for (int i = 0; i< dValue.length; i++){
			// Spreads frequencies evenly from 0 to 1 over the whole allocated array, not just the
			// iCount entries read. For 5 entries this gives 0, 0.25, 0.5, 0.75, 1. With a length
			// of one, 0.0/0 makes the only frequency NaN.
			this.dFreq[i] = (double) i / (double) (dValue.length-1);
		}
	}
	/**
	 * Fit processing for a coupled results column.
	 * Make the fits and set up to represent the data in the output file.
	 * <p>
	 * @param sFittingType Type of fit to be made.
	 */
	public void fitCoupledResults(String sFittingType){
		this.sFittingType = sFittingType;
		df = new DataFitting();
		df.setFittingType(sFittingType);
		// Requires readCoupledResults first, so that dValue, dValue2 and iCount describe the same
		// pairs.
		df.setXValues(this.dValue);
		df.setYValues(this.dValue2);
		df.setNumberOfValues(iCount);
		df.fitTheData();
		// A is the intercept and B the slope of the fit.
		this.dFittingA = df.getIntercept();
		this.dFittingB = df.getSlope();
	}
	/**
	 * Write text to the output file describing the coupled fitting results.
	 */
	public void writeCoupledFittingResults(){
		df.writeResults(this.flOut);
	}
	/**
	 * Make coupled histogram (frequency of pairs).
	 */
	public void makeCoupledHistogram(){
		this.histogram = new Histogram();
		this.histogram.setOutputUnit(this.sOutputRiskConcentrationUnit);
		this.histogram.setOutputText(this.sModelName);
		this.histogram.setIntervalFrequency(this.iFrequencyInterval);
		this.histogram.setCoupledHistogram(true);
		this.histogram.setCoupledHistogramData(dValue2);
		// Only the first iCount values are binned. The coupled Y data is handed over whole.
		this.histogram.generateHistogram(this.dValue,this.iCount);
	}
	/**
	 * Make uncoupled histogram.	
	 */
	public void makeHistogram(){
		this.histogram = new Histogram();
		this.histogram.setOutputUnit(this.sOutputRiskConcentrationUnit);
		this.histogram.setOutputText("Histogram "+this.sModelName);
		this.histogram.setIntervalFrequency(this.iFrequencyInterval);
		this.histogram.generateHistogram(this.dValue,this.iCount);
	}
		/**
		 * Make a histogram on a log scale
		 */
	public void makeLogHistogram(){
		this.histogram = new Histogram();
		this.histogram.setOutputUnit(this.sOutputRiskConcentrationUnit);
		this.histogram.generateLogHistogram(this.dValue, this.iCount);
	}
	/**
	 * Make a log histogram and other related information for a results column in an output file.
	 * @param sResultsColumnName Name of the column of interest.
	 * @param sHistogramChemical Name of the chemical that is to have the concern curve.
	 */
	public void makeResultsColumnLogHistogram(String sResultsColumnName, String sHistogramChemical) {
		double[] dValidated = null;
		for (ResultsColumn rcc: this.alResultsColumn) {
			if (rcc.getHeading().equalsIgnoreCase(sResultsColumnName)) {
				dValidated= rcc.getAllDoubleValues();
				break;
			}
		}
		this.histogram = new Histogram();
		this.histogram.setHistogramChemical(sHistogramChemical);
		this.histogram.setIntervalFrequency(this.iFrequencyInterval);
		this.histogram.setOutputUnit(this.sOutputRiskConcentrationUnit);
		// Names, concentrations and RfCs are paired by position in the arrays filled by
		// readSortedResultsToArrayList. iNumberRisk limits the concentration entries used.
		this.histogram.determineLevelOfConcern(sHistogramChemical,this.dRiskConcentration,this.dRiskLevel,this.sNameChemical,this.iNumberRisk);
		this.histogram.determineRfC(sHistogramChemical,this.dRfC,this.sNameChemical,this.iNumberRfC);
		// Uses getAllDoubleValues. If sortResultsColumn ran on this column first, these are its
		// sorted, validated values. The named column must exist, or dValidated stays null.
		histogram.makeLogHistogram(dValidated,dValidated.length);
	}
	/**
	 * Writes the data in the sorted results file to the output file.
	 */
	public void writeSortedData(){
		flOut.logMessage("");
		flOut.logMessage(this.sHeadOne);
		flOut.logMessage(this.sHeadTwo);
		// Prints the lines stored by readResults or readCoupledResults, in their current order.
		for ( int i = 0; i < iCount; i++){
			flOut.logMessage(sString[i]);
		}
	}
	/**
	 * Characterizes the data into groups of data to clarify the data for presentation in the output file.
	 * Calls function characterizeData() in ResultsColumn.
	 * Results not included in the simulation are printed.  
	 * <p>
	 * @throws IOException 
	 */
	public void characterizeAndWriteData() throws IOException {
		String sOut = "";
		for (ResultsColumn rc: this.alResultsColumn) {
			rc.characterizeData();
		}
		flOut.logMessage("");
		flOut.logMessage("Characterized "+this.sHeadOne);
		flOut.logMessage("Characterized "+this.sHeadTwo);
		// Writes iNumberOfResults rows regardless of how many rows were read.
		for(int i = 0;i < this.iNumberOfResults; i++) {
			sOut = "Characterized "+this.sModelName+" Result,";
			for(ResultsColumn rc: this.alResultsColumn) {
				if(rc.getInputOrNot()) {
					if (rc.getIsThisADoubleDataColumn()){
						// Input columns that are not numeric are left out entirely, with no empty
						// cell. The row can then have fewer cells than the heading lines.
						sOut += rc.getCharacterizedValue(i) + ",";}
				}
				else {
					// Columns that are not input are written with the text originally read.
					sOut += (rc.getOriginalValue(i)) + ",";
				}
			}
			flOut.logMessage(sOut);
		}
		flOut.logMessage("");
	}
	/**
	 * Calls histogram class method writeLinearHistogram to write the histogram data to the output file.
	 * <p>
	 * @param sTitle Title for the histogram.
	 */
	public void writeHistogram(String sTitle){		
		histogram.setHistogramTitle(sTitle);
		histogram.setOutputText("Histogram "+this.sModelName);
		histogram.writeLinearHistogram(flOut);
	}
	/**
	 * Calls histogram class method writeLogHistogram to write the histogram data to the output file.
	 * <p>
	 * @param sTitle Title for the histogram.
	 */
	public void writeLogHistogram(String sTitle){		
		histogram.setHistogramTitle(sTitle);
		histogram.setOutputText("Histogram "+this.sModelName);
		histogram.writeLogHistogram(flOut);
	}
	/**
	 * 	Calls histogram class method writeCoupledHistogram to write the histogram data to the output file.
	 * <p>
	 * @param sTitle Title for the histogram.
	 */
	public void writeCoupledHistogram(String sTitle) {
		histogram.setHistogramTitle(sTitle);
		histogram.setOutputText("Histogram "+this.sModelName);
		histogram.writeCoupledHistogram(flOut);
	}
	/**
	 * Determines the risk levels specified for the chemical in the output file and posts them to the histogram.
	 * This is to allow a logarithmic histogram of the exposure concentrations to contain a risk concern curve for
	 * a specified chemical.
	 * <p>
	 * @param h Histogram to be written.
	 */
	private void setRiskLevels(Histogram h){
		String sHChemical = h.getHistogramChemical();
		for(int i=0; i<this.sNameChemical.length; i++){
			if(this.sNameChemical[i].equalsIgnoreCase(sHChemical)== true){
				h.setLevelOfConcern(this.dRiskConcentration[i]);
				// Setting i to the array length ends the loop at the first matching name.
				i = this.sNameChemical.length;
			}
		}
	}
	/**
	 * Writes the cumulative frequency curve information to the output file.
	 */
	public void writeCumulativeFrequencyCurve(){
		flOut.logMessage("");
		flOut.logMessage("Cumulative Frequency Curve");
		flOut.logMessage("Cumulative Frequency, Value");
		// dFreq is filled only by sortResults or sortCoupledResults. Before either runs, every
		// frequency prints as 0.0.
		for (int i = 0; i < this.dValue.length; i++){
			flOut.logMessage(this.dFreq[i]+","+this.dValue[i]);
		}
	}
	/**
	 * Write header information to the output file related to the run file.
	 * <p>
	 * @param sModelName Name of the program being run. 
	 * @param sInputDataFile  File name containing input data. 
	 * @param sOutputFileName File name of output file for data 
	 */
	public void writeRunFileInformation(String sModelName,String sInputDataFile,String sOutputFileName){
		this.sModelName = sModelName;
		flOut.logMessage("");
		flOut.logMessage("Control,Statistics");
		flOut.logMessage(sModelName);
		flOut.logMessage("Post-Processed Output:  Statistics-Histograms-Cumulative Probabilities");
		flOut.logMessage("Input Data File: "+sInputDataFile);
		flOut.logMessage("Output File Name: "+sOutputFileName);
		flOut.logMessage("");
	}
	/**
	 * Reads results based on column name. Used for final processing for output file.
	 * Automatically loads arrays double value, string value, and index.
	 * <p>
	 * @param sColumnToFind Name of the column of interest.
	 * @throws IOException 
	 */
	public void readResults(String sColumnToFind) throws IOException {
		try (FileReader fr = new FileReader(sResultFileName);
				BufferedReader br = new BufferedReader(fr)) {
		String currentLine,key,key2;
		String[] lineArray = {""};
		int iResultColumn = 0;
		this.sString = new String[iNumberOfResults];
		this.dValue = new double[iNumberOfResults];	
		this.iIndex = new Integer[iNumberOfResults];	
		this.dFreq = new double[iNumberOfResults];
		this.sColumnToFind = sColumnToFind;
		this.iColumns = 0;
		this.iCount = 0;
		while ((currentLine = br.readLine()) != null) {			
			key="";
			key2="";
			lineArray = currentLine.split(",", 0);
			key =lineArray[0];
			if ((key.equalsIgnoreCase(this.sResultsText))== true){
				iColumns = lineArray.length;
				key2 = lineArray[1];
				if (key2.equalsIgnoreCase(sHeadingText)){
					sHeadOne = currentLine;
					// The search starts at 2 because cells 0 and 1 hold the results key and the
					// heading label. The first match ends the search.
					for (int i = 2; i < lineArray.length; i++){
						if (lineArray[i].equalsIgnoreCase(sColumnToFind)){
							iResultColumn = i;
							i = lineArray.length;
						}
					}
				} 
				else  if (key2.equalsIgnoreCase("Unit/Count")){
					sHeadTwo = currentLine;
				}else{
					// If no heading matched, index 0 is used. That cell holds the key text, so
					// parsing it throws NumberFormatException. More data rows than
					// iNumberOfResults throw ArrayIndexOutOfBoundsException.
					this.dValue[iCount] = Double.parseDouble(lineArray[iResultColumn]);
					// Cell 1 of every data row must be an integer. It becomes the row's index and
					// travels with the value through the sorts.
					this.iIndex[iCount] = Integer.parseInt(lineArray[1]);
					this.sString[iCount] = currentLine;
					this.iCount++;
				}
			} 
		}
		}
	}

	/**
	 * Reads coupled Results based on column names. Used for final processing for output file.
	 * Automatically loads arrays double value, string value, and index.
	 * <p>
	 * @param sColumnToFindOne Name of the first column of a coupled column.
	 * @param sColumnToFindTwo Name of the other column of a coupled column.
	 * @throws IOException 
	 */
	public void readCoupledResults(String sColumnToFindOne, String sColumnToFindTwo) throws IOException {
		try (FileReader fr = new FileReader(sResultFileName);
				BufferedReader br = new BufferedReader(fr)) {
		String currentLine,key,key2;
		String[] lineArray = {""};
		int iResultColumnOne = 0;
		int iResultColumnTwo = 0;
		this.sString = new String[iNumberOfResults];
		this.dValue = new double[iNumberOfResults];
		this.dValue2 = new double[iNumberOfResults];
		this.iIndex = new Integer[iNumberOfResults];	
		this.dFreq = new double[iNumberOfResults];
		this.sColumnToFind = sColumnToFindOne;
		this.iColumns = 0;
		this.iCount = 0;
		while ((currentLine = br.readLine()) != null) {			
			key="";
			key2="";
			lineArray = currentLine.split(",", 0);
			key =lineArray[0];
			if ((key.equalsIgnoreCase(this.sResultsText))== true){
				iColumns = lineArray.length;
				key2 = lineArray[1];
				if (key2.equalsIgnoreCase(sHeadingText)){
					sHeadOne = currentLine;
					// There is no early exit here, so a repeated heading resolves to its last
					// occurrence. Both names may resolve to the same column.
					for (int i = 2; i < lineArray.length; i++){
						if (lineArray[i].equalsIgnoreCase(sColumnToFindOne)){
							iResultColumnOne = i;
						}
						if (lineArray[i].equalsIgnoreCase(sColumnToFindTwo)){
							iResultColumnTwo = i;
						}						
					}
				} 
				else  if (key2.equalsIgnoreCase("Unit/Count")){
					sHeadTwo = currentLine;
				}else{
					this.dValue[iCount] = Double.parseDouble(lineArray[iResultColumnOne]);
					this.dValue2[iCount] = Double.parseDouble(lineArray[iResultColumnTwo]);
					this.iIndex[iCount] = Integer.parseInt(lineArray[1]);
					this.sString[iCount] = currentLine;
					this.iCount++;
				}
			} 
		}
		}
	}

	public void setUpSubordinateResultsColumns(String sHeadingForSelectionCriterion, double dSelectionCriterion){
		double[] dSelectionValues;
		int iSelectionCriterionColumn = 0;  
		/*
		 * selects the heading index
		 */
		int iColumnNumber =0;
		iColumnNumber = this.alResultsColumn.size();
		for(int i = 0; i < iColumnNumber; i++){
			ResultsColumn rc = this.alResultsColumn.get(i) ;
			if (this.stripper.areTheyEqual(rc.getHeading(), sHeadingForSelectionCriterion)){
				iSelectionCriterionColumn =i;
				i = iColumnNumber;
			}
		}
		// If no heading matches, iSelectionCriterionColumn stays 0 and column 0 becomes the
		// selection column.
		ResultsColumn rcSelection = this.alResultsColumn.get(iSelectionCriterionColumn);
		dSelectionValues = rcSelection.getAllDoubleValues();
		sHeadingExtension[0] = " Values with "+rcSelection.getHeading() + " <" +Double.toString(dSelectionCriterion);
		String sTemp;
		for(ResultsColumn rcc2: this.alResultsColumn) {
			sTemp = rcc2.getHeading()+ this.sHeadingExtension[0];
			rcc2.addSubordinateResult(this.sHeadingExtension[0]);
			for (int i=0; i<dSelectionValues.length; i++){
				// Values equal to the criterion go into the first group, although its heading
				// reads "<".
				if (dSelectionValues[i] <= dSelectionCriterion){
					// Rows are paired by position i. Every column must therefore still be in the
					// order it was read, not re-sorted by sortResultsColumn.
					rcc2.addToSubordinateResultColumn(this.sHeadingExtension[0], rcc2.getValue(i));
				}
			}
		}
		sHeadingExtension[1] = " Values with "+rcSelection.getHeading() + " >" +Double.toString(dSelectionCriterion);		
		for(ResultsColumn rcc2: this.alResultsColumn) {
			sTemp = rcc2.getHeading()+ this.sHeadingExtension[1];
			rcc2.addSubordinateResult(this.sHeadingExtension[1]);
			for (int i=0; i<dSelectionValues.length; i++){
				if (dSelectionValues[i] > dSelectionCriterion){
					rcc2.addToSubordinateResultColumn(this.sHeadingExtension[1], rcc2.getValue(i));
				}
			}
		}
		for (ResultsColumn rcc2: this.alResultsColumn ){
			ArrayList<ResultsColumn> alRC = rcc2.getSubordinateResultsColumns();
			for(ResultsColumn rccc: alRC) {
				// Statistics are computed for every subordinate column, with the same numeric-only
				// rule as the parent columns.
				this.generateStatistics(rccc);
			}
		}
	}
	public void writeStatisticsForSubordinateResultsColumns(){
		double dTemp;
		int iCount=0;
		String sOut = "";
		String sOut2= "";
		ArrayList<ResultsColumn> alRCSubordinate = new ArrayList<ResultsColumn>();
		flOut.logMessage("");
		flOut.logMessage("Simple Statistics: " + this.sModelName);
		Stripper s = new Stripper();
		// Index 0 holds the less-than group and index 1 the greater-than group. Both are filled by
		// setUpSubordinateResultsColumns, which must run first.
		for (int j = 0; j < 2; j++ ){ // writes the statistics for the less than and then the greater than criterion columns
			flOut.logMessage(this.sHeadingExtension[j] );
			for (ResultsColumn rcSuper: this.alResultsColumn ){												
				alRCSubordinate = rcSuper.getSubordinateResultsColumns();
				for (ResultsColumn rcc2: alRCSubordinate){
					if (s.areTheyEqual(this.sHeadingExtension[j],rcc2.getHeadingExtension())){ // compares against heading extension
						// Whether a subordinate cell gets a value depends on the parent column's
						// flags.
						if ((rcSuper.getHaveTheStatisticsBeenSet()) && (rcSuper.getIsThisADoubleDataColumn())) {						
							sOut = sOut + rcc2.getMin()+",";
						}else{if (iCount == 0){
							sOut = "Minimum "+ sModelName+",";
						}else{
							sOut = sOut + ",";}						
						}
						iCount++;
					}
				}
			}		
			flOut.logMessage(sOut);

			iCount = 0; sOut = "";
			for (ResultsColumn rcSuper: this.alResultsColumn ){												
				alRCSubordinate = rcSuper.getSubordinateResultsColumns();
				for (ResultsColumn rcc2: alRCSubordinate){
					if (s.areTheyEqual(this.sHeadingExtension[j],rcc2.getHeadingExtension())){ // compares against heading extension
						if ((rcSuper.getHaveTheStatisticsBeenSet()) && (rcSuper.getIsThisADoubleDataColumn())) {						
							sOut = sOut + rcc2.getAverage()+",";
						}else{if (iCount == 0){
							sOut = "Average "+ sModelName+",";
						}else{
							sOut = sOut + ",";}						
						}
						iCount++;
					}
				}
			}		
			flOut.logMessage(sOut);

			iCount = 0; sOut = "";
			for (ResultsColumn rcSuper: this.alResultsColumn ){												
				alRCSubordinate = rcSuper.getSubordinateResultsColumns();
				for (ResultsColumn rcc2: alRCSubordinate){
					if (s.areTheyEqual(this.sHeadingExtension[j],rcc2.getHeadingExtension())){ // compares against heading extension
						if ((rcSuper.getHaveTheStatisticsBeenSet()) && (rcSuper.getIsThisADoubleDataColumn())) {						
							sOut = sOut + rcc2.getMax()+",";
						}else{if (iCount == 0){
							sOut = "Maximum "+ sModelName+",";
						}else{
							sOut = sOut + ",";}						
						}
						iCount++;
					}
				}
			}		
			flOut.logMessage(sOut);
			flOut.logMessage("");

			iCount = 0; sOut = "";
			for (ResultsColumn rcSuper: this.alResultsColumn ){												
				alRCSubordinate = rcSuper.getSubordinateResultsColumns();
				for (ResultsColumn rcc2: alRCSubordinate){
					if (s.areTheyEqual(this.sHeadingExtension[j],rcc2.getHeadingExtension())){ // compares against heading extension
						if ((rcSuper.getHaveTheStatisticsBeenSet()) && (rcSuper.getIsThisADoubleDataColumn())) {						
							sOut = sOut + rcc2.getRange()+",";
						}else{if (iCount == 0){
							sOut = "Range "+ sModelName+",";
						}else{
							sOut = sOut + ",";}						
						}
						iCount++;
					}
				}
			}		
			flOut.logMessage(sOut);

			iCount = 0; sOut = "";
			for (ResultsColumn rcSuper: this.alResultsColumn ){												
				alRCSubordinate = rcSuper.getSubordinateResultsColumns();
				for (ResultsColumn rcc2: alRCSubordinate){
					if (s.areTheyEqual(this.sHeadingExtension[j],rcc2.getHeadingExtension())){ // compares against heading extension
						if ((rcSuper.getHaveTheStatisticsBeenSet()) && (rcSuper.getIsThisADoubleDataColumn())) {						
							dTemp = rcc2.getVariance();
							sOut = sOut + dTemp+",";
							sOut2 = sOut2 + Math.sqrt(dTemp)+",";
						}else{if (iCount == 0){
							sOut = "Variance "+ sModelName+",";
							sOut2 = "Standard Deviation "+ sModelName+",";
						}else{
							sOut = sOut + ",";
							sOut2 = sOut2 + ",";}						
						}
						iCount++;
					}
				}
			}		
			flOut.logMessage(sOut);
			flOut.logMessage(sOut2);
			sOut = ""; sOut2= ""; iCount = 0;

			flOut.logMessage("");
			flOut.logMessage("Resistant Statistical Measures "+ sModelName);
			iCount = 0; sOut = "";
			for (ResultsColumn rcSuper: this.alResultsColumn ){												
				alRCSubordinate = rcSuper.getSubordinateResultsColumns();
				for (ResultsColumn rcc2: alRCSubordinate){
					if (s.areTheyEqual(this.sHeadingExtension[j],rcc2.getHeadingExtension())){ // compares against heading extension
						if ((rcSuper.getHaveTheStatisticsBeenSet()) && (rcSuper.getIsThisADoubleDataColumn())) {						
							sOut = sOut + rcc2.getMin()+",";
						}else{if (iCount == 0){
							sOut = "Minimum "+ sModelName+",";
						}else{
							sOut = sOut + ",";}						
						}
						iCount++;
					}
				}
			}		
			flOut.logMessage(sOut);


			iCount = 0; sOut = "";
			for (ResultsColumn rcSuper: this.alResultsColumn ){												
				alRCSubordinate = rcSuper.getSubordinateResultsColumns();
				for (ResultsColumn rcc2: alRCSubordinate){
					if (s.areTheyEqual(this.sHeadingExtension[j],rcc2.getHeadingExtension())){ // compares against heading extension
						if ((rcSuper.getHaveTheStatisticsBeenSet()) && (rcSuper.getIsThisADoubleDataColumn())) {						
							sOut = sOut + rcc2.get5thPercentile()+",";
						}else{if (iCount == 0){
							sOut = "5th Percentile "+ sModelName+",";
						}else{
							sOut = sOut + ",";}						
						}
						iCount++;
					}
				}
			}		
			flOut.logMessage(sOut);

			iCount = 0; sOut = "";
			for (ResultsColumn rcSuper: this.alResultsColumn ){												
				alRCSubordinate = rcSuper.getSubordinateResultsColumns();
				for (ResultsColumn rcc2: alRCSubordinate){
					if (s.areTheyEqual(this.sHeadingExtension[j],rcc2.getHeadingExtension())){ // compares against heading extension
						if ((rcSuper.getHaveTheStatisticsBeenSet()) && (rcSuper.getIsThisADoubleDataColumn())) {						
							sOut = sOut + rcc2.getFirstQuartile()+",";
						}else{if (iCount == 0){
							sOut = "First Quartile "+ sModelName+",";
						}else{
							sOut = sOut + ",";}						
						}
						iCount++;
					}
				}
			}		
			flOut.logMessage(sOut);


			iCount = 0; sOut = "";
			for (ResultsColumn rcSuper: this.alResultsColumn ){												
				alRCSubordinate = rcSuper.getSubordinateResultsColumns();
				for (ResultsColumn rcc2: alRCSubordinate){
					if (s.areTheyEqual(this.sHeadingExtension[j],rcc2.getHeadingExtension())){ // compares against heading extension
						if ((rcSuper.getHaveTheStatisticsBeenSet()) && (rcSuper.getIsThisADoubleDataColumn())) {						
							dTemp =rcc2.getMedian();
							sOut = sOut + dTemp+",";
							dTemp = dTemp + 1.5 * rcc2.getInterQuartileRange();
							sOut2 = sOut2 + dTemp+",";
						}else{if (iCount == 0){
							sOut = "Median "+ sModelName+",";
							sOut2 = "Median + 1/2 InterQuartile Range "+ sModelName+",";
						}else{
							sOut = sOut + ",";
							sOut2 = sOut2 + ",";}						
						}
						iCount++;
					}
				}
			}		
			flOut.logMessage(sOut);


			iCount = 0; sOut = "";

			for (ResultsColumn rcSuper: this.alResultsColumn ){												
				alRCSubordinate = rcSuper.getSubordinateResultsColumns();
				for (ResultsColumn rcc2: alRCSubordinate){
					if (s.areTheyEqual(this.sHeadingExtension[j],rcc2.getHeadingExtension())){ // compares against heading extension
						if ((rcSuper.getHaveTheStatisticsBeenSet()) && (rcSuper.getIsThisADoubleDataColumn())) {						
							sOut = sOut + rcc2.getThirdQuartile()+",";
						}else{if (iCount == 0){
							sOut = "Third Quartile "+ sModelName+",";
						}else{
							sOut = sOut + ",";}						
						}
						iCount++;
					}
				}
			}		
			flOut.logMessage(sOut);


			iCount = 0; sOut = "";
			// The median-plus-spread row from the median loop is written here, ahead of the 95th
			// percentile row.
			flOut.logMessage(sOut2);
			for (ResultsColumn rcSuper: this.alResultsColumn ){												
				alRCSubordinate = rcSuper.getSubordinateResultsColumns();
				for (ResultsColumn rcc2: alRCSubordinate){
					if (s.areTheyEqual(this.sHeadingExtension[j],rcc2.getHeadingExtension())){ // compares against heading extension
						if ((rcSuper.getHaveTheStatisticsBeenSet()) && (rcSuper.getIsThisADoubleDataColumn())) {						
							sOut = sOut + rcc2.get95thPercentile()+",";
						}else{if (iCount == 0){
							sOut = "95th Percentile "+ sModelName+",";
						}else{
							sOut = sOut + ",";}						
						}
						iCount++;
					}
				}
			}		
			flOut.logMessage(sOut);


			iCount = 0; sOut = "";
			for (ResultsColumn rcSuper: this.alResultsColumn ){												
				alRCSubordinate = rcSuper.getSubordinateResultsColumns();
				for (ResultsColumn rcc2: alRCSubordinate){
					if (s.areTheyEqual(this.sHeadingExtension[j],rcc2.getHeadingExtension())){ // compares against heading extension
						if ((rcSuper.getHaveTheStatisticsBeenSet()) && (rcSuper.getIsThisADoubleDataColumn())) {						
							sOut = sOut + rcc2.getMax()+",";
						}else{if (iCount == 0){
							sOut = "Maximum "+ sModelName+",";
						}else{
							sOut = sOut + ",";}						
						}
						iCount++;
					}
				}
			}		
			flOut.logMessage(sOut);


			iCount = 0; sOut = "";
			for (ResultsColumn rcSuper: this.alResultsColumn ){												
				alRCSubordinate = rcSuper.getSubordinateResultsColumns();
				for (ResultsColumn rcc2: alRCSubordinate){
					if (s.areTheyEqual(this.sHeadingExtension[j],rcc2.getHeadingExtension())){ // compares against heading extension
						if ((rcSuper.getHaveTheStatisticsBeenSet()) && (rcSuper.getIsThisADoubleDataColumn())) {						
							sOut = sOut + rcc2.getInterQuartileRange()+",";
						}else{if (iCount == 0){
							sOut = "Inter Quartile Range "+ sModelName+",";
						}else{
							sOut = sOut + ",";}						
						}
						iCount++;
					}
				}
			}
			flOut.logMessage(sOut);
			flOut.logMessage("");
			// Reset before the next group so that its first cell again takes the row label.
			sOut = ""; sOut2= ""; iCount = 0;
		}
	}


	/**
	 * Write header information to the output file.
	 * <p>
	 * @param sMessage String to be included. 
	 */
	public void writeHeadings(String sMessage){
		// Before a heading row has been read, sHeadOne and sHeadTwo are null and print as "null".
		flOut.logMessage(sMessage+" "+this.sHeadOne);
		flOut.logMessage(sMessage+" "+this.sHeadTwo);
	}
	/**
	 * Sets the frequency interval for the generation of frequency histograms 
	 * <p>
	 * @param iIntervalFrequency Number of intervals
	 */
	public void setIntervalFrequency(int iIntervalFrequency){
		this.iFrequencyInterval = iIntervalFrequency;
	}
	/**
	 * 	Set filename for the results and sorted results.
	 * <p>
	 * @param sOutputFileName File name of the output file
	 */
	public void setResultsFileName(String sOutputFileName){
		this.sResultFileName = sOutputFileName;
	}
	/**
	 * Sets number of results.
	 * <p>
	 * @param iNumber Number of results
	 */
	public void setNumberOfResults(int iNumber){
		this.iNumberOfResults = iNumber;
	}
	/**
	 * Sets number of intervals to be used in frequency plots 
	 * <p>
	 * @param iFrequencyInterval Integer of the number of intervals.
	 */
	public void setNumberOfFrequencyDistributionIntervals(int iFrequencyInterval){
		// Writes the same field as setIntervalFrequency.
		this.iFrequencyInterval = iFrequencyInterval;
	}
	/**
	 * Sets reference to resistant statistical measure class
	 * <p>
	 * @param rsm Resistant Statistical Measures class
	 */	
	public void setResistantStatisticalMeasures(ResistantStatisticalMeasures rsm){
		this.rsm = rsm;
	}
	/**
	 * Sets reference to unit converter 
	 * <p>
	 * @param uc Unit Converter class. 
	 */	
	public void setUnitConverter(UnitConverter uc){
		this.uc = uc;
	}
	/**
	 * Sets reference to VIControlData class.
	 * <p>
	 * @param viCD VIControlData class. 
	 */	
	public void setVIControlData(VIControlData viCD) {
		this.viCD = viCD;
	}
	/**
	 * Sets name of heading text for the comma delimited result files.
	 * <p>
	 * @param sHeadingText  Name of heading text included in the result file. 
	 */	
	public void setHeadingText(String sHeadingText){
		this.sHeadingText = sHeadingText;
	}
	/**
	 * Sets name of results text for the comma delimited result files.
	 * <p>
	 * @param sResultsText Name of results text included in the result file. 
	 */	
	public void setResultsText(String sResultsText){
		this.sResultsText = sResultsText;
	}
	/**
	 * Sets name of sorted results text for the comma delimited result files.
	 * <p>
	 * @param sSortedResultsText Name of sorted results text included in the result file.
	 */	
	public void setSortedResultsText(String sSortedResultsText){
		this.sSortedResultsText = sSortedResultsText;
	}
	/**
	 * Gets frequency interval primarily used for the generation of histograms.
	 */	
	public int getIntervalFrequency(){
		return this.iFrequencyInterval ;
	}
	/**
	 * Gets double array primarily for histograms.
	 */	
	public double[] getDistributionValues(){
		// Returns the field itself. Later sorts and reads change what the caller holds.
		return this.dValue;
	}
	/**
	 * Gets output file.
	 */	
	public FileLogger getOutputFileLogger(){
		return this.flOut;
	}
	/**
	 * Gets histogram.
	 */	
	public Histogram getHistogram(){
		return this.histogram;
	}
	/**
	 * Gets heading one.
	 */	 
	public String getHeadingOne(){
		return this.sHeadOne;
	}
	/**
	 * Gets heading two.
	 */	
	public String getHeadingTwo(){
		return this.sHeadTwo;
	}
	/**
	 * Gets the output risk concentration units.
	 */	
	public String getOutputRiskConcentrationUnit(){
		return sOutputRiskConcentrationUnit;
	}


}
