/*
 * Builds frequency histograms from arrays of doubles, using evenly spaced linear intervals or
 * intervals on a log10 scale. It writes them as comma-separated blocks through a FileLogger, reads
 * such a block back from a file, and interpolates between concentration and cumulative frequency.
 * The shared state is the interval list alInterval: each build method fills it and sums the
 * interval counts into iTotalCount, which the writers divide by to get frequencies. Chemical name,
 * level of concern, risk level and RfC are carried as metadata; they are written into the block
 * header and parsed back by readHistogram. Call setIntervalFrequency before generateHistogram, and
 * call setCoupledHistogram and setCoupledHistogramData before it for coupled output.
 */
package statistics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import util.FileLogger;
import util.Stripper;

public class Histogram {

    /**
     * Written as the "Valid?" field. readHistogram stops reading a block when that field says
     * false.
     */
    private boolean bHistogramMade;
    /**
     * Denominator for every frequency the writers print. In generateHistogram a value equal to a
     * shared boundary is counted in both neighbouring intervals, so the total can exceed the
     * number of values.
     */
    private int iTotalCount;
    /**
     * Number of linear intervals to build. generateLogHistogram overwrites it with the 43 fixed
     * log levels.
     */
    private int iFrequencyInterval;
    private String sHistogramTitle;
    private String sHistogramChemical;
    private String sHistogramOutputText;
    private double dHistogramLevelOfConcern;
    private String sOutputUnit;
    /**
     * Set only by determineCumulativeProbabilityOfTheLevelOfConcern, and left unchanged when that
     * method finds no bracketing midpoints.
     */
    private double dHistogramLevelOfConcernCumulativeFrequency;
    private boolean bLevelOfConcernSet;
    private double dRiskLevel;
    private double dRfC;
    private boolean bRfCSet;
    /**
     * Ordered from low to high. The cumulative-frequency lookups rely on that order when they walk
     * it.
     */
    ArrayList<Interval> alInterval;
    /**
     * Second series indexed in parallel with the values being binned. Entry j follows value j into
     * whichever interval holds it.
     */
    private double dValue2[];                             
    private boolean bCoupled;				
    private boolean bHistogramLinear;	
    private RiskContainer rc;
    /**
     * Interval width, minimum and maximum. Only generateHistogram sets them, but writeHistogram
     * prints them for log histograms too.
     */
    double dV;
    double dMinHistogram;
    double dMaxHistogram;

    public Histogram() {
        alInterval = new ArrayList<Interval>();
        bHistogramLinear = true;
        bHistogramMade = false;
        bCoupled = false;
        sHistogramChemical = "";
        dHistogramLevelOfConcern = 0.0;
        sOutputUnit = "";
        bLevelOfConcernSet = false;
        dRiskLevel = 0.0;
        bRfCSet = false;
        
        // Prefix of every line writeHistogram emits. readHistogram only looks at lines whose first
        // field matches Histogram, so changing it affects reading back.
        sHistogramOutputText = "Histogram";
}
    
//generate a linear histogram
    public void generateHistogram(double dValue[], int iCount)  {

        // The list is replaced rather than appended to, so repeated calls do not accumulate
        // intervals.
        bHistogramMade = false;
        bHistogramLinear = true;
        alInterval = new ArrayList<Interval>();
        
        // Sentinels. With iCount of zero they stay in place and the width computed below is
        // negative.
        dMinHistogram = 1.0E20;
        dMaxHistogram = -1.0E20;

        for (int i = 0; i < iCount; i++)  {

            if (dValue[i] > dMaxHistogram) {       //find the maximum value in the array
                    dMaxHistogram = dValue[i];
                    
            }
            if (dValue[i] < dMinHistogram) {       //find the minimum value in the array
                    dMinHistogram = dValue[i];
                
            }
        }

        // Scaling by factors close to one keeps the extremes inside the outer intervals for
        // positive data. For example, min 2 and max 10 become 1.999998 and 10.00001.
        dMaxHistogram = dMaxHistogram * 1.000001;
        dMinHistogram = dMinHistogram * 0.999999;


        // Dividing by one less than the interval count still builds iFrequencyInterval intervals,
        // so the last one lies past the maximum. With 1.999998 to 10.00001 and 5 intervals, dV is
        // 2.000003 and the edges run 1.999998, 4.000001, 6.000004, 8.000007, 10.00001 and
        // 12.000013, leaving the fifth interval empty.
        dV = (dMaxHistogram - dMinHistogram)/(iFrequencyInterval - 1);    // calculate the size of the interval

        // Equal positive values still give a positive width because of the scaling above. All-zero
        // data gives zero, and no values gives a negative width; in that last case neither branch
        // adds an interval.
        if (dV > 0.0) {
            bHistogramMade = true;

            double dLowPoint = dMinHistogram;

            double dHighPoint = dLowPoint + dV;

            for (int i = 0; i < iFrequencyInterval; i++) {
                    Interval interval = new Interval();
                    interval.setLowPointValue(dLowPoint);
                    interval.setMidPointValue(0.5*(dHighPoint + dLowPoint));
                    interval.setHighPointValue(dHighPoint);

                    for (int j = 0; j < iCount; j++) {
                        // Both ends are inclusive, so a value sitting on a shared edge joins both
                        // intervals.
                        if (dLowPoint <= dValue[j] && dValue[j] <= dHighPoint) {
                            interval.addOneMember(j);
                            if (bCoupled) {
                                interval.addCoupledDataPoint(dValue2[j]);
                            }
                         }
                    }
                    if (bCoupled) {
                        // Builds the per-interval histogram of the coupled values gathered just
                        // above. writeCoupledHistogram later reads it.
                        interval.generateCoupledHistogram();
                    }
                    alInterval.add(interval);

                    // Each edge is reached by repeated addition of dV, so rounding error can
                    // accumulate across many intervals.
                    dLowPoint = dHighPoint;
                    dHighPoint = dLowPoint + dV;
            }
        } else if (iCount > 0) {
            // no spread in the values: a single trivial interval
            Interval interval = new Interval();
            // This interval always records only index 0, so its count is 1 however many values
            // there are, and bHistogramMade stays false.
            interval.setLowPointValue(dMinHistogram);
            interval.setMidPointValue(0.5*(dMaxHistogram + dMinHistogram));
            interval.setHighPointValue(dMaxHistogram);
            interval.addOneMember(0);
            alInterval.add(interval);
        }

        // Recomputed from the intervals rather than taken from iCount, because boundary values may
        // be counted twice.
        iTotalCount = 0;
        for (Interval i: alInterval) {
            iTotalCount = iTotalCount + i.getIntervalCount();
        }
    }
    
    /**
     * Bins values against 43 fixed log10 edges from -4.5 to 6.0 in steps of 0.25. This gives 44
     * intervals: one below the first edge, 42 between edges, and one above the last. It ignores
     * iCount and scans the whole array. It appends to alInterval without clearing it. A zero value
     * has log10 of negative infinity and lands in the first interval. A negative value gives NaN,
     * fails every comparison and is not counted.
     */
    public void generateLogHistogram(double dValue[], int iCount) {
    	double dLogLevel[] = {-4.5, -4.25, -4.0, -3.75, -3.5, -3.25, -3.0, -2.75, -2.5, -2.25, -2.0, -1.75, -1.5, -1.25, -1.0, -0.75,
        					  -0.5, -0.25, 0.0, 0.25, 0.5, 0.75, 1.0, 1.25, 1.5, 1.75, 2.0, 2.25, 2.5, 2.75, 3.0, 3.25, 3.5, 3.75, 4.0,
        					  4.25, 4.5, 4.75, 5.0, 5.25, 5.5, 5.75, 6.0};
    	
    	bHistogramMade = false;
    	bHistogramLinear = false;
    	// The flag ends true whatever the data holds.
    	bHistogramMade = true;
    	
        iFrequencyInterval = dLogLevel.length;

        int i;
        int j;
        int iInterval = dLogLevel.length;
        Interval interval = new Interval();
        // This interval has no low point set. Its midpoint is -4.5 + 0.5 * -4.5 = -6.75 and its
        // high point is -4.5.
        interval.setMidPointValue(dLogLevel[0] + 0.5*dLogLevel[0]);
        interval.setHighPointValue(dLogLevel[0]);
        for (j = 0; j < dValue.length; j++) {
            // A strict comparison, so a value whose log is exactly -4.5 goes only to the first
            // bounded interval.
            if (Math.log10(dValue[j]) < dLogLevel[0]) {
                interval.addOneMember(j);
            }
        }
        alInterval.add(interval);

        for (i = 0; i < iInterval - 1; i++) {
        	interval = new Interval();
            interval.setLowPointValue(dLogLevel[i]);
            interval.setMidPointValue(0.5*(dLogLevel[i] + dLogLevel[i+1]));
            interval.setHighPointValue(dLogLevel[i+1]);
            for (j = 0; j < dValue.length; j++) {
            	double dLogVal = Math.log10(dValue[j]);
	            // Inclusive at both edges, so values on an edge are counted in two intervals.
	            if (dLogLevel[i] <= dLogVal && dLogVal <= dLogLevel[i+1]) {
	                interval.addOneMember(j);
	            }
            }
            alInterval.add(interval);
        }
        interval = new Interval();
        interval.setLowPointValue(dLogLevel[iInterval - 1]);
        // This interval has no high point set. Its midpoint is 1.5 * 6.0 = 9.0, and it takes
        // values strictly above the last edge.
        interval.setMidPointValue(1.5*dLogLevel[iInterval - 1]);
        for (j = 0; j < dValue.length; j++) {
	        if (Math.log10(dValue[j]) > dLogLevel[iInterval - 1]) {
	            interval.addOneMember(j);
	        }
        }
        alInterval.add(interval);

        iTotalCount = 0;
        for (Interval i2: alInterval) {
            iTotalCount = iTotalCount + i2.getIntervalCount();
        }
    }

    /**
     * Both writers pass the same list and differ only in the label. readHistogram matches that
     * label against its sType2 argument.
     */
    public void writeLinearHistogram(FileLogger flOut) {
    // write all linear intervals to output file
        writeHistogram(flOut, alInterval, "Linear Intervals");
    }

    public void writeLogHistogram(FileLogger flOut) {
    // write all log intervals to output file
        writeHistogram(flOut, alInterval, "Log Intervals");
    }
    
    /**
     * Emits one block that readHistogram can parse: begin, title, Valid?, chemical, column header,
     * one row per non-empty interval, totals, end. Each frequency is the interval count divided by
     * iTotalCount.
     */
    public void writeHistogram(FileLogger flOut, ArrayList<Interval> alHistogram, String sMessage) {
        
        double dSum;
        int iCount;
        
        flOut.logMessage("");
        
        dSum = 0.0;
        
        flOut.logMessage(sHistogramOutputText + ",begin");
        // The range and width printed here come from the last generateHistogram call, or are 0.0
        // if it never ran.
        flOut.logMessage(sHistogramOutputText + "," + getHistogramTitle() + "," + sMessage + ",histogram beginning point," + dMinHistogram + ",histogram ending," + dMaxHistogram + ",histogram interval," + dV);
        flOut.logMessage(sHistogramOutputText + ", Valid?," + bHistogramMade);
        // The unit appears twice, after the level of concern and after the RfC. readHistogram
        // reads fields 2 to 6 of this line in that order.
        flOut.logMessage(sHistogramOutputText + ",chemical," + sHistogramChemical + "," + dHistogramLevelOfConcern + "," + sOutputUnit + "," + dRiskLevel + "," + dRfC + "," + sOutputUnit);
        flOut.logMessage(sHistogramOutputText + ",Interval Begining Point,Interval Mid-Point, Interval Ending" + "Point, " + " Count, Frequency, Cumulative Frequency");

        for (Interval i: alHistogram) {
            double dLowPointValue = i.getLowPointValue();
            double dMidPointValue = i.getMidPointValue();
            double dHighPointValue = i.getHighPointValue();
            iCount = i.getIntervalCount();
            // If iTotalCount is zero this is 0.0/0.0, which gives NaN. The total line then prints
            // NaN as the cumulative frequency.
            double dFrequency = ((double) iCount)/((double) iTotalCount);
            dSum = dSum + dFrequency;

            // Empty intervals add nothing to dSum but are not written, so a file read back holds
            // only the populated rows.
            if (iCount > 0) {
                flOut.logMessage(sHistogramOutputText + "," +  dLowPointValue + "," + dMidPointValue + "," + dHighPointValue + "," + iCount + "," + dFrequency + "," + dSum);
            }
        }
        
        flOut.logMessage(sHistogramOutputText + ",,,Total Count," + iTotalCount +","+ "Total Cumulative Frequency,"+dSum );
        flOut.logMessage(sHistogramOutputText + ",end");
    }
 
    /**
     * Expects each interval to carry a coupled histogram, as generateHistogram builds when
     * bCoupled is set. For each main interval it writes one summary row and then three rows:
     * coupled counts, coupled frequencies and coupled cumulative frequencies.
     */
    public void writeCoupledHistogram(FileLogger flOut) {

        double dMidPointValue;

        double dSum;
        int iCount;
        double dFrequency;

        flOut.logMessage("");
        dSum = 0.0;
                
        flOut.logMessage("Summary Coupled Histogram for:, " + getHistogramTitle());
        flOut.logMessage("Summary Coupled Histogram, " + "Interval Mid-Point, " + "Count, " + "Frequency, " + "Cumulative Frequency,Coupled Histograms,");

        ArrayList<Interval> alHistogram = getHistogramIntervals();

        for (Interval i: alHistogram) {
            dMidPointValue = i.getMidPointValue();
            iCount = i.getIntervalCount();
            dFrequency = ((double) iCount)/((double) iTotalCount);
            dSum = dSum + dFrequency;

            Histogram h = i.getCoupledHistogram();
            ArrayList<Interval> alCoupledIntervals = h.getHistogramIntervals();
            double dSumCoupled = 0.0;
            String sOut = "";
            // The label plus six commas puts the first coupled value in column 6. That matches
            // where sOut starts in the summary row: label, midpoint, count, frequency, sum, then
            // an empty field.
            String sOut2 = "Summary Coupled Histogram,,,,,,";
            String sOut3 = "Summary Coupled Histogram,,,,,,";
            String sOut4 = "Summary Coupled Histogram,,,,,,";

            int iIntervalCount = 0;
            for (Interval iCoupled: alCoupledIntervals) {
                sOut += iCoupled.getMidPointValue() + ",";
                sOut2 += iCoupled.getIntervalCount() + ",";
                int iCountCoupled = iCoupled.getIntervalCount();
                // Coupled frequencies use the coupled histogram's own total, so each set of
                // coupled rows sums to 1 on its own.
                int iTotalCountCoupled = h.getTotalCount();
                double dFrequencyCoupled = ((double) iCountCoupled)/((double) iTotalCountCoupled);
                sOut3 += dFrequencyCoupled + ",";
                dSumCoupled = dSumCoupled + dFrequencyCoupled;
                sOut4 += dSumCoupled + ",";
                iIntervalCount++;
            }
            // A single-interval coupled histogram is padded with empty cells up to its interval
            // count. This makes the trailing label land in the same column as rows with a full set
            // of intervals.
            if (iIntervalCount == 1) {
                for (int j = 0; j < h.getIntervalFrequency()-1; j++) {
                    sOut += ",";
                    sOut2 += ",";
                    sOut3 += ",";
                    sOut4 += ",";
                }
            } 
            if (iIntervalCount >= 1) {
            	sOut += "Intervals";
            	sOut2 += "Counts";
            	sOut3 += "Frequency";
            	sOut4 += "Cumulative Frequency";
            }
            flOut.logMessage("Summary Histogram," + dMidPointValue + "," + iCount + "," + dFrequency + "," + dSum + ",," + sOut);
            flOut.logMessage(sOut2);
            flOut.logMessage(sOut3);
            flOut.logMessage(sOut4);
        }

        // Grand totals. dSum here is the cumulative frequency over every main interval.
        flOut.logMessage("Summary Histogram,," + iTotalCount + ",," + dSum);
    }

    /**
     * Scans a comma-separated file for a Histogram block whose title and interval label match
     * sType and sType2, ignoring spaces and case. The flags One to Six mark the stage reached:
     * begin, title, Valid?, chemical, column header, then data rows. They are tested from the
     * latest stage back to begin, so each line is handled by the most advanced stage first. Parsed
     * rows are appended to alInterval. The method returns at the end line or on Valid? false;
     * otherwise it runs to the end of the file.
     */
    public void readHistogram(String sFilePathAndName, String sType, String sType2) throws IOException {
        
        boolean bHistogramOne = false;
        boolean bHistogramTwo = false;
        boolean bHistogramThree = false;
        boolean bHistogramFour = false;
        boolean bHistogramFive = false;
        boolean bHistogramSix = false;
        
        Stripper str = new Stripper();
        
        String sLine;

        try (FileReader fileReader = new FileReader(sFilePathAndName);
                BufferedReader bufferedReader = new BufferedReader(fileReader)) {
        String[] separateString = {""};  
        
        
    //Skip the very first line to get past the header
        sLine = bufferedReader.readLine();              
        // The first line is taken as a file header and discarded.
        separateString = sLine.split(",", 0);
   
   //start reading the file  
        while ((sLine = bufferedReader.readLine()) != null) {
            separateString = sLine.split(",", 0);
            //check if we've reached the Histogram section
            if (str.areTheFirstWordsEqual(separateString[0], "Histogram")) {
                //check for the end of Histogram section
                if (bHistogramSix) {
                    // After at least one data row, the end line stops reading and keeps the
                    // intervals gathered so far.
                    if (str.removeCharacter(' ',separateString[1]).equalsIgnoreCase("end")) {
                        bHistogramOne = false;
                        bHistogramTwo = false;
                        bHistogramThree = false;
                        bHistogramFour = false;
                        bHistogramFive = false;
                        return;
                    }
                }
                if (bHistogramFive) {
                    if (str.removeCharacter(' ', separateString[1]) != "") {
                        Interval i = new Interval();
                        try {
                            // Field positions follow the interval rows writeHistogram writes. A
                            // row that fails to parse is dropped silently.
                            i.setLowPointValue(Double.parseDouble(separateString[1]));       //lower point value
                            i.setMidPointValue(Double.parseDouble(separateString[2]));      //middle point value
                            i.setHighPointValue(Double.parseDouble(separateString[3]));     //high point value
                            i.setIntervalCount(Integer.parseInt(separateString[4]));        // interval count
                            i.setFrequency(Double.parseDouble(separateString[5]));          //frequency
                            i.setCumulativeFrequency(Double.parseDouble(separateString[6]));	//cumulative frequency
                            alInterval.add(i);
                        } catch (Exception ex) {
                        }
                        // The end test is armed only once a data row has been handled.
                        bHistogramSix = true;
                        continue;
                    }
                }
                // This branch consumes the column-header line without reading it.
                if (bHistogramFour) {
                    bHistogramThree = false;
                    bHistogramFour = false;
                    bHistogramFive = true;
                    continue;
                }
                if (bHistogramThree) {
                    // Fields follow the chemical line writeHistogram writes. If any number fails
                    // to parse, all three numbers reset to 0.0, the set flags keep their earlier
                    // values, and the unit may already have been assigned.
                    if (separateString[1].equalsIgnoreCase("chemical")) {
                        sHistogramChemical = separateString[2];
                        try {
                            dHistogramLevelOfConcern = Double.parseDouble(separateString[3]);   // level of concern
                            sOutputUnit = separateString[4];                                    //output unit
                            dRiskLevel = Double.parseDouble(separateString[5]);                 //risk level
                            dRfC = Double.parseDouble(separateString[6]);                       // RfC
                            bLevelOfConcernSet = true;
                            bRfCSet = true;
                        } catch (Exception ex) {
                            dHistogramLevelOfConcern = 0.0;
                            dRiskLevel = 0.0;
                            dRfC= 0.0;
                        }
                        bHistogramThree = false;
                        bHistogramFour = true;
                        continue;
                    }
                }
                if (bHistogramTwo) {
                    if (str.areTheyEqual("valid?", separateString[1])) {
                        try {
                            if (str.areTheyEqual("false", separateString[2])) {
                                bHistogramMade = false;
                            } else if (str.areTheyEqual("true", separateString[2])) {
                                bHistogramMade = true;
                            }
                        } catch (Exception ex) {
                        }
                        // If the field is neither true nor false, bHistogramMade keeps its
                        // previous value and decides whether reading continues.
                        if (bHistogramMade) {
                            bHistogramTwo = false;
                            bHistogramThree = true;
                            continue;
                        } else {
                            return;
                        }
                    }
                }
                if (bHistogramOne) {
                    // Both the title and the interval label must match. The title is stored as
                    // written in the file, spaces included.
                    if (str.removeCharacter(' ', separateString[1]).equalsIgnoreCase(str.removeCharacter(' ', sType))) {
                        if (str.removeCharacter(' ', separateString[2]).equalsIgnoreCase(str.removeCharacter(' ', sType2))) {
                        sHistogramTitle = separateString[1];
 
                            // This test uses sType2 as given, without removing spaces. Only a
                            // value equal to LinearIntervals, ignoring case, marks the histogram
                            // linear.
                            if (sType2.equalsIgnoreCase("LinearIntervals")) {
                                bHistogramLinear = true;
                            } else {
                                bHistogramLinear = false;
                            }
                            bHistogramTwo = true;
                            bHistogramOne = false;
                            continue;
                        }
                    }
                }
                // A begin line arms the title check for the next lines.
                if (str.removeCharacter(' ', separateString[1]).equalsIgnoreCase("begin")) {
                    bHistogramOne = true;
                }
            }
        }
        }
    }

    /**
     * Builds log10 intervals from the data itself. They run from the smallest positive value to
     * the largest value in 100 equal steps of the log span. It returns with bHistogramMade false
     * if any value is NaN or every value is zero. The range is taken over the whole array, but
     * only the first iCount values are counted. Intervals are appended to alInterval without
     * clearing it.
     */
    public void makeLogHistogram(double dValue[], int iCount) {

    	double dLogLevel[] = null;
        int iAdd = 0;
        boolean bNew = true;

        bHistogramMade = false;

        for (int i = 0; i < dValue.length; i++) {
            if (Double.isNaN(dValue[i])) {
                return;
            }
            if (dValue[i] == 0.0) {
                iAdd++;
            }
        }
        if (iAdd == dValue.length) {
            return;
        }

        if (bNew) {
            // Zeros and negatives never lower xMin, so the log edges start at the smallest
            // positive value.
            double xMin = 1.0E+308;
            double xMax = 1.0E-308;
            for (int i = 0; i < dValue.length; i++) {
                if (0.0 < dValue[i] && dValue[i] < xMin) {
                    xMin = dValue[i];
                }
                if (dValue[i] > xMax) {
                    xMax = dValue[i];
                }
            }
            double dLogIntervalLength = Math.log10(xMax) - Math.log10(xMin);
            double dLogIncrement = 0.25;
            // For values from 0.01 to 100 the log span is 4 and the step 0.04, giving about 101
            // levels. If every positive value is the same the span is 0, 0/0 casts to 0, only one
            // level is made, and every value is counted in the first interval.
            dLogIncrement = dLogIntervalLength / 100;
            int iNumber = 1 + (int) (dLogIntervalLength / dLogIncrement);
            dLogLevel = new double[iNumber];
            dLogLevel[0] = Math.log10(xMin);
            for (int i = 1; i < iNumber; i++) dLogLevel[i] = dLogLevel[i - 1] + dLogIncrement;
        }
        bHistogramMade = true;
        bHistogramLinear = false;

        int i;
        int j;
        int iInterval = dLogLevel.length;
        // The first interval collapses to the single point log10(xMin). It collects xMin and any
        // zeros, whose log10 is negative infinity.
        Interval interval = new Interval();
        interval.setLowPointValue(dLogLevel[0]);
        interval.setMidPointValue(dLogLevel[0]);
        interval.setHighPointValue(dLogLevel[0]);
        for (j = 0; j < iCount; j++) {
            if (Math.log10(dValue[j]) <= dLogLevel[0]) {
                interval.addOneMember(j);
            }
        }
        alInterval.add(interval);
        for (i = 0; i < iInterval - 1; i++) {
        	interval = new Interval();
            interval.setLowPointValue(dLogLevel[i]);
            interval.setMidPointValue(0.5*(dLogLevel[i] + dLogLevel[i + 1]));
            interval.setHighPointValue(dLogLevel[i + 1]);
            for (j = 0; j < iCount; j++) {
	            double dLogVal = Math.log10(dValue[j]);
	            // Low edge exclusive and high edge inclusive, so each value is counted at most
	            // once here, unlike generateHistogram.
	            if (dLogLevel[i] < dLogVal && dLogVal <= dLogLevel[i + 1])
	                interval.addOneMember(j);
            }
            alInterval.add(interval);
        }
        // The extra interval, one step wide beyond the last edge, is added only with more than
        // three levels. It catches values pushed past the last edge by rounding in the edge sums.
        if (iInterval > 3) { // make the last interval
            interval = new Interval();
            double dPreviousInterval = dLogLevel[iInterval - 2] - dLogLevel[iInterval -3];
            interval.setLowPointValue(dLogLevel[iInterval - 1]);
            interval.setMidPointValue(dLogLevel[iInterval - 1] + 0.5*dPreviousInterval);
            interval.setHighPointValue(dLogLevel[iInterval - 1] + 1.0*dPreviousInterval);
            for (j = 0; j < iCount; j++) {
	            if (Math.log10(dValue[j]) > dLogLevel[iInterval - 1])
	                interval.addOneMember(j);
            }
            alInterval.add(interval);
        }

        iTotalCount = 0;
        for (Interval i2: alInterval) {
            iTotalCount = iTotalCount + i2.getIntervalCount();
        }
    }

    /**
     * Takes the first chemical name that matches, ignoring case. The parameter shadows the field,
     * so the stored chemical name is not changed. With no match, the level of concern and risk
     * level keep their earlier values.
     */
    public void determineLevelOfConcern(String sHistogramChemical, double dRiskConcentration[], double dRiskValue[], String sChemicalName[], int iNumberRisk) {
           
          for (int i = 0; i < iNumberRisk; i++) {
               if (sHistogramChemical.equalsIgnoreCase(sChemicalName[i])) {
                   dHistogramLevelOfConcern = dRiskConcentration[i];
                   dRiskLevel = dRiskValue[i];
                   bLevelOfConcernSet = true;
                   break;
               }
          }
     }
        
    /**
     * The array parameter shadows the field, hence this.dRfC. Only the first matching name is
     * used.
     */
    public void determineRfC(String sHistogramChemical, double dRfC[], String sChemicalName[], int iNumberRfC) {
           
           for (int i = 0; i < iNumberRfC; i++) {
               if (sHistogramChemical.equalsIgnoreCase(sChemicalName[i])) {
                   this.dRfC = dRfC[i];
                   bRfCSet = true;
                   break;
               }
          }
     }
        
    /**
     * Requires a non-empty list whose interval cumulative frequencies rise with the midpoints,
     * such as the rows readHistogram loads. Midpoints are treated as log10 values. When
     * bNormalConcentrationUnit is false, the input is taken as already in log10.
     */
    public double getCumulativeProbability(double dConcentrationToCheck, boolean bNormalConcentrationUnit)  {   // find the exceed probability for the level of concentration from the Histogram

	    	double dReturn = 0.0;

            double dLow  = 0.0;
            double dCFLow = 0.0;        //cumulative frequency
            double dHigh = 0.0;
            double dCFHigh = 0.0;       //cumulative frequency

            double dLowOld = 0.0;
            double dCFLowOld = 0.0;

       // tests to see if the level of concern in the histogram range
            double dLogLOC = dConcentrationToCheck;
            if (bNormalConcentrationUnit) {
                dLogLOC = Math.log10(dConcentrationToCheck);
            }

            if (dLogLOC < alInterval.get(0).getMidPointValue()) {
                return 0.0;
            }

            if (dLogLOC > alInterval.get(alInterval.size()-1).getMidPointValue()) {
                return 1.0;
            }

        //finds the values on either side of the level of concern
            for (Interval i: alInterval) {
                dLow = i.getMidPointValue();
                dCFLow = i.getCumulativeFrequency();
                if (dLow > dLogLOC) {
                    dHigh = i.getMidPointValue();
                    dCFHigh = i.getCumulativeFrequency();
                    dLow = dLowOld;
                    dCFLow = dCFLowOld;
                    break;
                }
                dLowOld = dLow;
                dCFLowOld = dCFLow;
            }

        //interpolates between the two values to find the cumulative probability where the line of intersection crosses the level of concern
            if (dLow <= dLogLOC &&  dLogLOC <= dHigh) {
                // Linear interpolation. With midpoints 1.0 and 1.5 at cumulative 0.2 and 0.6, a
                // target of 1.2 gives a slope of 0.8 and 0.2 + 0.2 * 0.8 = 0.36.
                double dSlope = (dCFHigh - dCFLow)/(dHigh - dLow);
                double dCumulativeFrequency = dCFLow + (dLogLOC - dLow)*dSlope;

               //end correction for undue precision
                if (dCumulativeFrequency < 0.00001) {
                	dCumulativeFrequency = 0.0;
                } else if (dCumulativeFrequency > 1.0 ){
                	dCumulativeFrequency = 1.0;
                }

                dReturn = dCumulativeFrequency;
            }
        return dReturn;
    }

    /**
     * Same bracketing and interpolation as getCumulativeProbability, except the input is always in
     * concentration units and the result is stored rather than returned.
     */
    public void determineCumulativeProbabilityOfTheLevelOfConcern(double dConcentrationToCheck) {

            double dLow  = 0.0;
            double dCFLow = 0.0;        //cumulative frequency
            double dHigh = 0.0;
            double dCFHigh = 0.0;       //cumulative frequency

            double dLowOld = 0.0;
            double dCFLowOld = 0.0;

       // tests to see if the level of concern in the histogram range
            double dLogLOC = Math.log10(dConcentrationToCheck);

            if (dLogLOC < alInterval.get(0).getMidPointValue()) {
                dHistogramLevelOfConcernCumulativeFrequency = 0.0;
                return;
            }

            if (dLogLOC > alInterval.get(alInterval.size()-1).getMidPointValue()) {
                dHistogramLevelOfConcernCumulativeFrequency = 1.0;
                return;
            }

        //finds the values on either side of the level of concern
            for (Interval i: alInterval) {
                dLow = i.getMidPointValue();
                dCFLow = i.getCumulativeFrequency();
                if (dLow > dLogLOC) {
                    dHigh = i.getMidPointValue();
                    dCFHigh = i.getCumulativeFrequency();
                    dLow = dLowOld;
                    dCFLow = dCFLowOld;
                    break;
                }
                dLowOld = dLow;
                dCFLowOld = dCFLow;
            }

        //interpolates between the two values to find the cumulative probability where the line of intersection crosses the level of concern
            if (dLow <= dLogLOC &&  dLogLOC <= dHigh) {
                double dSlope = (dCFHigh - dCFLow)/(dHigh - dLow);
                double dCumulativeFrequency = dCFLow + (dLogLOC - dLow)*dSlope;

               //end correction for undue precision
                if (dCumulativeFrequency < 0.00001) {
                    dHistogramLevelOfConcernCumulativeFrequency = 0.0;
                } else if (dCumulativeFrequency > 1.0 ){
                    dHistogramLevelOfConcernCumulativeFrequency = 1.0;
                } else {
                    dHistogramLevelOfConcernCumulativeFrequency = dCumulativeFrequency;
                }
            }
    }

    /**
     * Stays -1.0 until getIntervalWithHighestProbabilityDensity runs.
     */
    double dHighestProbabilityDensity = -1.0;
      
    /**
     * Returns the midpoint of the interval with the largest share of the counts, and stores that
     * share. The >= comparison lets a later interval win a tie. If every count is zero, each share
     * is NaN, nothing wins, and the method returns 0.0. The local total shadows the iTotalCount
     * field.
     */
    public double getIntervalWithHighestProbabilityDensity() {

        int iCount;
        int iTotalCount = 0;
        for (Interval i: alInterval) {
                iCount = i.getIntervalCount();
                iTotalCount = iTotalCount + i.getIntervalCount();
        }

        double dFrequency;
        dHighestProbabilityDensity = 0.0;
        double dMaxInterval = 0.0;
        for (Interval i: alInterval){
                iCount = i.getIntervalCount();
                dFrequency = ((double) iCount)/((double) iTotalCount);
                if (dFrequency >= dHighestProbabilityDensity) {
                        dHighestProbabilityDensity = dFrequency;
                        dMaxInterval = i.getMidPointValue();
                }
        }
        return dMaxInterval;
    }
    
    /**
     * Inverse of getCumulativeProbability; frequencies up to the first and above the last
     * cumulative frequency give the end midpoints, and an empty list gives 0.0.
     */
    public double getValueForCumulativeFrequency(double dFrequency) {

    	// Interpolates concentration between the first pair of neighbouring cumulative frequencies
    	// that bracket the target. With cumulative 0.2 at midpoint 1.0 and 0.6 at midpoint 1.5, a
    	// target of 0.4 gives 1.0 + 0.2 * 0.5 / 0.4 = 1.25.
    	double dValue = 0.0;

        int iInterval = alInterval.size();

        if (iInterval > 0) {   //note: if the size of interval == 0, then dValue = 0.0

            Interval iFirst = alInterval.get(0);
            Interval iLast = alInterval.get(iInterval-1);

            double dFreq0 = iFirst.getCumulativeFrequency();
            double dFreqN = iLast.getCumulativeFrequency();
            if (dFrequency <= dFreq0) {dValue = iFirst.getMidPointValue();}
            else if(dFrequency > dFreqN) {dValue = iLast.getMidPointValue();}
            else{
                for (int i = 0; i < iInterval - 1; i++){

                    Interval interval1, interval2;
                    interval1 = alInterval.get(i);
                    interval2 = alInterval.get(i+1);

                    double dFreq1 = interval1.getCumulativeFrequency();
                    double dFreq2 = interval2.getCumulativeFrequency();

                    if ( (dFreq1 <= dFrequency) && (dFrequency <= dFreq2) ) {

                            double dConc1 = interval1.getMidPointValue();
                            double dConc2 = interval2.getMidPointValue();

                            dValue = dConc1 + (dFrequency - dFreq1)*(dConc2-dConc1)/(dFreq2-dFreq1);

                            return dValue;
                    }
                }
            }
        }
        return dValue;
    }

    /**
     * Read only by generateHistogram. Values below two do not produce a usable linear histogram.
     */
    public void setIntervalFrequency(int iFrequencyInterval) {
          this.iFrequencyInterval = iFrequencyInterval;
    }
    public void setHistogramTitle(String sHistogramTitle) {
        this.sHistogramTitle = sHistogramTitle;
    }
    public void setHistogramChemical(String sHistogramChemical) {
        this.sHistogramChemical = sHistogramChemical;
    }
    public void setOutputText(String sHistogramOutputText) {
        this.sHistogramOutputText = sHistogramOutputText;
    }
    public void setRiskLevel(double dRiskLevel) {
        this.dRiskLevel = dRiskLevel;
    }
    /**
     * Also marks the level of concern as set, which setRiskLevel does not do for its value.
     */
    public void setLevelOfConcern(double dHistogramLevelOfConcern) {
        this.dHistogramLevelOfConcern = dHistogramLevelOfConcern;
        bLevelOfConcernSet = true;
    }
    /**
     * Takes effect only on the next generateHistogram call.
     */
    public void setCoupledHistogram(boolean bCoupled) {
        this.bCoupled = bCoupled;
    }
    /**
     * The array is indexed by the same positions as the values passed to generateHistogram, so it
     * must be at least as long as the count given there.
     */
    public void setCoupledHistogramData(double dValue2[]) {
        this.dValue2 = dValue2;     
    }
    public void setOutputUnit(String s) {
        sOutputUnit = s;
    }
    public void setRiskContainer(RiskContainer rc) {
        this.rc = rc;
    }
    public int getIntervalFrequency() {
          return iFrequencyInterval;
    }
    public boolean getIsHistogramMake() {
        return bHistogramMade;
    }
    public ArrayList<Interval> getHistogramIntervals() {
        return alInterval;
    }
    public String getHistogramTitle() {
        return sHistogramTitle;
    }
    public String getHistogramChemical() {
        return sHistogramChemical;
    }
    public double getLevelOfConcern() {
        return dHistogramLevelOfConcern;
    }
    public boolean getLevelOfConcernSet() {
        return bLevelOfConcernSet;
    }
    public int getTotalCount() {
        return iTotalCount;
    }
    public double getHistogramLevelOfConcernCumulativeFrequency() {
        return dHistogramLevelOfConcernCumulativeFrequency;
    }
    public double getRiskLevel() {
          return dRiskLevel;
    }
    public double getRfC() {
          return dRfC;
    }
    public String getOutputUnit() {
        return sOutputUnit;
    }
    /**
     * Returns the same flag as getIsHistogramMake.
     */
    public boolean doesHistogramExist() {
           return bHistogramMade;
    }
    public double getHighestProbabilityDensity() {
           return dHighestProbabilityDensity;
    }

}
