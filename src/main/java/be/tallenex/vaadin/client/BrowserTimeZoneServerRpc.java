package be.tallenex.vaadin.client;

import com.vaadin.shared.communication.ServerRpc;

/**
 * When an instance of the {@link be.tallenex.vaadin.BrowserTimeZone} extension is attached to a UI, this will
 * act as the server side part in handling the RPC from the client.
 *
 * @see BrowserTimeZoneClientRpc
 * @see BrowserTimeZoneConnector
 * @see be.tallenex.vaadin.BrowserTimeZone
 */
public interface BrowserTimeZoneServerRpc extends ServerRpc {
	/**
	 * Client-to-server reply; runs every waiting callback with this ID, then clears them.
	 */
	void clientTimeZone(String timeZoneID);
}
