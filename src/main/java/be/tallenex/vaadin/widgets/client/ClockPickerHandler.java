/*
 * Receiver of the ClockPickerEvent instances fired by the widget.
 */
package be.tallenex.vaadin.widgets.client;

import com.google.gwt.event.shared.EventHandler;

public interface ClockPickerHandler extends EventHandler {

	void onEvent(ClockPickerEvent clockPickerEvent);
	
}
