package ui;

import java.util.ArrayList;

import javafx.scene.control.TextField;

import util.FileLogger;
import zenviTra.dataContainers.RawInputLine;

public class WriteTemplateFile {
	private Repository repository;
	private TextField tfProjectName;

	public void setRepository(Repository repository) { this.repository = repository; }
	public void setTextFieldProjectName(TextField tfProjectName) { this.tfProjectName = tfProjectName; }
	public void createTemplate(ArrayList<WrappedRadioButton> alSelected, String sDirectory, String sProjectName) { }
	public void writeInput(FileLogger fl, ArrayList<RawInputLine> alRawInputLine) { }
	public void writeGroundWaterExample(String sDirectory) { }
	public void writeGroundWaterExampleResidential(String sDirectory) { }
	public void writeSoilGasExample(String sDirectory) { }
	public void writeSoilGasExampleResidential(String sDirectory) { }
}
