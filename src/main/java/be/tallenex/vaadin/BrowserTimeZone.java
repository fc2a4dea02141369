package be.tallenex.vaadin;

import be.tallenex.vaadin.client.BrowserTimeZoneClientRpc;
import be.tallenex.vaadin.client.BrowserTimeZoneServerRpc;

import com.vaadin.server.AbstractExtension;
import com.vaadin.server.Extension;
import com.vaadin.ui.UI;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

/**
 * Server side component of the hack to retrieve the timezone from the browser. <br/>
 * This extension works on a per-UI basis: each UI that requests the timezone will trigger a callback to the client.
 *
 * @see BrowserTimeZoneServerRpc
 * @see BrowserTimeZoneClientRpc
 * @see be.tallenex.gwt.client.timezone.BrowserTimezone
 */
public class BrowserTimeZone extends AbstractExtension implements Serializable {

	/**
	 * Callback to retrieve the ID of the client time zone
	 */
	public static interface ClientTimeZoneIDCallback extends Serializable {
		/**
		 * Called at most once per request; the callback is dropped after the client's reply is
		 * delivered.
		 */
		void onClientTimeZoneReceived(String timeZoneID);
	}

	/**
	 * Callback to retrieve the client time zone as a {@link TimeZone}
	 */
	public static interface ClientTimeZoneCallback extends Serializable {
		void onClientTimeZoneReceived(TimeZone timeZone);
	}

	// Shared entry point; the actual work is delegated to the extension attached to the current UI.
	private static BrowserTimeZone instance;

	// List of callbacks waiting for the clientTimeZone() callback of RPC
	private final Set<ClientTimeZoneIDCallback> callbacksWaiting = new HashSet<>();

	/**
	 * Only get(UI) and getInstance() create instances.
	 */
	private BrowserTimeZone() {
		// Registered here so the client's reply reaches this instance's callbacksWaiting set.
		registerRpc(new BrowserTimeZoneServerRpc() {

			@Override
			public void clientTimeZone(String timeZoneID) {
				// Call all callbacks registered (e.g. from different classes interested in the client time zone).
				for(ClientTimeZoneIDCallback callback : callbacksWaiting) {
					// HashSet order, so callbacks run in no fixed order. A callback object
					// registered twice is run once.
					callback.onClientTimeZoneReceived(timeZoneID);
				}
				// Clear (otherwise all callbacks will be retriggered every time the user asks for the timezone).
				callbacksWaiting.clear();
			}

			private BrowserTimeZoneClientRpc getClientRpc() {
				return getRpcProxy(BrowserTimeZoneClientRpc.class);
			}

		});

	}

	/**
	 * Attach an instance of the {@link be.tallenex.vaadin.BrowserTimeZone} extension to the UI.
	 *
	 * @return Instance of {@link be.tallenex.vaadin.BrowserTimeZone} extension.
	 * @throws IllegalStateException if the UI cannot be resolved.
	 */
	protected static BrowserTimeZone get() {
		UI ui = UI.getCurrent();
		if(ui != null) {
			// Requires a current UI, so this must run on a thread where Vaadin has set one.
			return get(ui);
		} else {
			throw new IllegalStateException("Could not resolve UI");
		}
	}

	/**
	 * Attach an instance of the {@link be.tallenex.vaadin.BrowserTimeZone} extension to the UI.
	 *
	 * @param ui UI the extension should attach to.
	 * @return Instance of {@link be.tallenex.vaadin.BrowserTimeZone} extension.
	 * @throws NullPointerException if ui is null.
	 */
	protected static BrowserTimeZone get(UI ui) {
		if(ui != null) {
			// We'd expect there ALWAYS to be one extension per UI.
			for(Extension extension : ui.getExtensions()) {
				// Reusing the attached extension keeps one pending set per UI, so requests from
				// that UI share one round trip.
				if(extension instanceof BrowserTimeZone) {
					return (BrowserTimeZone) extension;
				}
			}

			// No extension found, attach one.
			BrowserTimeZone clientTimeZone = new BrowserTimeZone();
			// Attaching creates the client-side connector that answers the RPC.
			clientTimeZone.extend(ui);

			return clientTimeZone;
		} else {
			throw new NullPointerException("UI instance required, null given");
		}
	}

	/**
	 * @see BrowserTimeZoneClientRpc
	 */
	public void getTimeZoneID(ClientTimeZoneIDCallback callback) {
		get().resolveClientTimeZone(callback);
	}

	/**
	 * @see BrowserTimeZoneClientRpc
	 */
	public void getTimeZone(final ClientTimeZoneCallback callback) {
		get().resolveClientTimeZone(new ClientTimeZoneIDCallback() {
			@Override
			public void onClientTimeZoneReceived(String timeZoneID) {
				// TimeZone.getTimeZone returns the GMT zone when the ID is not recognised, so
				// callers cannot tell an unknown ID from real GMT.
				callback.onClientTimeZoneReceived(TimeZone.getTimeZone(timeZoneID));
			}
		});
	}

	/**
	 * Resolve the client's time zone. Will trigger the RPC call if there are no callbacks waiting for the result.
	 * This means callbacks will be stacked and called in one go, when the client responds via RPC.
	 *
	 * @param callback Callback when the client time zone retrieval has finished.
	 */
	private void resolveClientTimeZone(ClientTimeZoneIDCallback callback) {
		callbacksWaiting.add(callback);

		// Only fire the initial request if there are no others requests waiting (/executing) already
		if(callbacksWaiting.size() == 1) {
			getRpcProxy(BrowserTimeZoneClientRpc.class).getClientTimeZone();
		}
	}

	/**
	 * Lazily created and never attached to a UI. Its calls work on the current UI's extension
	 * through get(), and throw IllegalStateException without one.
	 */
	public static BrowserTimeZone getInstance() {
		if(instance == null) {
			instance = new BrowserTimeZone();
		}

		return instance;
	}

}
