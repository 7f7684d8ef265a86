package zenviTra;

import java.io.IOException;

import zenviTra.dataContainers.VIControlData;

import util.FileModifier;

/**
 * Controls running the ZenviTra model through RunZenviTra and requests processing of its outputs,
 * as JEMMain does for JEM.
 */
public class ZenviTraMain {
	private VIControlData viCD;
	public RunZenviTra rZenviTra;

	/**
	 * Runs the input last read into the control data; setVIControlData must be called first. The
	 * input sits beside its results file, named as the results file is before its time stamp.
	 * @return String the text describing which file was simulated
	 * @throws IOException the method throws an IOException as required when reading logs
	 */
	public String runAnInputSetFromGUI() throws IOException {
		String sFile = new FileModifier().removeExtensionAndTimeStamp(viCD.getOutputFileName()) + ".pvi";
		rZenviTra = new RunZenviTra();
		rZenviTra.setOutputFileTime(viCD.getOutputFileTimeStamp());
		rZenviTra.setDataFileName(sFile);
		rZenviTra.setZenviTraControlData(viCD);
		rZenviTra.runZenviTra();
		return "ZenviTra Run Completed for " + sFile;
	}

	/**
	 * Controls statistical processing and output formatting of simulation results
	 * @return String the text stating that output processing was completed
	 * @throws IOException the method throws an IOException as required when reading logs
	 */
	public String requestOutputProcessing() throws IOException {
		rZenviTra.requestOutputProcessing();
		return "ZenviTra Output Processing Completed";
	}

	public void setVIControlData(VIControlData viCD) {
		this.viCD = viCD;
	}

	/**
	 * The results file of the run.
	 */
	public String getOutputFileName() {
		return rZenviTra.getOutputFileName();
	}

	public String getOutputFileTime() {
		return rZenviTra.getOutputFileTime();
	}
}
