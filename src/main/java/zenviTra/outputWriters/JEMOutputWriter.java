package zenviTra.outputWriters;

import java.util.ArrayList;

import zenviTra.dataContainers.Chemical;
import zenviTra.dataContainers.VIControlData;

import obleTo.StatisticalDistribution;

import util.FileLogger;
import util.UnitConverter;

/**
 * Writes the JEM result file: heading rows, unit rows, risk rows and one result line per
 * iteration. Each used chemical gets two columns, indoor air concentration and source
 * concentration. Every row keeps the same column order, so values line up under their headings.
 */
public class JEMOutputWriter extends OutputWriter
{
	private FileLogger flJEM;
	
	private VIControlData viCD;
	private UnitConverter uc;
	
	private ArrayList<StatisticalDistribution> alSDistribution;
	private ArrayList<Chemical> alChemical;
	
	public JEMOutputWriter()
	{
		sModelName = "JEM";
	}
	
	/**
	 * Writes two rows, names then units. The columns are the first heading, the model heading, one
	 * per used distribution, a "**" separator, then two per used chemical. With 2 used
	 * distributions and 1 used chemical that is 2 + 2 + 1 + 2 = 7 columns.
	 */
	public void writeOutputHeadingsBase(String sColumnOneHeading)
	{
		//initialize 
		sOutputHeading = "";

		//add text to first column. First row First Column of main page. 
		addToOutputHeading(sColumnOneHeading + "," + sModelName + " Heading");
		//White Row, Input Variable Section of main page. 
		//add names of all the distributions
		for (StatisticalDistribution sd : alSDistribution) 
		{
			// The units row and every risk row use this same filter. Changing it in one place
			// shifts every later column.
			if(sd.getIsThisDistributionActuallyUsed()) 
			{
				addToOutputHeading(", " + sd.getParentName() + " " + sd.getName());
			}
		}
		//Blue Row, Light blue color, output from model section of main page. 
		addToOutputHeading(",**");

		//add chemical names
		for (Chemical c : alChemical) 
		{
			if(c.getIsUsedInSimulation()) 
			{
				addToOutputHeading(","+c.getName()+" Indoor Air Concentration"+","+c.getName()+" Source Concentration");
			}
		}
		//write out output array to file. 
		flJEM.logMessage(sOutputHeading);

		//***************************************************************
		//initialize 
		sOutputHeadingUnit = "";
		//add text to first column. First row First Column of main page. 
		addToOutputHeadingUnit(sColumnOneHeading + "," + "Unit/Count");
		//White Row, Input Variable Section of main page. 
		//add units of all the distributions
		for (StatisticalDistribution sd : alSDistribution) 
		{
			if(sd.getIsThisDistributionActuallyUsed()) 
			{
				addToOutputHeadingUnit(",  (" + sd.getCalculationUnit() + ") ");
			}
		}
		/*******************************************************/
		String sLengthUnit = "";
		// Taken from the control data and shadows the field. Result rows convert with the field
		// set through setUnitConverter, so both must be the same converter for the unit labels to
		// match the values.
		UnitConverter uc = viCD.getUnitConverter();
		//Blue Row, Output From Model Section of main page. 
		addToOutputHeadingUnit(",**");
		
		//concentration unit of each chemical column
		String sConcentrationUnit = "";
		sConcentrationUnit = uc.getOutputNameFromType("concentrationAir");
		
		for (Chemical c : alChemical) 
		{
			if(c.getIsUsedInSimulation()) 
			{
				// Both chemical columns use the air concentration unit, matching the single factor
				// applied in writeResultBase.
				addToOutputHeadingUnit(", (" + sConcentrationUnit + "), " + " (" + sConcentrationUnit + ")");
			}
		}
		//write out output array to file. 
		flJEM.logMessage(sOutputHeadingUnit);
	}

	
	/**
	 * Writes the risk heading block. Each row pads one empty cell per used distribution and one
	 * for "**", then two cells per used chemical, so each risk value sits under that chemical's
	 * indoor air concentration column.
	 */
	public void writeOutputHeadingsRisk()
	{
		//initialize 
				sOutputHeading = "";
				
				//add text to first column. First row First Column of main page. 
				addToOutputHeading("JEM Risk Level,Heading");
				//White Row, Input Variable Section of main page. 
				
				//one empty column per distribution
				for (StatisticalDistribution sd : alSDistribution) {
					if(sd.getIsThisDistributionActuallyUsed()) {
						addToOutputHeading(",");
					}
				}
				
				//Blue Row, Light blue color, output from model section of main page. 
				addToOutputHeading(",**");
				
				for (Chemical c :alChemical) 
				{
					if(c.getIsUsedInSimulation()) 
					{
						// The label plus one empty cell fills the two columns each chemical has in
						// the main rows.
						addToOutputHeading(",Risk Level,");
					}
				}
				//write out output array to file.
				flJEM.logMessage(sOutputHeading);
				
				////////////////////////////////////////////////////////////////////////////////////
				//initialize 
				sOutputHeading = "";
				
				//add text to first column. First row First Column of main page. 
				addToOutputHeading("Risk Level,Chemical");
				//White Row, Input Variable Section of main page. 
				
				//one empty column per distribution
				for (StatisticalDistribution sd : alSDistribution) {
					if(sd.getIsThisDistributionActuallyUsed()) {
						addToOutputHeading(",");
					}
				}
				
				//Blue Row, Light blue color, output from model section of main page. 
				addToOutputHeading(",**");
				
				//add chemical names
				for (Chemical c : alChemical) 
				{
					if(c.getIsUsedInSimulation()) 
					{
						addToOutputHeading(","+c.getName()+",");
					}
				}

				//write out output array to file. 
				flJEM.logMessage(sOutputHeading);
				
				////////////////////////////////////////////////////////////////////////////////////
				//initialize 
				sOutputHeading = "";
				
				//add text to first column. First row First Column of main page. 
				addToOutputHeading("Result,Value");
				//White Row, Input Variable Section of main page. 
				//add names of all the distributions
				for (StatisticalDistribution sd : alSDistribution) {
					if(sd.getIsThisDistributionActuallyUsed()) {
						addToOutputHeading(", " + sd.getParentName() + " " + sd.getName());
					}
				}
				
				////////////////////////////////////////////////////////////////////////////////////
				//initialize 
				sOutputHeading = "";
				
				//add text to first column. First row First Column of main page. 
				addToOutputHeading("Risk Level,Value");
				//White Row, Input Variable Section of main page. 
				
				//one empty column per distribution
				for (StatisticalDistribution sd : alSDistribution) {
					if(sd.getIsThisDistributionActuallyUsed()) {
						addToOutputHeading(",");
					}
				}
				
				//Blue Row, Light blue color, output from model section of main page. 
				addToOutputHeading(",**");
				
				for (Chemical c : alChemical) 
				{
					if(c.getIsUsedInSimulation()) 
					{
						addToOutputHeading(","+c.getIUR()/uc.getOutputUCFFromType("RiskConcentration")+",");
					}
				}
				//write out output array to file. 
				flJEM.logMessage(sOutputHeading);
				
				////////////////////////////////////////////////////////////////////////////////////
				//initialize 
				sOutputHeading = "";
				
				//add text to first column. First row First Column of main page. 
				addToOutputHeading("JEM Risk Level,Risk Level");
				//White Row, Input Variable Section of main page. 
				
				//one empty column per distribution
				for (StatisticalDistribution sd : alSDistribution) {
					if(sd.getIsThisDistributionActuallyUsed()) {
						addToOutputHeading(",");
					}
				}
				
				//Blue Row, Light blue color, output from model section of main page. 
				addToOutputHeading(",**");
				
				for (Chemical c : alChemical) 
				{
					if(c.getIsUsedInSimulation()) 
					{
						addToOutputHeading(","+c.getCancerRisk()+",");
					}
				}
				//write out output array to file. 
				flJEM.logMessage(sOutputHeading);
				
				////////////////////////////////////////////////////////////////////////////////////
				//initialize 
				sOutputHeading = "";
				
				//add text to first column. First row First Column of main page. 
				addToOutputHeading("Risk Level,Rfc");
				//White Row, Input Variable Section of main page. 
				
				//one empty column per distribution
				for (StatisticalDistribution sd : alSDistribution) {
					if(sd.getIsThisDistributionActuallyUsed()) {
						addToOutputHeading(",");
					}
				}
				
				//Blue Row, Light blue color, output from model section of main page. 
				addToOutputHeading(",**");
				
				for (Chemical c : alChemical) 
				{
					if(c.getIsUsedInSimulation()) 
					{
						// Uses the field converter, so setUnitConverter must have been called
						// before this method or the call throws a NullPointerException.
						addToOutputHeading(","+c.getReferenceConcentration()*uc.getOutputUCFFromType("RiskConcentration")+",");
					}
				}
				//write out output array to file. 
				flJEM.logMessage(sOutputHeading);
	}
	
	//result section
	//write results to file
	public void writeResultBase(String sFirstColumnText, int iIteration)
	{
		// This only appends to sOutput and never clears it, so the caller must blank it between
		// iterations. The caller must also have added one value per used distribution first, since
		// the heading puts those columns before "**". The written line starts with the first
		// column text and the iteration count, under the two leading heading cells.
		String sTemp = "" ;
		double dUCF = 1.0;
		
		//JEM specific
		//add chemicals
		addToOutputString(",**");
		// One factor converts both concentrations into the output unit. With a factor of 1000, an
		// internal 0.5 is written as 500.0.
		dUCF = uc.getOutputUCFFromType("concentrationAir");
		sTemp = "";
		for (Chemical c : alChemical)
		{
			if(c.getIsUsedInSimulation()) 
			{
				sTemp  = "";
				sTemp = ", " + c.getIndoorAirConcentration() * dUCF + 
						", " + c.getSourceConcentration() * dUCF;
				addToOutputString(sTemp);
			}
		}
	        
		flJEM.logMessage(sFirstColumnText + "," + iIteration + sOutput);
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//setter
	public void setFileLogger(FileLogger flJEM)
	{
		// All setters must run before any write method, since every logger, converter and list
		// field starts null.
		this.flJEM = flJEM;
	}
	
	public void setVIControlData(VIControlData viCD)
	{
		this.viCD = viCD;
	}
	
	public void setUnitConverter(UnitConverter uc)
	{
		this.uc = uc;
	}
	
	public void setAllChemical(ArrayList<Chemical> alChemical)
	{
		this.alChemical = alChemical;
	}
	
	public void setAllStatisticalDistribution(ArrayList<StatisticalDistribution> alSDistribution)
	{
		this.alSDistribution = alSDistribution;
	}
}
