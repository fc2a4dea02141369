package be.tallenex.vaadin.client;

import be.tallenex.gwt.client.timezone.BrowserTimezone;
import be.tallenex.vaadin.BrowserTimeZone;

import com.vaadin.client.ServerConnector;
import com.vaadin.client.extensions.AbstractExtensionConnector;
import com.vaadin.shared.ui.Connect;

/**
 * When an instance of the {@link be.tallenex.vaadin.BrowserTimeZone} extension is attached to a UI, this will
 * act as the client side part in handling the RPC to return the client's timezone.
 *
 * @see BrowserTimeZoneClientRpc
 * @see BrowserTimeZoneServerRpc
 * @see be.tallenex.vaadin.BrowserTimeZone
 */
@Connect(BrowserTimeZone.class)
public class BrowserTimeZoneConnector extends AbstractExtensionConnector {

	/**
	 * Handler registered in the constructor so it exists before the server sends a request.
	 */
	public BrowserTimeZoneConnector() {
		registerRpc(BrowserTimeZoneClientRpc.class, new BrowserTimeZoneClientRpc() {
			@Override
			public void getClientTimeZone() {
				// Stuff time zone to server
				String timeZoneID = BrowserTimezone.getInstance().getTimeZoneID();
				// The reply reaches the server extension of the same UI and releases all its
				// waiting callbacks.
				getRpcProxy(BrowserTimeZoneServerRpc.class).clientTimeZone(timeZoneID);
			}
		});
	}

	/**
	 * Nothing to attach; this connector only answers RPC.
	 */
	@Override
	protected void extend(ServerConnector serverConnector) { }

}
