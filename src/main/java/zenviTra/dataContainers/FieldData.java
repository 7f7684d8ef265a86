/*
 * Reads a comma-separated field data file into a list of core samples, then gives each sample an
 * elevation. Only lines whose first field is "Oil Lens" or "OilLens" are handled, and among those
 * only CoreData lines create a sample, with depth and concentration multiplied by factors from the
 * unit converter. Each handled line is logged with any converted values appended. setUnitConverter
 * and setFileLogger must be called before readFile, and setElevations after it.
 */
package zenviTra.dataContainers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import util.FileLogger;
import util.OutputDigits;
import util.UnitConverter;

public class FieldData extends VIDataAbstractClass {
	
	private UnitConverter uc;
	private FileLogger fl;
	private ArrayList<CoreDataContainer> alCore;
	private double dDepthToBottom;
	
	public void readFile(String sFieldDataFileName) throws IOException{
		
		String sConvertedOutput="", sErrorOutput="";
		FileReader fr=new FileReader(sFieldDataFileName);
		BufferedReader br=new BufferedReader(fr);
		String currentLine, key, key2;

		String[] lineArray={""};
		// Each read starts a fresh list, which discards the samples from any earlier file.
		alCore=new ArrayList<CoreDataContainer>();
		
		try{
		while((currentLine=br.readLine())!=null){
			lineArray=currentLine.split(",", 0);
			key=lineArray[0];
			if (key.equalsIgnoreCase("Oil Lens")||key.equalsIgnoreCase("OilLens")){
				key2=lineArray[1];
				sConvertedOutput="";
				sErrorOutput="";
				if(key2.equalsIgnoreCase("Begin Core")||key2.equalsIgnoreCase("BeginCore")){

				}else if(key2.equalsIgnoreCase("Heading")){
					//read in nothing
				}else if(key2.equalsIgnoreCase("CoreData")||key2.equalsIgnoreCase("core data")){
					// A CoreData line needs at least seven fields: name at index 2, depth and its
					// unit at 3 and 4, and concentration and its unit at 5 and 6. Fewer fields or
					// a non-numeric value throws, and the finally block still closes the reader.
					CoreDataContainer cdc=new CoreDataContainer();
					cdc.setName(lineArray[2]);
					
					//Convert
					double dDepth=Double.parseDouble(lineArray[3])*uc.getUCF("Length", lineArray[4]);
					cdc.setDepth(dDepth);
					double dConcentration=Double.parseDouble(lineArray[5])*uc.getUCF("MassFraction", lineArray[6]);
					cdc.setConcentration(dConcentration);
					//Output Conversion
					OutputDigits od=new OutputDigits();
					od.setValue(dDepth);
					sConvertedOutput=", converted to: ,"+od.num2String()+" "+uc.getModelUnit("Length");
					od.setValue(dConcentration);
					sConvertedOutput+=", "+od.num2String()+" "+uc.getModelUnit("MassFraction");
					
					alCore.add(cdc);
				}else if(key2.equalsIgnoreCase("EndCore")||key2.equalsIgnoreCase("End Core")){
				}
				String sOut=arrayToString(lineArray);
				fl.logMessage(sOut+sConvertedOutput+sErrorOutput);
			}
		}			
		}finally{
		fr.close();
		}
	}
	/**
	 * Each field is followed by ", ", so {"a","b"} becomes "a, b, ".
	 */
	private String arrayToString(String[] lineArray){
		String sOut="";
		for(int i=0; i<lineArray.length; i++){
			sOut+=lineArray[i]+", ";
		}
		return sOut;
	}
	public void setElevations(double dDepthToBottom){
		this.dDepthToBottom=dDepthToBottom;
		// Elevation is measured up from the bottom, so a bottom depth of 10 and a sample depth of
		// 3 give 7; samples read after this call are not updated.
		for(CoreDataContainer cdc:alCore)
			cdc.setElevation(dDepthToBottom-cdc.getDepth());
	}
	public void setUnitConverter(UnitConverter uc){
		this.uc=uc;
	}
	public void setFileLogger(FileLogger fl){
		this.fl=fl;
	}
	public ArrayList<CoreDataContainer> getCoreData(){
		return alCore;
	}
}
