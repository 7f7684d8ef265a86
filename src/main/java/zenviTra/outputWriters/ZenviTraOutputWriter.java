package zenviTra.outputWriters;

import java.util.ArrayList;

import zenviTra.dataContainers.Chemical;
import zenviTra.dataContainers.VIControlData;

import obleTo.StatisticalDistribution;

import util.FileLogger;
import util.UnitConverter;

/**
 * Writes the ZenviTra result file. After the used distributions come five intermediate columns
 * between two "**" separators. Then each used chemical gets four columns: indoor air, foundation,
 * transition point and source concentration.
 */
public class ZenviTraOutputWriter extends OutputWriter
{
	private FileLogger fl;
	private VIControlData viCD;
	private UnitConverter uc;
	
	private ArrayList<StatisticalDistribution> alSDistribution;
	private ArrayList<Chemical> alChemical;
	
	//Constructor
	public ZenviTraOutputWriter()
	{
		sModelName = "ZenviTra";
	}
	
	/**
	 * Each risk row pads one cell per used distribution, then seven cells: the "**" separator,
	 * five intermediate variables, and the second "**". After that come four cells per used
	 * chemical, so each risk value lands under that chemical's indoor air concentration column.
	 */
	public void writeOutputHeadingsRisk()
	{
		//initialize 
		sOutputHeading = "";
		
		//add text to first column. First row First Column of main page. 
		addToOutputHeading("Risk Level,Heading");
		//White Row, Input Variable Section of main page. 
		
		//one empty column per distribution
		for (StatisticalDistribution sd : alSDistribution) {
			if(sd.getIsThisDistributionActuallyUsed()) {
				addToOutputHeading(",");
			}
		}
		
		//Blue Row, Light blue color, output from model section of main page. 
		addToOutputHeading(",,");
		addToOutputHeading(",");
		addToOutputHeading(",");
		addToOutputHeading(",");
		addToOutputHeading(",");
		addToOutputHeading(",");
		
		for (Chemical c :alChemical) 
		{
			if(c.getIsUsedInSimulation()) 
			{
				// The label plus three empty cells fills one chemical's four columns.
				addToOutputHeading(",Risk Level,,,");
			}
		}
		//write out output array to file.
		fl.logMessage(sOutputHeading);
		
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
		addToOutputHeading(",,");
		addToOutputHeading(",");
		addToOutputHeading(",");
		addToOutputHeading(",");
		addToOutputHeading(",");
		addToOutputHeading(",");
		
		//add chemical names
		for (Chemical c : alChemical) 
		{
			if(c.getIsUsedInSimulation()) 
			{
				// The name plus three empty cells keeps the four-column width per chemical.
				addToOutputHeading(","+c.getName()+","+","+",");
			}
		}

		//write out output array to file. 
		fl.logMessage(sOutputHeading);
		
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
		addToOutputHeading(",,");
		addToOutputHeading(",");
		addToOutputHeading(",");
		addToOutputHeading(",");
		addToOutputHeading(",");
		addToOutputHeading(",");
		
		for (Chemical c : alChemical) 
		{
			if(c.getIsUsedInSimulation()) 
			{
				// The converter field must already be set through setUnitConverter, or this throws
				// a NullPointerException.
				addToOutputHeading(","+c.getIUR()/uc.getOutputUCFFromType("RiskConcentration")+","+","+",");
			}
		}
		//write out output array to file. 
		fl.logMessage(sOutputHeading);
		
		////////////////////////////////////////////////////////////////////////////////////
		//initialize 
		sOutputHeading = "";
		
		//add text to first column. First row First Column of main page. 
		addToOutputHeading("Risk Level,Risk Level");
		//White Row, Input Variable Section of main page. 
		
		//one empty column per distribution
		for (StatisticalDistribution sd : alSDistribution) {
			if(sd.getIsThisDistributionActuallyUsed()) {
				addToOutputHeading(",");
			}
		}
		
		//Blue Row, Light blue color, output from model section of main page. 
		addToOutputHeading(",,");
		addToOutputHeading(",");
		addToOutputHeading(",");
		addToOutputHeading(",");
		addToOutputHeading(",");
		addToOutputHeading(",");
		
		for (Chemical c : alChemical) 
		{
			if(c.getIsUsedInSimulation()) 
			{
				addToOutputHeading(","+c.getCancerRisk()+","+","+",");
			}
		}
		//write out output array to file. 
		fl.logMessage(sOutputHeading);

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
		addToOutputHeading(",,");
		addToOutputHeading(",");
		addToOutputHeading(",");
		addToOutputHeading(",");
		addToOutputHeading(",");
		addToOutputHeading(",");
		
		for (Chemical c : alChemical) 
		{
			if(c.getIsUsedInSimulation()) 
			{
				addToOutputHeading(","+c.getNonCancerRisk()+","+","+",");
			}
		}
		//write out output array to file. 
		fl.logMessage(sOutputHeading);
	}

	/**
	 * Writes the name row and then the unit row. With 3 used distributions and 2 used chemicals
	 * each row has 2 + 3 + 7 + 8 = 20 columns.
	 */
	public void writeOutputHeadingsBase(String sColumnOneHeading)
	{
		//initialize 
		sOutputHeading = "";
		
		//add text to first column. First row First Column of main page. 
		addToOutputHeading(sColumnOneHeading + "," + sModelName + " Heading");
		//White Row, Input Variable Section of main page. 
		//add names of all the distributions
		for (StatisticalDistribution sd : alSDistribution) {
			if(sd.getIsThisDistributionActuallyUsed()) {
				addToOutputHeading(", " + sd.getParentName() + " " + sd.getName());
			}
		}
		
		//Blue Row, Light blue color, output from model section of main page. 
		//all name of all the intermediate variables		
		addToOutputHeading(",**,Aerobic Zone Thickness From Concentration");
		addToOutputHeading(",Aerobic Zone Thickness From Flux");
		addToOutputHeading(",Aerobic Zone Thickness");
		addToOutputHeading(",Result from: ");
		addToOutputHeading(",TransitionPointDepth");		
		
		addToOutputHeading(",**");
		
		for (Chemical c : alChemical) 
		{
			if(c.getIsUsedInSimulation()) 
			{
				addToOutputHeading(","+c.getName()+" Indoor Air Concentration"+","+c.getName()+" Foundation Concentration"+","+c.getName()+" Transition Point Concentration"+","+c.getName()+" Source Concentration");
			}
		}
		//write out output array to file. 
		fl.logMessage(sOutputHeading);

		//***************************************************************
		//initialize 
		sOutputHeading = "";
		//add text to first column. First row First Column of main page. 
		addToOutputHeading(sColumnOneHeading + "," + "Unit/Count");
		//White Row, Input Variable Section of main page. 
		//add units of all the distributions
		for (StatisticalDistribution sd : alSDistribution)
		{
			if(sd.getIsThisDistributionActuallyUsed()) 
			{
				addToOutputHeading(",  ("+sd.getCalculationUnit()+") ");
			}
		}
		/*******************************************************/
		String sLengthUnit = "";
		// Taken from the control data and shadows the field used by the risk rows. Both should be
		// the same converter for labels and values to agree.
		UnitConverter uc = viCD.getUnitConverter();
		//Blue Row, Output From Model Section of main page. 
		
		sLengthUnit = uc.getOutputNameFromType("length");

		addToOutputHeading(",** ");
		// Four length columns, with a "**" in the "Result from:" slot, which has no unit. Keep
		// this in step with the names above.
		addToOutputHeading(", (" + sLengthUnit + "), (" + sLengthUnit +" ), (" + sLengthUnit +
				" ), ** ,(" + sLengthUnit + " )");
		
		addToOutputHeading(",** ");
		
		
		String sConcentrationUnit = "";
		sConcentrationUnit = uc.getOutputNameFromType("concentrationAir");
		
		for (Chemical c : alChemical) 
		{
			if(c.getIsUsedInSimulation()) 
			{
				// All four chemical columns use the air concentration unit.
				addToOutputHeading(", (" + sConcentrationUnit + "), (" + sConcentrationUnit + "), (" + sConcentrationUnit + "), (" + sConcentrationUnit + ")");
			}
		}
		//write out output array to file. 
		fl.logMessage(sOutputHeading);
	}
	
	/**
	 * Writes the buffered row as it stands. The caller clears it with blankTheOutputString between
	 * rows.
	 */
	public void logMessage()
	{
		//write out output array to file. 
		fl.logMessage(sOutput);
	}
	
	public String getOutputString()
	{
		return sOutput;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//setter
	public void setFileLogger(FileLogger fl)
	{
		this.fl = fl;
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
