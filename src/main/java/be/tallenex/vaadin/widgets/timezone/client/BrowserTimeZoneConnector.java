/*
 * Answers the server's time zone request in the browser by reading the local time zone id and
 * sending it back over the server RPC, whose handler passes it to each waiting callback and then
 * clears them.
 */
package be.tallenex.vaadin.widgets.timezone.client;

import be.tallenex.gwt.client.timezone.BrowserTimezone;
import be.tallenex.vaadin.widgets.timezone.BrowserTimeZone;

import com.vaadin.client.ServerConnector;
import com.vaadin.client.extensions.AbstractExtensionConnector;
import com.vaadin.shared.ui.Connect;

@Connect(BrowserTimeZone.class )
public class BrowserTimeZoneConnector extends AbstractExtensionConnector {
    public BrowserTimeZoneConnector() {
        registerRpc(BrowserTimeZoneClientRpc.class, new BrowserTimeZoneClientRpc() {
            @Override
            public void getClientTimeZone() {
                String tz = BrowserTimezone.getInstance().getTimeZoneID();
                getRpcProxy(BrowserTimeZoneServerRpc.class).clientTimeZone(tz);
            }
        });
    }

    /**
     * Left empty because nothing is attached to the target; the connector works only through its
     * RPC handler.
     */
    @Override
    protected void extend(ServerConnector target) {
    }
}
