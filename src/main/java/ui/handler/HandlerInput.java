package ui.handler;

import java.io.IOException;

import javafx.event.Event;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.stage.Stage;

import ui.Repository;
import ui.SelectAFile;
import ui.SelectATemplate;

import util.NameConstants;
import util.Stripper;

/**
 * Either opens template selection to create a new project or reads an existing file, depending on
 * the radio choice.
 */
public class HandlerInput extends WrappedEventHandler {
    private static final String sHandlerName = "Input";
    private Stage stage;
    private Repository repository;
    private ComboBox cbChemical;
    private Label lTopLabel;
    private boolean bJustCreatedANewFile = false;
    private ToggleGroup tgRadioButton;

    public HandlerInput(Stage stage){
        this.stage = stage;
    }

    public void handle(Event event) {

        // record whether there is an existing file to open or not.
        repository.setSelectAFile(isThereAnExistingFileToRead());


        // if the user has not selected an existing file, we open the template selection to create a new project.
        // OR if the user has selected an existing file, we just pass control on to the SelectAFile to read the file
        // and create all the needed objects.


        if (repository.getSelectAFile() == false && bJustCreatedANewFile == false){


                // New-project path. The flag set after this makes the next event take the
                // file-reading branch instead of opening template selection again.
                SelectATemplate sat = new SelectATemplate();
                sat.setChemicalComboBox(cbChemical);
                sat.setRepository(repository);
                sat.setTopLabel(lTopLabel);
                sat.setHandlerInput(this);
                try {
                    sat.selectATemplate(stage);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The flag is set even when the template dialog failed with an IOException.
                bJustCreatedANewFile = true;


        } else {
            SelectAFile saf = new SelectAFile();
            saf.setChemicalComboBox(cbChemical);
            saf.setHandlerRepository(repository);
            saf.setTopLabel(lTopLabel);
            saf.handleSelectAFile(event);
            // Both flags are cleared, so the next event starts again from the radio selection.
            repository.setSelectAFile(false);
            bJustCreatedANewFile = false;
        }

    }
        /**
         * Returns true unless the selected radio button reads "Create New Input". A button must be
         * selected, since its text is read without a null check.
         */
        private boolean isThereAnExistingFileToRead(){
        boolean bReturn = true;

        Stripper s = new Stripper();
        NameConstants nc = new NameConstants();

        RadioButton rbSelected = (RadioButton) tgRadioButton.getSelectedToggle();
        if (s.areTheyEqual("Create New Input", rbSelected.getText())){
            bReturn = false;
        }

        return bReturn;
    }

    public void setHandlerRepository(Repository repository){
        this.repository = repository;
    }
    public void setTopLabel(Label lTopLabel) {
        this.lTopLabel = lTopLabel;
    }
    public void setChemicalComboBox(ComboBox cbChemical) {this.cbChemical = cbChemical;}
    public void setRadioButtonToggleGroup(ToggleGroup tgRadioButton){
        this.tgRadioButton = tgRadioButton;
    }

    @Override
    public String getHandlerName() {return this.sHandlerName;}
}
