/*
 * Keeps text buffers for a result row and two heading rows, which the add methods grow and the
 * blank methods reset. Both heading entry points zero the iteration count and then pass a
 * first-column label to the overridable base method.
 */
package zenviTra.outputWriters;

public abstract class OutputWriter
{
	protected String sOutput = ""; 
	protected String sOutputHeading = "";
	protected String sOutputHeadingUnit = "";
	
	protected String sModelName;
	
	protected int iIteration;
	
	public void writeOutputHeadings() 
	{
		//Write the heading rows of the result file
		//***************************************************************
		iIteration = 0;
		writeOutputHeadingsBase(sModelName + " Result");
	}
	
	public void writeAveragedParameterOutputHeadings() 
	{
		//Write the heading rows of the averaged parameter result file
		//***************************************************************
		iIteration = 0;
		writeOutputHeadingsBase(sModelName + " AveragedParameterResult");
	}

	/**
	 * Empty here, so a subclass that does not override it writes no headings.
	 */
	public void writeOutputHeadingsBase(String sOutputHeading) {};

	/**
	 * The add methods only append and never clear, so each new row needs this call first.
	 */
	public void blankTheOutputString()
	{
		//initialize
		sOutput = "";
	}
	
	public void blankTheOutputHeadings()
	{
		//initialize
		sOutputHeading = "";
		sOutputHeadingUnit = "";
	}
	
	
	public void addToOutputString(String sOutput)
	{
		// The parameter shadows the field, so this is needed to append to the buffer.
		this.sOutput += sOutput;
	}
	
	public void addToOutputHeading(String sOutputHeading)
	{
		this.sOutputHeading += sOutputHeading;
	}
	
	public void addToOutputHeadingUnit(String sOutputHeadingUnit)
	{
		this.sOutputHeadingUnit += sOutputHeadingUnit;
	}
	
	public void setModelName(String sModelName) 
	{
		this.sModelName = sModelName;
	}
	
	public String getOutputHeading()
	{
		return sOutputHeading;
	}
	
	public String getOutputHeadingUnit()
	{
		return sOutputHeadingUnit;
	}
}
