/*
 * Base handler for edit controls: handling any event only records on the shared repository that an
 * edit control changed, so setRepository must be called first.
 */
package ui.handler;

import javafx.event.Event;
import javafx.event.EventHandler;

import ui.Repository;

public class HandlerEditControl implements EventHandler {

    private static final String sHandlerName = "EditControl";
    protected Repository repository;

    public void handle(Event event){
        repository.setEditControlChanged(true);
    }
    public void setRepository(Repository repository){
        this.repository = repository;
    }
        public String getHandlerName(){
        return this.sHandlerName;
    }

}
