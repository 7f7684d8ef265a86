package ui;

import javafx.scene.chart.LineChart;
import javafx.scene.layout.Pane;

public class ChartAnnotationOverlay extends Pane {
	private LineChart<Number, Number> chart;

	public ChartAnnotationOverlay(LineChart<Number, Number> chart) { this.chart = chart; }
	public void update() { }
}
