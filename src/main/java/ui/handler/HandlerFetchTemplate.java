/*
 * Collects the selected radio button of each toggle group and stores the template chooser's
 * directory and project stem in the repository. It then writes the template and passes the same
 * event on to HandlerInput. The toggle groups, SelectATemplate, repository, HandlerInput and
 * project-name field must all be set before handle runs.
 */
package ui.handler;

import java.util.ArrayList;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleGroup;
import javafx.stage.Stage;

import ui.Repository;
import ui.SelectATemplate;
import ui.WrappedRadioButton;
import ui.WriteTemplateFile;

import util.ClipPathOrFile;
import util.NameConstants;

public class HandlerFetchTemplate implements EventHandler {
    private static final String sHandlerName = "FetchTemplate";
    private Stage stage;
    private HandlerInput hi;
    private String sFileName;
    private String sDirectory;
    private ArrayList<WrappedRadioButton> alWRBSelected;
    private ArrayList<ToggleGroup> alToggleGroup;
    private Repository repository;
    private NameConstants nc;
    private WriteTemplateFile wtf;

    private SelectATemplate sat;
    private TextField tfProjectName;

    public HandlerFetchTemplate(Stage stage){
        this.stage = stage;
        // Created once here; handle only appends to it.
        alWRBSelected = new ArrayList <>();
        wtf = new WriteTemplateFile();
        nc = new NameConstants();
    }

    @Override
    public void handle(Event event) {
        for (ToggleGroup tg : alToggleGroup){
            WrappedRadioButton rbSelected = new WrappedRadioButton();
            Toggle tSelected = tg.getSelectedToggle();

            // A group with no selection yields null, which is skipped below. If the cast fails,
            // the placeholder button made above stays in place and is added.
            try {
                rbSelected = (WrappedRadioButton) tSelected;
            }catch(Exception e){}

             if (rbSelected != null){
                alWRBSelected.add(rbSelected);
            }
        }

        this.repository.setSpecifiedDirectoryStem(sat.getDirectoryName());
        // The stored file stem is the project name reduced by ClipPathOrFile in its "stem" mode.
        this.repository.setSpecifiedFileStem(new ClipPathOrFile().clipPathOrFile(sat.getProjectName(), "stem"));


        wtf.setRepository(this.repository);
        wtf.setTextFieldProjectName(this.tfProjectName);

        // A failure while writing the template is shown on the top label and the form stays, so
        // control passes on to HandlerInput only when the template was written.
        try {
            wtf.createTemplate(alWRBSelected, sat.getDirectoryName(), sat.getProjectName());
        }
        catch(Exception e){
            ((Label) repository.getTopLabelHBox().getChildren().get(0)).setText("Template not written: " + e.getMessage());
            return;
        }

        // Reached only after the template was written; the same event goes on to the input
        // handler, which must have been set.
        hi.handle(event);
    }
    public void setSelectATemplate(SelectATemplate sat){
        this.sat = sat;
    }
    public void setFileName(String sFileName){
        this.sFileName = sFileName;
    }
    public void setDirectory(String sDirectory){
        this.sDirectory = sDirectory;
    }
    public void setToggleGroup(ArrayList<ToggleGroup> alToggleGroup){
        this.alToggleGroup = alToggleGroup;
    }
    public void setRepository(Repository repository){ this.repository = repository;}
    public void setHandlerInput(HandlerInput hi){
        this.hi = hi;
    }

    public void setTextFieldProjectName(TextField tfProjectName){
        this.tfProjectName = tfProjectName;
    }
            public String getHandlerName(){
        return this.sHandlerName;
    }

}
