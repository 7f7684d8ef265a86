/*
 * Pulls numbers for one chemical out of a comma-separated model output file. Each reader scans the
 * file line by line. A counter moves through a fixed sequence of marker lines: it fixes the
 * chemical's column from a heading line and then reads values from that column in later lines.
 * setModelName() and setFileAndPathName() must be called first, because every marker is built from
 * the model name and the shorter overloads use the stored path. getOutputUnit() holds a value only
 * after getOutputStatistics() has passed a unit line.
 */
package ui;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import util.Stripper;

public class ReadOutputForResults {
	String sOutputUnit;
	String sFileAndPathName;
	String sModelName;
	String sStatisticsTypes[];

	public ReadOutputForResults(){

	    sOutputUnit = "";
	    sFileAndPathName = "";
	    sModelName = "";
	    // These are the default categories, in the order their values come back: index 0 is the
	    // minimum, 3 the median and 6 the maximum.
	    sStatisticsTypes = new String[]{"Minimum", "5th Percentile", "First Quartile", "Median", "Third Quartile", "95th Percentile", "Maximum"};
	    
	}
	
	public double[] getOutputStatisticsUsingStandardCategories(String sChosenChemical) throws IOException {
		return getOutputStatistics(sChosenChemical,
									sFileAndPathName,
									sStatisticsTypes);
	}
		
	public double[] getOutputStatistics(String sChosenChemical,
										String sFilePathAndName,
										String[] sOutputStatistics) throws IOException {
		double[] dValue = new double[sOutputStatistics.length]; 
		Stripper s = new Stripper();

		int iCount = 0;
		int iColumn = 0;

		try (FileReader fr = new FileReader(sFilePathAndName);
				BufferedReader br = new BufferedReader(fr)) {
		String currentLine;
		
		String[] lineArray = {""};
		while((currentLine = br.readLine()) != null){
			lineArray = currentLine.split(",", 0);
			
			//find column of the chosen chemical in the model heading line
			if (iCount == 0){
				if ( (s.areTheyEqual(lineArray[0], sModelName + " Result")) &&
					(s.areTheyEqual(lineArray[1], sModelName + " Heading")) ){
					// There is no break here, so if several columns match, the last one wins; with
					// no match the column stays 0.
					for (int i = 0; i < lineArray.length; i++){
						if (s.areTheyEqual(lineArray[i], sChosenChemical+ "IndoorAirConcentration")){
							iColumn = i;
						}
					}
					iCount = 1; //chemical name found
				}
			}
			
			// This is tested before the unit and header steps below, so the line that moves the
			// counter to 3 is not also read as a statistic.
			if (iCount == 3) {
				for (int k = 0; k < sOutputStatistics.length; k++){
					// A statistic line starts with the category name joined directly to the model
					// name; with model "M", a line beginning "MedianM" fills dValue[3], and any
					// category never found stays 0.0.
					if ( s.areTheyEqual(lineArray[0], sOutputStatistics[k]+sModelName)){
						dValue[k] = (Double.parseDouble(lineArray[iColumn]));
						if (k == sOutputStatistics.length - 1)
							iCount = 4; // have last statistic
						break; //k
					}//if
				} //k
			}//if			
			
			//Find output units
			if ((iCount == 1 ) && ( s.areTheyEqual(lineArray[0], sModelName + " Result", ' ')) &&
			    ( s.areTheyEqual(lineArray[1], "Unit/Count"))) {			         							         
				        	 sOutputUnit = lineArray[iColumn];
			         iCount = 2; //mark that chemical units found
			    }//if		     
					     
			//find statistics header
			if ((iCount == 2) && 
					 s.areTheyEqual(lineArray[0], "Resistant Statistical Measures " + sModelName, ' ')) {
				iCount = 3; //mark that statistics header found
			}//if		
		
		}//while				
		}
		return dValue;
	}
	
	public double getSingleParameterResult(String sChosenChemical,
			                               String sResultType) throws IOException {
		
		return getSingleParameterResult(sChosenChemical, sResultType, sFileAndPathName);

	}	
	
	public double getSingleParameterResult(String sChosenChemical,
										   String sResultType,
										   String sFilePathAndName) throws IOException {
		double dValue = 0; 
		Stripper s = new Stripper();

		boolean bValid = false;
		int iCount = 0;
		int iColumn = 0;

		try (FileReader fr = new FileReader(sFilePathAndName);
				BufferedReader br = new BufferedReader(fr)) {
		String currentLine;
		
		String[] lineArray = {""};
		while((currentLine = br.readLine()) != null){
			lineArray = currentLine.split(",");

			// Nothing is examined until a line "Control,Results" appears; every line after it is
			// examined.
			if ( s.areTheyEqual(lineArray[0], "Control") && s.areTheyEqual(lineArray[1], "Results")) {
			{
					bValid = true;
				 } //if
			 }
			
			if(!bValid){
				continue;
			}
			
			//find statistic value
			if (s.areTheyEqual(lineArray[0], sModelName + " " + sResultType) && (iCount == 2)) {
				try{
					// The second field must parse as an integer for the line to count; if it or
					// the value fails to parse, the method returns 0 at once without reading
					// further.
					Integer.parseInt(lineArray[1]); 
					dValue = Double.parseDouble(lineArray[iColumn]);
				   iCount = 3; //mark that value found
				   break;
				} catch (Exception e) {
				    return dValue;
				  }
			}//if
			

		     if (s.areTheyEqual(lineArray[0], sModelName + " " + sResultType) &&
		         s.areTheyEqual(lineArray[1], "Unit/Count")) {			         							           		          
			         iCount = 2; //mark that chemical units found		     
				  
					}//if
				
			 		//find line with chemicals
					if (  s.areTheyEqual(lineArray[0], sModelName + " " + sResultType) &&
					      s.areTheyEqual(lineArray[1], sModelName + " Heading")) {
						for (int i = 0; i < lineArray.length; i++){
							if ( s.areTheyEqual(lineArray[i], sChosenChemical+ "IndoorAirConcentration")){
								iColumn = i;
								break; //i
							}//if
						}//i
						iCount = 1; //mark that chemical name found
						}//if
			  }//while								
		}
		
		return dValue;
	}
	
	public void setFileAndPathName(String sFileAndPathName){
		this.sFileAndPathName = sFileAndPathName;
	}
	
	public void setModelName(String sModelName){
		this.sModelName = sModelName;
	}
	
	public String getOutputUnit(){
		return sOutputUnit;
	}
	
	public String[] getStatisticsTypes(){
		return sStatisticsTypes;
	}
	
}
