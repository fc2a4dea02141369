/*
 * Contract for widgets that accept clock picker handlers and return a registration that can remove
 * them.
 */
package be.tallenex.vaadin.widgets.clockpicker.client;

import be.tallenex.vaadin.widgets.client.ClockPickerHandler;

import com.google.gwt.event.shared.HandlerRegistration;

public interface HasClockPickerHandlers {
	
	HandlerRegistration addClockPickerHandler(ClockPickerHandler handler);
	
}
