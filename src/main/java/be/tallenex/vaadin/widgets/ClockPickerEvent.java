/*
 * Empty event object passed to each ClockPickerListener method; it carries no data.
 */
package be.tallenex.vaadin.widgets;

public class ClockPickerEvent {
	
}
