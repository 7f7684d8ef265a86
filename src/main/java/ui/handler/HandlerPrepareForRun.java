/*
 * Handles the Prepare to Run button. When the edit control reports changes, it asks for a save
 * location, writes the edited inputs to a pvi file and installs those saved lines as the raw input
 * to check. It then converts the file names, clears earlier risk levels and the earlier error tab,
 * and runs the data check. If the data can run, the file is recorded in the repository, read back
 * into fresh control data and redisplayed, View Schematic is fired and Run ZenviTra is enabled.
 * Otherwise a tab listing the known errors is added. setHandlerRepository, setHandlerEdit and
 * setTopLabel must be called before the first event.
 */
package ui.handler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.Text;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import zenviTra.dataContainers.ParameterChoices;
import zenviTra.dataContainers.RawInput;
import zenviTra.dataContainers.RawInputLine;
import zenviTra.dataContainers.VIControlData;

import ui.AddToTheGridPane;
import ui.Repository;
import ui.VIUIInputData;

import util.FileLogger;
import util.FileModifier;
import util.NameConstants;
import util.Stripper;

//Handler Information
//Usage: while preparing to run the model
//Event where it comes from: Click on Prepare for Run
//Input Data: Results/ Input from the screen
//Output Data: Popup Save Window

public class HandlerPrepareForRun implements EventHandler {
	/**
	 * Returned by getHandlerName.
	 */
	private static final String sHandlerName = "PrepareForRun";

	@SuppressWarnings("unused")
	private Stage stage;
	@SuppressWarnings("unused")
	private Button b;
	/**
	 * Set through setTopLabel; on success it shows the file to run.
	 */
	private Label lTopLabel;

	/**
	 * Source of the control data, the flags, the file names and the buttons; it is set through
	 * setHandlerRepository.
	 */
	private Repository repository;
	/**
	 * Set through setHandlerEdit; it supplies the tab pane, the edited input lines and the file
	 * writer, and it redisplays the data after a successful check.
	 */
	private HandlerEdit he;

	private boolean bInputFileSet;

	private String sInputFile;
	private String sInputFileAndPath;
	private String sCurrentDirectory;
	/**
	 * Defaults to "projects" unless the Project Directory parameter gives a value.
	 */
	private String sInitialDirectory;
	private String sActiveDirectory;

	private VIControlData viControlData;
	private ParameterChoices pc;

	private ObservableList<Button> olButton;

	/**
	 * Both helpers are recreated at the start of each event, before removeErrorTab uses the
	 * comparer.
	 */
	private NameConstants nc;
	private Stripper s;
	
	/**
	 * The stage owns the save dialog.
	 */
	public HandlerPrepareForRun(Stage stage) {
		this.stage = stage;
	}

	@Override
	public void handle(Event event) {
		viControlData = repository.getVIControlData();
		viControlData.addToMessageOutput(
				viControlData.getMessageOutput(), this.getClass()
						.getName() + " HandlerPrepareForRun");
		ArrayList<RawInputLine> alRawOutputLine;
		bInputFileSet = repository.getInputFileFlagSet();
		// Decides whether the save dialog appears at all.
		boolean bInputChanged = repository.getEditControlChanged();
		olButton = repository.getButtonList();
		
		nc = new NameConstants();
		s = new Stripper();
		
		pc = viControlData.getParameterChoices();
		
		// Without edits, the names come from the repository as they were when loaded.
		if (!bInputChanged) {
			sInputFile = repository.getInputFile();
			sInputFileAndPath = repository.getInputFileAndPath();
			sActiveDirectory = repository.getDirectory();
		} else {
			sActiveDirectory = repository.getDirectory();
			// Since changes were made to the data, we should save it
			FileChooser fc = new FileChooser();
			fc.setTitle("Save Changes To Input Data?");
			fc.setInitialFileName(repository.getInputFile());
			// The filter pattern is "*.pvi".
			String sInputExtension = "*." + "pvi";
			fc.getExtensionFilters().add(
					new FileChooser.ExtensionFilter("ZenviTra ", sInputExtension));
			
			if (sActiveDirectory == "") {
				// No previous runs, so need to find an initial directory
				sInitialDirectory = "projects";
				try {
					// The first value replaces the default; any exception, such as an empty list
					// throwing on get(0), keeps "projects".
					ArrayList<String> alInitialDirectory = pc.getValue("Project Directory", 1);
					sInitialDirectory = alInitialDirectory.get(0);	
				}
				catch (Exception e) {
					// No project directory given, so keep "projects" as the directory
				}
				try {
					// The working directory plus "//" plus the initial directory, so /w with
					// "projects" gives /w//projects. If this throws, the earlier value is kept.
					sCurrentDirectory = new File(".").getCanonicalPath();
					sCurrentDirectory = sCurrentDirectory + "//" + sInitialDirectory;
				} catch (Exception e) {
				}
			} else {
				// Open at previous location
				sCurrentDirectory = sActiveDirectory;
			}

			viControlData.addToMessageOutput(
					viControlData.getMessageOutput(), this.getClass()
					.getName() + ","+ "Found Path" + "," + sCurrentDirectory);

			fc.setInitialDirectory(new File(sCurrentDirectory));
			File fInputFile = null;
			fInputFile = fc.showSaveDialog(stage);
			// On cancel, nothing is saved or checked and the edit-changed flag stays true, so the
			// next press shows the dialog again.
			if (fInputFile == null) {
				return;
			} else {
				sInputFile = fInputFile.getName();
				sInputFileAndPath = fInputFile.getPath();
				sActiveDirectory = fInputFile.getParent();
				// The next save dialog opens in this folder.
				this.repository.setDirectory(sActiveDirectory);
				// Written under the .pvi name that is checked and read back below; the dialog keeps
				// a name typed without the extension as it is.
				FileLogger fl = new FileLogger(new FileModifier().getOutputFileAndPathName(sInputFileAndPath, "", nc.i_Extension_Input_Dots, "pvi", false));
				alRawOutputLine = new ArrayList<RawInputLine>();

				TabPane tp = he.getTabPane();
				alRawOutputLine = he.getAllInputs(tp);
				// The open, write and close steps must stay in this order so that the file is
				// complete before the check reads its lines.
				fl.openOverWriteFile();
				he.writeDataFile(fl, alRawOutputLine);
				fl.closeOverWriteFile();
				// Later presses skip the dialog until the data is edited again.
				this.repository.setEditControlChanged(false);
				// The check below looks at the lines just saved, which the run reads, not at the
				// data read before the edits.
				RawInput riSaved = new RawInput();
				for (RawInputLine ril : alRawOutputLine) riSaved.add(ril);
				viControlData.setRawInput(riSaved);
			}
		}

		// Both the name and the full path go through the same FileModifier call as the saved file,
		// with the pvi extension.
		FileModifier fm = new FileModifier();
		sInputFile = fm.getOutputFileAndPathName(sInputFile, "",
				nc.i_Extension_Input_Dots, "pvi", false);
		sInputFileAndPath = fm.getOutputFileAndPathName(
				sInputFileAndPath, "", nc.i_Extension_Input_Dots, "pvi", false);

		// now remove any prior errors if pressed more than once
		TabPane tp = he.getTabPane();
		// Clearing the levels first keeps repeated presses from adding to the results of the
		// previous check.
		viControlData.clearRiskLevels();

		viControlData.addToMessageOutput(
				viControlData.getMessageOutput(), this.getClass()
				.getName() + "," + "Risk Levels Cleared");

		// Removes any error tab from an earlier press before this check can add a new one, so
		// error tabs do not pile up.
		removeErrorTab(tp);

		// The outcome is read through getCanRunModel and getKnownErrors.
		viControlData.checkData();

		if (viControlData.getCanRunModel()) {
			repository.setInputFile(sInputFile);
			repository.setInputFileAndPath(sInputFileAndPath);
			lTopLabel.setText("Press " + "Run ZenviTra" + " to run " + repository.getInputFileAndPath());
			VIUIInputData viUIInputData = this.repository.getZenviTraUIInputData();
			viUIInputData.setFileAndPathName(sInputFileAndPath);
			try {
				// The file is read back from disk. An IOException is only printed, so the control
				// data is not replaced but the redisplay and button steps still run.
				viUIInputData.readInputData();
				// The previous control data is cleared before the new data is stored.
				repository.clearPreviousZenviTraControlData();
				repository.setVIControlData(viUIInputData.getZenviTraControlData());
			} catch (IOException e) {
				e.printStackTrace();
			}
			he.redisplayData();
			// The list is fetched again after the redisplay before the buttons are scanned.
			olButton = repository.getButtonList();
			s = new Stripper();
			for (Button button : olButton) {
				String sButton = button.getText();
				if (s.areTheyEqual("View Schematic", sButton)) {
					// Fires the schematic button's handler as if clicked, then enables Run
					// ZenviTra.
					button.fire();
					button.requestFocus();
				}

				if (s.areTheyEqual("Run ZenviTra", sButton)) {
					button.setDisable(false);
					button.setStyle("-fx-font: 13 arial; -fx-base: #ccffcc;");
				}
			}

		} else {
			// Run ZenviTra is not touched here, so it keeps whatever state it had.
			addTabForErrors(viControlData.getKnownErrors(), tp);
		}
	}

	/**
	 * Builds a tab with five blank rows, then one text row per known error, then five blank rows.
	 * iCount carries the next row index through each AddToTheGridPane call. The tab cannot be
	 * closed and is selected.
	 */
	private void addTabForErrors(ArrayList<String> alKnownErrors, TabPane tp) {
		Tab tab = new Tab();
		tab.setText("Input Issues Preventing ZenviTra Run");
		AddToTheGridPane attgp = new AddToTheGridPane();
		GridPane gpTop = new GridPane();
		ScrollPane sp = new ScrollPane();
		int iCount = 0;

		int iSpacer = 10;
		iCount = attgp.addBlankLines(gpTop, 5, iCount, iSpacer);
		for (String sKnownError : alKnownErrors) {
			sKnownError = cleanErrorMessages(sKnownError);
			iCount = attgp.addTextLines(gpTop, sKnownError, new HBox(
					new Text("")), iCount, iSpacer);
		}

		// add a few blank lines at the bottom
		iCount = attgp.addBlankLines(gpTop, 5, iCount, iSpacer);
		sp.setContent(gpTop);

		tab.setContent(sp);
		tab.setClosable(false);

		tp.getTabs().add(tab);
		tp.getSelectionModel().select(tab);
	}

	/**
	 * Same layout as the error tab, but with a single text block of messages.
	 */
	@SuppressWarnings("unused")
	private void addTabForMessages(String sMessages, TabPane tp) {
		Tab tab = new Tab();
		tab.setText("ZenviTra Output Messages");

		sMessages = cleanErrorMessages(sMessages);
		tab.setContent(addKnownError(sMessages));

		tab.setClosable(false);

		tp.getTabs().add(tab);
		tp.getSelectionModel().select(tab);
	}

	/**
	 * Returns its input unchanged.
	 */
	private String cleanErrorMessages(String sKnownErrors) {
		
		return sKnownErrors;
	}

	/**
	 * Places one text block between five blank rows at the top and five at the bottom, inside a
	 * scroll pane.
	 */
	private ScrollPane addKnownError(String sKnownError) {
		AddToTheGridPane attgp = new AddToTheGridPane();
		GridPane gpTop = new GridPane();
		ScrollPane sp = new ScrollPane();
		int iCount = 0;

		int iSpacer = 10;
		iCount = attgp.addBlankLines(gpTop, 5, iCount, iSpacer);
			iCount = attgp.addTextLines(gpTop, sKnownError, new HBox(
					new Text("")), iCount, iSpacer);

		// add a few blank lines at the bottom
		iCount = attgp.addBlankLines(gpTop, 5, iCount, iSpacer);
		sp.setContent(gpTop);
		return sp;
	}

	/**
	 * Removes only the first tab with the error title. Stopping the loop right after the removal
	 * keeps the loop from iterating over a list it has just modified.
	 */
	private void removeErrorTab(TabPane tp) {
		// Check if tab exists
		ObservableList<Tab> olTab = tp.getTabs();
		for (Tab tab : olTab) {
			String sTabText = tab.getText();
			if (s.areTheyEqual("Input Issues Preventing ZenviTra Run", sTabText)) {
				tp.getTabs().remove(tab);
				break;
			}
		}
	}

	/**
	 * Keeps the button in field b.
	 */
	public void setButton(Button b) {
		this.b = b;
	}

	public void setHandlerRepository(Repository r) {
		this.repository = r;
	}

	/**
	 * Must be called before handle, which uses the tab pane in every path.
	 */
	public void setHandlerEdit(HandlerEdit he) {
		this.he = he;
	}

	public void setTopLabel(Label l) {
		this.lTopLabel = l;
	}

	public String getHandlerName() {
		return this.sHandlerName;
	}
}
