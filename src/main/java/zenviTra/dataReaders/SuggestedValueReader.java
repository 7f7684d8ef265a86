package zenviTra.dataReaders;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import zenviTra.dataContainers.Building;
import zenviTra.dataContainers.Oxygen;
import zenviTra.dataContainers.RawInput;
import zenviTra.dataContainers.RawInputLine;
import zenviTra.dataContainers.VIDataAbstractClass;
import zenviTra.dataContainers.VadoseZone;

import util.FileLogger;
import util.NameConstants;
import util.OutputDigits;
import util.Stripper;
import util.UnitConverter;

/**
 * Reads a comma-separated suggested value file. The first line is a header; every later line is
 * routed by its first field (control, Building, VadoseZone or Oxygen). Lines with any other first
 * field are only logged.
 */
public class SuggestedValueReader extends DataReader {

	private NameConstants nc;
	private UnitConverter uc;
	private RawInput ri;
	private Oxygen oxygen;
	private Building bld;
	private VadoseZone vz;
	private FileLogger flOutput;
	private FillDataContainer fdc;
	private String sConvertedOutput;
	
	public void readSuggestedValues(String sFile) throws IOException { 

		// check for existance of file, if not, then create replacement and use it *******************
		FileReader fr;
		// If opening fails for any reason, a default file is written to a fixed path and read
		// instead. That path does not depend on sFile.
		try
		{
			fr = new FileReader(sFile);
		}
		catch (Exception e)
		{
			fr = new FileReader(generateReplacementSuggestedValueFile());
		}
		try (BufferedReader br = new BufferedReader(fr)) {

		// Set up variables needed to divide each input line
		Stripper s = new Stripper();
		String[] lineArray = {""}; 
		
		// The file must hold at least one line. The first line is only checked as the header and
		// is never stored as data.
		String currentLine = br.readLine();
        // A limit of 0 drops trailing empty fields, so "a,b,," gives two elements. Later code
        // reads fields by position.
        lineArray = currentLine.split(",",0);
        
        //Check to see if this is the correct File *********************************************************************
		if (!s.areTheyEqual("SuggestedValueFile",lineArray[0],' ')) addToKnownErrorOutput("Incorect Suggested Value File");
		
		//Read in each line and figure out what to do with it
		while ((currentLine = br.readLine()) != null)
		{
			String key = "";
			String key2 = ""; 
			String key3 = "";
			// Reset for each line, so the log line and the error list carry only this line's
			// messages.
			sConvertedOutput = "";
			sErrorOutput = "";
	        lineArray = currentLine.split(",",0);
	        key = lineArray[0];
	        
	        
	        // The goal of the following conditional is to identify the correct
	        //   object/command for each line being read from the file.
	        if (s.areTheyEqual(key,"control") || s.areTheyEqual(key,"controll")) 
	        {
	        	// if this is a control line
	        	//   then the next term is the variable controlled
	        	key2 = lineArray[1]; 
	        	
	        	if (s.areTheyEqual("NumberOfSimulations",key2,' ')) 
	        	{
	        		// Integer settings are parsed as doubles and then cast, so "1.0E3" is accepted
	        		// and "5000.9" becomes 5000.
	        		viCD.setNumberOfRuns((int) Double.parseDouble(lineArray[2]));
	        		saveRawInput("ControlStringValue",lineArray);
	        	}
	        	else if (s.areTheyEqual("NumberOfFrequencyDistributionIntervals",key2, ' ')) 
	        	{
	        		viCD.setNumberOfFrequencyDistributionIntervals((int) Double.parseDouble(lineArray[2]));
	        		saveRawInput("ControlStringValue",lineArray);
	        	}
	        	else if (s.areTheyEqual("MaxAlpha",key2, ' ')) 
	        	{
	        		viCD.setMaxAlpha(Double.parseDouble(lineArray[2]));
	        		saveRawInput("ControlStringValue",lineArray);
	        	}
	        	
	        	else if (key2.equalsIgnoreCase("bisection"))
	        	{
	        		// Bisection lines hold their sub-key in the third field and the value in the
	        		// fourth. That is why they are saved as "Control2StringValue". Unknown
	        		// sub-keys are only logged.
	        		key3 = lineArray[2]; 
	        		if (s.areTheyEqual(key3,"lower limit",' ')) 
	        		{	        			
	        			viCD.setBisectionLowerLimit(Double.parseDouble(lineArray[3]));
	        			saveRawInput("Control2StringValue",lineArray);
	        		}
	        		else if (s.areTheyEqual(key3,"Max Iterations",' ') ||
	        				 s.areTheyEqual(key3,"Maximum Iterations",' ') ) 
            		{
	        			viCD.setBisectionMaxIterations((int)Double.parseDouble(lineArray[3]));
	        			saveRawInput("Control2StringValue",lineArray);
            		}
	        		else if (s.areTheyEqual(key3,"tolerance",' '))
	        		{
	        			viCD.setBisectionTolerance(Double.parseDouble(lineArray[3]));
	        			saveRawInput("Control2StringValue",lineArray);
	        		}
	        	} // end else-if that identifies bisection
	        
	        } 
	        else if (key.equalsIgnoreCase("Building") || key.equalsIgnoreCase("bld")) 
	        {
	        	key2 = lineArray[1];
	        	// The Begin and End markers carry no data. The building and vadose zone objects
	        	// come from the setters, not from these markers.
	        	if (!(key2.equalsIgnoreCase("Begin") || key2.equalsIgnoreCase("End")) )
	        	{
	        		// A distribution is created only for a building parameter not yet held, so
	        		// each Variable line adds its point to the same distribution.
	        		bld.createNewDistribution("building",key2);
	        		sConvertedOutput = fdc.addData(bld, key2, lineArray);
	        		sConvertedOutput = addData(bld, key2, lineArray);
	        		saveRawInput("ValueInput",lineArray);
	        	}
	        	
	        		
       		} //end of building data
	        else if (s.areTheyEqual(key,"VadoseZone",' ') || 
	        		 s.areTheyEqual(key,"UnsaturatedZone",' '))
	        {
	        	key2 = lineArray[1];
	        	if (!(key2.equalsIgnoreCase("Begin") || key2.equalsIgnoreCase("End")) )
	        	{
	        		sConvertedOutput = fdc.addData(vz, key2, lineArray);
					sConvertedOutput = addData(vz, key2, lineArray);
					saveRawInput("ValueInput",lineArray);
	        	}
	        	
	        }
	        
	        else if (key.equalsIgnoreCase("Oxygen"))
	        {
	        	key2 = lineArray[1];
	        	// Each Oxygen Begin replaces the object, so earlier oxygen values are dropped.
	        	// Oxygen data lines must follow a Begin, or they reach addData with no object.
	        	if (key2.equalsIgnoreCase("Begin"))
	        	{
	        		// sets up a new object when it encounters the Begin statement
	        		oxygen = new Oxygen();
	        	}
	        	else if (key2.equalsIgnoreCase("End")) 
	        	{
	        		// nothing to do at the End statement
	        	} else // if it is the data between Begin and End
	        	{
	        		sConvertedOutput = addData(oxygen,key2, lineArray);	
	        		saveRawInput("ValueInput",lineArray);
	        	}
	        } // end oxygen
	        
	        
      	  
		    // print errors, if any, and a line-by-line log of input data 
        	String sOut = arrayToString(lineArray);
        	// Every line after the header is logged, including markers and unrecognised lines.
        	// flOutput must be set before reading.
        	flOutput.logMessage(sOut+sConvertedOutput+sErrorOutput);        	
        	
        	// lastly, add the error messages to the master list
        	addToKnownErrorOutput(sErrorOutput);        
         
		} // end while loop
		}
		

	} // end readSuggestedValues
	
	private void saveRawInput(String sRawInputType, String[] sRawInputLine)
	{
		RawInputLine ril = new RawInputLine(uc, viCD);
		String sOut = "";
		for (int i=0; i<sRawInputLine.length; i++)
		{
			sOut = sOut +" "+sRawInputLine[i];
		}
		ril.setRawInputLine(sRawInputType, sRawInputLine);
		// viCD must already hold the input file names. Each record is tagged with the
		// suggested-values file.
		ril.setOutputDestination(viCD.getInputFileNames().getFile_SuggestedValues());
		ri.add(ril);
		
	}
	
	private String arrayToString (String[] lineArray)
	{
		String sOut = "";
		for (int i=0; i<lineArray.length; i++)
		{
			// Every field is followed by ", ", so {"a","b"} gives "a, b, ".
			sOut = sOut + lineArray[i] + ", ";
		}
		return sOut;
		
	}
	
	/**
	 * Expected layout is section, name, Constant|Variable, value, unit[, frequency]. Constant rows
	 * need at least five fields and Variable rows six. Any other type word stores nothing and
	 * returns "".
	 */
	private String addData(VIDataAbstractClass pvisData, String key2, String[] lineArray)
	{
		String sOutput = "";
		String sOutputError = "";
		String key3 = lineArray[2];

		if (key3.equalsIgnoreCase("Constant")) // if it is a constant
        {
			sOutput = addDataItem(pvisData, key2, lineArray[3], lineArray[4], getUnitType(key2));
			if (sOutput.equalsIgnoreCase(" ")) sOutputError = ", Error in Input: " + arrayToString (lineArray);	// this is an input error related to conversions
		} else if (key3.equalsIgnoreCase("Variable")) // if it is the combination of a value and frequency
        {
			sOutput = addDataItemVariable(pvisData, key2, lineArray[3], lineArray[4], getUnitType(key2), lineArray[5]);
			if (sOutput.equalsIgnoreCase(" ")) sOutputError = ", Error in Input: " + arrayToString (lineArray);	// this is an input error related to conversions
        }	
		
		addToKnownErrorOutput(sOutputError);
		return sOutput + sOutputError;
		
	}
	private String getUnitType(String sInputName)
	{
		RawInputLine ril = new RawInputLine(viCD);
		return ril.getUnitType(sInputName,uc);
	
	}
		
	private String addDataItem(VIDataAbstractClass bvd, String key2m, String sValue, String sUnit, String sUnitType)
	{
		String sReturn = "";
		OutputDigits od = new OutputDigits();
		
		// The input value is multiplied by the unit's factor. For example, "1.69" with a factor of
		// 1000 is stored as 1690 in the model unit.
		double value = Double.parseDouble(sValue) * uc.getUCF(sUnitType,sUnit);
		
		bvd.setStatisticalDistributionValue(key2m, value);
		bvd.setCurrentRandomValue(key2m, 0.50);
		bvd.setCalculationUnit(key2m, uc.getModelUnit(sUnitType));
		
		//make the output string
		od.setValue(value);
        sReturn = ", converted to "+od.num2String()+" "+uc.getModelUnit(sUnitType);

		return sReturn;
		
	}
	 
	private  String addDataItemVariable(VIDataAbstractClass bvd, String key2m, String sValue, String sUnit, String sUnitType, String sFrequency)
	{

		String sReturn = "";
		OutputDigits od = new OutputDigits();
		double value = Double.parseDouble(sValue) * uc.getUCF(sUnitType,sUnit);
		double frequency = Double.parseDouble(sFrequency);
		// Each Variable line adds one value/frequency point, and the frequency is not
		// unit-converted. The default Qsoil table adds 1 at frequency 0 and 10 at frequency 1.
		bvd.setCumulativeDistributionValue(key2m, value, frequency);
		bvd.setCurrentRandomValue(key2m, 0.50);
		bvd.setCalculationUnit(key2m, uc.getModelUnit(sUnitType));
		
		//set up output string
		od.setValue(value);
        sReturn = ", converted to: "+od.num2String()+" "+uc.getModelUnit(sUnitType);

		return sReturn;
		
	}
	
	/**
	 * Overwrites any file at this fixed relative path and returns that same path. The path
	 * resolves against the working directory.
	 */
	private String generateReplacementSuggestedValueFile()
	{
		FileLogger fl = new FileLogger("src/systemData/06SuggestedValues.csv");
		fl.openOverWriteFile();
		
		fl.logMessageOverWrite("Suggested Value File");
		
		// Control Begin/End rows and the concentration factor rows match no control branch, so the
		// reader only logs them.
		fl.logMessageOverWrite("Control,Begin");
		fl.logMessageOverWrite("Control,Groundwater Concentration Factor,0.1");
		fl.logMessageOverWrite("Control,Soil Sample Concentration Factor,0.1");
		fl.logMessageOverWrite("Control,Bisection,Lower Limit,1.00E-4");
		fl.logMessageOverWrite("Control,Bisection,Max iterations,5000");
		fl.logMessageOverWrite("Control,Bisection,tolerance,1.00E-12");
		fl.logMessageOverWrite("Control,max alpha,200");
		fl.logMessageOverWrite("Control,Number of Simulations,1000");
		fl.logMessageOverWrite("Control,Number of frequency distribution intervals,50");
		fl.logMessageOverWrite("Control,End");
		
		// default oxygen table
		fl.logMessageOverWrite("Oxygen,Begin");
		// The sixth field is not read for Constant rows.
		fl.logMessageOverWrite("Oxygen,DiffusionInAir,Constant,0.175,cm2/s,1"); 
        fl.logMessageOverWrite("Oxygen,DiffusionInWater,Constant,1.70E-5,cm2/s,1");
        fl.logMessageOverWrite("Oxygen,SurfaceConcentration,Constant,289000,mg/m3,1"); 
        fl.logMessageOverWrite("Oxygen,MinimumBiodegradationConcentration,Constant,13800,mg/m3,1");
        fl.logMessageOverWrite("Oxygen,End");
        
        // default table for the building
        fl.logMessageOverWrite("Building,Begin");
        fl.logMessageOverWrite("Building,Qsoil,Variable,1,L/min,0"); 
        fl.logMessageOverWrite("Building,Qsoil,Variable,10,L/min,1");
        fl.logMessageOverWrite("Building,End"); 
        
        // default table for the vadose zone
        fl.logMessageOverWrite("VadoseZone,Begin"); 
        fl.logMessageOverWrite("VadoseZone,SoilRespirationRate,Constant,1.69,mg/g-d,1");
        fl.logMessageOverWrite("VadoseZone,End"); 
		
		
		fl.closeOverWriteFile();
		
		return "src/systemData/06SuggestedValues.csv";
		
	}
	
	public void setNameConstants (NameConstants nc) { this.nc = nc; }
	
	public void setUnitConverter (UnitConverter uc) { this.uc = uc; }

	public void setRawInputContainer(RawInput ri) { this.ri = ri; }

	public void setBuildingObject(Building bld) { this.bld = bld; }

	public void setMainOutputFileLogger(FileLogger flOutput) { this.flOutput = flOutput; }
	
	public void setFillDataContainer(FillDataContainer fdc) { this.fdc = fdc; }
	
	public void setExistingErrorOutput(String s) { sErrorOutput = s; }
	
	public void setVadoseZoneObject(VadoseZone vz) { this.vz = vz; }
	
	// ******************************************Get Methods
	public Oxygen getOxygenObject() {return oxygen; }
	
	
} // end class
