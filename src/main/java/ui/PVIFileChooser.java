package ui;

import java.io.File;
import java.io.IOException;

import javafx.scene.control.ComboBox;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import util.NameConstants;
import util.Stripper;

/**
 * Lets the user pick an input file (for Redisplay Previous Results, a results file) and reads the
 * input into the repository's control data.
 */
public class PVIFileChooser {
	private Stage stage;
	private Repository repository;
	private ComboBox cbChemical;
	private String sInputFile = "", sInputFileAndPath = "";
	private NameConstants nc = new NameConstants();
	private Stripper s = new Stripper();

	public PVIFileChooser(Stage stage) { this.stage = stage; }
	public void setRepository(Repository repository) { this.repository = repository; }
	public void setChemicalComboBox(ComboBox cbChemical) { this.cbChemical = cbChemical; }

	/**
	 * Opens the file chooser for *.pvi, or *.ZenviTra.Results.csv when previous results are to be
	 * redisplayed. JavaFX refuses a start folder that does not exist, so it starts in the last
	 * folder used, else in projects, else in the working folder. Returns null when cancelled.
	 */
	public File selectFile() {
		FileChooser fc = new FileChooser();
		String sExtension = "*." + nc.s_Extension_Input;
		fc.setTitle("Select an Input File");
		if (s.areTheyEqual(repository.getInputType(), nc.s_Radio_PreviousResults)) {
			sExtension = "*." + nc.s_Extension_Results;
			fc.setTitle("Select Previous Results");
		}
		fc.getExtensionFilters().add(new FileChooser.ExtensionFilter("ZenviTra ", sExtension));
		File fDirectory = new File(repository.getDirectory());
		if (!fDirectory.isDirectory()) fDirectory = new File("projects");
		if (!fDirectory.isDirectory()) fDirectory = new File(".");
		fc.setInitialDirectory(fDirectory.getAbsoluteFile());
		return fc.showOpenDialog(stage);
	}

	/**
	 * Reads the input into the repository's control data, the one object the models share, and
	 * keeps the VIUIInputData in the repository for Prepare to Run. For a results file the input is
	 * the .pvi beside it (the name cut at its time stamp), and the results file and its flag are
	 * recorded as a run records them.
	 */
	public void openFile(File fInputFile) throws IOException {
		VIUIInputData viUIInputData = new VIUIInputData();
		viUIInputData.setVIControlData(repository.getVIControlData());
		if (fInputFile.getName().endsWith(nc.s_Extension_Results)) {
			viUIInputData.extractInputFileNameFromOutputFile(fInputFile.getName(), fInputFile.getPath());
			repository.setFilePathAndNameResults(fInputFile.getPath());
			repository.setFileResultsNameFlagSet(true);
		} else {
			viUIInputData.setFileAndPathName(fInputFile.getPath());
		}
		sInputFileAndPath = viUIInputData.getFileAndPathName();
		sInputFile = new File(sInputFileAndPath).getName();
		viUIInputData.readInputData();
		repository.setVIControlData(viUIInputData.getZenviTraControlData());
		repository.setVIUIInputData(viUIInputData);
	}

	public String getInputFile() { return sInputFile; }
	public String getInputFileAndPath() { return sInputFileAndPath; }
}
