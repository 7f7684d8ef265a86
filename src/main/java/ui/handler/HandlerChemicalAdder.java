/*
 * Toggles one chemical in an input tab: if the chemical chosen in the combo box already has a
 * ChemicalInput row, that row is marked "discard" and dropped from the repository; otherwise a new
 * row is built from a fresh RawInputLine. When a screening tab exists, the same toggle is applied
 * to its ScreeningLevel rows. Both tabs are then rebuilt as new scroll panes and grids with
 * renumbered count labels, and the repository's shared HBox list is updated per input type.
 * setChemicalChoices, setTab and setTabPane must be called before handle.
 */
package ui.handler;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.ObservableList;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

import zenviTra.dataContainers.RawInputLine;
import zenviTra.dataContainers.VIControlData;

import ui.controlMakers.InputControlValue;

import util.NameConstants;
import util.Stripper;
import util.UnitConverter;

/**
 * Every grid row is assumed to be an HBox whose children sit at the NameConstants indexes, with
 * the input type, description, count and change-to-come held as labels and the unit as a combo
 * box.
 */
public class HandlerChemicalAdder extends HandlerEditControl implements EventHandler {
    private HandlerEdit he;
    private VIControlData viCD;
    private UnitConverter uc;

    private ComboBox<String> cbChemical;
    private ArrayList<HBox> alHBox;
    ObservableList<Node> olHBoxKids;

    private NameConstants nc;
    private boolean bEditable;
    private TabPane tp;
    private Tab tab;

    private boolean bScreeningExists;
    private Tab tabScreening;

    @Override
    public void handle(Event e) {
        // The parent handler runs first. The repository read on the following lines is inherited
        // state.
        super.handle(e);

        he = repository.getHandlerEdit();
        viCD = repository.getVIControlData();
        bEditable = viCD.getUIInputEditable();
        uc = viCD.getUnitConverter();

        bScreeningExists = viCD.getDoesScreeningExist();
        if (bScreeningExists) {
            tabScreening = repository.getScreeningTab();
        }

        String sSelectedChemical = cbChemical.getValue();

        // alHBox is the repository's own list object; upDateHBoxList edits it in place and then
        // stores it back.
        alHBox = repository.getHBoxList();
        ArrayList<Node> alNodeNew = new ArrayList<>();
        ArrayList<Node> alNodeNewScreening = new ArrayList<>();


        nc = new NameConstants();
        boolean isItThere = false;
        Stripper s = new Stripper();

        ScrollPane sp = (ScrollPane) tab.getContent();
        GridPane gp = (GridPane) sp.getContent();
        ObservableList<Node> olNode = gp.getChildren();

        String sDescription = "";
        String sDescription2 = "";
        String sDataGroup = "";
        String sUnitSelected = "";

        for (Node node : olNode) {
            HBox hbox = (HBox) node;
            ObservableList<Node> olHBoxKids = hbox.getChildren();

            String sInputType = ((Label) olHBoxKids.get(nc.int_INPUTTYPE)).getText();

            // Chemical-management and sample-type-management rows are always carried over to the
            // rebuilt tab, ahead of or among the chemical rows in their original order.
            if (s.areTheyTheSame(sInputType, "ControlChemicalManagement")) {
                alNodeNew.add(hbox);
            }

            if (s.areTheyTheSame(sInputType, "ControlSampleTypeManagement")) {
                alNodeNew.add(hbox);
            }


            if (s.areTheyEqual(sInputType, "ChemicalInput")) {
                // The group, second description and unit are overwritten on every ChemicalInput
                // row. A newly added chemical therefore copies them from the last such row
                // scanned, or gets empty strings when the tab has no chemical rows.
                sDescription = ((Label) olHBoxKids.get(nc.int_DESCRIPTION)).getText();
                sDescription2 = ((Label) olHBoxKids.get(nc.int_DESCRIPTION2)).getText();
                ComboBox<String> cbUnit = (ComboBox<String>) olHBoxKids.get(nc.int_UNIT);
                sUnitSelected = cbUnit.getValue();
                sDataGroup = ((Label) olHBoxKids.get(nc.int_DATAGROUP)).getText();
                String sChemicalName = ((Label) olHBoxKids.get(nc.int_DESCRIPTION)).getText();


                // the selected chemical is already present: drop its control
                if (s.areTheyEqual(sChemicalName, sSelectedChemical)) {
                    ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).setText("discard");
                    repository.removePriorControl(sDataGroup, sDescription, sDescription2);
                    isItThere = true;
                } else {

                    ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).setText("keep");
                    alNodeNew.add(hbox);
                }
            }
        }

        // the selected chemical was not present: add a new control for it
        if (!isItThere) {
            // A new row needs both parts: the RawInputLine is appended to the control data's raw
            // input, and the InputControlValue turns it into the HBox placed in the grid. Its
            // change-to-come is "keep", so the rebuild loop below places it.
            InputControlValue ic = new InputControlValue();
            sDescription = cbChemical.getValue();
            String[] lineArray = {sDataGroup, sDescription2,
                "Constant", sDescription,
                "0.0", sUnitSelected, "1.0"};

            RawInputLine ril = new RawInputLine(uc, viCD);
            ril.setRawInputLine("ChemicalInput", lineArray);
            viCD.getRawInput().add(ril);
            
            ic.setRepository(repository);
            ic.setTabPane(tp);
            ic.setTab(tab);
            ic.setTabName(tab.getText());
            ic.setName(sDataGroup);
            ic.setIndex(0);
            ic.setLabel(sDescription);
            ic.setHeight(nc.int_HEIGHT);
            ic.setRawInputLine(ril);
            ic.setUnitConverter(uc);
            ic.setChangeToCome("keep");
            ic.makeInputControlForAll();
            HBox hb = ic.getInputControl();
            alNodeNew.add(hb);
        }
        // The flag is reset so that the screening toggle is decided only by the screening tab's
        // own rows, independently of the result in the main tab.
        isItThere = false;


        // just for screening level table and models
        String sDescriptionScreening = "";
        if (bScreeningExists) {
            ScrollPane spScreening = (ScrollPane) tabScreening.getContent();
            GridPane gpScreening = (GridPane) spScreening.getContent();
            ObservableList<Node> olScreening = gpScreening.getChildren();
            // The leading control rows of the screening tab (3 or 0, see
            // determineNumberOfScreeningControlEntries) are copied unchanged. Only the rows after
            // them are compared against the selected chemical.
            int iControlEntries = determineNumberOfScreeningControlEntries(olScreening);
            for (int i = 0; i < iControlEntries; ++i) {
                Node node = olScreening.get(i);
                HBox hbox = (HBox) node;
                ObservableList<Node> olHBoxKids = hbox.getChildren();
                String sInputType = ((Label) olHBoxKids.get(nc.int_INPUTTYPE)).getText();
                alNodeNewScreening.add(hbox);
            }
            for (int i = iControlEntries; i < olScreening.size(); ++i) {
                Node node = olScreening.get(i);
                HBox hbox = (HBox) node;
                ObservableList<Node> olHBoxKids = hbox.getChildren();
                String sInputType = ((Label) olHBoxKids.get(nc.int_INPUTTYPE)).getText();
                sDescriptionScreening = ((Label) olHBoxKids.get(nc.int_DESCRIPTION)).getText();
                String sDescription2Screening = ((Label) olHBoxKids.get(nc.int_DESCRIPTION2)).getText();
                ComboBox<String> cbUnit = (ComboBox<String>) olHBoxKids.get(nc.int_UNIT);
                String sUnitSelectedScreening = cbUnit.getValue();
                String sDataGroupScreening = ((Label) olHBoxKids.get(nc.int_DATAGROUP)).getText();
                String sChemicalName = ((Label) olHBoxKids.get(nc.int_DESCRIPTION)).getText();

                if (s.areTheyEqual(sChemicalName, sSelectedChemical)) {
                    ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).setText("discard");
                    repository.removePriorControl(sDataGroupScreening, sDescriptionScreening, sDescription2Screening);
                    isItThere = true;
                } else {

                    ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).setText("keep");
                    alNodeNewScreening.add(hbox);
                }
            }
        }

        // A screening row is added only when no screening row matched. If the chemical was just
        // removed from the main tab, its screening row is removed as well.
        if (!isItThere && bScreeningExists) {
            alNodeNewScreening.add(getNewInputControlForScreening(cbChemical.getValue()));
        }

        sp = new ScrollPane();
        gp = new GridPane();
        int iCount = 0;
        // Each kept row's count label is set to its new grid row, so three kept rows get counts 0,
        // 1 and 2. A ChemicalInput row is placed only when marked "keep"; other types are placed
        // unless they are ScreeningLevel. Any row whose labels cannot be read is left out
        // silently.
        for (Node node3 : alNodeNew) {
            HBox hbox = (HBox) node3;
            ObservableList<Node> olHBoxKids = hbox.getChildren();
            try {
                String sInputType = ((Label) olHBoxKids.get(nc.int_INPUTTYPE)).getText();
                if (s.equals(sInputType, "ChemicalInput")) {
                    String sChangeToCome = ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).getText();

                    if (sChangeToCome.equalsIgnoreCase("keep")) {
                        ((Label) olHBoxKids.get(nc.int_COUNT)).setText("" + iCount);
                        gp.add(node3, 0, iCount);
                        iCount++;
                    }
                } else if (!s.areTheyEqual(sInputType, "ScreeningLevel", ' ')) {
                    ((Label) olHBoxKids.get(nc.int_COUNT)).setText("" + iCount);
                    gp.add(node3, 0, iCount);
                    iCount++;
                }
            } catch (Exception e1) {
            }
        }

        sp.setContent(gp);
        tab.setContent(sp);

        if (bScreeningExists) {
            tabScreening = repository.getScreeningTab();
            ScrollPane spTab = new ScrollPane();
            GridPane gpTab = new GridPane();
            ObservableList<Node> olScreening = gpTab.getChildren();
            iCount = 0;
            int iSize = alNodeNewScreening.size();
            int iControlEntries = determineNumberOfScreeningControlEntries(alNodeNewScreening);
            // The leading screening controls go first with counts from 0. Later rows are placed
            // after them only if they are ScreeningLevel rows marked "keep", so with 3 controls
            // the first kept chemical gets count 3.
            for (int i = 0; i < iControlEntries; ++i) {
                Node node = alNodeNewScreening.get(i);
                HBox hbox = (HBox) node;
                try {
                    ObservableList<Node> olHBoxKids = hbox.getChildren();
                    String sInputType = ((Label) olHBoxKids.get(nc.int_INPUTTYPE)).getText();
                    ((Label) olHBoxKids.get(nc.int_COUNT)).setText("" + iCount);
                    gpTab.add(node, 0, iCount);
                    iCount++;
                } catch (Exception e1) {
                }

            }
            for (int i = iControlEntries; i < alNodeNewScreening.size(); ++i) {
                Node node = alNodeNewScreening.get(i);
                HBox hbox = (HBox) node;
                try {
                    ObservableList<Node> olHBoxKids = hbox.getChildren();
                    String sInputType = ((Label) olHBoxKids.get(nc.int_INPUTTYPE)).getText();
                    String sChemName = ((Label) olHBoxKids.get(nc.int_DESCRIPTION)).getText();
                    if (s.areTheyEqual(sInputType, "ScreeningLevel", ' ')) {
                        String sChangeToCome = ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).getText();

                        int iSize2 = olHBoxKids.size();
                        if (sChangeToCome.equalsIgnoreCase("keep")) {
                            ((Label) olHBoxKids.get(nc.int_COUNT)).setText("" + iCount);
                            gpTab.add(node, 0, iCount);
                            iCount++;
                        }
                    }
                } catch (Exception e2) {
                }

            }
            spTab.setContent(gpTab);
            tabScreening.setContent(spTab);
        }

        // The main tab's list is written under "ChemicalInput" and the screening list under
        // "ScreeningLevel". When no screening tab exists, the empty screening list simply clears
        // ScreeningLevel entries from the shared list.
        upDateHBoxList("ChemicalInput", alNodeNew);
        upDateHBoxList("ScreeningLevel", alNodeNewScreening);
    }


    /**
     * Replaces, in the shared HBox list, all rows of the given input type with the supplied nodes.
     * Matches are collected first and removed in a second pass, because removing while iterating
     * the list would throw a ConcurrentModificationException. Every supplied node is then appended
     * whatever its own type, and the list is stored back in the repository.
     */
    private void upDateHBoxList(String sInputTypeToMatch, ArrayList<Node> alNodeNew) {
        Stripper s = new Stripper();
        ArrayList<HBox> alHBoxToRemove = new ArrayList<>();


        for (HBox hbList : alHBox) {
            ObservableList<Node> olTestKids = hbList.getChildren();
            String sInputType = ((Label) olTestKids.get(nc.int_INPUTTYPE)).getText();
            if (s.equals(sInputType, sInputTypeToMatch)) {
                alHBoxToRemove.add(hbList);
            }
        }

        for (HBox hbToRemove : alHBoxToRemove) {
            alHBox.remove(hbToRemove);
        }


        for (Node n : alNodeNew) {
            HBox hbToAdd = (HBox) n;
            alHBox.add(hbToAdd);
        }
        repository.setHboxList(alHBox);
    }

    /**
     * Builds a ScreeningLevel row for the given chemical on the repository's screening tab. Its
     * raw line is registered in the control data's raw input before the control is made, and the
     * returned HBox comes from the InputControlValue.
     */
    private HBox getNewInputControlForScreening(String sChemicalName) {
        HBox hb = new HBox();
        InputControlValue ic = new InputControlValue();

        Tab tabScreening = repository.getScreeningTab();
        TabPane tpScreening = tabScreening.getTabPane();

        String[] sRawInput = {"ScreeningLevel",
            "IndoorAirConcentration", "Constant", sChemicalName, "0.0",
            "ug/m3", "1.0"};

        RawInputLine ril = new RawInputLine(uc, viCD);
        ril.setRawInputLine("ScreeningLevel", sRawInput);

        viCD.getRawInput().add(ril);

        ic.setRepository(repository);
        ic.setTabPane(tpScreening);
        ic.setTab(tabScreening);
        ic.setTabName(tabScreening.getText());
        ic.setName("ScreeningLevel");
        ic.setIndex(0);
        ic.setLabel(sChemicalName);
        ic.setHeight(nc.int_HEIGHT);
        ic.setRawInputLine(ril);
        ic.setUnitConverter(uc);
        ic.setChangeToCome("keep");
        ic.makeInputControlForAll();
        hb = ic.getInputControl();
        return hb;
    }

    /**
     * Looks only at the first row. If its input type is ControlStringChoice, the first 3 rows are
     * treated as leading controls; otherwise none are. An empty list makes get(0) throw, which is
     * caught, so the result is 0. The method also overwrites the olHBoxKids field as a side
     * effect.
     */
    private int determineNumberOfScreeningControlEntries(List<Node> olScreening) {
        Stripper s = new Stripper();
        int iControlEntries = 0;
        try {
            Node nodeTest = olScreening.get(0);
            HBox hbox = (HBox) nodeTest;
            this.olHBoxKids = hbox.getChildren();
            String sInputType = ((Label) olHBoxKids.get(nc.int_INPUTTYPE)).getText();
            int iOut = 0;
            if (s.areTheyEqual(sInputType, "ControlStringChoice")) {
                iControlEntries = 3;
            } else {
                iControlEntries = 0;
            }
        } catch (Exception e) {
        }
        return iControlEntries;
    }


    /**
     * The combo box is read on every handle call, so the chemical acted on is whichever one is
     * selected at that moment.
     */
    public void setChemicalChoices(ComboBox<String> cbChemical) {
        this.cbChemical = cbChemical;
    }

    public void setTabPane(TabPane tp) {
        this.tp = tp;
    }

    /**
     * This tab's content must be a ScrollPane wrapping a GridPane of HBox rows. handle replaces
     * that content with a new scroll pane each time it runs.
     */
    public void setTab(Tab tab) {
        this.tab = tab;
    }


}
