/*
 * A RadioButton that also stores a name and a group name, so code holding the button can tell
 * which option and which row it belongs to.
 */
package ui;

import javafx.scene.control.RadioButton;

/**
 * Radio button that also keeps its name and group name
 */
public class WrappedRadioButton extends RadioButton{
	private RadioButton rb; 
	private String sName;
	private String sGroupName;
	public WrappedRadioButton() {
	    super();
	    
	}

	public WrappedRadioButton(String sName) {
	    super(sName);
	    // The label text doubles as the stored name; a later setName changes only the stored name,
	    // not the label.
	    this.setName(sName);
	}
	public void setName(String sName){
		this.sName = sName;
	}
	public void setGroupName(String sGroupName){
		this.sGroupName = sGroupName;
	}
	public String getName(){
		return this.sName;
	}
	public String getGroupName(){
		return this.sGroupName;
	}
}
