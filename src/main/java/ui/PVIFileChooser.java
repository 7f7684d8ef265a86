package ui;

import java.io.File;

import javafx.scene.control.ComboBox;
import javafx.stage.Stage;

public class PVIFileChooser {
	private Stage stage;
	private Repository repository;
	private ComboBox cbChemical;
	private String sInputFile = "", sInputFileAndPath = "";

	public PVIFileChooser(Stage stage) { this.stage = stage; }
	public void setRepository(Repository repository) { this.repository = repository; }
	public void setChemicalComboBox(ComboBox cbChemical) { this.cbChemical = cbChemical; }
	public File selectFile() { return null; }
	public void openFile(File fInputFile) { }
	public String getInputFile() { return sInputFile; }
	public String getInputFileAndPath() { return sInputFileAndPath; }
}
