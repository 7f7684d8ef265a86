/*
 * Reacts to a choice in the input-type radio group by recording the chosen label in the shared
 * Repository, then walking the Repository's button list to enable, disable, restyle or relabel the
 * buttons for that choice. Buttons are matched by their current label, and the file-selection
 * button is relabeled, so each choice changes which branch matches it on the next event. Both
 * setInputGroup and setHandlerRepository must be called before the first event, because handle
 * reads both without checks.
 */
package ui.handler;

import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.stage.Stage;

import zenviTra.dataContainers.VIControlData;

import ui.Repository;

import util.NameConstants;
import util.Stripper;

//Handler Information
//Usage: while inputting radio buttons
//Event where it comes from: Radio Button
//Input Data: Selected Radio Button
//Output Data: Update Repository

public class HandlerInputChoice implements EventHandler {
	/**
	 * Returned by getHandlerName.
	 */
	private static final String sHandlerName = "InputChoice";

	@SuppressWarnings("unused")
	private Stage stage;
	@SuppressWarnings("unused")
	private HandlerEdit he;
	/**
	 * Shared state with the other handlers; it is set through setHandlerRepository and read in
	 * handle for the flags, the button list and the control data.
	 */
	private Repository repository;
	/**
	 * Refreshed from the repository on every event.
	 */
	private VIControlData viCD;

	/**
	 * Label text of the selected radio button; it is the same string stored as the repository's
	 * input type.
	 */
	private String sInputType;
	private NameConstants nc;
	private Stripper s;

	/**
	 * Filled by addRadioButton; handle takes the selection from tgRadioButton instead of from this
	 * list.
	 */
	ArrayList<RadioButton> alRadioButtons = new ArrayList<RadioButton>();
	/**
	 * Group whose selected toggle drives handle; it is set through setInputGroup.
	 */
	ToggleGroup tgRadioButton;

	/**
	 * Creates the helpers that handle uses to compare labels.
	 */
	public HandlerInputChoice(Stage stage) {
		nc = new NameConstants();
		s = new Stripper();
	}

	@Override
	public void handle(Event event) {
		// A toggle must be selected and it must be a RadioButton, otherwise this throws before any
		// state changes.
		RadioButton rbSelected = (RadioButton) tgRadioButton.getSelectedToggle();
		sInputType = rbSelected.getText();
		// Each event resets the specified-file flag to false and marks that an input type was
		// chosen, whichever branch follows.
		this.repository.setInputType(sInputType);
		this.repository.setInputTypeFlagSet(true);
		this.repository.setSpecifiedFile(false);

		viCD = repository.getVIControlData();

		// If the label matches none of the three choices below, only the flags above change and
		// every button keeps its state.
		ObservableList<Button> olButton = this.repository.getButtonList();

		he = this.repository.getHandlerEdit();

		// Existing input: About/Cleanup and Exit get the enabled style, the file button is
		// relabeled "Select File" with the select-a-file flag set, and every later step is
		// disabled with the inactive style.
		if (s.areTheyEqual(sInputType, "Run Existing Input")) {
			for (Button button : olButton) {
				String sButton = button.getText();
				if (s.equals("About/Cleanup", sButton)) {
					button.setDisable(false);
					button.setStyle("-fx-font: 13 arial; -fx-base: #ccffcc;");
				} else if (s.equals("Exit", sButton)) {
					button.setDisable(false);
					button.setStyle("-fx-font: 13 arial; -fx-base: #ccffcc;");
				} else if (s.areTheyEqual("Select New Inputs", sButton)) {
					button.setText("Select File");
					this.repository.setSelectAFile(true);
				} else if (s.areTheyEqual("Select Previous Results", sButton)) {
					button.setText("Select File");
					this.repository.setSelectAFile(true);
				} else if (s.equals("View/Edit Input", sButton)) {
					button.setDisable(true);
					button.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
				} else if (s.equals("Prepare to Run", sButton)) {
					button.setDisable(true);
					button.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
				} else if (s.equals("View Schematic", sButton)) {
					button.setDisable(true);
					button.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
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
			for (Button button : olButton) {
				String sButton = button.getText();
				if (s.equals("About/Cleanup", sButton)) {
					button.setDisable(false);
					button.setStyle("-fx-font: 13 arial; -fx-base: #ccffcc;");
				} else if (s.equals("Exit", sButton)) {
					button.setDisable(false);
					button.setStyle("-fx-font: 13 arial; -fx-base: #ccffcc;");
				} else if (s.areTheyEqual("Select New Inputs", sButton)) {
					button.setText("Select Previous Results");
					this.repository.setSelectAFile(true);
				} else if (s.areTheyEqual("Select File", sButton)) {
					button.setText("Select Previous Results");
					this.repository.setSelectAFile(true);
				} else if (s.equals("Results", sButton)) {
					button.setDisable(true);
					button.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
				} else if (s.equals("Results", sButton)) {
					button.setDisable(true);
					button.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
				} else if (s.equals("Write Report", sButton)) {
					button.setDisable(true);
					button.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
				} else if (s.equals("View Schematic", sButton)) {
					button.setDisable(true);
					button.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
				} else if (s.equals("View/Edit Input", sButton)) {
					button.setDisable(true);
					button.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
				} else if (s.equals("Prepare to Run", sButton)) {
					button.setDisable(true);
					button.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
				} else if (s.equals("Run ZenviTra", sButton)) {
					button.setDisable(true);
					button.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
				} else if (s.equals("Write Report", sButton)) {
					button.setDisable(true);
					button.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
				} else if (s.equals("Results", sButton)) {
					button.setDisable(true);
					button.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
				}
			}
		} else if (s.areTheyEqual(sInputType, "Create New Input")) {
			// New input: the input is made editable, the select-a-file flag is cleared, and
			// About/Cleanup and Exit are not touched, so they keep the state an earlier choice
			// gave them.
			this.repository.setInputEditable(true);
			for (Button button : olButton) {
				String sButton = button.getText();
				if (s.areTheyEqual("View/Edit Input", sButton)) {
					button.setDisable(true);
					button.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
				} else if (s.areTheyEqual("Select File", sButton)) {
					button.setText("Select New Inputs");
					this.repository.setSelectAFile(false);
				} else if (s.areTheyEqual("Select Previous Results", sButton)) {
					button.setText("Select New Inputs");
					this.repository.setSelectAFile(false);
				} else if (s.areTheyEqual("View Schematic", sButton)) {
					button.setDisable(true);
					button.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
				} else if (s.areTheyEqual("Prepare to Run", sButton)) {
					button.setDisable(true);
					button.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
				} else if (s.areTheyEqual("Run ZenviTra", sButton)) {
					button.setDisable(true);
					button.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
				} else if (s.areTheyEqual("Results", sButton)) {
					button.setDisable(true);
					button.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
				} else if (s.areTheyEqual("Write Report", sButton)) {
					button.setDisable(true);
					button.setStyle("-fx-font: 13 arial; -fx-base: #d3def5;");
				}
			}
		}
	}

	/**
	 * Must run before the first event so that handle can read the selection.
	 */
	public void setInputGroup(ToggleGroup tg) {
		this.tgRadioButton = tg;
	}

	/**
	 * Only appends; it does not add the button to the toggle group.
	 */
	public void addRadioButton(RadioButton rb) {
		alRadioButtons.add(rb);
	}

	/**
	 * Must run before the first event; handle dereferences the repository on its first lines.
	 */
	public void setHandlerRepository(Repository r) {
		this.repository = r;
	}

	public String getHandlerName() {
		return this.sHandlerName;
	}
}
