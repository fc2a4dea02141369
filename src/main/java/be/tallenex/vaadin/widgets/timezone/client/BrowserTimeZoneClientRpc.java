/*
 * Server-to-client call that asks the browser to report its time zone id.
 */
package be.tallenex.vaadin.widgets.timezone.client;

import com.vaadin.shared.communication.ClientRpc;

public interface BrowserTimeZoneClientRpc extends ClientRpc {
    void getClientTimeZone();
}
