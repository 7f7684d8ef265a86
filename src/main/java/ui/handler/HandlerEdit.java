package ui.handler;

import java.util.ArrayList;

import javafx.event.Event;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TabPane;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

import ui.Repository;
import util.FileLogger;
import zenviTra.dataContainers.RawInputLine;

public class HandlerEdit extends WrappedEventHandler {
	private Repository repository;
	private Button button;
	private Label lTopLabel;
	private TabPane tabPane;
	private ArrayList<HBox> alHBox = new ArrayList<HBox>();

	public HandlerEdit(Stage stage) { this.stage = stage; }
	public void setButton(Button button) { this.button = button; }
	public void setHandlerRepository(Repository repository) { this.repository = repository; }
	public void setTopLabel(Label lTopLabel) { this.lTopLabel = lTopLabel; }
	public void handle(Event event) { }
	public void redisplayData() { }
	public TabPane getTabPane() { return tabPane; }
	public ArrayList<HBox> getAllHBox() { return alHBox; }
	public ArrayList<RawInputLine> getAllInputs(TabPane tp) { return new ArrayList<RawInputLine>(); }
	public void writeDataFile(FileLogger fl, ArrayList<RawInputLine> alRawInputLine) {
		new ui.WriteTemplateFile().writeInput(fl, alRawInputLine);
	}
}
