/*
 * Builds an information page in the main window. It replaces the center of the repository's border
 * pane with a scrollable grid of text lines, followed by a file clean-up section. In that section,
 * five file-type check boxes and a "Clean Up" button are wired to one HandlerCleanUp. The
 * repository must be set through setRepository before handle runs, because handle reads the border
 * pane from it.
 */
package ui.handler;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.Text;

import ui.AddToTheGridPane;
import ui.Repository;

import util.NameConstants;

public class HandlerAbout extends WrappedEventHandler {
    private Repository repository;
    private Label lTopLabel;

    @Override
    public void handle(Event e) {
        // Each AddToTheGridPane call takes the current row index iCount and returns the next free
        // row, so iCount must be threaded through every call in order. For example, starting at 0,
        // five blank lines leave iCount at the row after them.
        AddToTheGridPane attgp = new AddToTheGridPane();
        NameConstants nc = new NameConstants();
        BorderPane border = repository.getBorder();
        GridPane gpTop = new GridPane();
        ScrollPane sp = new ScrollPane();
        // The scroll pane is put in the border first and gets its content only at the end, once
        // every row of the grid has been added.
        border.setCenter(sp);

        int iCount = 0;
        int iSpacer = 10;

        iCount = attgp.addBlankLines(gpTop, 5, iCount, iSpacer);


        iCount = attgp.addTextLines(gpTop,
                "ZenviTra   Version 1.0, February 18, 2018",
                new HBox(new Text("")), //no input control
                iCount, iSpacer);


        iCount = attgp.addTextLines(gpTop,
                "United States Environmental Protection Agency",
                new HBox(new Text("")), //no input control
                iCount, iSpacer);

        iCount = attgp.addTextLines(gpTop,
                "Robert S. Kerr Environmental Research Center",
                new HBox(new Text("")), //no input control
                iCount, iSpacer);

        iCount = attgp.addTextLines(gpTop,
                "Ada, Oklahoma  74820",
                new HBox(new Text("")), //no input control
                iCount, iSpacer);

        iCount = attgp.addBlankLines(gpTop, 2, iCount, iSpacer);

        iCount = attgp.addTextLines(gpTop,
                "ZenviTra is based on BioVapor, developed by Dana Fuller",
                new HBox(new Text("")), //no input control
                iCount, iSpacer);

        iCount = attgp.addTextLines(gpTop,
                "ZenviTra is written in Java version 8 and JavaFX version 2.0",
                new HBox(new Text("")), //no input control
                iCount, iSpacer);

        iCount = attgp.addTextLines(gpTop,
                "Chris Lane",
                new HBox(new Text("")), //no input control
                iCount, iSpacer);

        iCount = attgp.addTextLines(gpTop,
                "U.S. EPA (retired) and Lane Environmental Consulting (since 2018)",
                new HBox(new Text("")), //no input control
                iCount, iSpacer);

        iCount = attgp.addBlankLines(gpTop, 5, iCount, iSpacer);

        // The button is driven by a HandlerCleanUp built on the inherited stage. The handler
        // receives the repository after registration, which works because the handler only acts
        // when the button is clicked.
        Button bCleanUp = new Button();
        bCleanUp = new Button("Clean Up");

        HandlerCleanUp hCleanUp = new HandlerCleanUp(stage);
        bCleanUp.addEventHandler(ActionEvent.ACTION, hCleanUp);
        hCleanUp.setRepository(repository);

        CheckBox cbPNG = new CheckBox("PNG Graphics Files");
        CheckBox cbResult = new CheckBox("Results Files");
        CheckBox cbMessage = new CheckBox("Message Files");
        CheckBox cbInput = new CheckBox("Input Files");
        CheckBox cbHTML = new CheckBox("Report (HTML) Files");

        // The handler keeps references to the check boxes themselves, so at click time it sees
        // whatever boxes the user has ticked by then.
        hCleanUp.setCheckBoxPNG(cbPNG);
        hCleanUp.setCheckBoxResult(cbResult);
        hCleanUp.setCheckBoxMessage(cbMessage);
        hCleanUp.setCheckBoxInput(cbInput);
        hCleanUp.setCheckBoxHTML(cbHTML);

        // The boxes are shown in this order (input, results, HTML, PNG, message), which differs
        // from the order in which they were created.
        ObservableList<Node> olNodes = FXCollections.observableArrayList();
        olNodes.add(cbInput);
        olNodes.add(cbResult);
        olNodes.add(cbHTML);
        olNodes.add(cbPNG);
        olNodes.add(cbMessage);

        iCount = attgp.addTextLines(gpTop,
                "Manage and Clean Up Existing Files",
                new HBox(new Text("")), //no input control
                iCount, iSpacer);


        HBox hbox = new HBox();
        hbox.getChildren().addAll(olNodes);
        // The increment leaves one empty grid row before the check-box line. The same happens
        // before the button row.
        ++iCount;
        iCount = attgp.addTextLines(gpTop,
                "Select File Types: ",
                hbox,
                iCount, iSpacer);

        hbox = new HBox();
        hbox.getChildren().addAll(
                bCleanUp
        );
        ++iCount;
        // The button goes straight into column 1 rather than through addTextLines, so it sits
        // under the check boxes with nothing in column 0.
        gpTop.add(hbox, 1, iCount);

        sp.setContent(gpTop);

        stage.show();
    }

    public void setRepository(Repository repository) {
        this.repository = repository;
    }

    public void setTopLabel(Label lTopLabel){
        this.lTopLabel = lTopLabel;
    }
}
