package ui;

import java.util.ArrayList;

import javafx.geometry.Point2D;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

/**
 * A pane stacked over a results chart that writes the name of each named series beside the
 * series' first point, placed through the chart's axes. The chart hides its own legend, so these
 * names are otherwise only in the legend canvas.
 * <p>
 * update() takes the series as they are, after all of them are added; the texts are placed when
 * the overlay is laid out, after the chart, so it works for a chart that is not in a scene yet (the
 * results tab is snapshotted before it is shown).
 */
public class ChartAnnotationOverlay extends Pane {
	private LineChart<Number, Number> chart;
	private ArrayList<Text> alText = new ArrayList<Text>();
	private ArrayList<XYChart.Data<Number, Number>> alPoint = new ArrayList<XYChart.Data<Number, Number>>();

	public ChartAnnotationOverlay(LineChart<Number, Number> chart) {
		this.chart = chart;
		setMouseTransparent(true);
		// Each time the chart has laid out its axes, the texts are placed again.
		chart.needsLayoutProperty().addListener((observable, bOld, bNew) -> {
			if (!bNew) {
				requestLayout();
			}
		});
	}

	/**
	 * Takes one text per named series with at least one point.
	 */
	public void update() {
		getChildren().clear();
		alText.clear();
		alPoint.clear();
		for (XYChart.Series<Number, Number> series : chart.getData()) {
			String sName = series.getName();
			if (sName != null && !sName.equals("") && series.getData().size() > 0) {
				Text text = new Text(sName);
				text.setFont(Font.font("SanSerif", 11));
				text.setFill(Color.web("#333333"));
				alText.add(text);
				alPoint.add(series.getData().get(0));
			}
		}
		getChildren().addAll(alText);
		requestLayout();
	}

	/**
	 * Places each text just right of its point (left of it near the plot's right end), from the
	 * axes' display positions carried into this pane; a point outside the axes' range is not shown.
	 */
	@Override
	protected void layoutChildren() {
		NumberAxis xAxis = (NumberAxis) chart.getXAxis();
		NumberAxis yAxis = (NumberAxis) chart.getYAxis();
		double dXRight = sceneToLocal(xAxis.localToScene(xAxis.getWidth(), 0)).getX();
		for (int i = 0; i < alText.size(); i++) {
			Text text = alText.get(i);
			double dX = alPoint.get(i).getXValue().doubleValue();
			double dY = alPoint.get(i).getYValue().doubleValue();
			boolean bInside = xAxis.getLowerBound() <= dX && dX <= xAxis.getUpperBound()
					&& yAxis.getLowerBound() <= dY && dY <= yAxis.getUpperBound();
			text.setVisible(bInside);
			if (bInside) {
				double dXChart = xAxis.localToScene(xAxis.getDisplayPosition(dX), 0).getX();
				double dYChart = yAxis.localToScene(0, yAxis.getDisplayPosition(dY)).getY();
				Point2D p = sceneToLocal(dXChart, dYChart);
				double dWidth = text.getLayoutBounds().getWidth();
				// a text that would run past the plot goes on the point's left
				double dXText = p.getX() + 6 + dWidth <= dXRight ? p.getX() + 6 : p.getX() - 6 - dWidth;
				text.relocate(dXText, p.getY() - text.getLayoutBounds().getHeight() / 2);
			}
		}
	}
}
