/*
 * Builds a tabbed results view with one tab per chemical used in the simulation. Each tab shows a
 * cumulative-frequency line chart of log10 indoor air concentration, with an annotation overlay,
 * beside a legend drawn on a canvas. handle takes control data from the Repository and calls
 * drawStatistics for each chemical. drawStatistics reads that chemical's histogram from the
 * results file and hands it to createStatisticsOutput, which builds the chart and refills the
 * shared fields ltw (legend) and cao (overlay); getLegendCanvas then paints ltw. Each tab's
 * content is snapshotted to a PNG beside the results file and registered with the repository, and
 * finally the Write Report button is enabled.
 */
package ui.handler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import javafx.collections.ObservableList;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.SnapshotParameters;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.stage.Stage;

import javax.imageio.ImageIO;

import zenviTra.dataContainers.Chemical;
import zenviTra.dataContainers.ParameterChoices;
import zenviTra.dataContainers.VIControlData;

import statistics.Histogram;
import statistics.Interval;
import statistics.RiskContainer;

import ui.ChartAnnotationOverlay;
import ui.LegendThatWorks;
import ui.ReadOutputForResults;
import ui.Repository;

import util.NameConstants;
import util.OutputDigits;
import util.Stripper;
import util.UnitConverter;

/**
 * A raw EventHandler, so events of any type reach handle and rebuild the whole statistics view.
 */
public class HandlerStatisticsPlot implements EventHandler {
	
	/**
	 * Identifier returned by getHandlerName.
	 */
	private static final String sHandlerName = "StatisticsPlot";
	
	private Stage stage;
	private TabPane tp;
	private Tab tab;
	private ScrollPane sp;
	private Repository repository;
	private VIControlData viCD;
	
	private UnitConverter uc;
	private RiskContainer rc;
	private ParameterChoices pc;

	private BorderPane border;
	private boolean bInputFileSet;
	private boolean bInputTypeSetFlag;
	private boolean bChosenChemicalSetFlag;
	
	private String sInputType;
	private String sInputFile;
	private String sInputPath;

	private String sFilePathAndNameStatistics;
	private String sChosenChemical;

	private Label lTopLabel;
	/**
	 * Legend model replaced by every drawStatistics and createStatisticsOutput call;
	 * getLegendCanvas paints whatever it holds last, so it must be read before the next chemical
	 * is drawn.
	 */
	private LegendThatWorks ltw;
	private NameConstants nc;
	private Stripper ss;
	private ObservableList<Button> olButton;
	/**
	 * Overlay tied to the chart built most recently; handle stacks it over the chart returned by
	 * the same drawStatistics call.
	 */
	private ChartAnnotationOverlay cao;
	private OutputDigits ou;
	
	private String sOutputUnit;
	
	private static final String FILE_STATISTICS = "Statistics";
	private static final String C_EXTENSION = " Indoor Air Concentration";
	
	/**
	 * Only stores the stage and creates helpers; the repository must still be supplied through
	 * setHandlerRepository before handle runs.
	 */
	public HandlerStatisticsPlot(Stage stage) {
		this.stage = stage;
		bInputFileSet = false;
		ss = new Stripper();
		ou = new OutputDigits();
	}
	
	@Override
	public void handle(Event event) {

		// The repository is dereferenced immediately, so setHandlerRepository must have been
		// called beforehand.
		viCD = repository.getVIControlData();	
		pc = viCD.getParameterChoices();
		uc = viCD.getUnitConverter();
		border = repository.getBorder();
		this.sp = new ScrollPane();
		tp = new TabPane();
		ArrayList<Chemical> alChemical = viCD.getChemicals();
				
		// Chemicals whose getIsUsedInSimulation is false get no tab.
		for (Chemical chemical : alChemical) {
			if (chemical.getIsUsedInSimulation()) {
				Tab tab = new Tab();
				StackPane sp = new StackPane();
				GridPane gp = new GridPane();
				// The chart column starts at 600 px and may grow; the legend column is 300 px.
				ColumnConstraints column1 = new ColumnConstraints(600.0);
				column1.setHgrow(Priority.ALWAYS);
				ColumnConstraints column2 = new ColumnConstraints(300.0);
				gp.getColumnConstraints().addAll(column1, column2);
				String sName = chemical.getName();
				tab.setText(sName);
				LineChart<Number, Number> lcStatistics = drawStatistics(chemical, sName, true, true, true);
				int iLegendPosition = 0;
				// A null chart means there is no histogram, reading failed, or no interval
				// midpoint lies in the x-axis range; the legend then takes column 0 so no empty
				// column is left.
				if (lcStatistics != null) {
					lcStatistics.setAnimated(false);
					// Caps the chart at three quarters of the stage height and two thirds of its
					// width.
					lcStatistics.setMaxHeight(0.75 * stage.getHeight());
					lcStatistics.setMaxWidth(0.67 * stage.getWidth());
					sp.getChildren().addAll(lcStatistics, cao);
					gp.add(sp, 0, 0);
					iLegendPosition = 1;
				}
				// The legend is read from ltw, which drawStatistics renewed for this chemical
				// (empty when it has no histogram). This call must follow drawStatistics.
				Canvas cLegend = getLegendCanvas();
				gp.add(cLegend, iLegendPosition, 0);
				tab.setContent(gp);


			// Write tab to image
			Tab tabWrite = tab;
			try {
				// The PNG name joins the results path, the tab text and ".png"; for example,
				// "run1" and "Benzene" give "run1.Benzene.png".
				WritableImage snapshot = tabWrite.getContent().snapshot(new SnapshotParameters(), null);
				String sFileName = repository.getFilePathAndNameResults();
				String sFilePNG = sFileName + "." + tabWrite.getText() + ".png";
				File outFile = new File(sFilePNG);
				try {
					// A failed PNG write is ignored, but the snapshot is still registered with the
					// repository below.
					ImageIO.write(SwingFXUtils.fromFXImage(snapshot, null),
										"png", outFile);
				} catch (IOException e) {
					// Image file is optional; continue without it
				}
				// The image and its tab name are registered together; if the snapshot itself
				// throws, neither is added.
				repository.addOutputImage(snapshot);
				repository.addOutputImageName(tabWrite.getText());
			} catch (Exception e) {
				// Snapshot failed; the tab is still shown
			}

				// Statistics tabs cannot be closed by the user.
				tab.setClosable(false);
				tp.getTabs().add(tab);
			}
		}
		
		// Replaces the centre of the main layout with the new tab pane and keeps the pane in the
		// repository for later use.
		border = repository.getBorder();
		border.setCenter(tp);
		repository.setStatisticsTabPane(tp);
		stage.show();
		
		// Enable Write Report button
		olButton = repository.getButtonList();
		ss = new Stripper();
		nc = new NameConstants();
		// Enables each button whose text matches "Write Report" according to Stripper.equals and
		// gives it a green base colour.
		for (Button button : olButton) {
			String sButton = button.getText();
			if (ss.equals("Write Report", sButton)) {
				button.setDisable(false);
				button.setStyle("-fx-font: 13 arial; -fx-base: #ccffcc;");
			}
		}
	}

	/**
	 * Returns the chart for one chemical, or null when the histogram is absent, reading throws
	 * IOException, or nothing lies in the x-axis range. The histogram is looked up by the name
	 * plus " Indoor Air Concentration" together with "Log Intervals", e.g. "Benzene Indoor Air
	 * Concentration". Because ltw is replaced first, a missing histogram leaves an empty legend.
	 */
	public LineChart<Number, Number> drawStatistics(Chemical chemical, String sChosenChemical,
															boolean bDisplayGraphic, boolean bSaveRisk, boolean bSaveGraphic) {
		boolean bHistogramExist = false;
		LineChart<Number, Number> lcForReturn = null;
		ltw = new LegendThatWorks();
		rc = repository.getRiskContainer();
		
		// Replaces any path given through setFileAndPathNameStatistics with the repository's
		// results path.
		sFilePathAndNameStatistics = repository.getFilePathAndNameResults();
		
		viCD = repository.getVIControlData();
		
		try {
			Histogram h = new Histogram();
			String sChemical = sChosenChemical + C_EXTENSION;
			h.readHistogram(sFilePathAndNameStatistics, sChemical, "Log Intervals");
			
			bHistogramExist = h.doesHistogramExist();
			if (bHistogramExist) {
				getHistogramChemical(h.getHistogramChemical());
				lcForReturn = createStatisticsOutput(chemical, sFilePathAndNameStatistics, sChosenChemical, h, rc, 
											bDisplayGraphic, bSaveRisk, bSaveRisk);
			}
		} catch (IOException e) {
			
		}
		return lcForReturn;
	}
	
	/**
	 * Builds a chart of cumulative frequency against log10 concentration, fills ltw with
	 * screening, percentile and averaged-parameter entries, may store a screening risk in rc, and
	 * creates cao. These side effects happen even when null is returned because nothing lies in
	 * range. The histogram needs at least one interval, since the last one is read without a
	 * check.
	 */
	public LineChart<Number, Number> createStatisticsOutput(Chemical chemical,
					String sFilePathAndName, String sChosenChemical, Histogram h, RiskContainer rc,
					boolean bDisplayGraphic, boolean bSaveRisk, boolean bSaveGraphic) throws IOException {
		
		boolean bAllResultsLessThanCancerRisk = false;
		boolean bAllResultsLessThanNonCancerRisk = false;
		boolean bAllResultsLessThanScreeningLevel = false;
		boolean				 bDrawChart = false;
		
		double dCancerLevelForSaving = 0.0;
		double dHazardLevelForSaving = 0.0;
		double dScreeningLevelForSaving = 0.0;
		
		int iColorForSaving = 0;
		int iSeriesForSaving = 0;
		
		String sOutputUnit = null;
		
		// Used to distinguish among series
		int iCountSeries = 0;

		// All three bands use the same grey, so every per-band colour lookup below yields #333333.
		String [] sConcernColor = {
				"#333333",
				"#333333",
				"#333333"};
		// Axis values are log10 of concentration, so the defaults span 10^-5 to 10^2 in output
		// units.
		double dMinXAxis = -5.0;
		double dMaxXAxis = 2.0;
		
		ParameterChoices pc = viCD.getParameterChoices();
		try {
			ArrayList<String> alParameterChoices = new ArrayList<String>();
			// Uses the first entry of each choice; any failure, such as a missing entry or
			// non-numeric text, restores both defaults even if one had already parsed.
			alParameterChoices = pc.getValue("MinimumXAxis", 1);
			dMinXAxis = Double.parseDouble(alParameterChoices.get(0));
			
			alParameterChoices = new ArrayList<String>();
			alParameterChoices = pc.getValue("MaximumXAxis", 1);
			dMaxXAxis = Double.parseDouble(alParameterChoices.get(0));
			
		} catch (Exception e) {
			// Set to default values as set above
			dMinXAxis = -5.0;
			dMaxXAxis = 2.0;
		}
		
		bDrawChart = false;
		// The chart is returned only if some interval midpoint lies within [min, max]; for
		// example, with the defaults and midpoints of only -7 and -6, null is returned.
		for (Interval interval : h.getHistogramIntervals()) {
			double dConc = interval.getMidPointValue();
			if (dMinXAxis <= dConc && dConc <= dMaxXAxis) {
				bDrawChart = true;
			}
		}		
		
		String sName = h.getHistogramChemical();
		final ScrollPane spLegend = new ScrollPane();
		ltw = new LegendThatWorks();
		ArrayList<Interval> alInterval = new ArrayList<Interval>();
		XYChart.Series xyCumulative = new XYChart.Series();
		XYChart.Series xyScreeningLevel = new XYChart.Series();
		
		NumberAxis xAxis = new NumberAxis();
		NumberAxis yAxis = new NumberAxis();
		xAxis.setLabel("Log Indoor Air Concentration (Log10 " + h.getOutputUnit() + ")");
		yAxis.setLabel("Frequency");
		yAxis.setTickUnit(0.1);
		final LineChart<Number, Number> statisticsChart = new LineChart<Number, Number>(xAxis, yAxis);
		statisticsChart.setLegendVisible(false);
		statisticsChart.setCreateSymbols(false);
		statisticsChart.setTitle("ZenviTra Result for " + h.getHistogramTitle());
		ltw.setName(h.getHistogramChemical());
		
		XYChart.Series [] xyCumulative2 = new XYChart.Series[3];
		
		xyCumulative2[0] = new XYChart.Series();
		xyCumulative2[0].setName("");
		
		xyCumulative2[1] = new XYChart.Series();
		xyCumulative2[1].setName("");

		xyCumulative2[2] = new XYChart.Series();
		xyCumulative2[2].setName("");

		XYChart.Series xyDataDensity = new XYChart.Series();
		xyDataDensity.setName("Probability Density");
		
		ltw.addTextAnnotation(h.getHistogramChemical() + " risks/hazards", 0);
		// p is the cumulative probability at the change level 1E308. Band 0 spans (p, 1], band 1
		// spans (0, p], and band 2 spans (0, 0], which no frequency satisfies, so band 2 can only
		// receive its edge points.
		double dHistogramColorChangeLevel = 1E308;
		double dCumulativeProbability = h.getCumulativeProbability(dHistogramColorChangeLevel, true);
		double [] dColorLow = {dCumulativeProbability, 0.0, 0.0};
		double [] dColorHigh = {1.0, dCumulativeProbability, 0.0};
		
		int iSize = alInterval.size();
		
		// The same arrays used for banding below are stored in the repository first.
		repository.setColorLow(dColorLow);
		repository.setColorHigh(dColorHigh);
		
		// Tracks the highest plotted cumulative frequency so that iColorForSaving records its
		// band; that band's colour is reused for the connector line further down.
		double dCFMax = -1;
		alInterval = h.getHistogramIntervals();
		for (int j = 0; j < dColorHigh.length; j++) {
			iSize = alInterval.size();
			// Each band starts where the cumulative frequency equals its lower limit, so adjacent
			// bands join without a gap.
			double dConc = h.getValueForCumulativeFrequency(dColorLow[j]);
			if (dMinXAxis <= dConc && dConc <= dMaxXAxis) {
				xyCumulative2[j].getData().add(new XYChart.Data(dConc, dColorLow[j]));
			}
			for (int ii = 0; ii < iSize; ii++) {
				Interval interval = alInterval.get(ii);
				dConc = interval.getMidPointValue();
				if (dMinXAxis <= dConc && dConc <= dMaxXAxis) {
					double dCF = interval.getCumulativeFrequency();
					
					// The lower limit is exclusive and the upper inclusive, so a point exactly on
					// a shared limit is plotted only in the band whose upper limit it equals.
					if (dColorLow[j] < dCF && dCF <= dColorHigh[j]) {
						if (dCF > dCFMax) {
							dCFMax = dCF;
							iColorForSaving = j;							
						}

						xyCumulative2[j].getData().add(new XYChart.Data(dConc, dCF));

					}
				}
			}
			// Extend series to edge of chart
			dConc = h.getValueForCumulativeFrequency(dColorHigh[j]);
			// This uses a strict lower test, unlike the start point, so an end point exactly at
			// the minimum x is not added.
			if (dMinXAxis < dConc && dConc <= dMaxXAxis) {
				xyCumulative2[j].getData().add(new XYChart.Data(dConc, dColorHigh[j]));
			}		
			// setColor targets the CSS class seriesN, which JavaFX assigns by a series' index in
			// the chart data; iCountSeries must equal that index and be incremented after every
			// series is added.
			statisticsChart.getData().addAll(xyCumulative2[j]);
			setColor(statisticsChart, iCountSeries, sConcernColor[j]);

			if (xyCumulative2[j].getName() != "") {
				ltw.addLegendItem(true, xyCumulative2[j].getName(), sConcernColor[j], 4);
			}
			iCountSeries++;
		}
			
		// Created once the band series exist and refreshed by cao.update at the end, after all
		// series are present.
		cao = new ChartAnnotationOverlay(statisticsChart);
		
		int iRiskCount = 0;
		
		boolean bAddC = true;
		viCD.getRiskLevels();
		
		// Runs only when the chemical has a screening level; any exception skips the remaining
		// screening items, but the rest of the chart is still built.
		if (chemical.getScreeningLevelSet()) {
			try {
				dScreeningLevelForSaving = chemical.getScreeningLevel();
				sOutputUnit = h.getOutputUnit();
				// Converts the level into the histogram's output unit by dividing by the
				// ConcentrationAir factor for that unit.
				dScreeningLevelForSaving = dScreeningLevelForSaving / uc.getUCF("ConcentrationAir", sOutputUnit);
				
				h.determineCumulativeProbabilityOfTheLevelOfConcern(dScreeningLevelForSaving);
				double dSelectedFrequency = h.getHistogramLevelOfConcernCumulativeFrequency();
				// For example, a cumulative frequency of 0.973 at the level gives (1 - 0.973) *
				// 100 = 2.7 % of results above it.
				double dPerCentAboveRiskLevel = (1 - dSelectedFrequency) * 100.0;
				
				// Treat negligible percentages as zero
				if (dPerCentAboveRiskLevel < 0.0001) {
					dPerCentAboveRiskLevel = 0.0;
				}

				// The screening result goes into the risk container only when the caller requests
				// saving.
				if (bSaveRisk) {
					rc.addScreeningRisk(sName, true, dScreeningLevelForSaving, dPerCentAboveRiskLevel);
				}
				
				xyScreeningLevel = new XYChart.Series();
				xyScreeningLevel.setName(
						ou.num2String(dPerCentAboveRiskLevel) +
						"% Exceed the Screening Level of " +
						ou.num2String(dScreeningLevelForSaving) + " " +
						sOutputUnit);

				// Color comes from the band that holds the selected frequency
				int iColor = 0;
				if (dMinXAxis <= Math.log10(dScreeningLevelForSaving) &&
									Math.log10(dScreeningLevelForSaving) <= dMaxXAxis) {
					// Three points at one x form a vertical tick 0.08 tall, centred on the level's
					// cumulative frequency.
					xyScreeningLevel.getData().add(new XYChart.Data(Math.log10(dScreeningLevelForSaving), dSelectedFrequency - 0.04));
					xyScreeningLevel.getData().add(new XYChart.Data(Math.log10(dScreeningLevelForSaving), dSelectedFrequency));
					xyScreeningLevel.getData().add(new XYChart.Data(Math.log10(dScreeningLevelForSaving), dSelectedFrequency + 0.04));
					
					statisticsChart.getData().addAll(xyScreeningLevel);
					
					// Both limits are inclusive here, so a frequency exactly on a shared limit
					// picks the lower-index band, unlike the band plotting above.
					for (int j = 0; j < dColorHigh.length; j++) {
						if (dColorLow[j] <= dSelectedFrequency && dSelectedFrequency <= dColorHigh[j]) {
							setColor(statisticsChart, iCountSeries, sConcernColor[j]);
							iColor = j;
							break;
						}					
					}
					// The counter advances only when the tick was actually added, keeping it equal
					// to the next series index.
					iCountSeries++;
				}
				
				// Add shape to legend on the right
				ltw.addLegendItem(false, xyScreeningLevel.getName(), sConcernColor[iColor], 2);
				
				// Add L mark
				iCountSeries = addSForScreening(statisticsChart, iCountSeries, "#000000", Math.log10(dScreeningLevelForSaving), dSelectedFrequency + 0.12, false);
				
			} catch (Exception e) {
				// Screening level could not be evaluated; it is left off the chart
			}
		}
		
		int iLength = alInterval.size();

		// The cancer and hazard levels stay 0.0, so the maximum is the screening level when one
		// was set, else 0.0. log10(0) is negative infinity, which fails the range test below and
		// skips the connector.
		double[] dScreening = {dScreeningLevelForSaving, dCancerLevelForSaving, dHazardLevelForSaving};
		double dMaxLevel = -1;
		for (int i = 0; i < dScreening.length; i++) {
			if (dMaxLevel < dScreening[i]) {
				dMaxLevel = dScreening[i];
			}
		}
		double dIntervalLevel = alInterval.get(iLength - 1).getMidPointValue();
		// Draws a flat line at frequency 1.0 from the last midpoint to the level when the level
		// lies beyond the curve. For example, a last midpoint of -1.2 and a level of 0.5 (log10
		// about -0.301) give a line from x = -1.2 to x = -0.301.
		if (dMinXAxis <= Math.log10(dMaxLevel) &&
						Math.log10(dMaxLevel) <= dMaxXAxis && dIntervalLevel < Math.log10(dMaxLevel)) {
			XYChart.Series xyAdditional = new XYChart.Series();
			xyAdditional.getData().add(new XYChart.Data(dIntervalLevel, 1.0));
			xyAdditional.getData().add(new XYChart.Data(Math.log10(dMaxLevel), 1.0));
			statisticsChart.getData().addAll(xyAdditional);
			setColor(statisticsChart, iCountSeries, sConcernColor[iColorForSaving]);
			iCountSeries++;
		}		
	
		String[] sOutputStatistics = {"Minimum", "5th Percentile", "First Quartile", "Median", "Third Quartile", "95th Percentile", "Maximum"};
		double[] dOutputStatistics = new double[sOutputStatistics.length];
		
		ReadOutputForResults rofr = new ReadOutputForResults();
		rofr.setFileAndPathName(sFilePathAndName);
		rofr.setModelName("ZenviTra");
		
		// Length is 7
		dOutputStatistics = rofr.getOutputStatisticsUsingStandardCategories(sChosenChemical);
		sOutputUnit = rofr.getOutputUnit();
		// Added from Maximum down to Minimum so the legend reads from the top down; all are
		// level-5 items in grey with no line swatch.
		for (int k = 0; k < sOutputStatistics.length; k++) {
			int kk = sOutputStatistics.length - 1 - k;
			ltw.addLegendItem(false, sOutputStatistics[kk] + " " + ou.num2String(dOutputStatistics[kk]) + " " + sOutputUnit,
																		"#999999", 5);

		}
		
		// The averaged-parameter result is read from the results file, and its exceedance is
		// computed like the screening one; for example, a frequency of 0.6 gives 40 %.
		double dAveragedParameterResult = rofr.getSingleParameterResult(sChosenChemical, "AveragedParameterResult", sFilePathAndName);
		
		double dLogAveragedParameterResult = Math.log10(dAveragedParameterResult);
		
		// Find value of dAveragedParameterResult to calculate
		// cumulative probability
		h.determineCumulativeProbabilityOfTheLevelOfConcern(dAveragedParameterResult);
		double dAveragedCumulativeFrequency = h.getHistogramLevelOfConcernCumulativeFrequency();
		double dPerCentAboveAveragedParameterSolution = (1 - dAveragedCumulativeFrequency) * 100.0;
		
		// Treat negligible percentages as zero
		if (dPerCentAboveAveragedParameterSolution < 0.0001) {
			dPerCentAboveAveragedParameterSolution = 0.0;
		}
		
		ltw.addLegendItem(false, "AveragedParameter Result: " + 
															ou.num2String(dAveragedParameterResult) + " " + h.getOutputUnit(),
																		"#770077", 5);
		ltw.addLegendItem(false, "  (which is exceeded by " + 
															ou.num2String(dPerCentAboveAveragedParameterSolution) + " % of simulations)",
																		"#999999", 5);
		
		statisticsChart.setAnimated(false);
		bSaveGraphic = false;
		if (bSaveGraphic) {
			WritableImage snapshot = statisticsChart.snapshot(new SnapshotParameters(), null);
			repository.addOutputImage(snapshot);
		}
		cao.update();	
		// Returning null makes handle show only the legend for this chemical.
		if (!bDrawChart) {
			return null;
		} else {
			return statisticsChart;
		}
	}
	
	/**
	 * Gives every node carrying the class seriesN the same stroke and background colour; only
	 * nodes that already exist are matched.
	 */
	private void setColor(LineChart lc, int iCountSeries, String sColor) {
		Set<Node> nodes = lc.lookupAll(".series" + iCountSeries);
		for (Node n: nodes) {
		StringBuilder style = new StringBuilder();
		style.append("-fx-stroke: " + sColor + "; -fx-background-color: " + sColor + ", " + sColor + "; ");
		n.setStyle(style.toString());
		}
	}
	
	/**
	 * Draws a C from three two-point series (left stem, top bar, bottom bar), 0.18 wide and 0.05
	 * tall below dYTop, and returns the given index plus three.
	 */
	private int addCForCancer(LineChart lc, int iCountSeries, String sColor, double dXCenter, double dYTop, boolean bAdd) {
		XYChart.Series xyCForCancer = new XYChart.Series();
		
		xyCForCancer = new XYChart.Series();
		xyCForCancer.getData().add(new XYChart.Data(dXCenter - 0.09, dYTop));
		xyCForCancer.getData().add(new XYChart.Data(dXCenter - 0.09, dYTop - 0.05));
		lc.getData().addAll(xyCForCancer);
		setColor(lc, iCountSeries, sColor);
		
		iCountSeries++;
		xyCForCancer = new XYChart.Series();
		xyCForCancer.getData().add(new XYChart.Data(dXCenter + 0.09, dYTop));
		xyCForCancer.getData().add(new XYChart.Data(dXCenter - 0.09, dYTop));
		lc.getData().addAll(xyCForCancer);
		setColor(lc, iCountSeries, sColor);
		
		iCountSeries++;
		xyCForCancer = new XYChart.Series();
		xyCForCancer.getData().add(new XYChart.Data(dXCenter - 0.09, dYTop - 0.05));
		xyCForCancer.getData().add(new XYChart.Data(dXCenter + 0.09, dYTop - 0.05));
		lc.getData().addAll(xyCForCancer);
		setColor(lc, iCountSeries, sColor);
		
		iCountSeries++;
		xyCForCancer.setName("\"C\" indicates specified cancer risk level");
		if (bAdd) {
			ltw.addLegendItem(false, xyCForCancer.getName(), sColor, 1);
		}
		return iCountSeries;
	}
	
	/**
	 * Draws an H as one series: right stem upward, a crossbar at mid height stepped every 0.01,
	 * then the left stem downward; it is 0.18 wide and 0.06 tall and returns the index plus one.
	 */
	private int addHForHazard(LineChart lc, int iCountSeries, String sColor, double dXCenter, double dYTop, boolean bAdd) {
		XYChart.Series xyHForHazard = new XYChart.Series();
		
			xyHForHazard.getData().add(new XYChart.Data(dXCenter + 0.09, dYTop - 0.06));
			xyHForHazard.getData().add(new XYChart.Data(dXCenter + 0.09, dYTop));
			xyHForHazard.getData().add(new XYChart.Data(dXCenter + 0.08, dYTop - 0.03));
			xyHForHazard.getData().add(new XYChart.Data(dXCenter + 0.07, dYTop - 0.03));
			xyHForHazard.getData().add(new XYChart.Data(dXCenter + 0.06, dYTop - 0.03));
			xyHForHazard.getData().add(new XYChart.Data(dXCenter + 0.05, dYTop - 0.03));
			xyHForHazard.getData().add(new XYChart.Data(dXCenter + 0.04, dYTop - 0.03));
			xyHForHazard.getData().add(new XYChart.Data(dXCenter + 0.03, dYTop - 0.03));
			xyHForHazard.getData().add(new XYChart.Data(dXCenter + 0.02, dYTop - 0.03));
			xyHForHazard.getData().add(new XYChart.Data(dXCenter + 0.01, dYTop - 0.03));
			xyHForHazard.getData().add(new XYChart.Data(dXCenter, dYTop - 0.03));
			xyHForHazard.getData().add(new XYChart.Data(dXCenter - 0.01, dYTop - 0.03));
			xyHForHazard.getData().add(new XYChart.Data(dXCenter - 0.02, dYTop - 0.03));
			xyHForHazard.getData().add(new XYChart.Data(dXCenter - 0.03, dYTop - 0.03));
			xyHForHazard.getData().add(new XYChart.Data(dXCenter - 0.04, dYTop - 0.03));
			xyHForHazard.getData().add(new XYChart.Data(dXCenter - 0.05, dYTop - 0.03));
			xyHForHazard.getData().add(new XYChart.Data(dXCenter - 0.06, dYTop - 0.03));
			xyHForHazard.getData().add(new XYChart.Data(dXCenter - 0.07, dYTop - 0.03));
			xyHForHazard.getData().add(new XYChart.Data(dXCenter - 0.08, dYTop - 0.03));
			xyHForHazard.getData().add(new XYChart.Data(dXCenter - 0.09, dYTop));
			xyHForHazard.getData().add(new XYChart.Data(dXCenter - 0.09, dYTop - 0.06));
			
			xyHForHazard.setName("\"H\" indicates specified hazard quotient");
			lc.getData().addAll(xyHForHazard);
			setColor(lc, iCountSeries, sColor);
			iCountSeries++;
			if (bAdd) {
				ltw.addLegendItem(false, xyHForHazard.getName(), sColor, 3);
			}
		return iCountSeries;
	}
	
	/**
	 * Draws an L as one series: a stem 0.06 down on the left and a foot 0.18 to the right; the
	 * first point is listed twice. Returns the index plus one.
	 */
	private int addSForScreening(LineChart lc, int iCountSeries, String sColor, double dXCenter, double dYTop, boolean bAdd) {
		XYChart.Series xySForScreening = new XYChart.Series();
		
		// Vertical first
		xySForScreening.getData().add(new XYChart.Data(dXCenter - 0.09, dYTop));
		
		// Stem down vertical
		xySForScreening.getData().add(new XYChart.Data(dXCenter - 0.09, dYTop));
		xySForScreening.getData().add(new XYChart.Data(dXCenter - 0.09, dYTop - 0.06));
		
		// Foot horizontal
		xySForScreening.getData().add(new XYChart.Data(dXCenter + 0.09, dYTop - 0.06));
		
		xySForScreening.setName("\"L\" indicates screening level");
		lc.getData().addAll(xySForScreening);
		setColor(lc, iCountSeries, sColor);
		iCountSeries++;
		if (bAdd) {
			ltw.addLegendItem(false, xySForScreening.getName(), sColor, 3);
		}
		return iCountSeries;
	}
	
	/**
	 * Draws a V whose arms rise 0.09 to each side from a point 0.06 below dYTop, and returns the
	 * index plus one.
	 */
	private int addAForAveragedParameterSolution(LineChart lc, int iCountSeries, String sColor, double dXCenter, double dYTop, boolean bAdd) {
		XYChart.Series xyAForAveragedParameterSolution = new XYChart.Series();
		
		// Top of left leg
		xyAForAveragedParameterSolution.getData().add(new XYChart.Data(dXCenter - 0.09, dYTop));
						
		// Down to the point
		xyAForAveragedParameterSolution.getData().add(new XYChart.Data(dXCenter, dYTop - 0.06));
		
		// Up right leg
		xyAForAveragedParameterSolution.getData().add(new XYChart.Data(dXCenter + 0.09, dYTop));

		lc.getData().addAll(xyAForAveragedParameterSolution);
		setColor(lc, iCountSeries, sColor);
		iCountSeries++;
		
		xyAForAveragedParameterSolution.setName("\"V\" indicates averaged-parameter solution");
		
		Text text = new Text(dXCenter, dYTop, "D");
		text.setFont(new Font(20));
		
		if (bAdd) {
			ltw.addLegendItem(false, xyAForAveragedParameterSolution.getName(), sColor, 5);
		}
		return iCountSeries;
	}
	
	/**
	 * Draws an M 0.30 wide whose sides drop 0.05 and whose middle drops 0.03 below dYTop, and
	 * returns the index plus one.
	 */
	private int addMForMaximumProbabilityResult(LineChart lc, int iCountSeries, String sColor, double dXCenter, double dYTop, boolean bAdd) {
		XYChart.Series xyMForMaximumProbabilityResult = new XYChart.Series();
		
		xyMForMaximumProbabilityResult.getData().add(new XYChart.Data(dXCenter + 0.15, dYTop));
		xyMForMaximumProbabilityResult.getData().add(new XYChart.Data(dXCenter + 0.15, dYTop - 0.05));
		xyMForMaximumProbabilityResult.getData().add(new XYChart.Data(dXCenter, dYTop - 0.03));
		xyMForMaximumProbabilityResult.getData().add(new XYChart.Data(dXCenter - 0.15, dYTop - 0.05));
		xyMForMaximumProbabilityResult.getData().add(new XYChart.Data(dXCenter - 0.15, dYTop));
		
		xyMForMaximumProbabilityResult.setName("\"M\" indicates maximum probability result");
		lc.getData().addAll(xyMForMaximumProbabilityResult);
		setColor(lc, iCountSeries, sColor);

		if (bAdd) {
			ltw.addLegendItem(false, xyMForMaximumProbabilityResult.getName(), sColor, 5);
		}
		iCountSeries++;
		return iCountSeries;
	}
	
	/**
	 * Keeps the characters before the first space found at index 2 or later, or the whole string
	 * if there is none, then passes the result to Stripper.removeCharacter with a space. For
	 * example, "Benzene Indoor Air" gives "Benzene", and " A B" cuts at index 2 to " A".
	 */
	private String getHistogramChemical(String sTitleString) {
		Stripper s = new Stripper();
		
		String sChemical = "";
		int iEnd = 0;
		for (int i = 0; i < sTitleString.length(); i++) {
			if (sTitleString.charAt(i) == ' ' && i > 1) {
				iEnd = i;
				break;
			}
		}
		if (iEnd == 0) {
			iEnd = sTitleString.length();
		}
		for (int i = 0; i < iEnd; i++) {
			sChemical += sTitleString.charAt(i);
		}
		sChemical = s.removeCharacter(' ', sChemical);
		
		return sChemical;
	}

	
	/**
	 * Paints ltw onto a canvas half the stage width and three quarters of its height, with text
	 * starting 125 px from the left.
	 */
	private Canvas getLegendCanvas() {
		double dCanvasWidth = 0.5 * stage.getWidth();
		double dCanvasHeight = 0.75 * stage.getHeight();
		Canvas cReturn = new Canvas(dCanvasWidth, dCanvasHeight);
		GraphicsContext gc = cReturn.getGraphicsContext2D();

		gc.setLineWidth(5);
		double dY = 25;
		double dX = 20;
		double dXHalf = 5;
		double dYHalf = 5;
		double dYStart = 20;
		double dXBar = 300;
		double dNoneMoreOpaque = 1.0;
		double dXLoc = 100;
		double dYLoc = dYStart;
		int iItems = ltw.getCount();
		for (int j = 0; j < ltw.getLevelMax() + 1; j++) {
			String sOut1 = ltw.getTextAnnotation(j);
			if (!sOut1.equalsIgnoreCase("")) {
				// Black
				gc.setStroke(new Color(0.00, 0.00, 0.00, dNoneMoreOpaque));
				gc.setLineWidth(1);
				// Create font
				Font myFont = Font.font("SanSerif", FontWeight.BLACK, 14);
				gc.setFont(myFont);
				gc.fillText(sOut1, dXLoc + dX + dXHalf, dYLoc + dYHalf);
				dYLoc += 2 * dYHalf;
				gc.strokeLine(dXLoc, dYLoc, dXLoc + dXBar, dYLoc);					
				dYLoc += dY;
			}
			for (int i = 0; i < iItems; i++) {
				if (ltw.getLevel(i) == j) {
					String sColor = ltw.getColor(i);
					dNoneMoreOpaque = 1.0;
					// The colour must be a #RRGGBB string; for example, #770077 gives red 119/255
					// ≈ 0.467, green 0 and blue 0.467, while other forms make substring or
					// parseInt throw.
					String sColorRed = sColor.substring(1, 3);
					String sColorGreen = sColor.substring(3, 5);
					String sColorBlue = sColor.substring(5, 7);
					int iColorRed = Integer.parseInt(sColorRed, 16);
					int iColorGreen = Integer.parseInt(sColorGreen, 16);
					int iColorBlue = Integer.parseInt(sColorBlue, 16);

					Color color = new Color(iColorRed / 255.0, iColorGreen / 255.0, iColorBlue / 255.0, dNoneMoreOpaque);
					// Only items flagged for a line get a 20 px swatch; the text starts 25 px to
					// the right of the swatch.
					if (ltw.getDrawLine(i)) {
						gc.setStroke(color);
						gc.setLineWidth(5);
						gc.strokeLine(dXLoc, dYLoc, dXLoc + dX, dYLoc);
					}
					String sOut2 = ltw.getText(i);
					gc.setStroke(new Color(0.25, 0.25, 0.25, dNoneMoreOpaque));
					gc.setLineWidth(1);
					// Create font
					gc.setFont(Font.font("SanSerif", 12));
					gc.fillText(sOut2, dXLoc + dX + dXHalf, dYLoc + dYHalf);
					// Each item moves the cursor 25 px down, and a header uses 10 px for its
					// underline plus another 25 px.
					dYLoc += dY;
				}
			}
		}
		return cReturn;
	}

	/**
	 * Returns true when the file's first line has "Control" in its first comma-separated field and
	 * sTypeToCheck in its second, ignoring case; that line needs at least two fields.
	 */
	private boolean checkFileType(String sFile, String sTypeToCheck) throws IOException {
		boolean bMatch = false;
		String currentLine = "";
		String[] lineArray = {""};
		try (FileReader fr = new FileReader(sFile);
				BufferedReader br = new BufferedReader(fr)) {
			currentLine = br.readLine();
		}
		lineArray = currentLine.split(",", 0);
		if (lineArray[0].equalsIgnoreCase("Control") && 
					lineArray[1].equalsIgnoreCase(sTypeToCheck)) {
			bMatch = true;
		}

		return bMatch;
	}
	
	/**
	 * Moves the band limits in place from the ColorCoding choices (column 1 holds the type, column
	 * 2 the value), reading both lists at the same index.
	 */
	private void modifyColorLimits(ParameterChoices pc, double [] dColorLow, double [] dColorHigh, boolean bUseHighestProbability, double dHighestProbability) {
		ArrayList<String> alTypes = pc.getValue("ColorCoding", 1);
		ArrayList<String> alChoices = pc.getValue("ColorCoding", 2);
		int iSize = alTypes.size();
		double dNew = -1;
		
		String sType = "";
		for (int i = 0; i < iSize; i++) {
			sType = alTypes.get(i);
			// Red-Yellow sets the limit between bands 0 and 1, and Yellow-Green the limit between
			// bands 1 and 2; for example, a Red-Yellow value of "0.9" sets dColorHigh[0] and
			// dColorLow[1] to 0.9.
			if (ss.areTheyEqual("Red-Yellow", sType)) {
				if (ss.areTheyEqual("Highest Probability", alChoices.get(i))) {
					// "Highest Probability" applies dHighestProbability only when
					// bUseHighestProbability is true; otherwise the limits stay unchanged.
					if (bUseHighestProbability) {
						dColorLow[1] = dHighestProbability;								
						dColorHigh[0] = dHighestProbability;	
					}
				} else {
					// A value that does not parse as a number leaves both limits unchanged.
					try {
						dNew = Double.parseDouble(alChoices.get(i));
						dColorLow[1] = dNew;
						dColorHigh[0] = dNew;
					} catch(Exception e) {
						// Do nothing
					}					
				}
			} else if (ss.areTheyEqual("Yellow-Green", sType)) {
				if (ss.areTheyEqual("Highest Probability", alChoices.get(i))) {
					if (bUseHighestProbability) {
						dColorLow[2] = dHighestProbability;						
						dColorHigh[1] = dHighestProbability;
					}
				} else {
					try {
						dNew = Double.parseDouble(alChoices.get(i));
						dColorLow[2] = dNew;
						dColorHigh[1] = dNew;
					} catch(Exception e) {
						// Do nothing
					}																
				}
			}
		}
	}
	
	/**
	 * The next drawStatistics call replaces this value with the repository's results path.
	 */
	public void setFileAndPathNameStatistics(String s) {
		sFilePathAndNameStatistics = s;
	}	
	
	public void setChemical(String s) {
		sChosenChemical = s;
	}	
	
	/**
	 * Must be called before handle, which reads control data, the border, the results path and the
	 * button list from this repository.
	 */
	public void setHandlerRepository(Repository repository) {
		this.repository = repository;
	}
	
	public void setTopLabel(Label lTopLabel) {
		this.lTopLabel = lTopLabel;
	}	
	
	public String getHandlerName() {
		return sHandlerName;
	}
	
}
