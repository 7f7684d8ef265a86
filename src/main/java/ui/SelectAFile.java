/*
 * Loads a ZenviTra input file, either chosen by the user or named in advance, and switches the
 * interface into the mode the chosen input type asks for. On each call it refreshes the current
 * control data, clears the center pane, gets a File from the repository's specified directory and
 * stem or from a PVIFileChooser, opens it, and records its name and path in the shared Repository.
 * It then resets risk results, forgets the previous schematic file name, redisplays the data
 * through the edit handler, and enables, styles and fires toolbar buttons chosen by their text.
 * setHandlerRepository and setTopLabel must be called before handleSelectAFile.
 */
package ui;

import java.io.File;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.event.Event;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

import zenviTra.dataContainers.VIControlData;

import ui.handler.HandlerEdit;

import util.NameConstants;
import util.Stripper;

public class SelectAFile{

	private NameConstants nc = new NameConstants();
	private Repository repository;
	private Stage stage;
	private HandlerEdit he;
	private VIControlData viCD;
	private String sInputType;
	private String sSpecifiedDirectory;
	private String sSpecifiedFile;
	private Stripper s = new Stripper();
	private ComboBox cbChemical;
	private BorderPane border;
	private ArrayList<RadioButton> alRadioButtons;
	private ObservableList<Button> olButton;
	private Label lTopLabel;
	ToggleGroup group;
	
	public SelectAFile() {
		super();
	}
	

	/**
	 * Requires the repository and top label to be set. Any exception is printed and shown in the
	 * top label, but the UI may be left partly updated.
	 */
	public void handleSelectAFile(
			Event event) {
		try {
			viCD = repository.getVIControlData();
			viCD.refresh();
			// A new chooser is built on each call and given the repository and the chemical combo
			// box, so it works with the current shared state.
			PVIFileChooser pvifc = new PVIFileChooser(stage);
			pvifc.setRepository(repository);
			pvifc.setChemicalComboBox(cbChemical);
			border = repository.getBorder();
			// The center is emptied first. If no file is obtained nothing else runs, and the
			// center stays empty under the prompt label.
			border.setCenter(null);
			lTopLabel.setText("Welcome to ZenviTra:  Select an Input File");
			File fInputFile = null;
			if (repository.getSpecifiedFile()) {
				// A specified file needs no dialog: for example, a full path of /data/site and a
				// stem of run1 give /data/site, the platform separator and run1.pvi. The File is
				// built whether or not it exists, so it is never null here and openFile receives
				// it.
				fInputFile = new File (repository.getSpecifiedDirectoryFullPath() + File.separator + repository.getSpecifiedFileStem() + ".pvi");
			} else {
				fInputFile = pvifc.selectFile();
			}
			// A null from selectFile skips all loading, so the repository, the buttons and the
			// label keep the prompt state set above.
			if (fInputFile != null) {
				pvifc.openFile(fInputFile);
				repository.setInputFile(pvifc.getInputFile());
				repository.setInputFileAndPath(pvifc.getInputFileAndPath());
				repository.setInputFileFlagSet(true);
				// Risk results are reinitialized, and the schematic of the input before forgotten,
				// after the new file is recorded and before any button is enabled.
				repository.refreshRiskResults();
				repository.setPNGSiteSchematicFileName(null);
				olButton = repository.getButtonList();
				he = repository.getHandlerEdit();
				viCD = repository.getVIControlData();
				// Enable or disable the toolbar buttons according to the chosen input type.
				String sInputType = repository.getInputType();
				// Any input type other than these three leaves editability and the buttons
				// unchanged, but the label below still reports the file.
				if (s.areTheyEqual(sInputType, "Run Existing Input") || s.areTheyEqual(sInputType, "Create New Input")) {
					// The editable flag is stored before redisplayData runs, so anything read from
					// the repository during the redisplay sees the new mode.
					repository.setInputEditable(true);
					he.redisplayData();
					for (Button button : olButton) {
						String sButton = button.getText();
						if (s.equals("View/Edit Input", sButton)) {
							button.setDisable(false);
							button.setStyle("-fx-font: 13 arial; -fx-base: #ccffcc;");
							// fire runs the button's handler at once, inside this loop, so buttons
							// later in the list are enabled or disabled only after that handler
							// has returned.
							button.fire();
							button.requestFocus();
						} else 	if (s.equals("View Schematic", sButton)) {
							button.setDisable(false);
							button.setStyle("-fx-font: 13 arial; -fx-base: #ccffcc;");
						} else if (s.equals("Prepare to Run", sButton)) {
							button.setDisable(false);
							button.setStyle("-fx-font: 13 arial; -fx-base: #ccffcc;");
						} else if (s.equals("Run ZenviTra", sButton)) {
							button.setDisable(true);
							button.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
						} else if (s.equals("Results", sButton)) {
							button.setDisable(true);
							button.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
						} else if (s.equals("Write Report", sButton)) {
							button.setDisable(true);
							button.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
						}
					}
				} else if (s.areTheyEqual(sInputType, "Redisplay Previous Results")) {
					// Previous results are shown read-only: Results is fired, Write Report, the
					// input view and the schematic are enabled, while Prepare to Run and Run
					// ZenviTra are disabled.
					repository.setInputEditable(false);
					he.redisplayData();
					for (Button button : olButton) {
						String sButton = button.getText();
						if (s.equals("Results", sButton)) {
							button.setDisable(false);
							button.setStyle("-fx-font: 13 arial; -fx-base: #ccffcc;");
							button.fire();
							button.requestFocus();
						} else if (s.equals("Write Report", sButton)) {
							button.setDisable(false);
							button.setStyle("-fx-font: 13 arial; -fx-base: #ccffcc;");
						} else if (s.equals("View/Edit Input", sButton)) {
							button.setDisable(false);
							button.setStyle("-fx-font: 13 arial; -fx-base: #ccffcc;");
						} else	if (s.equals("View Schematic", sButton)) {
							button.setDisable(false);
							button.setStyle("-fx-font: 13 arial; -fx-base: #ccffcc;");
						} else if (s.equals("Prepare to Run", sButton)) {
							button.setDisable(true);
							button.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
						} else if (s.equals("Run ZenviTra", sButton)) {
							button.setDisable(true);
							button.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");

						}
					}
				}  	
				// Reached only after a file was opened; it replaces the prompt text with the input
				// type and file name now held by the repository.
				lTopLabel.setText(repository.getInputType() + " file named: " + repository.getInputFile());
			}
		} catch (Exception e){
			e.printStackTrace();
			lTopLabel.setText("The chosen file could not be opened: " + e);
		}
	}
	public void setHandlerRepository(Repository repository) {
		this.repository = repository;
	}
	
	public void setTopLabel(Label lTopLabel) {
		this.lTopLabel = lTopLabel;
	}
	
	/**
	 * Handed on to each PVIFileChooser that handleSelectAFile creates.
	 */
	public void setChemicalComboBox(ComboBox cbChemical) {
		this.cbChemical = cbChemical;
	}
	
	public void setSpecifiedDirectory(String sSpecifiedDirectory) {
		this.sSpecifiedDirectory = sSpecifiedDirectory; 
	} 
}
