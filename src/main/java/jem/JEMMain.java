package jem;

import java.io.IOException;
import java.util.ArrayList;

import zenviTra.dataContainers.Chemical;
import zenviTra.dataContainers.VIControlData;

/**
 * Controls running the JEM model (subsurface vapor intrusion to indoor air model).
 * <p>
 * JEMMain is an overall controller class that runs the JEM model through RunJEM
 * and requests processing of its outputs.
 * <p>
 */
public class JEMMain {
    private VIControlData viCD;
    public RunJEM rJEM;

     /**
     * When called from a text GUI this method
     * designate the input file to simulate and
     * controls the running of the JEM model
     * @param sFile the input file name to simulate.
     * @return String the text describing which file was simulated
     * @throws IOException the method throws an IOException as required when reading logs
     */
    public String runAnInputSetFromGUI(String sFile) throws IOException {
        // A new RunJEM is created on every call, so output processing, the output file name and
        // the chemicals refer to the latest run. setVIControlData must be called first.
        rJEM = new RunJEM();
        rJEM.setOutputFileTime(viCD.getOutputFileTimeStamp());
        rJEM.setDataFileName(sFile);
        rJEM.setZenviTraControlData(viCD);
        rJEM.runJEM();
        return "JEM Run Completed for " +  sFile;
    }//end runAnInputSetFromGUI

     /**
     * Controls statistical processing and output formatting of simulation results
     * @return String the text stating that output processing was completed
     * @throws IOException the method throws an IOException as required when reading logs
     */
    public String requestOutputProcessing() throws IOException {
        // rJEM is set only by runAnInputSetFromGUI. Calling this, getOutputFileName or
        // getChemicals earlier throws a NullPointerException.
        rJEM.requestOutputProcessing();
        return "JEM Output Processing Completed";
    }//end requestOutputProcessing

     /**
     * Provides a reference to the contaminant data
     * @param VICD an instantiation of the VIControlData class containing the required data
     */
    public void setVIControlData(VIControlData VICD){
        viCD = VICD;
    }//end setVIControlData

    /**
     * Provides the name of the file containing the relevant outputs.
     * @return the file name as a String datatype.
     */
    public String getOutputFileName(){
        return rJEM.getOutputFileName();
    }//end getOutputFileName


    /**
     * Provides the ArrayList of chemicals used by the model
     * @return an ArrayList of contaminant datatypes.
     */
    public ArrayList <Chemical> getChemicals(){
        return rJEM.getChemicals();
    }//end getChemicals


}//end class
