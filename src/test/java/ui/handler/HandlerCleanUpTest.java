/*
 * Checks that the clean-up handler, with only the message box ticked, deletes just the message
 * file out of four files in a temporary folder. The file dialog is replaced by listing the folder
 * with each ticked extension's glob.
 */
package ui.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.control.CheckBox;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.FxTest;

class HandlerCleanUpTest {

	@TempDir
	Path dir;

	/**
	 * Clean Up shows one file dialog per ticked kind, filtered by "*." + its extension; the user
	 * picking every file the filter lists is what the loop below does.
	 */
	@Test
	void messageFilesTickedDeletesTheMessagesAndNotTheResults() throws Exception {
		FxTest.start();
		// The names cover an input, a results file, a message file and an HTML page. The
		// assertions expect only the third to match the message glob.
		String[] sFiles = { "site.pvi", "site 2026-Dec-17-10h-1m-2s.ZenviTra.Results.csv",
				"site-RunTimeMessages 2026-Dec-17-10h-1m-2s.ZenviTra.Message.csv",
				"site 2026-Dec-17-10h-1m-2s.ZenviTra.Results.csv.htm" };
		for (String sFile : sFiles) {
			Files.writeString(dir.resolve(sFile), "x");
		}
		HandlerCleanUp hCleanUp = new HandlerCleanUp(FxTest.getStage());
		hCleanUp.setRepository(FxTest.getRepository());
		CheckBox cbMessage = new CheckBox("Message Files");
		// All five boxes are supplied and only the message one is ticked, so getCheckedExtensions
		// should yield that kind alone.
		hCleanUp.setCheckBoxPNG(new CheckBox());
		hCleanUp.setCheckBoxResult(new CheckBox());
		hCleanUp.setCheckBoxMessage(cbMessage);
		hCleanUp.setCheckBoxInput(new CheckBox());
		hCleanUp.setCheckBoxHTML(new CheckBox());
		cbMessage.setSelected(true);

		int iDeleted = 0;
		for (HandlerCleanUp.CBoxWithName cbwn : hCleanUp.getCheckedExtensions()) {
			try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*." + cbwn.getExtension())) {
				for (Path p : ds) {
					// deleteFile must return true for each match. The total is checked after every
					// ticked kind is walked.
					assertTrue(hCleanUp.deleteFile(p.toFile()));
					iDeleted++;
				}
			}
		}
		assertEquals(1, iDeleted);
		assertFalse(new File(dir.toFile(), sFiles[2]).exists());
		assertTrue(new File(dir.toFile(), sFiles[0]).exists());
		assertTrue(new File(dir.toFile(), sFiles[1]).exists());
		assertTrue(new File(dir.toFile(), sFiles[3]).exists());
	}
}
