/*
 * Adds rows to a GridPane and returns the row counter for the next call: either a text row with a
 * spacer and a caller-supplied box, or blank rows made from runs of spaces.
 */
package ui;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.Text;

public class AddToTheGridPane 
{
    /**
     * Starting from iCount 0, the text, spacer and hbox fill columns 1 to 3 of row 1, a spacer
     * fills column 0 of row 2, and 3 is returned.
     */
    public int addTextLines (GridPane gp, String sText, HBox hbox, int iCount,
            int iSpacerBlanks)
    {
        iCount++;
        ObservableList<Node> olNodes2 = FXCollections.observableArrayList();
        olNodes2.add (new Text(sText));
        HBox hbox2 = new HBox();
        hbox2.getChildren().addAll (olNodes2);
        String sSpacers = "";
        for (int i = 0; i < iSpacerBlanks; i++)
            sSpacers += " ";
        gp.add(hbox2, 1, iCount); 
        gp.add (new HBox(new Text(sSpacers)), 2, iCount);
        gp.add(hbox,  3, iCount);
        iCount++;
        gp.add (new HBox (new Text(sSpacers)), 0, iCount);
        iCount++;
        return iCount;
    }
    
    public int addBlankLines (GridPane gp, int iNumberOfLines, int iCount, 
            int iSpacerBlanks)
    {
        String sSpacers = "";
        for (int i = 0; i < iSpacerBlanks; i++)
            sSpacers += " ";
        // Each pass moves down one row before adding, so iCount 3 with two lines fills rows 4 and
        // 5 and returns 5.
        for (int i = 0; i < iNumberOfLines; i++)
        {
            iCount++;
            gp.add (new HBox(new Text(sSpacers)), 0, iCount);
        }
        return iCount;
    }
        
    
}
