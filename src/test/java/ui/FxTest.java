package ui;

import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Labeled;
import javafx.scene.control.RadioButton;
import javafx.stage.Stage;

/**
 * Test support: starts the program's window once per test run (from the repository root, as a user
 * starts it), runs code on the JavaFX thread and finds the window's buttons by their text.
 */
public class FxTest {
	private static ZenviTraUI app;
	private static Stage stage;

	public static synchronized ZenviTraUI start() throws Exception {
		if (app == null) {
			Platform.startup(() -> { });
			Platform.setImplicitExit(false);
			app = onFx(() -> {
				ZenviTraUI ui = new ZenviTraUI();
				stage = new Stage();
				ui.start(stage);
				return ui;
			});
		}
		return app;
	}

	public static Stage getStage() { return stage; }

	public static Repository getRepository() { return app.repository; }

	public static <T> T onFx(Callable<T> callable) throws Exception {
		FutureTask<T> task = new FutureTask<T>(callable);
		Platform.runLater(task);
		return task.get(120, TimeUnit.SECONDS);
	}

	public static Button button(String sText) throws Exception {
		return onFx(() -> {
			for (Node node : stage.getScene().getRoot().lookupAll(".button")) {
				if (node instanceof Button && sText.equals(((Labeled) node).getText())) {
					return (Button) node;
				}
			}
			throw new AssertionError("no button " + sText);
		});
	}

	public static void fire(String sText) throws Exception {
		Button b = button(sText);
		onFx(() -> { b.fire(); return null; });
	}

	/**
	 * Run Existing Input, then Select File on <directory>/<stem>.pvi through the repository's
	 * specified-file path, which opens no file dialog.
	 */
	public static Repository openInput(Path pDirectory, String sStem) throws Exception {
		Repository r = getRepository();
		onFx(() -> {
			for (Node node : stage.getScene().getRoot().lookupAll(".radio-button")) {
				if ("Run Existing Input".equals(((RadioButton) node).getText())) ((RadioButton) node).fire();
			}
			r.setSpecifiedDirectoryFullPath(pDirectory.toString());
			r.setSpecifiedFileStem(sStem);
			r.setSpecifiedFile(true);
			return null;
		});
		fire("Select File");
		onFx(() -> { r.setSpecifiedFile(false); return null; });
		return r;
	}
}
