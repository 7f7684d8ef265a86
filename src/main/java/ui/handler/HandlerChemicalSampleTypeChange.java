package ui.handler;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

import zenviTra.dataContainers.Chemical;
import zenviTra.dataContainers.VIControlData;

import ui.EstimateTPHFromBTEX;
import ui.Repository;

import util.NameConstants;
import util.OutputDigits;
import util.Stripper;
import util.UnitConverter;

// Code when the user decides to change the type of Chemical Samples (for example, the
// user decided to change from Soil Gas Samples to Ground Water Samples)
// Also handles the conversion question the user is prompted with
// The user selections used are:
// tab - Tab which holds the chemical inputs
// sampleChoices - The choices ComboBox for Concentration - Soil Gas or Ground Water
// group - toggle group for radio button choice of blanking or converting the concentrations
// chbxFringe - check box for applying the capillary fringe adjustment factor
// for each chemical input HBox in the tab the following is done:
//    set the new description, unit type and unit choices for the new sample type
//    if the data is to be blanked, clear the value
//    if the data is to be converted, convert the value to the new sample type
// The Add Data button of the estimation row uses it too: its radio buttons (group) name the estimate
// of the missing chemical rows (addEstimatedData)
public class HandlerChemicalSampleTypeChange extends HandlerEditControl implements EventHandler {
   private static final String sHandlerName = "ChemicalSampleTypeChange";

   private Tab                     tab = null;
   private TabPane                 tp = null;
   private ComboBox                cbChoices = null;
   private ToggleGroup             group = null;
   private RadioButton             rb = null;
   private ArrayList<RadioButton>  alRadioButton = new ArrayList<RadioButton>();
   private CheckBox                chbxFringe = null;

   private HandlerEdit             he = null;
   private VIControlData           viCD = null;
   private UnitConverter           uc = null;

   private ArrayList<HBox>         alHBox = null;
   private Stripper                s = null;
   private NameConstants           nc = null;
   private ObservableList<String>  options = null;
   private boolean                 bEditable = false;
   private int                     iCount = 0;
      
   @Override
   public void handle(Event e) {
      super.handle(e);
      // The count restarts on each event, so the logged chemical numbers begin at 1 for every
      // conversion.
      iCount = 0;
      he = repository.getHandlerEdit();
      viCD = repository.getVIControlData();
      uc = viCD.getUnitConverter();
      bEditable = viCD.getUIInputEditable();
      // When inputs are not editable, nothing changes beyond what super.handle does.
      if (bEditable) {
         alHBox = repository.getHBoxList();
         s = new Stripper();
         nc = new NameConstants();
         String sUnitType = "";
         String sUnitSelected = "";
         String sSelectedChoice = (String)cbChoices.getValue();
         RadioButton rbChosen = (RadioButton)group.getSelectedToggle();
         String sDescriptionNew = "";
         if (s.areTheyTheSame(sSelectedChoice, "Soil Gas")) {
            sDescriptionNew = "Soil Gas Concentration";
            sUnitType = "ConcentrationAir";
            sUnitSelected = "ug/m3";
         } else {
            if (s.areTheyTheSame(sSelectedChoice, "Ground Water")) {
               sDescriptionNew = "Ground Water Concentration";
               sUnitType = "ConcentrationWater";
               sUnitSelected = "mg/L";
            }
         }
         ScrollPane sp = (ScrollPane)tab.getContent();
         GridPane gp = (GridPane)sp.getContent();
         ObservableList<Node> olNode = gp.getChildren();
         // The blank path returns here, so the convert branch below never runs on the same event.
         if (s.areTheyTheSame(rbChosen.getText(), "Blank the Data")) {
            for (Node node : olNode) {
               // Every grid child is cast to HBox. Its child positions are 0 input type tag, 4
               // chemical name, 5 description, 6 value field, 7 unit combo and 13 unit type.
               HBox hbox = (HBox)node;
               ObservableList<Node> olHBoxKids = hbox.getChildren();
               String sInputType = ((Label)olHBoxKids.get(nc.int_INPUTTYPE)).getText();
               if (s.areTheyEqual(sInputType, "ChemicalInput")) {
                  ((TextField)olHBoxKids.get(nc.int_VALUE)).setText("");
                  ((Label)olHBoxKids.get(nc.int_DESCRIPTION2)).setText(sDescriptionNew);
                  ((Label)olHBoxKids.get(nc.int_UNITTYPE)).setText(sUnitType);
                  ArrayList<String> alUnitNames = new ArrayList<String>();
                  alUnitNames = uc.getAllUnitNamesForAType(sUnitType);
                  // The index stays 0 when the default unit is not in the list, so the first unit
                  // name is selected.
                  int iUnitIndex = 0;
                  for (String sUnit : alUnitNames) {
                     if (s.areTheyEqual(sUnitSelected, sUnit)) {
                        iUnitIndex = alUnitNames.indexOf(sUnit);
                     }
                  }
                  options = FXCollections.observableArrayList(alUnitNames);
                  ((ComboBox)olHBoxKids.get(nc.int_UNIT)).setItems(options);
                  ((ComboBox)olHBoxKids.get(nc.int_UNIT)).setValue(alUnitNames.get(iUnitIndex));
               }
            }
            return;
         }
         if (s.areTheyTheSame(rbChosen.getText(), "Convert the Data")) {
            // A factor of 1.0 leaves converted values unscaled when the fringe box is unchecked.
            double dCapillaryFactor = 1.0;
            if (chbxFringe.isSelected()) {
               dCapillaryFactor = viCD.getGroundWaterConcentrationAdjustmentFactor();
            }
            viCD.addToMessageOutput(viCD.getMessageOutput(),this.getClass().getName() + " Capillary Adjustment Factor," + Double.toString(dCapillaryFactor));
            for (Node node : olNode) {
               HBox hbox = (HBox)node;
               ObservableList<Node> olHBoxKids = hbox.getChildren();
               String sInputType = ((Label)olHBoxKids.get(nc.int_INPUTTYPE)).getText();
               if (s.areTheyEqual(sInputType, "ChemicalInput")) {
                  double dValue = 0.0;
                  String sChemical = ((Label)olHBoxKids.get(nc.int_DESCRIPTION)).getText();
                  String sCurrentDescription = ((Label)olHBoxKids.get(nc.int_DESCRIPTION2)).getText();
                  viCD.addToMessageOutput(viCD.getMessageOutput(),this.getClass().getName() + " New Type," + sDescriptionNew);
                  viCD.addToMessageOutput(viCD.getMessageOutput(),this.getClass().getName() + " Current Type," + sCurrentDescription);
                  String sValue = ((TextField)olHBoxKids.get(nc.int_VALUE)).getText();
                  try {
                     // An empty or unparsable value is converted as 0.0.
                     dValue = Double.parseDouble(sValue);
                  }
                  catch (Exception ex){}
                  // This reads the old unit before the combo items are replaced below, because its
                  // factor scales the value to the base unit.
                  String sUCF = (String)((ComboBox)olHBoxKids.get(nc.int_UNIT)).getValue();
                  ArrayList<Chemical> alChemical = viCD.getChemicals();
                  double dConvertedValue = 0.0;
                  String sTypeForOutput = sUnitType;
                  // Only the first chemical with a matching name is converted, also one the read
                  // input did not use, such as a row added by Add/Remove Chemical. If none matches,
                  // dConvertedValue stays 0.0.
                  for (Chemical chemical : alChemical) {
                     if (s.areTheyEqual(sChemical, chemical.getName())) {
                        double dUCF = 1.0;
                        // The value is first scaled by the old unit's factor. Ground water to soil
                        // gas multiplies by the capillary factor, and soil gas to ground water
                        // divides by it.
                        if (s.areTheyTheSame(sDescriptionNew, "Soil Gas Concentration") && s.areTheyTheSame(sCurrentDescription, "Ground Water Concentration")){
                           dUCF = uc.getUCF("ConcentrationWater",sUCF);
                           dConvertedValue = chemical.getSoilGasEquivalentFromGroundWaterSample(dUCF * dValue) * dCapillaryFactor;
                           sTypeForOutput = "ConcentrationAir";
                        } else if (s.areTheyTheSame(sDescriptionNew, "Ground Water Concentration") && s.areTheyTheSame(sCurrentDescription, "Soil Gas Concentration")) {
                           dUCF = uc.getUCF("ConcentrationAir",sUCF);
                           dConvertedValue = chemical.getGroundWaterEquivalentFromSoilGasSample(dUCF * dValue) / dCapillaryFactor;
                           sTypeForOutput = "ConcentrationWater";
                        }
                        // For a same-type change only units are normalised. If getUCF gave 1000
                        // for the old unit, a value of 2 becomes 2000 here before the rescale
                        // below.
                        if (s.areTheyTheSame(sDescriptionNew, "Soil Gas Concentration") && s.areTheyTheSame(sCurrentDescription, "Soil Gas Concentration")) {
                           dUCF = uc.getUCF("ConcentrationAir",sUCF);
                           dConvertedValue = dUCF * dValue;
                           sTypeForOutput = "ConcentrationAir";
                        } else {
                           if (s.areTheyTheSame(sDescriptionNew, "Ground Water Concentration") && s.areTheyTheSame(sCurrentDescription, "Ground Water Concentration")) {
                              dUCF = uc.getUCF("ConcentrationWater",sUCF);
                              dConvertedValue = dUCF * dValue;
                              sTypeForOutput = "ConcentrationWater";
                           }
                        }
                        break;
                     }
                  }
                  ((Label)olHBoxKids.get(nc.int_DESCRIPTION2)).setText(sDescriptionNew);
                  ((Label)olHBoxKids.get(nc.int_UNITTYPE)).setText(sUnitType);
                  ArrayList<String> alUnitNames = new ArrayList<String>();
                  alUnitNames = uc.getAllUnitNamesForAType(sUnitType);
                  int iUnitIndex = 0;
                  for (String sUnit : alUnitNames) {
                     if (s.areTheyEqual(sUnitSelected, sUnit)) {
                        iUnitIndex = alUnitNames.indexOf(sUnit);
                     }
                  }
                  options = FXCollections.observableArrayList(alUnitNames);
                  ((ComboBox)olHBoxKids.get(nc.int_UNIT)).setItems(options);
                  ((ComboBox)olHBoxKids.get(nc.int_UNIT)).setValue(alUnitNames.get(iUnitIndex));
                  // This divides by the factor of the default unit just selected, so the text
                  // matches the new combo value. A base value of 2000 with a default factor of
                  // 1000 is written as 2.
                  dConvertedValue /= uc.getUCF(sTypeForOutput,sUnitSelected);
                  OutputDigits od = new OutputDigits();
                  ((TextField)olHBoxKids.get(nc.int_VALUE)).setText(od.num2String(dConvertedValue));
                  iCount++;
                  // The logged unit is the old unit, while the value is in the new default unit.
                  viCD.addToMessageOutput(viCD.getMessageOutput(),this + " chemical," + iCount + "," + sChemical + " unit " + sUCF + " value " + dConvertedValue);
               }
            }
         }
         // Add Data of the estimation row, whose radio buttons name the estimate
         if (s.areTheyTheSame(rbChosen.getText(), nc.s_RadioEstimatedTPH) || s.areTheyTheSame(rbChosen.getText(), nc.s_RadioEstimatedBenzene)) {
            addEstimatedData(e, s.areTheyTheSame(rbChosen.getText(), nc.s_RadioEstimatedTPH), olNode);
         }
      }
   }

   // Add Data: from the entered benzene, toluene, ethylbenzene and xylenes the aliphatic and
   // aromatic TPH of a gasoline source, or from the entered TPH benzene, with the mass fractions of
   // fresh gasoline of the system data. The concentration of gasoline is the entered total over its
   // fraction. Each estimated chemical the tab does not hold yet gets its row as Add/Remove
   // Chemical makes it, with the estimate as its value.
   private void addEstimatedData(Event e, boolean bFromBTEX, ObservableList<Node> olNode) {
      EstimateTPHFromBTEX etGasoline = new EstimateTPHFromBTEX();
      try {
         BufferedReader br = new BufferedReader(new FileReader(viCD.getInputFileNames().getFile_GasolineComposition()));
         String sLine;
         while ((sLine = br.readLine()) != null) {
            String[] lineArray = sLine.split(",", 0);
            if (s.areTheyEqual(lineArray[0], "GasolineComposition")) {
               setValue(etGasoline, lineArray[1], Double.parseDouble(lineArray[2]));
            }
         }
         br.close();
      } catch (IOException ex) {
         ex.printStackTrace();
      }
      // the entered values in the model's unit
      EstimateTPHFromBTEX etEntered = new EstimateTPHFromBTEX();
      ArrayList<String> alChemical = new ArrayList<String>();
      for (Node node : olNode) {
         ObservableList<Node> olHBoxKids = ((HBox)node).getChildren();
         if (s.areTheyEqual(((Label)olHBoxKids.get(nc.int_INPUTTYPE)).getText(), "ChemicalInput")) {
            String sChemical = ((Label)olHBoxKids.get(nc.int_DESCRIPTION)).getText();
            double dValue = 0.0;
            try {
               dValue = Double.parseDouble(((TextField)olHBoxKids.get(nc.int_VALUE)).getText());
            }
            catch (Exception ex){}
            setValue(etEntered, sChemical, dValue * uc.getUCF(((Label)olHBoxKids.get(nc.int_UNITTYPE)).getText(), (String)((ComboBox)olHBoxKids.get(nc.int_UNIT)).getValue()));
            alChemical.add(sChemical);
         }
      }
      if (bFromBTEX) {
         double dGasoline = etEntered.dTotalBTEX / etGasoline.dTotalBTEX;
         etEntered.dHydrocarbonAliphatic = dGasoline * etGasoline.dHydrocarbonAliphatic;
         etEntered.dHydrocarbonAromatic = dGasoline * etGasoline.dHydrocarbonAromatic;
         addChemical(e, "TPHAliphatic", etEntered.dHydrocarbonAliphatic, alChemical);
         addChemical(e, "TPHAromatic", etEntered.dHydrocarbonAromatic, alChemical);
      } else {
         double dGasoline = (etEntered.dHydrocarbonAliphatic + etEntered.dHydrocarbonAromatic) / (etGasoline.dHydrocarbonAliphatic + etGasoline.dHydrocarbonAromatic);
         etEntered.dBenzene = dGasoline * etGasoline.dBenzene;
         addChemical(e, "Benzene", etEntered.dBenzene, alChemical);
      }
   }

   private void setValue(EstimateTPHFromBTEX et, String sChemical, double dValue) {
      if (s.areTheyEqual(sChemical, "Benzene")) et.dBenzene = dValue;
      if (s.areTheyEqual(sChemical, "Toluene")) et.dToluene = dValue;
      if (s.areTheyEqual(sChemical, "Ethylbenzene")) et.dEthylBenzene = dValue;
      if (s.areTheyEqual(sChemical, "Xylenes")) et.dXylenes = dValue;
      if (s.areTheyEqual(sChemical, "TPHAliphatic")) et.dHydrocarbonAliphatic = dValue;
      if (s.areTheyEqual(sChemical, "TPHAromatic")) et.dHydrocarbonAromatic = dValue;
      et.dTotalBTEX = et.dBenzene + et.dToluene + et.dEthylBenzene + et.dXylenes;
   }

   // The new row takes the description and unit of the last chemical row; its value is written in
   // that unit.
   private void addChemical(Event e, String sChemical, double dValue, ArrayList<String> alChemical) {
      for (String sPresent : alChemical) {
         if (s.areTheyEqual(sPresent, sChemical)) return;
      }
      HandlerChemicalAdder hca = new HandlerChemicalAdder();
      hca.setRepository(repository);
      ComboBox<String> cbChemical = new ComboBox<String>(FXCollections.observableArrayList(sChemical));
      cbChemical.setValue(sChemical);
      hca.setChemicalChoices(cbChemical);
      hca.setTabPane(tp);
      hca.setTab(tab);
      hca.handle(e);
      for (Node node : ((GridPane)((ScrollPane)tab.getContent()).getContent()).getChildren()) {
         ObservableList<Node> olHBoxKids = ((HBox)node).getChildren();
         if (s.areTheyEqual(((Label)olHBoxKids.get(nc.int_INPUTTYPE)).getText(), "ChemicalInput") && s.areTheyEqual(((Label)olHBoxKids.get(nc.int_DESCRIPTION)).getText(), sChemical)) {
            double dUCF = uc.getUCF(((Label)olHBoxKids.get(nc.int_UNITTYPE)).getText(), (String)((ComboBox)olHBoxKids.get(nc.int_UNIT)).getValue());
            ((TextField)olHBoxKids.get(nc.int_VALUE)).setText(new OutputDigits().num2String(dValue / dUCF));
         }
      }
   }
   
   public void setTab(Tab tab) {
      this.tab = tab;
   }

   public void setTabPane(TabPane tp) {
      this.tp = tp;
   }

   public void setSampleChoices(ComboBox cbChoices) {
      this.cbChoices = cbChoices;
   }      

   @Override
   public void setRepository(Repository repository) {
      this.repository = repository;
   }

   public void setInputGroup(ToggleGroup group) {
      this.group = group;
   }   

   public void addRadioButton(RadioButton rb) {
      alRadioButton.add(rb);
   }

   public void setCheckBox(CheckBox chbxFringe) {
      this.chbxFringe = chbxFringe;
   }

   @Override
   public String getHandlerName() {
      return sHandlerName;
   }

}
