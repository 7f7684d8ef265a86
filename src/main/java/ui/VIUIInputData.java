package ui;

import java.io.IOException;

import zenviTra.dataContainers.VIControlData;
import zenviTra.dataReaders.VIDataReader;

import util.FileModifier;
import util.NameConstants;
import util.UnitConverter;

public class VIUIInputData {
	private VIDataReader viReader;
	private String sFileAndPathName; // full file name and path name for input file
	private String sStatisticsFileAndPathName; // full file name and path name for output file
	private String sResultsFileAndPathName;
	private String sOutputFileTime;
	private VIControlData viCD;
	private UnitConverter uc;
	private FileModifier fm;
	/**
	 * Constructor
	 */
	public VIUIInputData(){
		 this.fm = new FileModifier();
		 // The time stamp is set once, when this object is created.
		 fm.setTimeStamp();
	}

	
	/**
	 * Read in input data 
	 * @throws IOException
	 */
	public void readInputData()throws IOException {		
			// Call setFileAndPathName or extractInputFileNameFromOutputFile first so the reader
			// has a file name. The current viCD goes to the reader and is then replaced by the one
			// it returns.
			this.viReader = new VIDataReader();
			this.viReader.setVIControlData(this.viCD);
			this.viReader.initial();
			this.viReader.setFileModifier(fm);			
			this.viReader.setWriteFile(false);	
			this.viReader.readFile(this.sFileAndPathName);
			this.viCD = this.viReader.getVIControlData();
	}
	/**
	 * Extract file name and directory from output file name
	 * @param sOutputFileName
	 */
	public void extractInputFileNameFromOutputFile(String sOutputFileName, String sOutputFileAndPathName){
		NameConstants nc = new NameConstants();
		// Results and statistics both point at the given output path.
		this.sResultsFileAndPathName = sOutputFileAndPathName;
		this.sStatisticsFileAndPathName = sOutputFileAndPathName;
		// The input name is the output path with its extension and time stamp removed, plus
		// ".pvi". The first argument is not used.
		this.sFileAndPathName = fm.removeExtensionAndTimeStamp(sOutputFileAndPathName)+"."+"pvi";
	}

	public void setFileAndPathName(String sFileAndPathName){
		this.sFileAndPathName = sFileAndPathName;
	}
	public String getFileAndPathName(){
		return this.sFileAndPathName;
	}
	/**
	 * Set default results file by input file name
	 * @param sFileAndPathName
	 */
	public void setResultsFileAndPathName(String sFileAndPathName, String sNewFileType, int iDots){		
		this.sResultsFileAndPathName = this.fm.getOutputFileAndPathName(sFileAndPathName, "",  iDots,sNewFileType,true);
	}
	public void setVIControlData(VIControlData viCD){
		this.viCD = viCD;
	}
	public VIControlData getZenviTraControlData(){
		return this.viCD;
	}
	public FileModifier getFileModifier() {
		return fm;
	}

}
