package ui.handler;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.TextField;

import ui.DialogPopUp;

//Handler Information
//Usage: any time the user tries to input a negative number in a field that requires a positive number
// Also will check to make sure entry is a valid double
//Event where it comes from: Text Field
//Input Data: Various number textfields
//Output Data: Popup window to continue entering data

public class HandlerPositiveNumberEntry implements EventHandler {

	private boolean bTestForPositive = true;
	private boolean bTestsNotPassed = false;
	private TextField tfValue;
	private String sTest;

	/**
	 * Does nothing. Validation runs only through the no-argument handle below.
	 */
	@Override
	public void handle(Event e) {
	}

	/**
	 * Repeats until sTest parses as a double and, when positive testing is on, is not below zero
	 * (0 passes). Each failure, including null or unparsable text, replaces sTest with the
	 * dialog's reply.
	 */
	public void handle() {
		bTestsNotPassed = true;
		while (bTestsNotPassed) {
			try {
				double dValue = Double.parseDouble(sTest);
				if (bTestForPositive) {
					if (dValue < 0) {
						sTest = throwUpDialog();
					} else {
						bTestsNotPassed = false;
					}
				} else {
					bTestsNotPassed = false;
				}
			} catch (Exception e) {
				sTest = throwUpDialog();
			}
		}
	}


	private String throwUpDialog() {
		DialogPopUp dpu = new DialogPopUp();
		dpu.setTitle("Non-negative Entry");
		dpu.setHeaderText("Please enter a non-negative number");
		dpu.setContentText("Value :");

		return dpu.displayMessage();
	}

	/**
	 * Either this or setInitialText must run before handle so sTest holds the entry.
	 */
	public void getValueFromTextField() {
		this.sTest = tfValue.getText();
	}

	public void setTestForPositiveNumber(boolean bTestForPositive) {
		this.bTestForPositive = bTestForPositive;
	}

	public void setTextField(TextField tf) {
		this.tfValue = tf;
	}

	public void setInitialText(String sInitialText) {
		this.sTest = sInitialText;
	}

	/**
	 * handle never writes back to the field, so the caller pushes getValue here.
	 */
	public void setTextValue(String sValue) {
		this.tfValue.setText(sValue);
	}

	public String getValue() {
		return this.sTest;
	}
}
