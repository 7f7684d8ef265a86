/*
 * Refills the unit combo box to match the sample type combo box each time the handler fires. "Soil
 * Gas" maps to the ConcentrationAir unit type with ug/m3 as default, and "Ground Water" maps to
 * ConcentrationWater with mg/l. The UnitConverter supplies every unit name of that type, and the
 * default is then selected. The converter and both combo boxes must be set through the setters
 * before the first event.
 */
package ui.handler;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.ComboBox;

import util.Stripper;
import util.UnitConverter;

/**
 * This class is responsible for setting the unit choices associated with the selected sample type.
 */
public class HandlerSampleTypeDialog implements EventHandler {
    private static final String sHandlerName = "SampleTypeDialog";
    /**
     * Kept as a field, so a sample type matching neither branch reuses the unit type of the
     * previous event.
     */
    private String sUnitType;
    private UnitConverter uc;
    private ArrayList<String> alSampleType;
    private ComboBox cbUnit, cbSampleType;

    // handle
    @Override
    public void handle(Event event) {
        Stripper s = new Stripper();
        String sTypeSelected = (String) cbSampleType.getValue();
        String sUnitSelected = "";
        // Stays 0 when the default unit is not in the list, so the first unit is then selected.
        // For example, the list [ug/l, mg/l] under Ground Water gives index 1.
        int iUnitIndexUnit = 0;

        if (s.areTheyEqual("Soil Gas", sTypeSelected)) {
            sUnitType = "ConcentrationAir";
            sUnitSelected = "ug/m3";
        }
        else if (s.areTheyEqual("Ground Water", sTypeSelected)) {
            sUnitType = "ConcentrationWater";
            sUnitSelected = "mg/l";
        }

        ArrayList<String> alUnitNames = uc.getAllUnitNamesForAType(sUnitType);

        for (String sUnit : alUnitNames) {
            if (s.areTheyEqual(sUnitSelected, sUnit)){
                iUnitIndexUnit = alUnitNames.indexOf(sUnit);
            }
        }

        ObservableList<String> optionsUnit = FXCollections.observableArrayList(alUnitNames);
        cbUnit.setItems(optionsUnit);
        cbUnit.setValue(alUnitNames.get(iUnitIndexUnit));

    } // end handle

    // setters seen here
    public void setUnitConverter(UnitConverter uc){
        this.uc = uc;
    }

    public void setAllSampleType(ArrayList<String> alSampleType) {
        this.alSampleType = alSampleType;
    }

    public void setSampleTypeComboBox(ComboBox cbSampleType) {
        this.cbSampleType = cbSampleType;
    }

    public void setUnitComboBox(ComboBox cbUnit) {
        this.cbUnit = cbUnit;
    }

    // getter seen here
    public String getHandlerName() {return sHandlerName;}

} // end HandlerSampleTypeDialog class
