/*
 * Builds a small progress panel: a titled row with a bar and a round indicator, and a status row
 * beneath it. create() lays the controls out once, and setUpdate() later sends one text and one
 * fraction to the title label and to both progress controls, so the bar and the indicator always
 * show the same value.
 */
package ui;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class ProgressIndication{

	
    /**
     * Starts at 0 and is read only in create(), so both controls begin at zero.
     */
    private Float value;
    private Label label;
    private Label labelProgressIndication;
    private ProgressBar pb;
    private ProgressIndicator pin;
    
	public ProgressIndication() {
		value = new Float(0);
		label  = new Label();
	    labelProgressIndication = new Label();
	    pb = new ProgressBar();
	    pin = new ProgressIndicator();
	}
       
	public VBox create() {
  		VBox vb = new VBox();
		HBox hb = new HBox();

        label.setText("ZenviTra Progress");
        pb.setProgress(value.floatValue());
        pin.setProgress(value.floatValue());
        
        hb.setAlignment(Pos.CENTER);
        hb.getChildren().add(label);
        hb.getChildren().add(pb);
        hb.getChildren().add(pin);
        
        vb.getChildren().add(hb);
        
        hb = new HBox();
        // Replaces the label made in the constructor, so getProgressIndicationLabel() returns the
        // label that is in the layout only after create() has run.
        labelProgressIndication = new Label();
        labelProgressIndication.setText("Running");
        hb.setAlignment(Pos.BASELINE_CENTER);
        
        hb.getChildren().add(labelProgressIndication);
        vb.getChildren().add(hb);
        
        return vb;
	}
	
    /**
     * A null fValue throws a NullPointerException in setProgressValue, after the label text has
     * already changed.
     */
    public void setUpdate(String sText, Float fValue) {
    	setLabelText(sText); 
    	setProgressValue(fValue);
    	setProgressIndicator(fValue);
    }
    
    public void setLabelText(String sText) {
    	label.setText(sText);
    }
    
    public void setProgressValue(Float fValue) {
    	pb.setProgress(fValue.floatValue());    	
    }
    
    public void setProgressIndicator(Float fValue) {
    	pin.setProgress(fValue.floatValue());
    }
    
    public ProgressBar getProgressBar() {
    	return pb;
    }
    
    public Label getProgressIndicationLabel() {
    	return labelProgressIndication;
    }
    
    public ProgressIndicator getProgressIndicator() {
    	return pin;
    }
    
}
