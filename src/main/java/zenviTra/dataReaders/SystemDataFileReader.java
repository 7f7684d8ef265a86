/*
 * Reads a comma-separated index file and, for each line whose first column matches one of the
 * known labels, stores "src/systemData/" plus the second column as the path of that system data
 * file in an InputFileNames container. The constructor creates the container, read fills it, and
 * getInputFileNames hands it out, so read must run before the getter gives any paths. Lines with
 * an unrecognised label are skipped, and a later line with the same label overwrites the earlier
 * path.
 */
package zenviTra.dataReaders;

import java.io.BufferedReader;
import java.io.FileReader;

import zenviTra.dataContainers.InputFileNames;

import util.Stripper;

public class SystemDataFileReader {
	
	/**
	 * Created once per reader, so calling read again updates this same container rather than a
	 * fresh one.
	 */
	private InputFileNames ifn;
	private String[] sFiles = new String[]{"Chemical Properties", "Unit Conversions", "Unit Definitions", 
			"Chemical Properties-Henrys", "Chemical Properties-Risk", "Chemical Properties - ExternalScreening",
			"Exposure Factors","Parameter Choices", "Suggested Values", "Output Units" , "Equivalent Input Names"};
	
	// **************************************************************
	// after creating new object for this class, call read
	public SystemDataFileReader()
	{
		ifn = new InputFileNames();
		
	}
	
	// main method to read data
	public void read(String pathName)
	{

		// Try-with-resources closes both readers even when a line makes the loop throw.
		try (FileReader fr = new FileReader(pathName);
				BufferedReader br = new BufferedReader(fr)) {
			
			
			// Set up variables needed to divide each input line
			String currentLine;
			String[] lineArray = {""}; 
			Stripper s = new Stripper();
			// Each stored path is this prefix plus the second column; for example "Suggested
			// Values,06SuggestedValues.csv" becomes "src/systemData/06SuggestedValues.csv".
			String sDir = "src/systemData/";
			while ((currentLine = br.readLine()) != null){
		        
				    // A limit of 0 drops trailing empty fields, so a line holding only a label
				    // gives a one-element array and reading lineArray[1] throws, ending the whole
				    // read in the catch below.
				    lineArray = currentLine.split(",",0);
		        	
		        	// This is the magic set of 'if statements'
		        	//  that link specific variables to specific parts of the code
		        	if (s.areTheyEqual("Chemical Properties",lineArray[0])) 
		        	{
		        		ifn.setFile_ChemicalData(sDir + lineArray[1]);
		        	}
		        	else if (s.areTheyEqual("Unit Conversions",lineArray[0])) 
		        	{
		        		ifn.setFile_UnitConversions(sDir + lineArray[1]);
		        	}
		        	else if (s.areTheyEqual("Unit Definitions",lineArray[0]))
		        	{
		        		ifn.setFile_UnitDefinitions(sDir + lineArray[1]);
		        	}
		        	else if (s.areTheyEqual("Chemical Properties-Henrys",lineArray[0]))
		        	{
		        		ifn.setFile_HenrysConstantData(sDir +lineArray[1]);
		        	}
		        	else if (s.areTheyEqual("Chemical Properties-Risk",lineArray[0])) 
		        	{
		        		ifn.setFile_ChemicalRiskData(sDir + lineArray[1]);
		        	}
		        	else if (s.areTheyEqual("Chemical Properties - ExternalScreening",lineArray[0])) 
		        	{
		        		ifn.setFile_ChemicalExternalScreeningLevels(sDir + lineArray[1]);
		        	}
		        	else if (s.areTheyEqual("Exposure Factors",lineArray[0])) 
		        	{
		        		ifn.setFile_ExposureFactorData(sDir + lineArray[1]);
		        	}
		        	else if (s.areTheyEqual("Parameter Choices",lineArray[0]))
		        	{
		        		ifn.setFile_ParameterChoices(sDir + lineArray[1]);
		        	}
		        	else if (s.areTheyEqual("Suggested Values",lineArray[0]))
		        	{
		        		ifn.setFile_SuggestedValues(sDir + lineArray[1]);
					}
		        	else if (s.areTheyEqual("Output Units",lineArray[0]))
		        	{
		        		ifn.setFile_OutputUnits(sDir + lineArray[1]);
					}
		        	else if (s.areTheyEqual("Equivalent Input Names",lineArray[0]))  
		     		{
		        		ifn.setFile_EquivalentInputNames(sDir + lineArray[1]);
		     		}
		         
				} // end while loop 
			
			} // end try
		catch(Exception e)
		{
			   // Any failure, including a missing index file, is printed and swallowed; paths set
			   // before it stay in ifn.
			   e.printStackTrace();
		}
		
	} // end read method
	
	// ************************************************************
	// Get methods
	public InputFileNames getInputFileNames() { return ifn; }
	
} // end class
