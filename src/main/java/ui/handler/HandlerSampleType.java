package ui.handler;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleGroup;

import ui.WrappedRadioButton;

import util.NameConstants;
import util.Stripper;

/**
 * This class reacts to a mouse click on the appropriate button in the main GUI and provides further information regarding the
 * data to be input regarding site sub-surface sampling profiles.
 */
public class HandlerSampleType implements EventHandler {

    private static final String sHandlerName = "SampleType";
    private ToggleGroup tgSourceType, tgNAPLType, tgConcInputType, tgCapillary, tgSampleType;
    private NameConstants nc = new NameConstants();

    // handle
    @Override
    public void handle(Event event) {

        Stripper s = new Stripper();
        // A sample type must already be selected, and every toggle in the groups used here must be
        // a WrappedRadioButton.
        WrappedRadioButton wrbSampleType = (WrappedRadioButton)tgSampleType.getSelectedToggle();

        // Options are matched by their full label text, so the wording must match the radio button
        // labels exactly.
        if (s.areTheyEqual("Soil Gas", wrbSampleType.getText())) {

            // Only the capillary group is changed here; the other toggle groups are kept but not
            // read.
            for (Toggle t: tgCapillary.getToggles()) {
                WrappedRadioButton wrbToggle = (WrappedRadioButton)t;

                if (s.areTheyEqual("No, feature not desired; soil gas or NAPL-associated source.", wrbToggle.getText())){
                    wrbToggle.setDisable(false);
                    wrbToggle.setSelected(true);
                }

                if (s.areTheyEqual("Yes, if data are entered as ground water concentrations.", wrbToggle.getText())) {
                    wrbToggle.setDisable(true);
                    wrbToggle.setSelected(false); // Turning off for Soil gas by default.
                }
            }

        } // end first if

        // Ground Water reverses the Soil Gas case. Any other sample type leaves the capillary
        // buttons unchanged.
        if (s.areTheyEqual("Ground Water", wrbSampleType.getText())) {

            for (Toggle t: tgCapillary.getToggles()) {
                WrappedRadioButton wrbToggle = (WrappedRadioButton)t;

                if (s.areTheyEqual("No, feature not desired; soil gas or NAPL-associated source.", wrbToggle.getText())){
                    wrbToggle.setDisable(true);
                    wrbToggle.setSelected(false);
                }

                if (s.areTheyEqual("Yes, if data are entered as ground water concentrations.", wrbToggle.getText())) {
                    wrbToggle.setDisable(false);
                    wrbToggle.setSelected(true); // Turning on image...wanted by default for GW.
                }
            }

        } // end second if

    } // end handle

    // setters seen here.
    public void setTGSampleType(ToggleGroup tgSampleType){
        this.tgSampleType = tgSampleType;
    }
    public void setTGNAPL(ToggleGroup tgNAPLType){
        this.tgNAPLType = tgNAPLType;
    }
    public void setTGSource(ToggleGroup tgSourceType){
        this.tgSourceType = tgSourceType;
    }
    public void setTGConcInputType(ToggleGroup tgConcInputType){
        this.tgConcInputType = tgConcInputType;
    }
    public void setTGCapillary(ToggleGroup tgCapillary){
        this.tgCapillary = tgCapillary;
    }
    // getter seen here.
    public String getHandlerName() {return sHandlerName;}

} // end HandlerSampleType
