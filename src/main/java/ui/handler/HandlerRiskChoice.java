package ui.handler;

import javafx.event.Event;
import javafx.scene.control.ComboBox;

import util.Stripper;

/**
 * The one handler, kept in the repository, of the ExternalScreeningLevels choice and the two
 * target-risk rows: every event marks the input as edited, and the choice records whether
 * external screening levels are used.
 */
public class HandlerRiskChoice extends HandlerEditControl {
	private static final String sHandlerName = "RiskChoice";

	@Override
	public void handle(Event event) {
		super.handle(event);
		// Only the ExternalScreeningLevels row is a choice; "Yes" or "y" means used, as the reader
		// takes it.
		if (event.getSource() instanceof ComboBox) {
			Stripper s = new Stripper();
			String sChoice = (String) ((ComboBox) event.getSource()).getValue();
			repository.getVIControlData().setDoesScreeningExist(s.areTheyTheSame("Yes", sChoice) || s.areTheyTheSame("y", sChoice));
		}
	}

	@Override
	public String getHandlerName() {
		return sHandlerName;
	}
}
