package zenviTra;

import java.io.IOException;

import jem.JEMMain;

import zenviTra.dataContainers.VIControlData;
import zenviTra.dataReaders.VIDataReader;

/**
 * Creates the two models, ZenviTra and JEM, hands them the shared control data, and reads an
 * input into that control data for a run.
 */
public class VIModelController {
	private VIControlData viCD;
	private ZenviTraMain pvisMain;
	private JEMMain jemMain;

	/**
	 * setVIControlData must be called first; both models get that control data.
	 */
	public void manageModels() {
		pvisMain = new ZenviTraMain();
		pvisMain.setVIControlData(viCD);
		jemMain = new JEMMain();
		jemMain.setVIControlData(viCD);
	}

	/**
	 * Reads the input file into the control data, after clearing what the previous input left.
	 * The read writes the results file <stem> <stamp>.ZenviTra.Results.csv beside the input and
	 * decides whether the models can run.
	 */
	public void readInputData(String sInputFileAndPath) throws IOException {
		viCD.refresh();
		VIDataReader viReader = new VIDataReader();
		viReader.setVIControlData(viCD);
		viReader.initial();
		viReader.readFile(sInputFileAndPath);
		viCD = viReader.getVIControlData();
	}

	public void setVIControlData(VIControlData viCD) {
		this.viCD = viCD;
	}

	public VIControlData getVIControlData() {
		return viCD;
	}

	public ZenviTraMain getZenviTraMain() {
		return pvisMain;
	}

	public JEMMain getJEMMain() {
		return jemMain;
	}
}
