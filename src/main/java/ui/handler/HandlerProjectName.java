package ui.handler;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

//Handler Information
//Usage: while inputting the name by which the project will be saved
//Event where it comes from: Any button press
//Input Data: Directory and project text fields
//Output Data: Updated directory text field

public class HandlerProjectName implements EventHandler {

	private static final String sHandlerName = "ProjectName";

	@SuppressWarnings("unused")
	private Stage stage;
	private String sProject = "";
	private String sDirectory = "";

	private TextField tfDirectory;
	private TextField tfProject;

	public HandlerProjectName(Stage stage) {
		this.stage = stage;
	}

	/**
	 * Concatenates as-is, with no separator. Each event first takes off the project that the event
	 * before appended: directory "a/" and project "p" give "a/p", then, with project "pq", "a/pq".
	 */
	@Override
	public void handle(Event arg0) {
		sDirectory = tfDirectory.getText();
		if (sDirectory.endsWith(sProject)) sDirectory = sDirectory.substring(0, sDirectory.length() - sProject.length());
		// Transfer to string display in input screen
		sProject = tfProject.getText();
		
		tfDirectory.setText(sDirectory + sProject);


	}

	public void setTextFieldDirectory(TextField tf) {
		this.tfDirectory = tf;
	}

	public void setTextFieldProject(TextField tf) {
		this.tfProject = tf;
	}

	public String getHandlerName() {
		return this.sHandlerName;
	}
}
