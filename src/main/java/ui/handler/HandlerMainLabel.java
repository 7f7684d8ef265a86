package ui.handler;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.Label;
import javafx.stage.Stage;

import ui.Repository;

//Handler Information
//Usage: while inputting a header label
//Event where it comes from: Any button press
//Input Data: Header Label
//Output Data: Updated Header Label

public class HandlerMainLabel implements EventHandler {
	private static final String sHandlerName = "MailLabel";

	@SuppressWarnings("unused")
	private Stage stage;
	private Label lTopLabel;
	private String sText;

	private Repository repository;

	public HandlerMainLabel(Stage stage) {
		this.stage = stage;
	}

	/**
	 * setTopLabel must be called first. Each event writes the most recently stored text.
	 */
	@Override
	public void handle(Event e) {
		this.lTopLabel.setText(sText);
	}

	public void setTopLabel(Label l) {
		this.lTopLabel = l;
	}

	/**
	 * The text is only stored. It reaches the label when the event fires.
	 */
	public void setTopLabelText(String s) {
		this.sText = s;
	}

	public void setRepository(Repository r) {
		this.repository = r;
	}

	public String getHandlerName() {
		return this.sHandlerName;
	}

}
