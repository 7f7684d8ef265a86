/*
 * A named event handler whose handle does nothing. Its protected name and stage fields can be set
 * through either constructor or the setters, and subclasses can read them.
 */
package ui.handler;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.stage.Stage;

public class WrappedEventHandler implements EventHandler {

    protected String sHandlerName = "";
    protected Stage stage;

    public WrappedEventHandler(String sHandlerName){
        this.sHandlerName = sHandlerName;
    }

    public WrappedEventHandler(){

    }

    public void handle(Event event){

    }

    public void setHandlerName(String sHandlerName){
        this.sHandlerName = sHandlerName;
    }

    public void setHandlerStage(Stage stage){
        this.stage = stage;
    }

    public String getHandlerName() {return sHandlerName;}


}
