/*
 * Copies an example input, opens it through the HandlerPrepareForRunTest helpers and fires View
 * Schematic. It then checks that a 1200 by 550 PNG is saved beside the input, named from the input
 * stem and the control data's time stamp, that the repository records that path, and that the
 * window's center shows a canvas in a scroll pane.
 */
package ui.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import javafx.scene.canvas.Canvas;
import javafx.scene.control.ScrollPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.FxTest;
import ui.Repository;

class HandlerSitePlotTest {

	@TempDir
	static Path dir;

	@Test
	void viewSchematicShowsTheDrawingAndSavesItBesideTheInput() throws Exception {
		Path pInput = HandlerPrepareForRunTest.copyExample(dir, "GroundWaterExampleResidential", null, null);
		Repository r = HandlerPrepareForRunTest.open(pInput);
		FxTest.fire("View Schematic");

		// The stamp must be non-empty; it is the part of the PNG name that follows the stem and a
		// space.
		String sStamp = r.getVIControlData().getOutputFileTimeStamp();
		assertTrue(!sStamp.isEmpty());
		Path pPNG = dir.resolve("GroundWaterExampleResidential " + sStamp + ".ZenviTra.schematic.png");
		assertEquals(pPNG.toString(), r.getPNGSiteSchematicFileName());
		BufferedImage bi = ImageIO.read(pPNG.toFile());
		assertEquals(1200, bi.getWidth());
		assertEquals(550, bi.getHeight());
		assertTrue(FxTest.onFx(() -> ((ScrollPane) r.getBorder().getCenter()).getContent() instanceof Canvas));
	}
}
