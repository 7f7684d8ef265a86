package ui.handler;

import javafx.scene.control.Label;

import ui.Repository;

public class HandlerReport extends WrappedEventHandler {
	private Repository repository;
	private HandlerSitePlot hSitePlot;
	private Label lTopLabel;

	public void setHandlerRepository(Repository repository) { this.repository = repository; }
	public void setHandlerSitePlot(HandlerSitePlot hSitePlot) { this.hSitePlot = hSitePlot; }
	public void setTopLabel(Label lTopLabel) { this.lTopLabel = lTopLabel; }
}
