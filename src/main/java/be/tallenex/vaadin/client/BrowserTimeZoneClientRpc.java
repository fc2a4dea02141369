package be.tallenex.vaadin.client;

import com.vaadin.shared.communication.ClientRpc;

/**
 * Client side component of the hack to retrieve the timezone from the browser. <br/>
 * Calls are handled by the {@link BrowserTimeZoneConnector}, then retrieved through the server part
 * {@link be.tallenex.vaadin.BrowserTimeZone}.
 *
 * @see BrowserTimeZoneConnector
 * @see BrowserTimeZoneServerRpc
 * @see be.tallenex.gwt.client.timezone.BrowserTimezone
 */
public interface BrowserTimeZoneClientRpc extends ClientRpc {
	/**
	 * Server-to-client request; the connector answers with one clientTimeZone call.
	 */
	void getClientTimeZone();
}
