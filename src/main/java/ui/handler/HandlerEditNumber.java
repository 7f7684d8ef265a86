/*
 * Checks a numeric text field on each event, after marking the repository as changed: a negative
 * number is replaced with a positive-number prompt, and unparsable text with a number prompt.
 */
package ui.handler;

import javafx.event.Event;
import javafx.scene.control.TextField;

public class HandlerEditNumber extends HandlerEditControl {
    private static final String sHandlerName = "Number";
    private static final String text_POSITIVE = "Pos. Number Required";
    private static final String text_NUMBER = "Number Required";
    private TextField tf;

    @Override
    public void handle(Event e) {
        repository.setEditControlChanged(true);
        try {
            double dValue = Double.parseDouble(tf.getText());
            if (dValue < 0.0) {
                tf.setText(this.text_POSITIVE);
            }

        } catch (Exception ex) {
            // The prompts do not parse as numbers, so this check keeps the positive prompt and an
            // empty field as they are. For example, "-3" becomes "Pos. Number Required", and the
            // next event leaves that text unchanged.
            if (!tf.getText().equalsIgnoreCase(this.text_POSITIVE) && !tf.getText().equalsIgnoreCase("")) {
                tf.setText(this.text_NUMBER);
            }
        }
    }

    public void setTextField(TextField tf) {
        this.tf = tf;
    }

    @Override
    public String getHandlerName() {
        return this.sHandlerName;
    }
}
