package ui.handler;

import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;

import ui.Repository;

import util.NameConstants;
import util.OutputDigits;
import util.Stripper;

// This is the code that is executed when the user
// selects the Default AirExchange Rate choice
// the ArrayList of HBox for the Edit Controls tab is acquired
// For each HBox the following is done:
//    it tries to get the description term (member 4 of HBox)
//    if it gets it, then 
//       compare the description to AirExchangeRate
//       if its the same, then get the term representing the range qualifier (member 3 of HBox)
//       if that qualifier is min or max...
//          then
//             get the Text Field (member 6 of the HBox)
//             fill in the value from the min or max member data
//             tell the repository that there was a change made to the UI controls
public class HandlerDefaultNameRange implements EventHandler {   
   private static final String sHandlerName = "DefaultNameRange";

   private String   sInstanceName = null;
   private double   dMin = 0.0;
   private double   dMax = 0.0;
   private HandlerEdit    he = null;
   private Repository repository = null;

   public HandlerDefaultNameRange(){}

   /**
    * dMin and dMax are the values written into the min and max rows. The instance name is only
    * returned by getInstanceName.
    */
   public HandlerDefaultNameRange(String sInstanceName, double dMin, double dMax) {
      this.sInstanceName = sInstanceName;
      setMinimum(dMin);
      setMaximum(dMax);
   }

   @Override
   public void handle(Event event){
      NameConstants nc = new NameConstants();
      Stripper s = new Stripper();
      OutputDigits od = new OutputDigits();
      ArrayList<HBox> alHBox = new ArrayList<HBox>();
      // Rows come from the edit handler's HBox list, not from the repository's HBox list.
      he = repository.getHandlerEdit();
      alHBox = he.getAllHBox();
      for (HBox hbox : alHBox) {
         ObservableList<Node> olHBoxKids = hbox.getChildren();
         // A row with too few children, or another control type at these positions, throws. The
         // catch skips that row, and the loop continues with the next one.
         try {
            // The description name is at position 4, the range qualifier at 3 and the value field
            // at 6.
            String sDescription = ((Label)olHBoxKids.get(nc.int_DESCRIPTION)).getText();
            if (s.areTheyEqual(sDescription, "AirExchangeRate")) {
               String sQualifier = ((Label)olHBoxKids.get(nc.int_QUALIFIER)).getText();
               // Only min and max rows are filled, and the change flag is set only when a field
               // was written.
               if (s.areTheyEqual(sQualifier, "min")) {
                  ((TextField)olHBoxKids.get(nc.int_VALUE)).setText(od.num2String(dMin));
                  repository.setEditControlChanged(true);
               } else {
                  if (s.areTheyEqual(sQualifier, "max")) {
                     ((TextField)olHBoxKids.get(nc.int_VALUE)).setText(od.num2String(dMax));
                     repository.setEditControlChanged(true);
                  } else {
                     if (s.areTheyEqual(sQualifier, "one value")) {
                        
                     }
                  }
               }
            }
         }
         catch (Exception ex) {}
      }
   }

   public void setMinimum(double dMin) {
      this.dMin = dMin;
   }

   public void setMaximum(double dMax) {
      this.dMax = dMax;
   }

   public void setRepository(Repository repository) {
      this.repository = repository;
   }

   public String getHandlerName() {
      return sHandlerName;
   }

   public String getInstanceName() {
      return sInstanceName;
   }

   public double getMinimum() {
      return dMin;
   }
   
   public double getMaximum() {
      return dMax;
   }

}
