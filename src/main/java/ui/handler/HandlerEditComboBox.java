/*
 * Rebuilds a tab of input rows after a distribution combo box changes, adding or removing the
 * second row that a Uniform choice needs. handle walks every HBox row in the tab's grid and
 * compares each input row's current distribution with the one stored on its previous-distribution
 * label. It marks each row "keep" or "discard" on its change-to-come label and collects the rows
 * in order, together with any newly made rows. It then builds a fresh GridPane holding the
 * non-input rows and the kept input rows, numbered from zero, and puts it in the tab. setTab,
 * setRepository and setNames must be called before handle, because the tab's content is read and
 * sName is given to new rows.
 */
package ui.handler;

import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

import zenviTra.dataContainers.RawInputLine;
import zenviTra.dataContainers.VIControlData;

import ui.controlMakers.InputControlValue;

import util.NameConstants;
import util.Stripper;
import util.UnitConverter;

public class HandlerEditComboBox extends HandlerEditControl {
    private static final String sHandlerName = "EditControl";
    /**
     * Handed on to any second row made on a Constant to Uniform change.
     */
    private TabPane tp;
    private Tab tab;
    private ComboBox<?> cb;
    private String sName;
    private String sTabName;
    private Stripper s;

    private InputControlValue ic;

    private NameConstants nc;

    /**
     * Rows list taken from the repository at the start of handle; a new max row is appended to it
     * and a discarded partner row is removed from it.
     */
    private ArrayList<HBox> alHBox;

    private VIControlData viCD;

    /**
     * Qualifier label texts: a Constant row shows s_SINGLE, and the first row of a Uniform pair
     * shows s_MIN.
     */
    private final String s_SINGLE = "one value";
    private final String s_MIN = "min";
    private final String s_MAX = "max";

    @Override
    public void handle(Event e) {

        // The base handler marks the repository's edit control as changed before any rows are
        // touched.
        super.handle(e);

        nc = new NameConstants();

        alHBox = this.repository.getHBoxList();
        //Input box - the thing containing all the controls
        ScrollPane sp = (ScrollPane) tab.getContent();

        GridPane gp = (GridPane) sp.getContent();
        ObservableList<Node> olNode = gp.getChildren();

        // the repository is persistent and we don't want it to keep repeating information that has already
        // been recorded so we clear it now.
        repository.clearPriorControls();

        this.s = new Stripper();
        String sPrev = "";
        String sNow = "";
        // Counts the rows handled in the Constant and Uniform branches; its value becomes the
        // COUNT label of reshaped rows and the index of a new row.
        int iIndex = 0;

        int iDebugCount = 0;

        // Rows are gathered here and only placed in a new grid after the scan, because adding a
        // node to another parent removes it from the old grid's children that the loop is
        // iterating.
        ArrayList<Node> alNodeNew = new ArrayList<Node>();

        for (Node node : olNode) {
            HBox hb = (HBox) node;
            ObservableList<Node> olHBoxKids = hb.getChildren();
            iDebugCount++;

            String sInputType = "";

            // check the controls to see if it is an input line.
            try {
                // A row with no Label at this position keeps an empty input type and falls through
                // to the pass-through branch below unchanged.
                sInputType = ((Label) olHBoxKids.get(nc.int_INPUTTYPE)).getText();
            } catch (Exception ee) {
                int ij = 0;
                ij++;
            }


            if (s.equals("ChemicalInput", sInputType) ||
                    s.equals("ValueInput", sInputType)) {

                ComboBox<String> cbDistribution = (ComboBox) olHBoxKids.get(nc.int_CBDISTRIBUTION);
                String sMinOrOnly = ((Label) olHBoxKids.get(nc.int_QUALIFIER)).getText();
                String sDescription = ((Label) olHBoxKids.get(nc.int_DESCRIPTION)).getText();
                String sDescription2 = ((Label) olHBoxKids.get(nc.int_DESCRIPTION2)).getText();
                ComboBox<String> cbUnit = (ComboBox) olHBoxKids.get(nc.int_UNIT);

                Label lFrequency = (Label) olHBoxKids.get(nc.int_FREQUENCY);
                Label lTabName = (Label) olHBoxKids.get(nc.int_TABNAME);
                String sTabName = lTabName.getText();
                Label lDataGroup = (Label) olHBoxKids.get(nc.int_DATAGROUP);
                String sDataGroup = lDataGroup.getText();
                Label lCount = (Label) olHBoxKids.get(nc.int_COUNT);
                Label lInputType = (Label) olHBoxKids.get(nc.int_INPUTTYPE);
                Label lPreviousDistribution = (Label) olHBoxKids.get(nc.int_PREVIOUSDISTRIBUTION);
                Label lChangeToCome = (Label) olHBoxKids.get(nc.int_CHANGETOCOME);
                Label lUnitType = (Label) olHBoxKids.get(nc.int_UNITTYPE);

                // Spaces are stripped before comparing, so a combo value "Truncated Normal"
                // matches "TruncatedNormal".
                sNow = s.removeCharacter(' ', cbDistribution.getValue());
                // The previous-distribution label holds the choice as of the last rebuild; the
                // branches below rewrite it only where the row's shape changes.
                sPrev = s.removeCharacter(' ', lPreviousDistribution.getText());

                // The branch is chosen by the earlier distribution, then by the new one; a row
                // reaches alNodeNew only through one of these branches, and a row not added there
                // is left out of the rebuilt grid.
                if (sPrev.equalsIgnoreCase("Constant")) {
                    // if the last input was Constant:
                    //      (1) it is still Constant and nothing changes     and we keep the label "one value"
                    //      (2) it changes to Uniform                        and we change it to "min" and make a new row "max"

                    if (sNow.equalsIgnoreCase("Constant")) {  // Constant to Constant

                        ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).setText("keep");
                        alNodeNew.add(node); // we keep it and keep the label
                        repository.addPriorControl(sDataGroup, sDescription, sDescription2);

                    } else if (sNow.equalsIgnoreCase("Uniform")) {    // Constant to Uniform

                        ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).setText("keep");
                                    ((Label) olHBoxKids.get(nc.int_QUALIFIER)).setText(s_MIN);
                        ((TextField) olHBoxKids.get(nc.int_VALUE)).setText("");
                        ((Label) olHBoxKids.get(nc.int_FREQUENCY)).setText("0.0");
                        ((Label) olHBoxKids.get(nc.int_COUNT)).setText("" + iIndex);
                        ((Label) olHBoxKids.get(nc.int_PREVIOUSDISTRIBUTION)).setText("Uniform");
                        // The existing row becomes the min row: its value is cleared and its
                        // previous distribution set to Uniform, so the next change is read as
                        // starting from Uniform.
                        alNodeNew.add(node);
                        iIndex++;
                        repository.addPriorControl(sDataGroup, sDescription, sDescription2);

                        // From here a second, max row is built from this row's data group,
                        // descriptions, chosen distribution and selected unit.
                        String sDistributionType = cbDistribution.getValue();
                        sTabName = lTabName.getText();
                        sDataGroup = lDataGroup.getText();
                        sInputType = lInputType.getText();
                        String sUnitTypeForThisVar = lUnitType.getText();
                        String sUnitSelected = cbUnit.getValue();

                        viCD = repository.getVIControlData();
                        UnitConverter uc = viCD.getUnitConverter();
                        RawInputLine ril = new RawInputLine(uc, viCD);

                        if (s.areTheyEqual(sInputType, "ValueInput")) {
                            // values for the rawInputLine
                            String[] lineArray = {sDataGroup, sDescription, sDistributionType, "0.0", sUnitSelected, "1.0"};
                            // For a value input the line carries one description; the chemical
                            // form below carries both, with description2 in second place and
                            // description in fourth.
                            ril.setRawInputLine("ValueInput", lineArray);

                        } else if (s.areTheyEqual(sInputType, "ChemicalInput")) {
                            // values for the rawInputLine
                            String[] lineArray = {sDataGroup, sDescription2, sDistributionType, sDescription,
                                    "0.0", sUnitSelected, "1.0"};
                            ril.setRawInputLine("ChemicalInput", lineArray);
                        }
                        InputControlValue ic = new InputControlValue();
                        ic.setRepository(repository);
                        ic.setTabPane(tp);
                        ic.setTab(tab);
                        ic.setTabName(sTabName);
                        ic.setName(sName);
                        ic.setIndex(iIndex);
                        ic.setLabel(sDescription);
                        ic.setHeight(20);
                        ic.setRawInputLine(ril);
                        ic.setChangeToCome("keep");

                        ic.setUnitConverter(uc);
                        // The unit choices offered are all units of the same type as this
                        // parameter's unit.
                        ic.setUnitChoices(uc.getAllUnitNamesForAType(ril.getUnitType(ril.getParameterNameForUnits(), uc)));
                        ic.makeInputControlForAll();
                        HBox hb2 = ic.getInputControl();
                        olHBoxKids = hb2.getChildren();
                        ((Label) olHBoxKids.get(nc.int_PREVIOUSDISTRIBUTION)).setText("Uniform");
                        // Added directly after its min row, so the pair is drawn one above the
                        // other.
                        alNodeNew.add(ic.getInputControl());
                        repository.addPriorControl(sDataGroup, sDescription, sDescription2);
                        this.alHBox.add(hb2);
                        iIndex++;

                    } else if (sNow.equalsIgnoreCase("Triangular")) {         // Constant to Triangular
                        ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).setText("keep");
                        alNodeNew.add(node); // no changes necessary: the row is kept as it is
                    } else if (sNow.equalsIgnoreCase("TruncatedNormal")) {    // Constant to TruncatedNormal
                        ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).setText("keep");
                        alNodeNew.add(node); // no changes necessary: the row is kept as it is
                    }
                }

                if (sPrev.equalsIgnoreCase("Uniform")) {
                    // going back to Constant must remove the "max" version of the line.
                    // MinOrOnly will go to "one value" so there won't be any confusion about which is which
                    // and then we can place the single line in our "keep" queue.

                    if (sNow.equalsIgnoreCase("Constant")) {                  // Uniform to Constant

                        ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).setText("keep");
                        ((Label) olHBoxKids.get(nc.int_QUALIFIER)).setText(s_SINGLE);    // Min now becomes just "one value"
                        ((TextField) olHBoxKids.get(nc.int_VALUE)).setText("");
                        ((Label) olHBoxKids.get(nc.int_FREQUENCY)).setText("1.0");
                        ((Label) olHBoxKids.get(nc.int_COUNT)).setText("" + iIndex);
                        ((Label) olHBoxKids.get(nc.int_PREVIOUSDISTRIBUTION)).setText("Constant");
                        // The min row turns back into a single-value row, and its previous
                        // distribution is now Constant.
                        alNodeNew.add(node);
                        iIndex++;
                        repository.addPriorControl(sDataGroup, sDescription, sDescription2);

                        // trying to find the max version of this line.
                        // need to remove blanks
                        sDescription = s.removeCharacter(' ', sDescription);
                        // Spaces are removed here and from each candidate row, and comparisons
                        // ignore case, so matching does not depend on spacing or case.
                        sDescription2 = s.removeCharacter(' ', sDescription2);
                        sTabName = s.removeCharacter(' ', sTabName);
                        sDataGroup = s.removeCharacter(' ', sDataGroup);
                        // Looks for the partner row: same descriptions, tab name and data group,
                        // with a previous distribution still Uniform. The current row was just
                        // relabelled Constant, so it cannot match itself.
                        for (Node node2 : olNode) {
                            HBox hb2 = (HBox) node2;
                            ObservableList<Node> olHBoxKidsPlus = hb2.getChildren();
                            // A row whose first child is missing or not a Label is not the partner.
                            sInputType = "";
                            // A row whose input-type slot is missing or not a Label keeps an empty
                            // type and is skipped as a partner.
                            try {
                                sInputType = ((Label) olHBoxKidsPlus.get(nc.int_INPUTTYPE)).getText();
                            } catch (Exception ee) {}
                            if (s.equals(sInputType, "ValueInput") ||
                                    s.equals(sInputType, "ChemicalInput")) {
                                String sDescriptionPlus = ((Label) olHBoxKidsPlus.get(nc.int_DESCRIPTION)).getText();
                                String sDescription2Plus = ((Label) olHBoxKidsPlus.get(nc.int_DESCRIPTION2)).getText();
                                String sTabNamePlus = ((Label) olHBoxKidsPlus.get(nc.int_TABNAME)).getText();
                                String sDataGroupPlus = ((Label) olHBoxKidsPlus.get(nc.int_DATAGROUP)).getText();
                                String sPreviousDistributionPlus = ((Label) olHBoxKidsPlus.get(nc.int_PREVIOUSDISTRIBUTION)).getText();

                                // need to remove blanks
                                sDescriptionPlus = s.removeCharacter(' ', sDescriptionPlus);
                                sDescription2Plus = s.removeCharacter(' ', sDescription2Plus);
                                sTabNamePlus = s.removeCharacter(' ', sTabNamePlus);
                                sDataGroupPlus = s.removeCharacter(' ', sDataGroupPlus);
                                sPreviousDistributionPlus = s.removeCharacter(' ', sPreviousDistributionPlus);

                                if (sDescription.equalsIgnoreCase(sDescriptionPlus) &&
                                        sDescription2.equalsIgnoreCase(sDescription2Plus) &&
                                        sTabName.equalsIgnoreCase(sTabNamePlus) &&
                                        sDataGroup.equalsIgnoreCase(sDataGroupPlus) &&
                                        sPreviousDistributionPlus.equalsIgnoreCase("Uniform")) {
                                    ((Label) olHBoxKidsPlus.get(nc.int_CHANGETOCOME)).setText("discard");
                                    // The partner is still collected, but the rebuild places only
                                    // "keep" rows, so it drops out of the grid; it is also taken
                                    // out of alHBox.
                                    alNodeNew.add(node2);
                                    alHBox.remove(hb2);
                                    iIndex++;
                                }
                            }

                        }
                        // else it hasn't been made yet and no change is necessary
                    }
                    else if (sNow.equalsIgnoreCase("Uniform")){
                        // Uniform to Uniform
                        String sTest2 = ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).getText();
                        // A max row already marked "discard" earlier in this pass is skipped, so
                        // it does not come back as kept when the scan reaches it.
                        if (!sTest2.equalsIgnoreCase("discard")) {
                            ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).setText("keep");
                            alNodeNew.add(node);    // if we have already dealt with it as a max, we don't deal with it again
                        }
                    }
                    else if (sNow.equalsIgnoreCase("Triangular")){
                        // Uniform to Triangular: the rows are kept as they are
                        if (!((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).getText().equalsIgnoreCase("discard")) {
                            ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).setText("keep");
                            alNodeNew.add(node);
                        }
                    }
                    else if (sNow.equalsIgnoreCase("TruncatedNormal")){
                        // Uniform to Truncated Normal: the rows are kept as they are
                        if (!((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).getText().equalsIgnoreCase("discard")) {
                            ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).setText("keep");
                            alNodeNew.add(node);
                        }
                    }

                }
                if (sPrev.equalsIgnoreCase("Distribution")) {
                    // a distribution defined elsewhere is kept as it is, whatever the choice
                    ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).setText("keep");
                    alNodeNew.add(node);
                }
                // For Triangular and TruncatedNormal rows, every handled new choice keeps the row
                // as it is; no second row is added or removed.
                if (sPrev.equalsIgnoreCase("Triangular")) {
                    if (sNow.equalsIgnoreCase("Constant")) {
                        ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).setText("keep");
                        alNodeNew.add(node);
                    } // Triangular to Constant
                    else if (sNow.equalsIgnoreCase("Uniform")) {
                        ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).setText("keep");
                        alNodeNew.add(node);
                    } // Triangular to  Uniform
                    else if (sNow.equalsIgnoreCase("Triangular")) {
                        // Triangular to  Triangular
                        ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).setText("keep");
                        alNodeNew.add(node);
                    } else if (sNow.equalsIgnoreCase("TruncatedNormal")) {
                        // Triangular to  Truncated Normal
                        ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).setText("keep");
                        alNodeNew.add(node);
                    }
                }
                if (sPrev.equalsIgnoreCase("TruncatedNormal")) {
                    if (sNow.equalsIgnoreCase("Constant")) {
                        ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).setText("keep");
                        alNodeNew.add(node);
                    } // Truncated Normal to Constant
                    else if (sNow.equalsIgnoreCase("Uniform")) {
                        ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).setText("keep");
                        alNodeNew.add(node);
                    } // Truncated Normal to Uniform
                    else if (sNow.equalsIgnoreCase("Triangular")) {
                        ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).setText("keep");
                        alNodeNew.add(node);
                    } // Truncated Normal to Triangular
                    else if (sNow.equalsIgnoreCase("TruncatedNormal")) {
                        // Truncated Normal to Truncated Normal
                        ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).setText("keep");
                        alNodeNew.add(node);
                    }
                }

            } else {
                alNodeNew.add(node);   // not an input line - pass it through to the new one
            }
        }

        //redraw the InputControls tab now.
        sp = new ScrollPane();
        gp = new GridPane();
        ScrollPane spTest = new ScrollPane();
        GridPane gpTest = new GridPane();
        int iCount = 0;
        // iCount gives consecutive grid rows; for example, rows marked keep, discard, keep are
        // placed at rows 0 and 1, and their COUNT labels read 0 and 1.
        for (Node node3 : alNodeNew) {
            HBox hb = (HBox) node3;
            try {
                ObservableList<Node> olHBoxKids = hb.getChildren();

                String sInputType = "";
                try {
                    sInputType = ((Label) olHBoxKids.get(nc.int_INPUTTYPE)).getText();
                }catch(Exception e1){}
                if (!(s.equals(sInputType,"ChemicalInput")||
                        s.equals(sInputType,"ValueInput"))){
                    // Non-input rows are always placed; if one has no COUNT label at that slot,
                    // the failure is ignored and the row is still placed.
                    try {
                        ((Label) olHBoxKids.get(nc.int_COUNT)).setText("" + iCount);
                    }catch(Exception e1){}
                    gp.add(node3,0,iCount);
                    iCount++;
                }
                else {
                    // Input rows are placed only when marked "keep"; rows marked "discard" are
                    // left out.
                    String sChangeToCome = ((Label) olHBoxKids.get(nc.int_CHANGETOCOME)).getText();
                    if (sChangeToCome.equalsIgnoreCase("keep")) {
                        ((Label) olHBoxKids.get(nc.int_COUNT)).setText("" + iCount);
                        gp.add(node3, 0, iCount);
                        iCount++;
                    }
                }
            } catch (Exception e1){}
        }
        sp.setContent(gp);
        // Replacing the tab's content is what shows the rebuilt rows.
        tab.setContent(sp);

    }

    public void setTabPane(TabPane tp) {
        this.tp = tp;
    }

    public void setTab(Tab tab) {
        this.tab = tab;
    }

    public void setComboBox(ComboBox cb) {
        this.cb = cb;
    }

    /**
     * sTabName is only returned by getTabName; handle reads each row's tab name from its own
     * label.
     */
    public void setNames(String sTabName, String sName) {
        this.sTabName = sTabName;
        this.sName = sName;
    }
    public void setVIControlData(VIControlData viCD){
        // handle replaces this value with the repository's control data before building a new row.
        this.viCD = viCD;
    }
    public String getName() {
        return this.sName;
    }

    @Override
    public String getHandlerName() {
        // Reports "EditControl", the same name as the base handler.
        return this.sHandlerName;
    }

    public String getTabName() {
        return this.sTabName;
    }

}
