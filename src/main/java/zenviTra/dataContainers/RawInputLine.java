/*
 * Parses one row of user input that has already been split into columns, and records a named
 * pass/fail check for each field it reads. A caller supplies the row and its type label through
 * setRawInputLine. splitInputLine then removes spaces from every column, fetches the check list
 * from the shared VIControlData, and chooses which columns to read from the type label. It stores
 * parsed values in fields and one Test per check in alTest. Getters, test queries and output-line
 * builders read that state afterwards, and a second setRawInputLine call appends to the existing
 * test lists instead of replacing them.
 */
package zenviTra.dataContainers;

import java.util.ArrayList;
import java.util.Iterator;

import zenviTra.dataChecking.InputCheckList;

import util.NameConstants;
import util.Stripper;
import util.UnitConverter;

public class RawInputLine 
{
	private   		  String		sRawInputType;
	private 		  String[]	    sRawInputLine;

	private 		  String	    sOutputDestination;

	private 		  NameConstants nc;
	private 		  String			sGroupName;
	private			  String			sParameterName;
	private			  String			sParameterName2;
	private			  String			sDistributionType; // Constant, Variable, or none
	private			  String			sValueString;
	private       	  Double			dValue;
	private           String            sUnit;  
	private           Double            dFrequency;
	private			  String			sComment;
	private			  String			sChemicalName;
	private			  VIControlData     viCD;
	private			  UnitConverter     uc;
	private 		  InputCheckList 	icl;
	
	/**
	 * Tests are kept in the order the checks ran; getTestResult returns the first entry with a
	 * matching name, so when a name repeats only the earliest result is reported.
	 */
	ArrayList<Test>   alTest     = new ArrayList<Test>(); //Tests and results for the user input in the row.
	/**
	 * Filled only inside setRawInputLine, from the tests that exist at that moment, so tests added
	 * later through addNewTestAndResult do not appear here.
	 */
	ArrayList<String> alTestName = new ArrayList<String>();  //Names of the tests done on the input for this parameter




				 	/**
	                  * Constructor without a unit converter.
	                  * 
	                  * @param viCD  Reference to the VIControlData class.  This gives the class all the other input
	                  * data.
	                 */
	public RawInputLine(VIControlData viCD)
	{
		this.viCD       = viCD;
		init();
	}

				 	/**
	                  * Constructor with a unit converter.
	                  * 
	                  * @param uc  Unit Converter.
	                  * @param viCD  Reference to the VIControlData class.  This gives the class all the other input
	                  * data.
	                 */
	public RawInputLine(UnitConverter uc, VIControlData viCD)
	{
		this.uc         = uc;
		this.viCD       = viCD;
		init();
	}

	/**
	 * Gives every parsed field a neutral default, so getters return empty strings, 0.0 or "none"
	 * for any column the row type never reads.
	 */
	private void init()
	{
		sRawInputType    = "";
		nc              = new NameConstants();
		Stripper        s = new Stripper();

		sGroupName    = "";
		sParameterName    = "";
		sParameterName2   = "";
		sDistributionType = "none";
		sValueString  = "";
		dValue        = new Double(0.0);
		sUnit         = "";
		dFrequency    = new Double(0.0);	
		sComment      = "";
		sChemicalName = "";
		sOutputDestination = "User Chosen File";
		
	}

	/**
	 * Must run before any method that reads the raw array. The array is kept by reference and its
	 * cells are rewritten in place when spaces are stripped, so the caller's array changes too.
	 */
	public void setRawInputLine(String sRawInputType, String[] sRawInputLine)
	{
		this.sRawInputType = sRawInputType;
		this.sRawInputLine = sRawInputLine;
		
		splitInputLine();
		
		for (Test test: alTest)
		{
			alTestName.add(test.getName());
		}
	}

	private void splitInputLine()
	{
		Stripper        s = new Stripper();

		// Each cell is cleaned before any comparison or number parsing below, so those steps see
		// text with the space characters removed.
		for (int i=0;i<sRawInputLine.length;i++)
			sRawInputLine[i] = s.removeCharacter(' ', sRawInputLine[i]);
		

		// The check list is reloaded from VIControlData on every parse, which replaces any list
		// given earlier through setInputCheckList.
		icl = viCD.getInputCheckList();
		
		// Column 0 holds the group name for every row type.
		sGroupName = sRawInputLine[0];
		alTest.add(new Test("GroupName", sGroupName, icl.isAllowableGroupName(sGroupName)));
		
		// chemical and screening level rows take their parameter name from a later column
		if (s.areTheyEqual(sRawInputLine[0], "chemical") || s.areTheyEqual(sRawInputLine[0], "screeningLevel") )
		{
			int ijj=0;
			ijj = ijj +1;
		}
		else
		{
			// For any group other than chemical or screeningLevel, column 1 is the parameter name
			// and must be allowable within that group.
			sParameterName = sRawInputLine[1];
			alTest.add(new Test("ParameterName", sParameterName, icl.isAllowableControlParameterName(sGroupName, sParameterName)));
		
		}

		// The type label decides which further columns are read. Each branch assumes the row has a
		// column at the highest index it touches, e.g. ValueInput reads up to index 5 and
		// ChemicalInput up to 6.
		if (s.areTheyEqual("ControlString",sRawInputType))
		{
			// A ControlString row only marks a block boundary: the parameter name must be Begin or
			// End, and anything else records a failed "Begin/End Missing" test.
			if (s.areTheyTheSame(sParameterName, "Begin"))
			{
				alTest.add(new Test("Begin", "begin", true));
			}
			else if (s.areTheyTheSame("End", sParameterName))
			{
				alTest.add(new Test("End", "end", true));
			}
			else
			{
				alTest.add(new Test("Begin/End Missing", "Begin or end missing", false));		
			}
		}
		else if (s.areTheyEqual("Control2String",sRawInputType))
		{
			sValueString = sRawInputLine[2];
			alTest.add(new Test("ValueString", sValueString, icl.isNotBlank(sValueString)));

		}  // if sRawInputType is Control2String
		else if (s.areTheyEqual("Control3String",sRawInputType))
		{
			sValueString = sRawInputLine[3];
			alTest.add(new Test("ValueString3", sValueString, icl.isNotBlank(sValueString)));

		}  // if sRawInputType is Control3String		
		else if (s.areTheyEqual("ControlStringValue",sRawInputType))
		{
			try
			{
				// A non-numeric cell throws in the Double constructor and becomes a failed DValue
				// test, and dValue keeps its previous value (0.0 after init).
				dValue       = new Double(sRawInputLine[2]).doubleValue();
				alTest.add(new Test("DValue", sRawInputLine[2], icl.isZeroOrPositiveNumber(dValue.doubleValue())));
			}
			catch(Exception e)
			{
				alTest.add(new Test("DValue", sRawInputLine[2], false));
			}			
		}
		else if (s.areTheyEqual("Control2StringValue",sRawInputType))
		{
		    sParameterName2 = sRawInputLine[2];
		    alTest.add(new Test("ParameterName2", sParameterName2, icl.isNotBlank(sParameterName2)));

			try
			{
				dValue       = new Double(sRawInputLine[3]).doubleValue();
				alTest.add(new Test("DValue", sRawInputLine[3], icl.isZeroOrPositiveNumber(dValue.doubleValue())));
			}
			catch(Exception e)
			{
				alTest.add(new Test("DValue", sRawInputLine[3], false));
			}			
		}		
		else if (s.areTheyEqual("ControlStringChoice",sRawInputType))
		{
			sValueString = sRawInputLine[2];
			alTest.add(new Test("ValueString", sValueString, icl.isNotBlank(sValueString)));

		}
		else if (s.areTheyEqual("ValueInput",sRawInputType))
		{
			// ValueInput column layout: 2 is the distribution type, 3 the value (checked both as
			// text and as a number), 4 the unit and 5 the frequency.
			sDistributionType = sRawInputLine[2];
			alTest.add(new Test("DistributionType", sDistributionType, icl.isAllowableDistributionType(sRawInputLine[2])));

			sValueString = sRawInputLine[3];
			alTest.add(new Test("ValueString", sValueString, icl.isNotBlank(sRawInputLine[3])));

			try
			{
				dValue       = new Double(sRawInputLine[3]).doubleValue();
				alTest.add(new Test("DValue", sRawInputLine[3], icl.isZeroOrPositiveNumber(dValue.doubleValue())));
			}
			catch(Exception e)
			{
				alTest.add(new Test("DValue", sRawInputLine[3], false));
			}

			try 
			{
				// A Constant distribution needs a frequency of exactly 1.0. For Variable, 0.0
				// records FrequencyZero and 1.0 records FrequencyOne, while any other number, e.g.
				// 0.5, adds no frequency test, so areAllTestsPassed is unaffected.
				dFrequency = new Double(sRawInputLine[5]).doubleValue();
				
				if (s.areTheyTheSame("Constant", sDistributionType))
				{
					alTest.add(new Test("FrequencyOne", sRawInputLine[5], icl.isSpecificValue(1.0,dFrequency.doubleValue())));
				}
			    else if (s.areTheyTheSame("Variable", sDistributionType))
				{
			    	if (icl.isSpecificValue(0.0,dFrequency))
			    		alTest.add(new Test("FrequencyZero", sRawInputLine[5], true));
			    	else if (icl.isSpecificValue(1.0,dFrequency))
			    		alTest.add(new Test("FrequencyOne", sRawInputLine[5], true));
				}
			}
			catch(Exception e)
			{
				// An unparseable frequency fails both frequency tests, so getTestResult returns
				// false whichever of the two names the caller asks for.
				alTest.add(new Test("FrequencyZero", sRawInputLine[5], false));
				alTest.add(new Test("FrequencyOne", sRawInputLine[5], false));
			}       

			sUnit = sRawInputLine[4];	
			// The unit is checked against the parameter name using the converter given at
			// construction or through setUnitConverter.
			alTest.add(new Test("Unit", sRawInputLine[4], icl.isAllowableUnit(uc,sParameterName,sUnit)));

		}
		else if (s.areTheyEqual("ChemicalInput",sRawInputType) || 
				 s.areTheyEqual("ScreeningLevel",sRawInputType) )
		{
			// Chemical and screening-level column layout: 1 is the chemical type, 2 the
			// distribution type, 3 the chemical name, 4 the value, 5 the unit and 6 the frequency.
			// Column 3 also becomes sParameterName, so failure messages name the chemical.
			sDistributionType = sRawInputLine[2];
			alTest.add(new Test("DistributionType", sDistributionType, icl.isAllowableDistributionType(sDistributionType)));

			sParameterName = sRawInputLine[3];
			if (s.areTheyEqual(sParameterName, "xylenes"))
			{
				int iji = 0;
				iji=iji+1;
			}
			sChemicalName = sRawInputLine[3];
			alTest.add(new Test("ChemicalName", sChemicalName, icl.isAChemicalName(viCD,sChemicalName)));

			sParameterName2   = sRawInputLine[1];
			alTest.add(new Test("ParameterName2", sParameterName2, icl.isAllowableChemicalType(uc, sParameterName2)));

			try
			{
				// The text is stored before parsing so that the catch branch can report the raw
				// cell in its failed DValue test.
				sValueString = sRawInputLine[4];
				dValue       = new Double(sRawInputLine[4]).doubleValue();
				alTest.add(new Test("DValue", sRawInputLine[4], icl.isZeroOrPositiveNumber(dValue.doubleValue())));
			}
			catch(Exception e)
			{
				alTest.add(new Test("DValue", sValueString, false));
			}

			try 
			{
				dFrequency = new Double(sRawInputLine[6]).doubleValue();
				if (s.areTheyTheSame("Constant", sDistributionType))
				{
					alTest.add(new Test("FrequencyOne", sRawInputLine[6], icl.isSpecificValue(  1.0,dFrequency.doubleValue())));
				}
			    else if (s.areTheyTheSame("Variable", sDistributionType))
			    {
			    	if (icl.isSpecificValue(0.0,dFrequency))
			    		alTest.add(new Test("FrequencyZero", sRawInputLine[6], true));
			    	else if (icl.isSpecificValue(1.0,dFrequency))
			    		alTest.add(new Test("FrequencyOne", sRawInputLine[6], true));
			    }
			}
			catch(Exception e)
			{
				alTest.add(new Test("FrequencyZero", sRawInputLine[6], false));
				alTest.add(new Test("FrequencyOne", sRawInputLine[6], false));
			}

			sUnit = sRawInputLine[5];	
			// Here the unit is checked against the chemical type from column 1, not against the
			// chemical name.
			alTest.add(new Test("Unit", sUnit, icl.isAllowableUnit(uc, sParameterName2, sUnit)));
		}
		else if  (s.areTheyEqual("Risk",sRawInputType) )
		{
			
			// Risk rows only record names and add no tests beyond the group and parameter checks
			// above; column 2 fills both the second name and the chemical name.
			sParameterName = sRawInputLine[1];
			sParameterName2 = sRawInputLine[2];
			sChemicalName = sRawInputLine[2];
		}

	}

	
	//  the length of the input lines may change for the different types. The sRawInputLine
	//  is the actual input.
	public String getOutputLine(String sGroup)
	{
		Stripper s = new Stripper();

		String sOutput = "";

		// Returns the joined row only when its group matches sGroup, and an empty string
		// otherwise, so a caller can filter rows by group.
		if (s.areTheyEqual(sGroupName, sGroup))
		{
			sOutput = getOutputLine();
		}
		

		return sOutput;
	}

	public String getOutputLine()
	{
		String                   sOutput  = "";
	
		// The first cell is written without a leading comma, e.g. cells a, b, c give "a,b,c";
		// getRawInputLineAsCommaDelimitedString differs by putting a comma before every cell.
		sOutput = sRawInputLine[0];
	    for (int i = 1; i < sRawInputLine.length; i++)
		{
	    		sOutput += "," + sRawInputLine[i];  
		}
		
		return sOutput;
	}
	
	public boolean getTestResult(String sItem)
	{
		Stripper s = new Stripper();

		
		// A name with no matching test returns false, so a check that never ran reads the same as
		// a failed one.
		for (Test test: alTest)
		{
			if (s.areTheyTheSame(test.getName(),sItem))
			{
				return test.getResult();
			}
		}

		return false;
	}
	
	public boolean areAllTestsPassed()
	{
		// Starts true, so a row with no tests counts as fully passed.
		boolean bReturn = true;
		for (Test test: alTest)
		{
			if (!test.getResult())
				bReturn = false;
		}

		return bReturn;
	}
	
	public String getAllTestResults()
	{
		String sReturn = "";
		for (Test test: alTest)
		{
			// Every test adds ", name, result", so the text starts with a comma, e.g. ",
			// GroupName, true, DValue, false".
			sReturn +=  ", " + test.getName() + ", " + test.getResult() ;
		}

		return sReturn;
	}

	public ArrayList<String> getAllFailedTestResults()
	{
		ArrayList<String>	sReturn = new ArrayList<String>();
		for (Test test: alTest)
		{
			// Each line starts with sParameterName, which for chemical rows holds the chemical
			// name from column 3.
			if (!test.getResult())
				sReturn.add(sParameterName + ", " + test.getName() + ", " + test.getResult() + ", incorrect input value: " + test.getValue());
		}

		return sReturn;
	}

	public String getUnitType(String sInputName, UnitConverter uc)
	{	
		return uc.getUnitType(sInputName);

	}

	public String getParameterNameForUnits()
	{
		String sReturn = "";
		Stripper   s   = new Stripper();
		
		sReturn = sParameterName;
		
		// Unit lookups use the chemical type for ChemicalInput rows and the parameter name for all
		// other types, ScreeningLevel included.
		if (s.areTheyEqual("ChemicalInput", sRawInputType))
		{ 
		    sReturn = sParameterName2;
		}
		
		return sReturn;
		
	}

	/**
	 * Adds a check made outside this class; it counts in areAllTestsPassed, getTestResult and the
	 * failure reports.
	 */
	public void addNewTestAndResult(String sTestName, String sValue, boolean bResult)
	{
		alTest.add(new Test(sTestName, sValue, bResult));
	}

	/**
	 * Record of one check: its name, the text that was checked, and the pass flag that the query
	 * methods above read.
	 */
	class Test 
	{
		String   sName;
		String   sValue;
		boolean  bResult;
		
		Test ()
		{
		}

		Test (String sName, String sValue, boolean bResult)
		{

			this.sName   = sName;
			this.sValue  = sValue;
			this.bResult = bResult;
		}

		
		public void setName(String sName)
		{
			this.sName     = sName;
		}

		public void setResult(boolean bResult)
		{
			this.bResult      = bResult;
		}
		
		public  String getName()
		{
			return sName;
		}
		public  String getValue()
		{
			return sValue;
		}
		public  boolean getResult()
		{
			return bResult;
		}
	}

	
	
	public void setVIControlData(VIControlData viCD)
	{
		this.viCD = viCD;
	}

	public void setUnitConverter(UnitConverter uc)
	{
		this.uc = uc;
	}

	public void setOutputDestination(String sOutput)
	{
		sOutputDestination = sOutput;
	}

	public void setInputCheckList(InputCheckList icl)
	{
		this.icl = icl;
	}

	public  String getGroupName()
	{
		// Reads column 0 of the stored array rather than sGroupName, so it needs setRawInputLine
		// to have run first.
		return sRawInputLine[0];
	}
	
	public  String getParameterName()
	{
		return sParameterName;
	}
	public  String getParameterName2()
	{
		return sParameterName2;
	}
	public  String getDistributionType()
	{
		return sDistributionType;
	}
	public  String getValueString()
	{
		return sValueString;
	}
	public  double getValue()
	{
		return dValue.doubleValue();
	}
	public  String getUnit()
	{
		return sUnit;
	}

	public  double getFrequency()
	{
		return dFrequency.doubleValue();
	}

	public  String getComment()
	{
		return sComment;
	}

	public  String getChemicalName()
	{
		return sChemicalName;
	}

	public String getOutputDestination()
	{
		return sOutputDestination;
	}

	public String getRawInputType()
	{
		return sRawInputType;
	}
	
	public String[] getRawInputLineAsString()
	{
		return sRawInputLine;
	}
	public String getRawInputLineAsCommaDelimitedString()
	{
		String sOut = "";
		
		for (int i = 0; i < sRawInputLine.length;i++)
		{
			// Every cell, the first included, is preceded by a comma, e.g. cells a, b give ",a,b".
			sOut += "," + sRawInputLine[i]; 
		}
		
		return sOut;
	}

	public ArrayList<String> getAllTestNames()
	{
		return alTestName;
	}

}
