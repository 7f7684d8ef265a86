/*
 * Builds a text-input dialog from a title, header, prompt and initial text, shows it modally and
 * returns the entered text. The setters must run before displayMessage because each call reads the
 * fields at that moment.
 */
package ui;

import java.util.Optional;

import javafx.scene.control.TextInputDialog;

public class DialogPopUp 
{
    private String sTitle;
    private String sHeaderText;
    private String sContentText;
    private String sInputText;
    
    public String displayMessage()
    {
            // The initial text fills the input field in advance, so a user who just accepts
            // returns it unchanged.
            TextInputDialog dialog = new TextInputDialog (sInputText);
            dialog.setTitle (sTitle);
            dialog.setHeaderText (sHeaderText);
            dialog.setContentText (sContentText);

            // Falls back to the initial input text if the dialog is cancelled
            Optional<String> result = dialog.showAndWait();
            // Closing or cancelling the dialog leaves the Optional empty.
            if (result.isPresent())
            {
                return result.get();
            }
            return sInputText;
    }
    
    public void setTitle (String sTitle)
    {
        this.sTitle = sTitle;
    }
    
    public void setHeaderText (String sHeaderText)
    {
        this.sHeaderText = sHeaderText;
    }
    
    public void setContentText (String sContentText)
    {
        this.sContentText = sContentText;
    }
    
    public void setInitialInputText (String sInputText)
    {
        this.sInputText = sInputText;
    }
}
