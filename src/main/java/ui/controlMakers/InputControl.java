/*
 * Holds one editable flag, true by default, which subclasses read when deciding whether to disable
 * their input controls.
 */
package ui.controlMakers;

public class InputControl {

	// Instance Variables
	protected boolean bEditable = true;

	// Constructor
	public InputControl() {
	}

	public void setUIInputEditable(boolean bEditable) {
		this.bEditable  = bEditable;
	}
	
	public boolean getUIInputEditable() {
		return bEditable;
	}

}
