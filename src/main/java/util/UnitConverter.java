/*
 * Reads unit definitions from a comma-separated file into a list of units, each holding a type, a
 * name, a conversion factor and a model-unit flag, and reads a second file that maps input data
 * names to unit types. getUCF looks up a factor by type and name, and addOutputUnit stores the
 * reciprocal of that factor in a separate output list. Every lookup matches strings through
 * Stripper.areTheyEqual with a space character argument. A failed getUCF lookup logs through the
 * logger field, so setFileLogger has to be called before any lookup can miss.
 */
package util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class UnitConverter
{
	private FileLogger	fl;
	private ArrayList<Unit> alUnit;
	private ArrayList<Unit> alOutputUnit;
	private ArrayList<UnitType> alUnitType;
	private String sModelUnit;
	private boolean bUnsupportedUnit;
	private Stripper stripper;
	
	public UnitConverter() 
	{
		initial();
	}

	/**
	 * Replaces all three lists and the Stripper, so calling it again drops every unit, output unit
	 * and type mapping read so far; the logger is kept.
	 */
	public void initial()
	{
		alUnit = new ArrayList<Unit>();
		alOutputUnit = new ArrayList<Unit>();
		alUnitType = new ArrayList<UnitType>();
		sModelUnit = "";
		bUnsupportedUnit = false;
		stripper = new Stripper();
	}
	
	/**
	 * Returns the factor of the first unit whose type and name both match. If nothing matches, it
	 * logs a message and returns 0.
	 */
	public double getUCF(String sType, String sName)
	{
		Iterator itr = alUnit.iterator();
		Unit u;
		String sTypeT;
		String sNameT;
		while(itr.hasNext())
		{
			u = (Unit)itr.next();
			sTypeT = u.getType();
			sNameT = u.getName();
			if(stripper.areTheyEqual(sTypeT, sType, ' ') && stripper.areTheyEqual(sNameT, sName, ' '))
			{
				return u.getUCF();
			}
		}
		String out = new StringBuilder("unit conversion not found for unit: ")
				.append(sType).append(" ").append(sName).append(" used for: ")
				.append(sType).toString();
		fl.logMessage(out);
		return 0.;
	}
	
	/**
	 * Uses only rows whose first field is Control or Controll and whose second field is unit; all
	 * other rows are skipped. Field 2 is the type. If field 3 is model, the factor is 1 and the
	 * unit is flagged as the model unit. Otherwise the factor is the product of fields 4 to 7, so
	 * 1000,1,1,1 gives 1000.
	 */
	public void readUnits(String sFileName) throws IOException
	{
		FileReader fr = new FileReader(sFileName);
		try
		{
		BufferedReader br = new BufferedReader(fr);
		String sCurrentLine;
		String sName;
		String[] lineArray = new String[]{""};
		String key2;
		String sType;
		double dUCF;
		double dDefinition;
		boolean bInternalCalculationUnit = false;
		while ((sCurrentLine = br.readLine()) != null)
		{
			lineArray = sCurrentLine.split(",", 0);
			String key = lineArray[0];
			// accept "Control" or "Controll" keyword.
			if(stripper.areTheyEqual(key, "Control") || stripper.areTheyEqual(key, "Controll"))
			{
				key2 = lineArray[1];
				if(stripper.areTheyEqual(key2, "unit"))
				{
					dUCF = 1.;
					sType = lineArray[2];
					String sInternal = lineArray[ 3 ];
					if( stripper.areTheyEqual( sInternal , "model" ) )
					{
						bInternalCalculationUnit = true;
						dUCF = 1.;
					}
					else
					{
						bInternalCalculationUnit = false;
						dDefinition = Double.parseDouble(lineArray[4]);
						dUCF = dUCF*dDefinition;
						dDefinition = Double.parseDouble(lineArray[5]);
						dUCF = dUCF*dDefinition;
						dDefinition = Double.parseDouble(lineArray[6]);
						dUCF = dUCF*dDefinition;
						dDefinition = Double.parseDouble(lineArray[7]);
						dUCF = dUCF*dDefinition;
					}
					// Each name from field 8 onward becomes its own Unit with the same type,
					// factor and flag, so any of these names resolves to the same factor.
					for (int i = 8; i < lineArray.length; i++)
					{
						sName = lineArray[i];
						addUnit(sType, sName, dUCF,bInternalCalculationUnit);
					}
				} 
			}
		}
		}
		finally
		{
			// Closing in finally releases the file even when a field fails Double.parseDouble or a
			// short row throws an index exception.
			fr.close();
		}
	}

	// Put all the unit types into a structure for later reference
	public void readUnitTypes(String sFileName) throws IOException
	{
		// Each row after the first is split into column 0, the input data name, and column 1, its
		// unit type. A row with fewer than two columns throws an index exception.
		FileReader fr = new FileReader( sFileName );
		try
		{
		BufferedReader br = new BufferedReader( fr );
		String sCurrentLine;
		String[] lineArray = new String[]{""};
		
		// read and discard header
		sCurrentLine = br.readLine();
		while ((sCurrentLine = br.readLine()) != null)
		{
			lineArray = sCurrentLine.split(",", 0);
			UnitType ut = new UnitType();
			ut.setUnitType( lineArray[ 0 ] , lineArray[ 1 ] );
			alUnitType.add( ut );
		}
		}
		finally
		{
			fr.close();
		}
	}

	public void addUnit(String sType, String sName, double uCF , boolean bInternalCalculationUnit)
	{
		Unit u = new Unit(); 
		u.setType(sType);
		u.setName(sName);
		u.setUCF(uCF);
		u.setIsUnitInternalCalculationUnit(bInternalCalculationUnit);
		alUnit.add(u);
	}
	
	/**
	 * Stores the reciprocal so that multiplying by it converts back out of the unit: a factor of
	 * 1000 is stored as 0.001.
	 */
	public void addOutputUnit(String sType, String sOutputName)
	{
		double uCF;
		Unit u = new Unit();
		u.setType(sType);
		u.setName(sOutputName);
		uCF = getUCF(sType, sOutputName);
		u.setUCF(1./uCF);
		alOutputUnit.add(u);
	}
	
	/**
	 * The loop has no break, so the last matching output unit wins; the result is "" if none
	 * matches.
	 */
	public String getOutputNameFromType(String sType)
	{
		String sReturn = "";
		for(Unit u:alOutputUnit)
			if(stripper.areTheyEqual(u.getType(), sType, ' '))
				sReturn = u.getName();
		return sReturn;
	}
	
	/**
	 * Stops at the first matching output unit, unlike getOutputNameFromType, and returns 0 if none
	 * matches.
	 */
	public double getOutputUCFFromType(String sType)
	{
		double dReturn = 0.;
		Unit u;
		boolean bTypeFound = false;
		for( Iterator i = alOutputUnit.iterator(); i.hasNext() && !bTypeFound;)
		{
			u = (Unit)i.next();
			if( stripper.areTheyEqual(u.getType(), sType, ' ') )
			{
				bTypeFound = true;
				dReturn = u.getUCF();
			}
		}
		return dReturn;
	}
	
	public void setFileLogger(FileLogger fl)
	{
		this.fl = fl;
	}
	
	/**
	 * Returns the name of the first unit of this type flagged as the model unit, or "" if there is
	 * none.
	 */
	public String getModelUnit(String sType)
	{
		Iterator itr = alUnit.iterator();
		Unit u;
		
		String sModelUnit = "";
		
		while(itr.hasNext())
		{
			u = (Unit)itr.next();
			
			if( stripper.areTheyEqual(u.getType(), sType, ' ') && u.getIsUnitInternalCalculationUnit())
			{
				sModelUnit =u.getName();
				return sModelUnit;
			}
		}
		return sModelUnit;
	}
	
	/**
	 * Spaces are stripped from each matching name, and names that become empty are left out.
	 */
	public ArrayList<String> getAllUnitNamesForAType(String sUnitType)
	{
		Iterator itr = alUnit.iterator();
		ArrayList<String> alUnitTypeLocal = new ArrayList<String>();
		Unit u;
		String sTempUnitName;
		
		while(itr.hasNext())
		{
			u = (Unit)itr.next();
			if( stripper.areTheyEqual(u.getType(), sUnitType, ' ') )
			{
				sTempUnitName = stripper.removeCharacter(' ', u.getName() );
				if(!sTempUnitName.equals(""))
					alUnitTypeLocal.add(sTempUnitName);
			}
		}
		return alUnitTypeLocal;
	}
	
	public boolean getBooleanUnsupportedUnit()
	{
		return bUnsupportedUnit;
	}
	
	/**
	 * Returns the unit type of the first mapping whose input name matches, or "" if none does.
	 */
	public String getUnitType(String sInputDataName)
	{
		Stripper s = new Stripper();
		String sReturn = "";
		UnitType ut;
		
		for( Iterator i = alUnitType.iterator(); i.hasNext() ; )
		{
			ut = (UnitType)i.next();
			if( s.areTheyEqual( sInputDataName , ut.getInputType(), ' ' ) )
			{
				sReturn = ut.getUnitType();
				break;
			}
		}
		return sReturn;
	}
	
	/**
	 * Holds one name from one definition row, so a row with several names yields several Units.
	 */
	class Unit 
	{

		private String sType;
		private String sName;
		private double uCF;
		private boolean bInternalCalculationUnit;
		public Unit()
		{
		}
		public void setName(String sName)
		{
			this.sName = sName;
		}
		public void setType(String sType)
		{
			this.sType = sType;
		}
		public void setUCF(double uCF)
		{
			this.uCF = uCF;
		}
		public void setIsUnitInternalCalculationUnit( boolean bInternalCalculationUnit )
		{
			this.bInternalCalculationUnit = bInternalCalculationUnit;
		}
		public String getName()
		{
			return this.sName;
		}
		public String getType()
		{
			return this.sType;
		}
		public double getUCF()
		{
			return this.uCF;
		}
		public boolean getIsUnitInternalCalculationUnit()
		{
			return this.bInternalCalculationUnit;
		}
	}
	
	// A unit type and its corresponding alias, for runtime resolution of 
	// unit types for each input data item.
	class UnitType
	{
		private String sInputType;
		private String sUnitType;
		
		public UnitType()
		{

		}
		public void setUnitType( String sInputType , String sUnitType )
		{
			this.sInputType = sInputType;
			this.sUnitType = sUnitType;
		}
		
		public String getInputType()
		{
			return this.sInputType;
		}
		
		public String getUnitType()
		{
			return this.sUnitType;
		}
	}
}
