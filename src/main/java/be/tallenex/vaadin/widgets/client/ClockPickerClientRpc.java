package be.tallenex.vaadin.widgets.client;

import com.vaadin.shared.communication.ClientRpc;

/**
 * Declares no calls. The connector registers an empty implementation of it.
 */
public interface ClockPickerClientRpc extends ClientRpc {

    // ClientRpc are remote procedure calls that are executed on the client-side

}
