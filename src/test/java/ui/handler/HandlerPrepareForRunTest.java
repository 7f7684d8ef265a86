package ui.handler;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.Text;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.FxTest;
import ui.Repository;

/**
 * Prepare to Run on an input opened unchanged (an edited input is saved through a file dialog, so
 * the blanked value is put into the file before it is opened).
 */
class HandlerPrepareForRunTest {

	@TempDir
	static Path dir;

	/**
	 * A copy of one of the examples written at start, with one line replaced (none for null).
	 */
	static Path copyExample(Path dir, String sExample, String sLine, String sNewLine) throws Exception {
		FxTest.start();
		String sInput = new String(Files.readAllBytes(Paths.get("projects", "templates", sExample + ".pvi")));
		if (sLine != null) {
			assertTrue(sInput.contains(sLine));
			sInput = sInput.replace(sLine, sNewLine);
		}
		Path pInput = dir.resolve(sExample + ".pvi");
		Files.write(pInput, sInput.getBytes());
		return pInput;
	}

	/**
	 * Run Existing Input, then Select File on the file the repository names, as after Generate
	 * Template File: no file dialog.
	 */
	static Repository open(Path pInput) throws Exception {
		return FxTest.openInput(pInput.getParent(), pInput.getFileName().toString());
	}

	static boolean runDisabled() throws Exception {
		Button bRun = FxTest.button("Run ZenviTra");
		return FxTest.onFx(() -> bRun.isDisabled());
	}

	static String errorTabText(Repository r) throws Exception {
		return FxTest.onFx(() -> {
			for (Tab tab : r.getHandlerEdit().getTabPane().getTabs()) {
				if ("Input Issues Preventing ZenviTra Run".equals(tab.getText())) {
					String sText = "";
					for (Node row : ((GridPane) ((ScrollPane) tab.getContent()).getContent()).getChildren()) {
						for (Node node : ((HBox) row).getChildren()) {
							sText += ((Text) node).getText() + "\n";
						}
					}
					return sText;
				}
			}
			return null;
		});
	}

	@Test
	void anExampleInputPassesTheCheckAndRunIsEnabled() throws Exception {
		Repository r = open(copyExample(dir, "GroundWaterExample", null, null));
		assertTrue(runDisabled());
		FxTest.fire("Prepare to Run");
		assertNull(errorTabText(r));
		assertFalse(runDisabled());
	}

	@Test
	void aBlankedValueIsNamedInTheErrorTabAndRunStaysDisabled() throws Exception {
		Repository r = open(copyExample(dir, "SoilGasExample", "Control,Analyst,ExampleAnalyst", "Control,Analyst, "));
		FxTest.fire("Prepare to Run");
		String sErrors = errorTabText(r);
		assertNotNull(sErrors);
		assertTrue(sErrors.contains("Analyst, ValueString, false"), sErrors);
		assertTrue(runDisabled());
	}
}
