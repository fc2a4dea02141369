/*
 * Browser-side Vaadin connector that binds ClockPicker on the server to a ClockPickerWidget. Each
 * state change copies the shared options, the enabled and read-only flags and the date into the
 * widget. The first state change also calls the widget's initialize, which applies the jQuery
 * clockpicker. In the other direction it listens to the widget, sending value changes to the
 * server through setDate and picker events through eventOccured with the numeric ids defined here.
 */
package be.tallenex.vaadin.widgets.client;

import be.tallenex.vaadin.widgets.ClockPicker;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.vaadin.client.communication.RpcProxy;
import com.vaadin.client.communication.StateChangeEvent;
import com.vaadin.client.ui.AbstractFieldConnector;
import com.vaadin.shared.ui.Connect;

import java.util.Date;

@Connect(ClockPicker.class)
public class ClockPickerConnector extends AbstractFieldConnector implements ValueChangeHandler<Date>, ClockPickerHandler {

	/**
	 * Proxy whose calls are sent to the server-side rpc object that ClockPicker registers.
	 */
	private final ClockPickerServerRpc serverRpc = RpcProxy.create(ClockPickerServerRpc.class, this);
	/**
	 * Set after the first state change, so initialize runs once for this connector.
	 */
	private boolean initialized = false;
	
	// Event ids sent to the server; ClockPicker dispatches its listeners on these values
	public static final int UNDEFINED = 1;
	/**
	 * Id 1 is both UNDEFINED and INIT, and the server dispatches it as init.
	 */
	public static final int INIT = 1;
	public static final int BEFORE_SHOW = 2;
	public static final int AFTER_SHOW = 3;
	public static final int BEFORE_HIDE = 4;
	public static final int AFTER_HIDE = 5;
	public static final int BEFORE_HOUR_SELECT = 6;
	public static final int AFTER_HOUR_SELECT = 7;
	public static final int BEFORE_DONE = 8;
	public static final int AFTER_DONE = 9;
	
    public ClockPickerConnector() {
		super();

        // To receive RPC events from the server, we register ClockPickerClientRpc
        registerRpc(ClockPickerClientRpc.class, new ClockPickerClientRpc() {
        });
        // Forward the widget's events to the server
        getWidget().addValueChangeHandler(this);
        // Both handlers route back to this connector, to onValueChange and onEvent.
        getWidget().addClockPickerHandler(this);
	}
    
    // Writes to the browser console
    native void log(String message) /*-{
	$wnd.console.log(message);
}-*/;


    // We must implement getWidget() to cast to correct type
     @Override
     public ClockPickerWidget getWidget() {
         return (ClockPickerWidget) super.getWidget();
     }

    @Override
    public ClockPickerState getState() {
        return (ClockPickerState) super.getState();
    }

    // This is a callback method that is invoked when state is updated
    @Override
    public void onStateChanged(StateChangeEvent stateChangeEvent) {
        super.onStateChanged(stateChangeEvent);
        
        // Renames the widget's element ids to the component id when one is set; a null id keeps
        // the generated one.
        getWidget().setId(getState().id);
        // Options are copied before initialize below, so the first plugin setup uses the server's
        // values. After that these setters only update stored fields, while enabled, read-only and
        // the date also update the input directly.
        getWidget().setDefaultValue(getState().defaultValue);
        getWidget().setPlacement(getState().placement);
        getWidget().setAlign(getState().align);
        getWidget().setDoneText(getState().doneText);
        getWidget().setAutoClose(getState().autoClose);
        
        getWidget().setVibrate(getState().vibrate);
        getWidget().setFromNow(getState().fromNow);
        getWidget().setMinuteStep(getState().minuteStep);
        getWidget().setAmPmSubmit(getState().amPmSubmit);
        
        getWidget().setEnabled(this.isEnabled());
        getWidget().setReadOnly(this.isReadOnly());

        log("onStateChanged - getState().minuteStep="+getState().minuteStep);
        log("onStateChanged - getState().enabled="+isEnabled());
        log("onStateChanged - getState().readOnly="+isReadOnly());
        log("onStateChanged - getState().date="+getState().date);
        
        // Writes the state's date into the input text; the widget fires no value change here, so
        // the date is not sent back to the server.
        getWidget().setValue(getState().date);

    	if (!initialized) {
    		log("onStateChanged - widget is not yet initialized, initialising now...");        	
    		getWidget().initialize();
    		initialized = true;
    	}
        
    }

	@Override
	public void onValueChange(ValueChangeEvent<Date> event) {
		log("onValueChanged: "+event.getValue());
		// Sends the widget's date, whose hour and minute were just set from the picked time, to
		// ClockPicker's rpc setDate.
		serverRpc.setDate(event.getValue());
	}

	@Override
	public void onEvent(ClockPickerEvent event) {
		// Forwards only the numeric id; the server builds its own event object.
		serverRpc.eventOccured(event.getEventId());
	}
}
