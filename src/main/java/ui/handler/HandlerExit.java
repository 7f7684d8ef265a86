/*
 * Closes the wrapped handler's stage when the event fires.
 */
package ui.handler;

import javafx.event.Event;

public class HandlerExit extends WrappedEventHandler {
    public void handle(Event event){
        this.stage.close();
    }
}
