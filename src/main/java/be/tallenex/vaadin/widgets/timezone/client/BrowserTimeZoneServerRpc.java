/*
 * Client-to-server call that carries the browser's time zone id string back.
 */
package be.tallenex.vaadin.widgets.timezone.client;

import com.vaadin.shared.communication.ServerRpc;

public interface BrowserTimeZoneServerRpc extends ServerRpc {
    void clientTimeZone(String tz);
}
