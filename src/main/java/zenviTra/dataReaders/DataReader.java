package zenviTra.dataReaders;

import zenviTra.dataContainers.VIControlData;

/**
 * The DataReader java class gives other readers the ability
 * to message output and save that error out.
 */

public abstract class DataReader {

	protected String sErrorOutput;

	protected VIControlData viCD;

	/**
	 * addToKnownErrorOutput - appends a non-empty error to the error output and the message output
	 */
	public void addToKnownErrorOutput(String sError) {
		// Empty messages are ignored. viCD must be set before the first non-empty message.
		if (!sError.equalsIgnoreCase("")) {	
			sErrorOutput = sErrorOutput + sError + "\n";			
			viCD.addToMessageOutput(viCD.getErrorOutput(), sError);			
		}
	}

	public void setVIControlData(VIControlData viCD) {
		this.viCD = viCD;
	}

}
