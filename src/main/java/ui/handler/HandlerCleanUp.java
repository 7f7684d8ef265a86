package ui.handler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import zenviTra.dataContainers.VIControlData;

import ui.Repository;

import util.NameConstants;

// this is the code to handle the Delete File menu choices
// a Dialog is opened where the user can search and select one or
// more files with an extension type that is checked in the CheckBoxes
// on the main UI.
// One dialog is opened for each checked type of file
// The types are: PNG, Report, Input, Message, Result
public class HandlerCleanUp implements EventHandler {
   private static final String sHandlerName = "CleanUp";
   
   private Stage               stage = null;
   private Label               lTopLabel = null;
   private Repository          repository = null;
   private VIControlData       viCD = null;
   private boolean             bDeletedFile;
   private CheckBox            cbPNG = null;
   private CheckBox            cbInput = null;
   private CheckBox            cbResult = null;
   private CheckBox            cbMessage = null;
   private CheckBox            cbHTML = null;
   private String              sCurrentDirectory = null;
   private String              sActiveDirectory = null;
   private String              sInitialDirectory = null;
   private NameConstants       nc = null;

   public HandlerCleanUp(Stage stage) {
      this.stage = stage;
      nc = new NameConstants();
   }

   /**
    * Each checked box adds one entry, and each entry gets its own dialog in this order: PNG,
    * Message, Report, Result, Input.
    */
   ArrayList<CBoxWithName> getCheckedExtensions() {
      ArrayList<CBoxWithName> alExtension = new ArrayList<CBoxWithName>();
      if (cbPNG.isSelected()) {
         alExtension.add(new CBoxWithName("PNG", "png", cbPNG));
      }
      if (cbMessage.isSelected()) {
         alExtension.add(new CBoxWithName("Message", nc.s_Extension_Message, cbMessage));
      }
      if (cbHTML.isSelected()) {
         alExtension.add(new CBoxWithName("Report", "ZenviTra.Results.csv.htm", cbHTML));
      }
      if (cbResult.isSelected()) {
         alExtension.add(new CBoxWithName("Result", "ZenviTra.Results.csv", cbResult));
      }
      if (cbInput.isSelected()) {
         alExtension.add(new CBoxWithName("Input", "pvi", cbInput));
      }
      return alExtension;
   }

   @Override
   public void handle(Event event) {
      for (CBoxWithName cbwn : getCheckedExtensions()) {
         FileChooser fc = new FileChooser();
         fc.setTitle("Select Files to Delete");
         // If the lookup throws, viCD keeps its previous value. deleteFile wraps its logging in
         // try blocks.
         try {
            viCD = repository.getVIControlData();
         }
         catch (Exception ex){}
         try {
            // A non-empty active directory from the repository is used as the start folder.
            // Otherwise the start folder is "projects" under the working directory, joined with the
            // platform's separator. If anything here throws, the dialog opens in its default folder.
            sInitialDirectory = "projects";
            sCurrentDirectory = new File(".").getCanonicalPath();
            sActiveDirectory = repository.getDirectory();
            if (!sActiveDirectory.equals("")) {
               sCurrentDirectory = sActiveDirectory;
            } else {
               sCurrentDirectory = sCurrentDirectory + File.separator + sInitialDirectory;
            }
            fc.setInitialDirectory(new File(sCurrentDirectory));
         }
         catch (Exception ex) {}
         // The pattern is "*." plus the extension, for example "*.png" or "*.pvi".
         fc.getExtensionFilters().add(new FileChooser.ExtensionFilter(cbwn.getName(),"*." + cbwn.getExtension()));
         // showOpenMultipleDialog returns null when the user cancels. The catch below absorbs the
         // resulting exception, and the loop goes on to the next file type.
         List<File> list = fc.showOpenMultipleDialog(stage);
         try {
            // An exception from one delete ends the loop for this type. A delete that merely
            // returns false is logged, and the loop continues.
            for (File file : list) {
               bDeletedFile = deleteFile(file);
            }
            
         }
         catch (Exception ex) {}
      }
   }

   /**
    * Returns whether the file was removed. A failure while logging never changes the result.
    */
   public boolean deleteFile(File file) {
      if (file.delete()) {
         try {
            viCD.addToMessageOutput(viCD.getMessageOutput(),this.getClass().getName() + " Deleted," + file.getName());
         }
         catch (Exception ex) {}
         return true;
      } else {
         try {
            viCD.addToMessageOutput(viCD.getMessageOutput(),this.getClass().getName() + " Failed to Delete," + file.getName());
         }
         catch (Exception ex) {}
         return false;
      }
   }

   public void setRepository(Repository repository) {
      this.repository = repository;
   }

   public void setCheckBoxPNG(CheckBox cbPNG) {
      this.cbPNG = cbPNG;
   }

   public void setCheckBoxMessage(CheckBox cbMessage) {
      this.cbMessage = cbMessage;
   }

   public void setCheckBoxResult(CheckBox cbResult) {
      this.cbResult = cbResult;
   }

   public void setCheckBoxInput(CheckBox cbInput) {
      this.cbInput = cbInput;
   }

   public void setCheckBoxHTML(CheckBox cbHTML) {
      this.cbHTML = cbHTML;
   }

   public void setTopLabel(Label lTopLabel) {
      this.lTopLabel = lTopLabel;
   }

   public String getHandlerName() {
      return sHandlerName;
   }

   /**
    * Pairs a filter label with its file extension and the check box that selected it.
    */
   class CBoxWithName {
      private String sName = "";
      private String sExtension = "";
      private CheckBox cb = null;
            
      public CBoxWithName() {}
      
      public CBoxWithName(String sName, String sExtension, CheckBox cb) {
         setName(sName);
         setExtension(sExtension);
         setCheckBox(cb);
      }
      
      public void setName(String sName) {
         this.sName = sName;
      }
      
      public void setExtension(String sExtension) {
         this.sExtension = sExtension;
      }
      
      public void setCheckBox(CheckBox cb) {
         this.cb = cb;
      }
      
      public String getName() {
         return sName;
      }
      
      public String getExtension() {
         return sExtension;
      }
      
      public CheckBox getCheckBox() {
         return cb;
      }
   }
}
