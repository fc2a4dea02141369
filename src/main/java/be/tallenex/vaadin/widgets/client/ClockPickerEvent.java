/*
 * GWT event that carries one of the ClockPickerConnector ids from the widget to its
 * ClockPickerHandlers; the shared TYPE is the key under which handlers register and events are
 * fired.
 */
package be.tallenex.vaadin.widgets.client;

import com.google.gwt.event.shared.GwtEvent;

public class ClockPickerEvent extends GwtEvent<ClockPickerHandler> {

	private int eventId = 0;
	
	public ClockPickerEvent(int eventId) {
		super();
		
		this.eventId = eventId;
	}

	public static final Type<ClockPickerHandler> TYPE = new Type<ClockPickerHandler>();

	@Override
	public Type<ClockPickerHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ClockPickerHandler handler) {
		handler.onEvent(this);
	}

	public int getEventId() {
		return eventId;
	}

}
