/*
 * Values shared from server to browser; ClockPicker writes them and the connector copies them into
 * the widget on each state change.
 */
package be.tallenex.vaadin.widgets.client;

import com.vaadin.shared.AbstractFieldState;

import java.util.Date;

public class ClockPickerState extends AbstractFieldState {

    public String text = "This is ClockPicker";

    /**
     * Starts at the time this state object is created.
     */
    public Date date = new Date();
    
    public String defaultValue = "";
    public String placement = "bottom";
    public String align = "top";
    public String doneText = "Done";
    public boolean autoClose = true;
    public boolean vibrate = false;
    public int fromNow = 0;
    public int minuteStep = 1;
    public boolean amPmSubmit = false;

}
