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
 * data to be input regarding the source term of the calculation.
 */
public class HandlerSourceAndDataInput implements EventHandler {

    private static final String sHandlerName = "SourceAndDataInput";
    private ToggleGroup tgSourceType, tgNAPLType, tgConcInputType, tgCapillary;
    private NameConstants nc = new NameConstants();

    // handle
    @Override
    public void handle(Event event) {

        Stripper s = new Stripper();
        // A source type must already be selected, and every toggle must be a WrappedRadioButton.
        WrappedRadioButton wrbSourceType = (WrappedRadioButton)tgSourceType.getSelectedToggle();

        // Dissolved Plume Selected
        if (s.areTheyEqual("Dissolved", wrbSourceType.getText())) {

            // Every concentration option is first cleared and disabled. Only "Enter Entire
            // Loading" is then selected and re-enabled.
            for (Toggle t: tgConcInputType.getToggles()) {
                WrappedRadioButton wrbToggle = (WrappedRadioButton)t;
                wrbToggle.setSelected(false);
                wrbToggle.setDisable(true);
                if (s.areTheyEqual("Enter Entire Loading", wrbToggle.getText())){
                    wrbToggle.setSelected(true);
                    wrbToggle.setDisable(false);
                }
            } // end inner for loop

            // NAPL type buttons are disabled, but their selection is left as it was.
            for (Toggle t: tgNAPLType.getToggles()) {
                WrappedRadioButton wrbToggle = (WrappedRadioButton)t;
                wrbToggle.setDisable(true); // NAPL type buttons should not be active
            }

            // All capillary options are enabled. Selecting "Yes" deselects the other option
            // through the toggle group.
            for (Toggle tCap: tgCapillary.getToggles()) {
                WrappedRadioButton wrbCapillary = (WrappedRadioButton)tCap;

                wrbCapillary.setDisable(false);
                if (s.areTheyEqual("Yes, if data are entered as ground water concentrations.", wrbCapillary.getText())){
                    wrbCapillary.setSelected(true);
                }
            } // end for tCap
        } // end first if

        // NAPL Associated Plume Selected
        if (s.areTheyEqual("NAPL-Associated", wrbSourceType.getText())) {

            // All concentration options are enabled first; the Other NAPL case below may disable
            // one of them again.
            for (Toggle t: tgConcInputType.getToggles()) {
                WrappedRadioButton wrbToggle = (WrappedRadioButton)t;
                wrbToggle.setDisable(false);
            }

            for (Toggle t: tgNAPLType.getToggles()) {

                WrappedRadioButton wrbToggle = (WrappedRadioButton)t;
                wrbToggle.setDisable(false);
                if (s.areTheyEqual("Fresh Gasoline", wrbToggle.getText())){
                }

                // This applies only while Other NAPL is selected. The gasoline BTEX/TPH option is
                // disabled, but its selection is not changed.
                if (s.areTheyEqual("Other NAPL", wrbToggle.getText())
                        && wrbToggle.isSelected()){
                    // if other non - gasoline is selected -- make sure appropriate concentration buttons are made available
                    for (Toggle ttConc: tgConcInputType.getToggles()) {
                        WrappedRadioButton wrbConc = (WrappedRadioButton)ttConc;
                        wrbConc.setDisable(false);
                        if (s.areTheyEqual("Enter BTEX/Others of Concern and Estimate TPH, if Gasoline NAPL Source", wrbConc.getText())){
                            wrbConc.setDisable(true);
                        }
                    } // end inner for loop for concentration selection
                } // end if
            } // end inner for loop

            // Only the "No" capillary option stays enabled, and it is selected.
            for (Toggle tCap: tgCapillary.getToggles()) {
                WrappedRadioButton wrbCapillary = (WrappedRadioButton)tCap;
                wrbCapillary.setDisable(true);
                if (s.areTheyEqual("No, feature not desired; soil gas or NAPL-associated source.", wrbCapillary.getText())){
                    wrbCapillary.setDisable(false);
                    wrbCapillary.setSelected(true);
                }
            } // end for tCap
        } // end second if
    } // end handle

    // setters seen here.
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

} // end HandlerSourceAndDataInput
