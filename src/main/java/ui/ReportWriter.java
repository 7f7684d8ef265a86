/*
 * Produces an HTML model report by sending one markup line at a time to a FileLogger, section
 * after section. A caller sets the logger and repository, then calls startWritingReport to pull
 * run data, the unit converter and file paths from the repository. It then calls
 * writeReportHeadings, the section writers in the order wanted, and finally endReport. Most
 * sections clear the shared paragraph, heading and row lists, fill them, and hand them to
 * writeReportSection, which numbers and renders each table. Statistics need
 * generateHeadingsForStatistics first; each writeStatisticsOfOutput call then stores per-model
 * values that writeDifferenceBetweenZenviTraAndJEM pairs up.
 */
package ui;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.embed.swing.SwingFXUtils;
import javafx.scene.SnapshotParameters;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.BorderPane;

import javax.imageio.ImageIO;

import zenviTra.dataContainers.Building;
import zenviTra.dataContainers.Chemical;
import zenviTra.dataContainers.OilLens;
import zenviTra.dataContainers.RawInput;
import zenviTra.dataContainers.RawInputLine;
import zenviTra.dataContainers.RunIdentifier;
import zenviTra.dataContainers.VIControlData;
import zenviTra.dataContainers.VadoseZone;

import statistics.RiskContainer;

import ui.handler.HandlerSitePlot;
import ui.handler.HandlerStatisticsPlot;

import util.CalendarClock;
import util.ClipPathOrFile;
import util.FileLogger;
import util.NameConstants;
import util.OutputDigits;
import util.Stripper;
import util.UnitConverter;

/**
 * Writes the ZenviTra model report as HTML.
 */

public class ReportWriter {

	/**
	 * Source of run data, paths, plots and images; it must be set through setHandlerRepository
	 * before prepareGraphics, startWritingReport or any writer that reads it.
	 */
	private Repository repository;
	private HandlerStatisticsPlot hsp;
	private VIControlData viCD;
	private RunIdentifier runID;
	private RiskContainer rc;
	private String sOutputFileAndPath;
	private String sInputFileAndPath;
	private String sModelName;
	/**
	 * Every line of the report goes through logMessage on this logger, so setFileLogger must be
	 * called before any write method.
	 */
	private FileLogger flReport;
	private String sReportFileName;
	/**
	 * Figure number shown in text and captions; startWritingReport resets it to 1, and
	 * writeSiteSchematic advances it only when the schematic image file exists.
	 */
	private int iFigureCount;
	/**
	 * Table number; startWritingReport sets it to 1, and writeReportSection increments it before
	 * each table caption. writeChemicalInput, writeRiskResults and writeRiskData print it without
	 * changing it.
	 */
	private int iTableCount;
	/**
	 * Number formatter that is replaced at several points, sometimes with setParameters and
	 * sometimes without, so its settings depend on which method ran last.
	 */
	private OutputDigits od;
	private Stripper s;
	private NameConstants nc;
	private UnitConverter uc;
	private double[] dColorLow;
	private double[] dColorHigh;
	private HandlerSitePlot hSitePlot;
	/**
	 * Shared scratch string; several methods declare a local sOut that hides this field.
	 */
	private String sOut;
	/**
	 * Output unit name for air-phase concentration, set in startWritingReport and repeated in the
	 * unit row of each statistics table.
	 */
	private String sOutputUnit;
	private String sSectionTitle;
	private String sTableTitle;
	private TableRow tr;
	/**
	 * These four lists hold the section now being built; renewArrayListsOfTables replaces all of
	 * them, and alTableNotes stays null until its first call.
	 */
	private ArrayList<String> alParagraph = new ArrayList<String>();
	private ArrayList<TableRow> alHeading = new ArrayList<TableRow>();
	private ArrayList<TableRow> alTableRow = new ArrayList<TableRow>();
	private ArrayList<TableRow> alTableNotes;
	/**
	 * Created only in the constructor, so the records added by every writeStatisticsOfOutput call
	 * on this instance accumulate here for writeDifferenceBetweenZenviTraAndJEM.
	 */
	private ArrayList<ModelComparison> alModelComparison;
	/**
	 * Filled by generateHeadingsForStatistics, which must run before writeStatisticsOfOutput or
	 * writeDifferenceBetweenZenviTraAndJEM.
	 */
	ArrayList<String> alHeadings;

	/**
	 * Sets the number format before any run data is read; startWritingReport later swaps in a new
	 * OutputDigits without these parameters.
	 */
	public ReportWriter() {
		od = new OutputDigits();
		od.setParameters(2, -500, 500, -4, 4);
		alModelComparison = new ArrayList<ModelComparison>();
	}

	/**
	 * Captures each tab titled "benzene" (case ignored) as a PNG file and as a repository image.
	 * The background Task only posts a Runnable to the JavaFX application thread, where node
	 * snapshots are taken, so this method returns before any image exists and the repository lists
	 * fill later. The border's center must be a TabPane, or the cast throws right away on the
	 * calling thread.
	 */
	public void prepareGraphics() {
		BorderPane border = repository.getBorder();
		final TabPane tp2 = (TabPane) border.getCenter();

		Task task = new Task<Void>() {
			@Override
			public Void call() {

				Platform.runLater(new Runnable() {
					@Override
					public void run() {
						try {
							ObservableList<Tab> olTab = tp2.getTabs();
							int iCount = 0;
							for (Tab tab : olTab) {
								if (tab.getText().equalsIgnoreCase("benzene")) {
									WritableImage snapshot = tab.getContent().snapshot(new SnapshotParameters(), null);
									// Files are numbered by a running count of matching tabs,
									// giving test2Name0.png, test2Name1.png and so on, relative to
									// the working directory.
									String sFilePNG = "test2Name" + iCount + ".png";
									File outFile = new File(sFilePNG);
									try {
										ImageIO.write(SwingFXUtils.fromFXImage(snapshot, null), "png", outFile);
									} catch (IOException e) {
										// ignore
									}
									// The image and its tab text are added in the same step, so
									// the two repository lists stay index-aligned.
									repository.addOutputImage(snapshot);
									repository.addOutputImageName(tab.getText());
									iCount++;
								}
							}
						} catch (Exception e) {
							// Ignore
						} // do nothing
					}
				}); // Runnable

				return null;
			}
		};
		Thread th = new Thread(task);
		th.start();
	}

	/**
	 * Loads the state every writer depends on and resets the figure and table counters to 1. It
	 * must follow setHandlerRepository and come before the section writers, which read s, uc,
	 * runID, viCD and the paths set here. Any paths given earlier through setInputFileAndPath and
	 * setOutputFileAndPath are replaced by the repository's values.
	 */
	public void startWritingReport() {
		s = new Stripper();
		nc = new NameConstants();
		hsp = repository.getHandlerStatisticsPlot();
		rc = repository.getRiskContainer();
		viCD = repository.getVIControlData();
		uc = viCD.getUnitConverter();
		runID = viCD.getRunIdentifier();
		sInputFileAndPath = repository.getInputFileAndPath();
		sOutputFileAndPath = repository.getFilePathAndNameResults();
		dColorLow = repository.getColorLow();
		dColorHigh = repository.getColorHigh();
		iFigureCount = 1;
		iTableCount = 1;
		od = new OutputDigits();
		sOutputUnit = uc.getOutputNameFromType("AirPhaseConcentration");
	}

	/**
	 * Opens the document with the doctype, a head holding the table styles, then the body, font
	 * and centred title; endReport closes body and html. The #risk rules apply to every table
	 * written with id='risk', and tr.alt gives the shaded rows.
	 */
	public void writeReportHeadings() {

		String sOut = "";
		flReport.logMessage("<!DOCTYPE html>");
		flReport.logMessage("<html>");
		flReport.logMessage("<head>");
		sOut = "<style>table, th, td{border-collapse:collapse;}</style>";
		flReport.logMessage(sOut);
		sOut = "<style>table, th, td{border:1px solid green;}</style>";
		flReport.logMessage(sOut);
		sOut = "<style>td{text-align:center;}</style>";
		flReport.logMessage(sOut);
		sOut = "<style>th{background-color:green;color:white;}</style>";
		flReport.logMessage(sOut);
		sOut = "<style>caption {caption-side:top;}</style>";

		sOut = "";
		sOut += "<style>" + "#risk{font-family:\"Trebuchet MS\", Arial, Helvetica, sans-serif;width:80%;"
				+ "border-collapse:collapse;}";
		sOut += "#risk td {font-size:1em;padding:3px 7px 2px 7px;}";
		sOut += "#risk th {font-size:1.1em;text-align:left;padding-top:5px;padding-bottom:4px;"
				+ "background-color:#A7C942;color:#ffffff;}";
		sOut += "#risk tr.alt td {color:#000000;background-color:#EAF2D3;}";
		sOut += "#risk tr.high td{color:#990033;background-color:#FFFFFF;}";
		sOut += "</style>";
		flReport.logMessage(sOut);

		sOut = "";
		sOut += "<style>" + "#norisk{font-family:\"Trebuchet MS\", Arial, Helvetica, sans-serif;width:60%;"
				+ "border-collapse:collapse;}";
		sOut += "#norisk td {font-size:1em;padding:3px 7px 2px 7px;}";
		sOut += "#norisk th {font-size:1.1em;text-align:left;padding-top:5px;padding-bottom:4px;"
				+ "background-color:#A7C942;color:#ffffff;}";
		sOut += "#norisk tr.alt td {color:#000000;background-color:#EAF2D3;}";
		sOut += "#norisk tr.high td{color:#990033;background-color:#FFFFFF;}";
		sOut += "</style>";
		flReport.logMessage(sOut);

		sOut = "";
		sOut += "<style>" + "#source{font-family:\"Trebuchet MS\", Arial, Helvetica, sans-serif;width:80%;"
				+ "border-collapse:collapse;}";
		sOut += "#source td {font-size:1em;padding:3px 7px 2px 7px;}";
		sOut += "#source th {font-size:1.1em;text-align:left;padding-top:5px;padding-bottom:4px;"
				+ "background-color:#A7C942;color:#ffffff;}";
		sOut += "#source tr.alt td {color:#000000;background-color:#EAF2D3;}";
		sOut += "#source tr.high td{color:#990033;background-color:#FFFFFF;}";
		sOut += "</style>";
		flReport.logMessage(sOut);

		flReport.logMessage("</head>");

		flReport.logMessage("<body>");
		flReport.logMessage("<FONT face=\"verdana\">");
		flReport.logMessage("<center>");
		flReport.logMessage("<br>");
		flReport.logMessage("<h1>");
		flReport.logMessage("ZenviTra Model Report");
		flReport.logMessage("</h1>");
		flReport.logMessage("<br>");
		flReport.logMessage("</center>");
	}

	/**
	 * Writes one line per run identification field, each ended by a break.
	 */
	public void writeRunIdentification() {
		String sOut = "";
		flReport.logMessage("<h2>Run Identification</h2>");
		sOut = "";
		sOut += "<br>";
		sOut += "Site: " + runID.getSite();
		sOut += "<br>";
		flReport.logMessage(sOut);
		sOut = "";
		sOut += "Location: " + runID.getLocation();
		sOut += "<br>";
		flReport.logMessage(sOut);
		sOut = "";
		sOut += "City: " + runID.getCity();
		sOut += "<br>";
		flReport.logMessage(sOut);
		sOut = "";
		sOut += "State: " + runID.getState();
		sOut += "<br>";
		flReport.logMessage(sOut);
		sOut = "";
		sOut += "Analyst: " + runID.getAnalyst();
		sOut += "<br>";
		flReport.logMessage(sOut);
		sOut = "";
		sOut += "Affiliation: " + runID.getAffiliation();
		sOut += "<br>";
		flReport.logMessage(sOut);
		sOut = "";
		String sDate = runID.getDate();

		// An empty stored date is replaced by the current date from CalendarClock, written as
		// three-letter month, day and year.
		if (sDate.equalsIgnoreCase("")) {
			CalendarClock cc = new CalendarClock();
			sDate = cc.getThreeLetterMonth() + " " + cc.getDay() + " " + cc.getYear();
		}

		sOut += "Date: " + sDate;
		sOut += "<br>";
		flReport.logMessage(sOut);
	}

	/**
	 * Text-only section: each alParagraph entry becomes one paragraph, and the empty table title
	 * makes writeReportSection skip the table.
	 */
	public void writeZenviTraParagraph() {
		renewArrayListsOfTables();
		sSectionTitle = "ZenviTra Background";
		sOut = "ZenviTra is a model for assessing impacts from petroleum vapors on residences. ";
		sOut += "ZenviTra was designed for automatic uncertainty analysis using Monte Carlo simulation, ";
		sOut += "and can add one line-of-evidence to a petroleum vapor intrusion investigation.  ";
		sOut += "The main result from the model is a probabiliy distribution for indoor air concentration for each simulated chemical. ";
		sOut += "The model results are compared against screening levels supplied by the user. ";
		alParagraph.add(sOut);
		sOut = "ZenviTra is available from <a href='https://www.epa.gov/land-research/zenvitra'>U.S. EPA</a>. ";
		sOut += "The reference guide is titled 'Petroleum Vapor Intrusion Modeling Assessment with ZenviTra, EPA/600/R-16/175.' ";
		alParagraph.add(sOut);
		sOut = "ZenviTra is based on the BioVapor model (Devaull, 2007; API, 2010). ";
		sOut += "ZenviTra extends the capabilities of BioVapor by including automatic uncertainty analysis, ";
		sOut += "flexible unit selection, and direct inclusion of liquid gasoline (NAPL). ";
		sOut += "Major assumptions of the model include:";
		alParagraph.add(sOut);
		// The bullet list is stored as a single paragraph entry, so it is wrapped in p tags like
		// the text around it.
		sOut = "<ul>";
		sOut += addListItem("Oxygen supply permits/limits biodegradation of petroleum vapors");
		sOut += addListItem("Multiple components of fuel contribute to oxygen demand");
		sOut += addListItem("Soil Respiration contributes to oxygen demand");
		sOut += addListItem("Homogeneous vadose zone");
		sOut += addListItem("Steady state conditions");
		sOut += "</ul>";
		alParagraph.add(sOut);
		writeReportSection(sSectionTitle, alParagraph, "", null, null, null);
	}

	/**
	 * Names the three files by their file part only, and shows the input file's directory for all
	 * of them. sReportFileName is set by getReportFileName, which therefore has to run first.
	 */
	public void writeIOInformation() {
		ClipPathOrFile cpof = new ClipPathOrFile();
		renewArrayListsOfTables();
		sSectionTitle = "Input and Output File Information";
		String sOut = "The results in this report were generated from: "
				+ cpof.clipPathOrFile(sInputFileAndPath, "file") + ".";
		alParagraph.add(sOut);
		sOut = "The result file is: "
				+ cpof.clipPathOrFile(sOutputFileAndPath, "file") + ".";
		alParagraph.add(sOut);
		sOut = "This file is: "
				+ cpof.clipPathOrFile(sReportFileName, "file") + ".";
		alParagraph.add(sOut);
		sOut = "All of these are located in directory: "
				+ cpof.clipPathOrFile(sInputFileAndPath, "path") + ".";
		alParagraph.add(sOut);
		writeReportSection(sSectionTitle, alParagraph, "", null, null, null);
	}

	/**
	 * Lengths are stored in internal units and multiplied by the output length factor before
	 * formatting. The text cites the current figure number before the image is written, and that
	 * number is advanced only if the schematic file exists.
	 */
	public void writeSiteSchematic() {
		Building bldg = viCD.getBuilding();
		VadoseZone vz = viCD.getVadoseZone();
		OilLens ol = viCD.getOilLens();

		UnitConverter uc = viCD.getUnitConverter();
		double dUCF = uc.getOutputUCFFromType("Length");
		String sUCF = uc.getOutputNameFromType("Length");
		renewArrayListsOfTables();

		sSectionTitle = "Site Description";

		String sOut = "The depths of the foundation, water table, historic water table, top of contamination are shown in Figure ";
		sOut += iFigureCount + ".  ";
		sOut += "The depth of the foundation is ";
		sOut += od.num2String(bldg.getFoundationDepthBelowGrade() * dUCF);
		sOut += " ";
		sOut += sUCF;
		sOut += ", and ";
		sOut += "the depth to the water table is ";
		sOut += od.num2String(vz.getDepthToWaterTable() * dUCF);
		sOut += " " + sUCF + ".  ";
		sOut += "The depth to the historic water table is ";
		sOut += od.num2String(vz.getDepthToHistoricWaterTable() * dUCF);
		sOut += " " + sUCF + ".  ";
		sOut += "The distance between the bottom of the foundation and the sample that defines the contamination is ";
		// Both elevations are taken from the same surface elevation, so it cancels out: the
		// distance is depth to sample minus foundation depth. For example, a sample at 5 and a
		// foundation at 2 give 3, which is then multiplied by dUCF.
		double dFoundationElevation = ol.getSurfaceElevation() - bldg.getFoundationDepthBelowGrade();
		sOut += od.num2String((dFoundationElevation - (ol.getSurfaceElevation() - vz.getDepthToSample())) * dUCF);
		sOut += " " + sUCF + ".  ";
		sOut += "The depth of sample is ";
		sOut += od.num2String(vz.getDepthToSample() * dUCF);
		sOut += " " + sUCF + ".  ";

		alParagraph.add(sOut);
		writeReportSection(sSectionTitle, alParagraph, "", null, null, null);

		sOut = "<div class=\"figure\">";
		flReport.logMessage(sOut);

		String sPNGSchematic = repository.getPNGSiteSchematicFileName();
		// With no stored schematic name, the name is built from the HTML path with
		// ".ZenviTra.schematic.png" appended.
		if (sPNGSchematic == null) {
			ClipPathOrFile cpof = new ClipPathOrFile();
			sPNGSchematic = cpof.clipPathOrFile(repository.getFilePathAndNameHTML(), "PathAndFile");
			sPNGSchematic += "." + "ZenviTra.schematic.png";
		}
		File fSchematic = new File(sPNGSchematic);
		// A missing image file produces no img tag and no figure caption, and leaves iFigureCount
		// unchanged.
		if (fSchematic.exists()) {
			sOut = "<p><img src=\"" + sPNGSchematic + "\" alt=" + "\"Site Schematic\" ></img>" + "</p>";

			flReport.logMessage(sOut);
			sOut = "<p>Figure " + iFigureCount + "   " + "Site Schematic." + "</p>" + "</div>";
			iFigureCount++;
			flReport.logMessage(sOut);
		}
	}

	/**
	 * One row per chemical used in the simulation, giving its input type and source concentration;
	 * the paragraph holds the summary from getSourceDescription.
	 */
	public void writeSourceDefinition() {
		UnitConverter uc = viCD.getUnitConverter();
		renewArrayListsOfTables();
		sSectionTitle = "Source Definition";
		alParagraph.add("The source of contamination is defined by: " + getSourceDescription() + ".");

		sTableTitle = "Source Definition";
		tr = new TableRow();
		tr.add("Name");
		tr.add("Source Data");
		tr.add("Concentration");
		alHeading.add(tr);

		boolean bFirst = false;
		for (Chemical chemical : viCD.getChemicals()) {
			if (chemical.getIsUsedInSimulation()) {
				tr = new TableRow();
				tr.add(chemical.getName());
				tr.add(chemical.getInputType());
				String sUnitType = chemical.getInputType();
				String sType = chemical.getConcentrationDistribution("Chemical");
				double dSourceValue = chemical.getSourceConcentration(sUnitType);
				double dSourceUCF = uc.getOutputUCFFromType(sUnitType);
				// The concentration is fetched for the chemical's own input type and scaled with
				// that type's output factor and unit name, so rows for different input types can
				// carry different units.
				tr.add(od.num2String(chemical.getSourceConcentration(sUnitType)
						* uc.getOutputUCFFromType(sUnitType)) + " " + uc.getOutputNameFromType(sUnitType));
				alTableRow.add(tr);
			}
		}

		writeReportSection(sSectionTitle, alParagraph, sTableTitle, alHeading, alTableRow, null);
	}

	/**
	 * Counts used chemicals by input type and builds a phrase from the non-zero counts in a fixed
	 * order, each part prefixed by a space. For 3 soil gas and 2 groundwater chemicals the result
	 * is " 3 chemicals with soil gas data 2 chemicals with water phase data Mixed input
	 * concentration sources, check these for consistency." Input types other than the five tested
	 * are not counted.
	 */
	private String getSourceDescription() {
		String sReturn = "";
		String sInputType = "";
		int iAirPhase = 0;
		int iSoilSample = 0;
		int iNAPLMass = 0;
		int iNAPLVolume = 0;
		int iWater = 0;
		int iType = 0;

		for (Chemical chemical : viCD.getChemicals()) {
			sInputType = chemical.getInputType();

			if (chemical.getIsUsedInSimulation()) {
				if (s.areTheyEqual("SoilGasConcentration", sInputType)) {
					iAirPhase++;
				} else if (s.areTheyEqual("SoilSample", sInputType)) {
					iSoilSample++;
				} else if (s.areTheyEqual("GroundWaterConcentration", sInputType)) {
					iWater++;
				} else if (s.areTheyEqual("FuelPhaseConcentrationByMass", sInputType)) {
					iNAPLMass++;
				} else if (s.areTheyEqual("FuelPhaseConcentrationByVolume", sInputType)) {
					iNAPLVolume++;
				}
			}
		}

		if (iAirPhase > 0) {
			sReturn += " " + iAirPhase + " chemicals with soil gas data";
			iType++;
		}

		if (iSoilSample > 0) {
			sReturn += " " + iSoilSample + " chemicals with soil sample data";
			iType++;
		}

		if (iWater > 0) {
			sReturn += " " + iWater + " chemicals with water phase data";
			iType++;
		}

		if (iNAPLMass > 0) {
			sReturn += " " + iNAPLMass + " chemicals with NAPL (concentration by mass) data";
			iType++;
		}

		if (iNAPLVolume > 0) {
			sReturn += " " + iNAPLVolume + " chemicals with NAPL (concentration by volume) data";
			iType++;
		}

		// iType counts how many distinct input types are present; two or more add the consistency
		// warning.
		if (iType > 1) {
			sReturn += " " + "Mixed input concentration sources, check these for consistency.";
		}

		return sReturn;
	}

	/**
	 * Lists screening levels and the percentage of simulations above them; the whole section is
	 * skipped when no chemical has a screening level set.
	 */
	public void writeScreeningLevelTable() {
		ArrayList<Chemical> alChemical = viCD.getChemicals();

		int iCount = 0;
		renewArrayListsOfTables();
		for (Chemical c : alChemical) {
			if (c.getScreeningLevelSet()) {
				iCount++;
			}
		}
		if (iCount == 0) {
			return;
		}

		sSectionTitle = "Results";
		String sOut = "Modeled indoor air concentrations are compared to the following screening levels.  ";
		sOut += "The percentage of simulations that exceeded the screening level are given in the last column.  ";
		sOut += "If this percentage is zero, then none of the simulations exceed the screening level for the chemical. ";
		sOut += "The results are ranked by highest modeled risk first. ";
		alParagraph.add(sOut);

		sTableTitle = "ScreeningLevelResults";
		String sScreeningUnit = uc.getOutputNameFromType("RiskConcentration");
		tr = new TableRow();
		tr.add("Name");
		tr.add("Screening Level (" + sScreeningUnit + ")");
		tr.add("% Simulations Above Screening Level");

		alHeading.add(tr);

		// Rows are read by index after this sort, so they appear in the order the risk container
		// leaves them; entries not flagged as screening chemicals are passed over.
		rc.sortScreeningByPerCentExceeds();
		for (int i = 0; i < rc.getTotalCount(); i++) {
			if (rc.getIsScreeningChemical(i)) {
				tr = new TableRow();
				tr.add(rc.getScreeningName(i));
				tr.add(od.num2String(rc.getScreeningConcentration(i)));
				tr.add(od.num2String(rc.getScreeningPerCent(i)));
				alTableRow.add(tr);
			}
		}

		writeReportSection(sSectionTitle, alParagraph, sTableTitle, alHeading, alTableRow, null);
	}

	/**
	 * Writes straight to the logger without writeReportSection, so iTableCount is not advanced;
	 * the text cites the current table number for cancer risks and the next one for non-cancer
	 * risks.
	 */
	public void writeRiskResults() {
		flReport.logMessage("<h2>Risk Results</h2>");
		String sOut = "";
		sOut += "The model determines cancer risk for carcinogenic constituents of gasoline, ";
		sOut += "and non-cancer risks for as many consituents as possible.  ";
		sOut += "<A href=\"http://www.epa.gov/iris\")> EPA's Integrated Risk Assessment System (IRIS) </A> ";
		sOut += " was consulted for cancer risk levels and non-cancer reference concentrations (RfCs). ";
		flReport.logMessage(sOut);

		sOut = "";
		sOut += "</p>";
		flReport.logMessage(sOut);

		sOut = "";
		sOut += "Results are given separately for cancer (Table " + iTableCount + ")";
		int iTemp = iTableCount + 1;
		sOut += ", and non-cancer risks (Table " + iTemp + ").";
		flReport.logMessage(sOut);

		sOut = "";
		sOut += "For each kind of risk, the chemicals are listed from highest to lowest risk, ";
		sOut += "according to the percentage of simulations exceeding the specified risk levels.  ";
		flReport.logMessage(sOut);

		sOut = "";
		sOut += "For example, if 20% of simulations exceed a hazard quotient of 1.0 for xylenes, and 3% exceed a hazard ";
		sOut += "quotient of 0.2 for toluene, then xylenes will appear first as the highest risk chemical and hazard quotient.  ";
		sOut += "This happens because more simulations for xylenes (20%) exceed the hazard quotient, than do for toluene (3%).  ";
		flReport.logMessage(sOut);
	}

	/**
	 * Builds its table directly rather than through writeReportSection, so iTableCount stays
	 * unchanged. Inside the loop, only ChemicalInput lines are listed.
	 */
	public void writeChemicalInput() {
		ClipPathOrFile cpof = new ClipPathOrFile();

		String sOut = "";
		sOut += "<h2>";
		sOut += "Chemical Input Data";
		sOut += "</h2>";
		flReport.logMessage(sOut);

		String sClippedFile = cpof.clipPathOrFile(sInputFileAndPath, "file");
		RawInput ri = viCD.getRawInput();
		flReport.logMessage("<center>");
		flReport.logMessage("<table id='risk'>");
		sOut = "";
		sOut += "<tr>";
		sOut += "<th colspan='7'>";
		sOut += "Table " + iTableCount + " Variable parameters from file:  " + sClippedFile + ".";
		sOut += "</th>";
		sOut += "</tr>";
		flReport.logMessage(sOut);
		sOut = "<tr>";
		sOut += addHeadingCell("Group");
		sOut += addHeadingCell("InputType");
		sOut += addHeadingCell("Distribution Type");
		sOut += addHeadingCell("Chemical");
		sOut += addHeadingCell("Value");
		sOut += addHeadingCell("Unit");
		sOut += addHeadingCell("Frequency");
		sOut += "</tr>";
		flReport.logMessage(sOut);

		ArrayList<RawInputLine> alRIL = ri.getAllRawInputLines();
		int iSize = alRIL.size();

		boolean bWrite = true;
		String sPrevName = "";
		String sName = "";
		boolean bTRAlt = true;

		// The loop stops one short of the end so that each line can be compared with the next; the
		// last line is handled after the loop.
		for (int i = 0; i < iSize - 1; i++) {
			RawInputLine ril = alRIL.get(i);
			sName = ril.getParameterName();
			String sRawInputType = ril.getRawInputType();

			bWrite = false;

			if (s.areTheyEqual("ChemicalInput", sRawInputType)) {
				bWrite = true;
			}

			String sTest = ril.getDistributionType();

			double dThisValue = ril.getValue();
			try {

				RawInputLine rilNext = alRIL.get(i + 1);

				double dNextValue = rilNext.getValue();
				// Relative difference against the pair's mean: 4.0 and 4.000001 give about 2.5e-7,
				// which is within 1e-6. With the same parameter name, neither line is written and
				// i++ skips the second. Two zeros give 0/0, which is NaN, so the test is false.
				double dTestValue = (dThisValue - dNextValue) / (0.5 * (dThisValue + dNextValue));
				if (Math.abs(dTestValue) <= 1e-6 && s.areTheyEqual(sName, rilNext.getParameterName())) {
					bWrite = false;
					i++;
				}
			} catch (Exception e) {
				// ignore
			}

			if (bWrite) {
				sOut = "";

				// Shading flips only when the parameter name changes, so consecutive lines for one
				// parameter share a row style; sPrevName is updated even for lines that are not
				// written.
				if (!sPrevName.equalsIgnoreCase(sName)) {
					if (bTRAlt) {
						bTRAlt = false;
					} else {
						bTRAlt = true;
					}
				}

				if (bTRAlt) {

					sOut += "<tr class='alt'>";
				} else {

					sOut += "<tr>";
				}
				sOut += addDataCell(ril.getGroupName());
				sOut += addDataCell(ril.getParameterName2());
				sOut += addDataCell(ril.getDistributionType());
				sOut += addDataCell(ril.getParameterName());
				sOut += addDataCell(ril.getValue() + "");
				sOut += addDataCell(ril.getUnit());
				sOut += addDataCell(ril.getFrequency() + "");
				sOut += "</tr>";
				flReport.logMessage(sOut);
			} else {
				sOut = "";
			}

			sPrevName = sName;
		}

		// Depends on bWrite from the loop's final pass, which is false when that pass absorbed the
		// last line as the duplicate of the one before it.
		if (bWrite) {
			RawInputLine ril;
			ril = alRIL.get(iSize - 1);
			if (!ril.getDistributionType().equalsIgnoreCase("Constant")) {
				sOut = "<tr>";
				sOut += addDataCell(ril.getGroupName());
				sOut += addDataCell(ril.getParameterName2());
				sOut += addDataCell(ril.getDistributionType());
				sOut += addDataCell(ril.getParameterName());
				sOut += addDataCell(ril.getValue() + "");
				sOut += addDataCell(ril.getUnit());
				sOut += addDataCell(ril.getFrequency() + "");
				sOut += "</tr>";
				flReport.logMessage(sOut);
			}
		}

		flReport.logMessage("</table>");
		flReport.logMessage("</CENTER>");
		sOut = "<BR><BR><BR>";
		flReport.logMessage(sOut);
	}

	/**
	 * Writes two tables from the same raw input lines: first the variable parameters, then the
	 * constant and effectively constant ones, the second without a section heading.
	 */
	public void writeInputData() {
		ClipPathOrFile cpof = new ClipPathOrFile();
		renewArrayListsOfTables();
		sSectionTitle = "Input Data";

		String sOut = "Input parameters can be chosen to vary according to a statistical distribution or be set as constants.  ";
		int iC2 = iTableCount + 1;
		sOut += "Tables separately give the values of the variable (Table " + iTableCount + ") and constant (Table "
				+ iC2 + ") parameters.  ";
		alParagraph.add(sOut);

		String sClippedFile = cpof.clipPathOrFile(sInputFileAndPath, "file");
		RawInput ri = viCD.getRawInput();

		sTableTitle = " Variable parameters from file:  " + sClippedFile + ".";
		tr = new TableRow();
		tr.add("Group");
		tr.add("Parameter");
		tr.add("Distribution Type");
		tr.add("Value");
		tr.add("Unit");
		tr.add("Frequency");
		alHeading.add(tr);

		ArrayList<RawInputLine> alRIL = ri.getAllRawInputLines();
		int iSize = alRIL.size();

		boolean bWrite = true;
		String sPrevName = "";
		String sName = "";

		for (int i = 0; i < iSize - 1; i++) {
			RawInputLine ril = alRIL.get(i);
			sName = ril.getParameterName();
			String sRawInputType = ril.getRawInputType();
			bWrite = false;

			if (s.areTheyEqual("ValueInput", sRawInputType)) {
				bWrite = true;
			}

			String sTest = ril.getDistributionType();
			// Variable table: only ValueInput lines not declared Constant are listed. A pair of
			// equal adjacent values with the same parameter name is dropped, as in
			// writeChemicalInput. When both lines also share a group, the first line of such a
			// pair appears in the second table as Effectively Constant.
			if (sTest.equalsIgnoreCase("Constant")) {
				bWrite = false;
			} else {
				double dThisValue = ril.getValue();

				try {

					RawInputLine rilNext = alRIL.get(i + 1);

					double dNextValue = rilNext.getValue();
					double dTestValue = (dThisValue - dNextValue) / (0.5 * (dThisValue + dNextValue));
					if (Math.abs(dTestValue) <= 1e-6 && s.areTheyEqual(sName, rilNext.getParameterName())) {
						bWrite = false;
						i++;
					}
				} catch (Exception e) {
					// ignore
				}
			}

			if (bWrite) {
				sOut = "";
				tr = new TableRow();
				tr.add(ril.getGroupName());
				tr.add(ril.getParameterName());
				tr.add(ril.getDistributionType());
				tr.add(ril.getValue() + "");
				tr.add(ril.getUnit());
				tr.add(ril.getFrequency() + "");
				alTableRow.add(tr);
			} else {
				sOut = "";
			}
			sPrevName = sName;
		}

		// The last line goes with the line before when both are lines of one parameter; a last
		// line of another parameter stands alone.
		if (bWrite || !s.areTheyEqual(sName, alRIL.get(iSize - 1).getParameterName())) {
			RawInputLine ril;
			ril = alRIL.get(iSize - 1);
			if (s.areTheyEqual("ValueInput", ril.getRawInputType())
					&& !ril.getDistributionType().equalsIgnoreCase("Constant")) {
				tr = new TableRow();
				tr.add(ril.getGroupName());
				tr.add(ril.getParameterName());
				tr.add(ril.getDistributionType());
				tr.add(ril.getValue() + "");
				tr.add(ril.getUnit());
				tr.add(ril.getFrequency() + "");
				alTableRow.add(tr);
			}
		}

		// The first section is emitted before the lists are renewed, because the second table
		// reuses the same fields.
		writeReportSection(sSectionTitle, alParagraph, sTableTitle, alHeading, alTableRow, null);
		renewArrayListsOfTables();

		sSectionTitle = "";
		sTableTitle = " Constant parameters (and effectively constant parameters) from file:  " + sClippedFile + ".";
		tr = new TableRow();
		tr.add("Group");
		tr.add("Parameter");
		tr.add("Distribution Type");
		tr.add("Value");
		tr.add("Unit");
		alHeading.add(tr);

		boolean bAdditionalText = false;
		String sDistribution = "";
		bWrite = false;
		// Unlike the variable table, this pass does not test the raw input type, so constant lines
		// of any type are listed.
		for (int i = 0; i < iSize - 1; i++) {
			RawInputLine ril = alRIL.get(i);
			sDistribution = ril.getDistributionType();
			bWrite = false;
			sOut = "";

			String sAdditionalText = "";
			String sTest = ril.getDistributionType();

			if (sTest.equalsIgnoreCase("Constant")) {
				bWrite = true;
			} else {
				double dThisValue = ril.getValue();
				String sThisName = ril.getGroupName();

				try {
					RawInputLine rilNext = alRIL.get(i + 1);
					double dNextValue = rilNext.getValue();
					String sNextName = rilNext.getGroupName();

					// Adjacent lines are compared only within the same group and parameter. There
					// is no i++ here, so only the first line of an equal pair is listed as
					// "Effectively Constant".
					if (sThisName.equalsIgnoreCase(sNextName)
							&& s.areTheyEqual(ril.getParameterName(), rilNext.getParameterName())) {
						double dTestValue = (dThisValue - dNextValue) / (0.5 * (dThisValue + dNextValue));
						if (Math.abs(dTestValue) <= 1e-6) {
							bWrite = true;
							sDistribution = "Effectively Constant";
							sAdditionalText = "(*)";
							bAdditionalText = true;
						}
					}
				} catch (Exception e) {
					// ignore
				}
			}

			if (bWrite) {
				tr = new TableRow();
				tr.add(ril.getGroupName());
				tr.add(ril.getParameterName());
				// sAdditionalText is empty for plain constants, which leaves a trailing space
				// after the distribution name.
				tr.add(sDistribution + " " + sAdditionalText);
				tr.add(ril.getValue() + "");
				tr.add(ril.getUnit());
				alTableRow.add(tr);
			} else {
				sOut = "";
			}
		}

		// The note is added once, however many rows are marked, and writeReportSection places
		// notes after the data rows.
		if (bAdditionalText) {
			tr = new TableRow();
			tr.add(
					"(*) Parameter is effectively constant because input was declared variable, but the two or more input values were the same.");
			alTableNotes.add(tr);
		}

		// The loop stops short of the last line, which is listed whenever it is constant.
		if (iSize > 0) {
			RawInputLine ril;
			ril = alRIL.get(iSize - 1);
			if (ril.getDistributionType().equalsIgnoreCase("Constant")) {
				tr = new TableRow();
				tr.add(ril.getGroupName());
				tr.add(ril.getParameterName());
				tr.add(ril.getDistributionType());
				tr.add(ril.getValue() + "");
				tr.add(ril.getUnit());
				alTableRow.add(tr);
			}
		}

		writeReportSection(sSectionTitle, alParagraph, sTableTitle, alHeading, alTableRow, alTableNotes);
	}

	/**
	 * Lists cancer and non-cancer values for used chemicals that have no screening level set, and
	 * returns at once if there are none. The table is written directly, so iTableCount is not
	 * advanced.
	 */
	public void writeRiskData() {
		String sName = "";
		boolean bExit = true;
		ArrayList<Chemical> alChemical = viCD.getChemicals();
		for (Chemical chemical : alChemical) {
			sName = chemical.getName();
			if (chemical.getIsUsedInSimulation() && !chemical.getScreeningLevelSet()) {
				bExit = false;
				break;
			}
		}

		if (bExit) {
			return;
		}

		uc = viCD.getUnitConverter();

		String sOut = "";
		sOut += "<h2>";
		sOut += "Toxicity Values";
		sOut += "</h2>";
		flReport.logMessage(sOut);
		sOut = "";

		sOut += "<p>";
		sOut += "Toxicity parameters are found in the systemData file 03ChemicalProperties.cvs and Table (" + iTableCount
				+ ")";
		sOut += "</p>";
		flReport.logMessage(sOut);

		flReport.logMessage("<center>");
		flReport.logMessage("<table id='risk'>");
		sOut = "";
		sOut += "<tr>";
		sOut += "<th colspan='4'>";
		sOut += "Table " + iTableCount + " Risk parameters from system data file 03ChemicalProperties.csv.";
		sOut += "</th>";
		sOut += "</tr>";
		flReport.logMessage(sOut);
		sOut = "<tr>";
		sOut += "</tr>";
		flReport.logMessage(sOut);
		// These values are formatted by a fresh formatter without setParameters.
		od = new OutputDigits();

		boolean bWrite = true;

		boolean bTRAlt = true;
		// bTRAlt starts true and is flipped before each row, so the first row is plain and the
		// shading alternates from there.
		for (Chemical chemical : alChemical) {

			sName = chemical.getName();

			if (chemical.getIsUsedInSimulation() && !chemical.getScreeningLevelSet()) {
				if (bWrite) {
					sOut = "";
					if (bTRAlt) {
						bTRAlt = false;
					} else {
						bTRAlt = true;
					}

					if (bTRAlt) {
						sOut += "<tr class='alt'>";
					} else {
						sOut += "<tr>";
					}
					sOut += addDataCell(sName);
					sOut += addDataCell(od.num2String(chemical.getCancerRisk()));
					sOut += addDataCell(od.num2String(chemical.getNonCancerRisk()));
					sOut += "</tr>";
					flReport.logMessage(sOut);
				} else {
					sOut = "";
				}
			}

		}
		flReport.logMessage("</table></center>");
	}

	/**
	 * One row per used chemical, with nine values matching the nine heading cells; the formatter
	 * is reset to the constructor's parameters first.
	 */
	public void writeChemicalData() {
		renewArrayListsOfTables();
		uc = viCD.getUnitConverter();
		sSectionTitle = "Chemical Properties";
		alParagraph.add(
				"Chemical parameters are found in the systemData file 02ChemicalProperties.cvs and Table (" + iTableCount
						+ ")");
		sTableTitle = "Chemical parameters from system data file 01ChemicalProperties.csv.";
		tr = new TableRow();
		tr.add("Chemical");
		tr.add("Molecular Weight");
		tr.add("Solubility");
		tr.add("Density");
		tr.add("Koc");
		tr.add("Phi");
		tr.add("Diffusion in Air");
		tr.add("Diffusion in Water");
		tr.add("Median First Order Rate Constant");
		alHeading.add(tr);
		
		od = new OutputDigits();
		od.setParameters(2, -500, 500, -4, 4);

		boolean bWrite = true;
		String sName = "";

		ArrayList<Chemical> alChemical = viCD.getChemicals();
		int iSize = alChemical.size();

		for (Chemical chemical : alChemical) {

			// A row object is made for every chemical but added only for those used in the
			// simulation.
			tr = new TableRow();
			sName = chemical.getName();

			if (chemical.getIsUsedInSimulation()) {

				if (bWrite) {

					tr.add(sName);
					tr.add(od.num2String(chemical.getMolecularWeight()));
					tr.add(od.num2String(chemical.getSolubility()));
					tr.add(od.num2String(chemical.getDensity()));
					tr.add(od.num2String(chemical.getKoc()));
					tr.add(od.num2String(chemical.getPhi()));
					tr.add(od.num2String(chemical.getDa()));
					tr.add(od.num2String(chemical.getDw()));
					tr.add(od.num2String(chemical.getKw()));
					alTableRow.add(tr);
				} else {

					sOut = "";
				}
			}

		}

		writeReportSection(sSectionTitle, alParagraph, sTableTitle, alHeading, alTableRow, null);
	}

	/**
	 * Text-only explanatory section placed before the statistics tables.
	 */
	public void writeStatisticsOfOutputParagraph() throws IOException {
		String sOut = "";
		renewArrayListsOfTables();
		sSectionTitle = "Statistics of Output: ";
		sOut = "The VI Models (ZenviTra and Johnson & Ettinger) produce modeled indoor air results which range from a minimum to a maximum concentration. ";
		sOut += "These results are interpreted as that no results were less than the minimum and no results were greater than the maximum concentration. ";
		sOut += "The statistical distribution of the results is indicated by the minimum and maximum endpoints and intermediate concentrations. ";
		sOut += "The intermediate concentration are given by percentiles. ";
		sOut += "For example, 5% of the results were between the minimum and the 5<sup>th</sup> percentile. ";
		sOut += "The 50<sup>th</sup> percentile or 'median' represents the midpoint concentration where half of the results were below the 50<sup>th</sup> percentile, ";
		sOut += "and half were above.";
		alParagraph.add(sOut);
		sOut = "The VI Models calculate the indoor air concentration for the input data set which consists of the average of all input parameters. ";
		sOut += "This result will usually be lower than the maximum concentration determined through the Monte Carlo analysis, ";
		sOut += "and indicates that average-paramter solutions underestimate the maximum impacts.  See last column. ";
		alParagraph.add(sOut);
		writeReportSection(sSectionTitle, alParagraph, "", null, null, null);
	}

	/**
	 * Builds the column labels shared by the statistics and difference tables. The list starts
	 * with "Chemical", then each statistic type from the results reader for the model set through
	 * setModelName, with quartile names turned into percentiles, and ends with "Averaged-Parameter
	 * Solution". For example, Minimum, First Quartile and Median give Chemical, Minimum, 25th
	 * Percentile, Median, Averaged-Parameter Solution. Must run before writeStatisticsOfOutput and
	 * writeDifferenceBetweenZenviTraAndJEM.
	 */
	public void generateHeadingsForStatistics() {
		renewArrayListsOfTables();
		ReadOutputForResults rofr = new ReadOutputForResults();
		rofr.setModelName(sModelName);
		rofr.setFileAndPathName( repository.getFilePathAndNameResults() );
		alHeadings = new ArrayList<String>();

		sTableTitle = sModelName + " Model Output Statistics";
		tr = new TableRow();
		alHeadings.add("Chemical");
		String[] sHeading = rofr.getStatisticsTypes();
		for (int i = 0; i < sHeading.length; i++) {
			if (s.areTheyTheSame(sHeading[i], "First Quartile")) {
				alHeadings.add("25th Percentile");
			} else if (s.areTheyTheSame(sHeading[i], "Third Quartile")) {
				alHeadings.add("75th Percentile");
			} else {
				alHeadings.add(sHeading[i]);
			}
		}

		alHeadings.add("Averaged-Parameter Solution");
	}

	/**
	 * Writes one model's statistics table and records each value as a ModelComparison tagged with
	 * the chemical, the column label and the model name passed here, which hides the field of the
	 * same name.
	 */
	public void writeStatisticsOfOutput(String sModelName) throws IOException {
		renewArrayListsOfTables();
		ReadOutputForResults rofr = new ReadOutputForResults();
		rofr.setModelName(sModelName);
		rofr.setFileAndPathName( repository.getFilePathAndNameResults() );
		sTableTitle = sModelName + " Model Output Statistics";

		tr = new TableRow();
		for (String sHeading : alHeadings) {
			tr.add(sHeading);
		}
		alHeading.add(tr);

		String sChemical = "";

		// Second heading row: a dash under Chemical, then the output unit once per statistic and
		// once more for the averaged column.
		tr = new TableRow();
		tr.add("-");

		ArrayList<Chemical> alChemical = viCD.getChemicals();

		for (Chemical chemical : alChemical) {
			if (chemical.getIsUsedInSimulation()) {

				sChemical = chemical.getName();
				break;
			}
		}
		
		// The unit row's length comes from the first used chemical's result array; with no used
		// chemical, the empty name is passed.
		double[] dResult = rofr.getOutputStatisticsUsingStandardCategories(sChemical);

		for ( int i=0; i<dResult.length; i++ ) {
			tr.add(sOutputUnit);
		}

		tr.add(sOutputUnit);
		alHeading.add(tr);

		// One row per simulated chemical; values are also kept for the model comparison
		for (Chemical chemical : alChemical) {
			sChemical = "";
			if (chemical.getIsUsedInSimulation()) {
				sOut = "";
				tr = new TableRow();
				sChemical = chemical.getName();
				tr.add(sChemical);

				dResult = rofr.getOutputStatisticsUsingStandardCategories(sChemical);

				for (int i = 0; i < dResult.length; i++) {
					ModelComparison mc = new ModelComparison();
					mc.setChemicalName(sChemical);
					// The label index is i + 1 because alHeadings starts with "Chemical", so each
					// result index needs a heading one place further on.
					mc.setStatisticalCategory(alHeadings.get(i + 1));
					mc.setModelName(sModelName);
					mc.setValue(dResult[i]);
					alModelComparison.add(mc);
					tr.add(od.num2String(dResult[i]));
				}

				// The averaged-parameter value goes in the last column and is recorded under the
				// last label.
				tr.add(od.num2String(
						rofr.getSingleParameterResult(sChemical, "AveragedParameterResult")));
				alTableRow.add(tr);
				ModelComparison mc = new ModelComparison();
				mc.setChemicalName(sChemical);
				mc.setStatisticalCategory(alHeadings.get(alHeadings.size() - 1));
				mc.setModelName(sModelName);
				mc.setValue(rofr.getSingleParameterResult(sChemical, "AveragedParameterResult"));
				alModelComparison.add(mc);
			}
		}

		// alHeading is left holding these two heading rows, which
		// writeDifferenceBetweenZenviTraAndJEM reuses.
		writeReportSection("", null, sTableTitle, alHeading, alTableRow, null);
	}

	/**
	 * Builds a table of JEM minus ZenviTra for each used chemical and each statistics label, as an
	 * absolute difference or as a percent of JEM. It reads the field alHeading left by the last
	 * writeStatisticsOfOutput call, so renewArrayListsOfTables must not run in between. Its local
	 * row list and Stripper hide the fields of the same names.
	 */
	public void writeDifferenceBetweenZenviTraAndJEM(boolean bPercent) {

		ArrayList<TableRow> alTableRow = new ArrayList<TableRow>();

		Stripper s = new Stripper();
		sTableTitle = "Reduction in Indoor Air Concentration Due to Biodegradation";
		if (bPercent) {
			sTableTitle = "Percent " + sTableTitle;
		}

		double dValueZenviTra;
		double dValueJEM;

		ArrayList<Chemical> alChemical = viCD.getChemicals();
		int iHeading;

		for (Chemical chemical : alChemical) {
			if (chemical.getIsUsedInSimulation()) {
				String sChemical = chemical.getName();
				sOut = "";
				tr = new TableRow();
				tr.add(sChemical);

				dValueJEM = 0.0;
				dValueZenviTra = 0.0;

				String sHeading = "";

				// Label 0 is "Chemical", so values start at label 1.
				iHeading = alHeadings.size();
				for (int i = 1; i < iHeading; i++) {
					sHeading = alHeadings.get(i);

					// Every stored record is scanned; when several match the same chemical, label
					// and model, the last one wins.
					for (ModelComparison mc : alModelComparison) {
						if (s.areTheyEqual(sChemical, mc.getChemicalName())
								&& s.areTheyEqual(sHeading, mc.getStatisticalCategory())) {
							// Model names must match "JEM" and "ZenviTra" as passed to
							// writeStatisticsOfOutput, or the value stays at 0.0.
							if (s.areTheyEqual("JEM", mc.getModelName())) {
								dValueJEM = mc.getValue();
							}

							if (s.areTheyEqual("ZenviTra", mc.getModelName())) {
								dValueZenviTra = mc.getValue();
							}
						}
					}

					if (bPercent) {
						// JEM is the reference: JEM 10 and ZenviTra 2 give 100 * 8 / 10 = 80. A
						// JEM value of 0 gives Infinity or NaN, because double division does not
						// throw.
						tr.add(od.num2String(100.0 * (dValueJEM - dValueZenviTra) / dValueJEM));
					} else {
						tr.add(od.num2String(dValueJEM - dValueZenviTra));
					}
				}

				alTableRow.add(tr);
			}
		}

		// No section title or paragraphs, only the table.
		writeReportSection("", null, sTableTitle, alHeading, alTableRow, null);
	}

	/**
	 * Lists the ZenviTra averaged-parameter result for each used chemical; its local sOutputUnit
	 * and tr hide the fields.
	 */
	public void writeAveragedParameterSolution() throws IOException {
		renewArrayListsOfTables();
		sSectionTitle = "Averaged-Parameter Solution";

		String sOut = "ZenviTra calculates the indoor air concentration for the input data set which consists of the average of all input parameters. ";
		sOut += "This result will be lower than the maximum concentration determined through the Monte Carlo analysis, ";
		sOut += "and indicates that average-paramter solutions underestimate the maximum impacts. ";
		alParagraph.add(sOut);

		ReadOutputForResults rofr = new ReadOutputForResults();
		rofr.setModelName("ZenviTra");
		rofr.setFileAndPathName( repository.getFilePathAndNameResults() );

		sTableTitle = "Averaged-Parameter Solution";
		String sOutputUnit = uc.getOutputNameFromType("AirPhaseConcentration");

		tr = new TableRow();
		tr.add(" Chemical ");
		tr.add(" Averaged-Parameter Solution (" + sOutputUnit + ")");
		alHeading.add(tr);

		String sChemical = "";

		ArrayList<Chemical> alChemical = viCD.getChemicals();

		for (Chemical chemical : alChemical) {
			if (chemical.getIsUsedInSimulation()) {
				TableRow tr = new TableRow();
				sChemical = chemical.getName();
				tr.add(sChemical);

				tr.add(od.num2String(
						rofr.getSingleParameterResult(sChemical, "AveragedParameterResult")));

				alTableRow.add(tr);
			}
		}

		writeReportSection(sSectionTitle, alParagraph, sTableTitle, alHeading, alTableRow, null);
	}

	/**
	 * Renders one section: a heading if sSectionTitle is non-empty, one paragraph per entry, then
	 * a table if sTableTitle is non-empty. Both titles must be non-null, since equals is called on
	 * them, while a null list is simply skipped. Text and cells are inserted without escaping,
	 * which lets callers embed markup such as sup and ul.
	 */
	public void writeReportSection(String sSectionTitle, ArrayList<String> alParagraph, String sTableTitle,
			ArrayList<TableRow> alHeading, ArrayList<TableRow> alTableRow, ArrayList<TableRow> alTableNotes) {

		boolean bTRAlt = true;

		if (!sSectionTitle.equals("")) {
			flReport.logMessage("<h2>" + sSectionTitle + "</h2>");
		}

		if (alParagraph != null) {
			for (String sParagraph : alParagraph) {
				flReport.logMessage("<p>" + sParagraph + "</p>");
			}
		}

		if (!sTableTitle.equals("")) {
			flReport.logMessage("<center><table id='risk'>");
			// The counter is raised before the caption is written, and the caption spans 10
			// columns whatever the row width.
			iTableCount++;
			flReport.logMessage("<tr><th colspan='10'>Table " + iTableCount + " " + sTableTitle + "</th></tr>");

			if (alHeading != null) {

				for (TableRow tr : alHeading) {
					ArrayList<String> alEntry = tr.getTableRow();
					String sOut = "<tr>";

					for (String sEntry : alEntry) {
						sOut += addHeadingCell(sEntry);
					}

					sOut += "</tr>";
					flReport.logMessage(sOut);
				}
			}

			if (alTableRow != null) {

				for (TableRow tr : alTableRow) {
					sOut = "";

					// Flipped before each row, so the first data row is plain and every second row
					// gets class alt.
					if (bTRAlt) {
						bTRAlt = false;
					} else {
						bTRAlt = true;
					}

					if (bTRAlt) {
						sOut += "<tr class='alt'>";
					} else {
						sOut += "<tr>";
					}

					ArrayList<String> alEntry = tr.getTableRow();
					for (String sEntry : tr.getTableRow()) {
						sOut += addDataCell(sEntry);
					}

					sOut += "</tr>";
					flReport.logMessage(sOut);
				}

				if (alTableNotes != null) {
					// Each note entry becomes its own single-cell row after the data rows.
					for (TableRow tr : alTableNotes) {
						ArrayList<String> alEntry = tr.getTableRow();
						for (String sEntry : alEntry) {
							flReport.logMessage("<tr>" + addDataCell(sEntry) + "</td>" + "</tr>");
						}
					}
				}

				flReport.logMessage("</table></center>");
				flReport.logMessage("<br>");
			}
		}
	}

	/**
	 * Replaces the lists rather than clearing them, so lists already handed to writeReportSection
	 * are untouched; sections call it first so that nothing carries over from the previous
	 * section.
	 */
	public void renewArrayListsOfTables() {
		alParagraph = new ArrayList<String>();
		alHeading = new ArrayList<TableRow>();
		alTableRow = new ArrayList<TableRow>();
		alTableNotes = new ArrayList<TableRow>();
	}

	private String addHeadingCell(String sData) {
		return "<th> " + sData + " " + "</th>";
	}

	private String addDataCell(String sData) {
		return "<td> " + sData + " " + "</td>";
	}

	private String addDataCell(double dData) {
		return "<td> " + dData + " " + "</td>";
	}

	private String addListItem(String sItem) {
		return "<li>" + sItem + "</li>";
	}

	/**
	 * Closes the body and html opened by writeReportHeadings, so it must be the last write.
	 */
	public void endReport() {
		flReport.logMessage("</body>");
		flReport.logMessage("</html>");
	}

	/**
	 * For each chemical choice in the repository, draws statistics for the first chemical whose
	 * name matches; choices with no match are skipped.
	 */
	public void generateImagesAndRisk() {
		ObservableList<String> olChemical = repository.getAllChemicalChoices();
		for (String sChemical : olChemical) {
			for (Chemical c : viCD.getChemicals()) {
				if (s.areTheyEqual(sChemical, c.getName())) {
					hsp.drawStatistics(c, sChemical, false, true, false);
					break;
				}
			}
		}
	}

	/**
	 * Replaces the text after the last dot with "htm", so "site.in.csv" becomes "site.in.htm";
	 * with no dot, ".htm" is appended to the whole string. The dot search does not stop at path
	 * separators. The result is also stored for writeIOInformation.
	 */
	public String getReportFileName(String sFileAndPath) {
		int iDot = 0;
		String sNew;
		int iLength = sFileAndPath.length();
		iDot = iLength;
		for (int i = iLength - 1; i >= 0; i--) {
			char c = sFileAndPath.charAt(i);
			if (c == '.') {
				iDot = i;
				break;
			}
		}

		sNew = "";
		for (int i = 0; i < iDot; i++) {
			sNew += sFileAndPath.charAt(i);
		}

		sNew += ".";
		sNew += "htm";

		sReportFileName = sNew;

		return sNew;
	}

	public void setFileLogger(FileLogger flReport) {
		this.flReport = flReport;
	}

	/**
	 * The value set here lasts only until startWritingReport, which reads the path from the
	 * repository.
	 */
	public void setInputFileAndPath(String sInputFileAndPath) {
		this.sInputFileAndPath = sInputFileAndPath;
	}

	/**
	 * The value set here lasts only until startWritingReport, which reads the results path from
	 * the repository.
	 */
	public void setOutputFileAndPath(String sOutputFileAndPath) {
		this.sOutputFileAndPath = sOutputFileAndPath;
	}

	public void setHandlerRepository(Repository repository) {
		this.repository = repository;
	}

	public void setHandlerSitePlot(HandlerSitePlot hSitePlot) {
		this.hSitePlot = hSitePlot;
	}

	/**
	 * Read only by generateHeadingsForStatistics; writeStatisticsOfOutput takes its model name as
	 * an argument.
	 */
	public void setModelName(String sModelName) {
		this.sModelName = sModelName;
	}

	/**
	 * One table row as an ordered list of cell strings; getTableRow returns the live list, not a
	 * copy.
	 */
	class TableRow {
		ArrayList<String> alTableRow = new ArrayList<String>();

		public TableRow() {
		}

		public void add(String sEntry) {
			alTableRow.add(sEntry);
		}

		public ArrayList<String> getTableRow() {
			return alTableRow;
		}
	}

	/**
	 * One value for a chemical, statistic category and model, used to line up ZenviTra and JEM
	 * results.
	 */
	class ModelComparison {
		String sChemicalName;
		String sStatisticalCategory;
		String sModelName;
		double dValue;

		public ModelComparison() {
		}

		public void setChemicalName(String sChemicalName) {
			this.sChemicalName = sChemicalName;
		}

		public void setStatisticalCategory(String sStatisticalCategory) {
			this.sStatisticalCategory = sStatisticalCategory;
		}

		public void setModelName(String sModelName) {
			this.sModelName = sModelName;
		}

		public void setValue(double dValue) {
			this.dValue = dValue;
		}

		public String getChemicalName() {
			return sChemicalName;
		}

		public String getStatisticalCategory() {
			return sStatisticalCategory;
		}

		public String getModelName() {
			return sModelName;
		}

		public double getValue() {
			return dValue;
		}

	}

}
