/*
 * Calls the browser makes on the server: a picked date and picker event ids.
 */
package be.tallenex.vaadin.widgets.client;

import com.vaadin.shared.communication.ServerRpc;

import java.util.Date;

public interface ClockPickerServerRpc extends ServerRpc {

	void setDate(Date date);
	void eventOccured(int eventId);

}
