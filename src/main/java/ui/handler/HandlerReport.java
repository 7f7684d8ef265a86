package ui.handler;

import java.io.IOException;

import javafx.event.Event;
import javafx.scene.control.Label;

import ui.ReportWriter;
import ui.Repository;

import util.FileLogger;
import util.FileModifier;
import util.NameConstants;

/**
 * Writes the HTML report of the current run beside its results file, named as the results file
 * with ".htm" added, which is the name Clean Up's Report filter deletes.
 */
public class HandlerReport extends WrappedEventHandler {
	private Repository repository;
	private HandlerSitePlot hSitePlot;
	private Label lTopLabel;

	@Override
	public void handle(Event e) {
		NameConstants nc = new NameConstants();
		FileModifier fm = new FileModifier();
		ReportWriter rw = new ReportWriter();
		rw.setHandlerRepository(repository);
		rw.setHandlerSitePlot(hSitePlot);
		rw.startWritingReport();

		// The report name comes first: writeIOInformation reads it.
		String sResults = repository.getFilePathAndNameResults();
		String sHTML = rw.getReportFileName(fm.getOutputFileAndPathName(sResults, "",
				nc.i_Extension_Results_Dots, nc.s_Extension_HTML, false));
		repository.setFilePathAndNameHTML(sHTML);
		FileLogger flReport = new FileLogger(sHTML);
		// Opening and closing for overwrite empties a report written before from the same results.
		flReport.openOverWriteFile();
		flReport.closeOverWriteFile();
		rw.setFileLogger(flReport);

		// The report embeds the schematic's PNG, so it is drawn and saved when none was made yet.
		if (repository.getPNGSiteSchematicFileName() == null) {
			hSitePlot.handle(e);
		}

		try {
			rw.writeReportHeadings();
			rw.writeRunIdentification();
			rw.writeZenviTraParagraph();
			rw.renewArrayListsOfTables();
			rw.writeIOInformation();
			rw.renewArrayListsOfTables();
			rw.writeSiteSchematic();
			rw.writeSourceDefinition();
			rw.writeScreeningLevelTable();
			rw.writeInputData();
			rw.writeChemicalInput();
			rw.writeRiskData();
			rw.writeChemicalData();
			rw.writeStatisticsOfOutputParagraph();
			rw.setModelName("ZenviTra");
			rw.generateHeadingsForStatistics();
			rw.writeStatisticsOfOutput("ZenviTra");
			rw.writeStatisticsOfOutput("JEM");
			rw.writeDifferenceBetweenZenviTraAndJEM(false);
			rw.writeDifferenceBetweenZenviTraAndJEM(true);
			rw.writeAveragedParameterSolution();
			rw.endReport();
			lTopLabel.setText("Report written to " + sHTML);
		} catch (IOException ex) {
			lTopLabel.setText("Report not completed: " + ex.getMessage());
		}
	}

	public void setHandlerRepository(Repository repository) { this.repository = repository; }
	public void setHandlerSitePlot(HandlerSitePlot hSitePlot) { this.hSitePlot = hSitePlot; }
	public void setTopLabel(Label lTopLabel) { this.lTopLabel = lTopLabel; }
}
