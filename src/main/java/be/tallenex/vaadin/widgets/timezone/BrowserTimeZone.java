package be.tallenex.vaadin.widgets.timezone;

import be.tallenex.vaadin.widgets.timezone.client.BrowserTimeZoneClientRpc;
import be.tallenex.vaadin.widgets.timezone.client.BrowserTimeZoneServerRpc;

import com.vaadin.server.AbstractExtension;
import com.vaadin.server.Extension;
import com.vaadin.ui.UI;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

/**
 * Singleton for reading the browser time zone id on clients.
 * <p>
 * <strong>Usage: </strong>Use <code>BrowserTimeZone.getInstance().getTimeZoneID(callback);</code> where the callback implements
 * {@link BrowserTimeZone.ClientTimeZoneIDCallback} or {@link BrowserTimeZone.ClientTimeZoneCallback}
 */
public class BrowserTimeZone extends AbstractExtension implements Serializable {

    /**
     * Created lazily by getInstance. Its public getters forward to the extension of the current
     * UI, so callbacks are queued on that extension, not on this object.
     */
    private static BrowserTimeZone instance;
    /**
     * Callbacks waiting for the next client reply. Being a HashSet, a callback added twice before
     * a reply is stored once and called once.
     */
    private final Set<ClientTimeZoneIDCallback> callbacksWaiting = new HashSet<ClientTimeZoneIDCallback>();

    private BrowserTimeZone() {
        registerRpc(new BrowserTimeZoneServerRpc() {
            @Override
            public void clientTimeZone(String tz) {
                // One reply answers every callback queued since the request was sent.
                for (ClientTimeZoneIDCallback cb : callbacksWaiting) {
                    cb.onClientTimeZoneReceived(tz);
                }
                // Emptying the set lets the next resolveClientTimeZone see size 1 and send a new
                // request. Without it, no later request would reach the client.
                callbacksWaiting.clear();
            }

            private BrowserTimeZoneClientRpc getClientRpc() {
                return getRpcProxy(BrowserTimeZoneClientRpc.class);
            }
        });
    }

    /**
     * Returns the associated BrowserTimeZone instance for the current UI and maybe create a new instance
     * 
     * @return The BrowserTimeZone extension of the current UI
     * @throws IllegalStateException
     *             if there is no current UI
     */
    protected static BrowserTimeZone get() {
        // getTimeZoneID and getTimeZone come through here, so they throw outside a request that
        // has a current UI.
        if (UI.getCurrent() == null) {
            throw new IllegalStateException("Could not resolve UI");
        }
        return get(UI.getCurrent());
    }

    /**
     * 
     * @param ui
     *            The UI for which we need to get the BrowserTimeZone extension.
     * @return Return a BrowserTimeZone instance which is contained in this UI as extension. If not found then it is
     *         created on demand.
     */
    protected static BrowserTimeZone get(final UI ui) {

        if (ui == null) {
            throw new NullPointerException("UI instance required, null given");
        }
        // Reusing an attached extension keeps at most one per UI, so all callbacks of a UI share
        // one queue.
        for (Extension extension : ui.getExtensions()) {
            if (extension instanceof BrowserTimeZone) {
                return (BrowserTimeZone) extension;
            }
        }
        final BrowserTimeZone btz = new BrowserTimeZone();
        // Attaching to the UI creates the client connector, without which no RPC can flow.
        btz.extend(ui);
        return btz;
    }

    public interface ClientTimeZoneIDCallback extends Serializable {

        /**
         * @param timeZoneId
         *            The client timezone id
         */
        void onClientTimeZoneReceived(String timeZoneId);
    }

    /**
     * Asynchronous callback for getting the browser time zone.
     * <p>
     * <strong>Usage: </strong><code>BrowserTimeZone.getInstance().getTimeZoneID(<i>callback</i>);</code>
     * 
     * @param callback
     *            The user's callback to send the client timezone back to
     */
    public void getTimeZoneID(ClientTimeZoneIDCallback callback) {
        get().resolveClientTimeZone(callback);
    }

    public interface ClientTimeZoneCallback extends Serializable {

        /**
         * @param timeZone
         *            The client {@link java.util.TimeZone}
         */
        void onClientTimeZoneReceived(TimeZone timeZone);
    }

    /**
     * Asynchronous callback for getting the browser time zone.
     * <p>
     * <strong>Usage: </strong><code>BrowserTimeZone.getInstance().getTimeZone(<i>callback</i>);</code>
     * 
     * @param callback
     *            The user's callback to send the client timezone back to
     */
    public void getTimeZone(final ClientTimeZoneCallback callback) {
        get().resolveClientTimeZone(new ClientTimeZoneIDCallback() {
            @Override
            public void onClientTimeZoneReceived(String timeZoneId) {
                // An id that Java does not know maps to GMT, as TimeZone.getTimeZone does for
                // unknown ids.
                callback.onClientTimeZoneReceived(TimeZone.getTimeZone(timeZoneId));
            }
        });
    }

    /**
     * Only reached on a UI's extension obtained through get().
     */
    private void resolveClientTimeZone(ClientTimeZoneIDCallback callback) {
        callbacksWaiting.add(callback);
        // Only the first waiting callback triggers a request to the client
        if (callbacksWaiting.size() == 1) {
            getRpcProxy(BrowserTimeZoneClientRpc.class).getClientTimeZone();
        }
    }

    /**
     * @return The shared BrowserTimeZone instance, created on first use
     */
    public static BrowserTimeZone getInstance() {
        if (instance == null) {
            instance = new BrowserTimeZone();
        }
        return instance;
    }

}
