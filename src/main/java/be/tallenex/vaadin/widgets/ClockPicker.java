/*
 * Server-side Vaadin field that holds a Date and mirrors its value and display options into
 * ClockPickerState for the browser widget. The browser reports a picked time through the
 * ClockPickerServerRpc setDate call, which updates the state and then runs the normal setValue
 * path. doSetValue keeps the value in a private field, and getValue returns that field. The
 * browser also reports numbered picker events through eventOccured, and fireClockPickerEvent maps
 * each number to one ClockPickerListener method. Option setters only write state fields, which the
 * client copies into its widget when the state changes.
 */
package be.tallenex.vaadin.widgets;

import be.tallenex.vaadin.widgets.client.ClockPickerConnector;
import be.tallenex.vaadin.widgets.client.ClockPickerServerRpc;
import be.tallenex.vaadin.widgets.client.ClockPickerState;

import com.vaadin.ui.AbstractField;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("serial")
public class ClockPicker extends AbstractField<Date> {

	/**
	 * The value last stored by doSetValue; it starts null and is kept apart from the state's date.
	 */
	private Date value;
	
    // To process events from the client, we implement ServerRpc
	private ClockPickerServerRpc rpc = new ClockPickerServerRpc() {

        // Event received from client
		@Override
		public void setDate(Date date) {
			// The state is written first; setValue then stores the value and notifies value change
			// listeners, and its override writes the state once more.
			getState().date = date;
			setValue(date);
		}

		@Override
		public void eventOccured(int eventId) {
			// The id is one of the ClockPickerConnector constants, and fireClockPickerEvent picks
			// the listener method from it.
			fireClockPickerEvent(eventId);			
		}
    };

	public ClockPicker() {
		super();
		// To receive events from the client, we register ServerRpc
		registerRpc(rpc);
        // Keeps the shared state's date equal to each newly accepted value, so the browser input
        // shows it after the next state update.
        addValueChangeListener(new ValueChangeListener<Date>() {
			
			@Override
			public void valueChange(ValueChangeEvent<Date> valueChangeEvent) {
				getState().date = valueChangeEvent.getValue();
			}
		});
	}

	public ClockPicker(String caption) {
		this();
		setCaption(caption);
	}
	
	/**
	 * Chains through the caption constructor, so RPC and listener registration happen before the
	 * step is stored.
	 */
	public ClockPicker(String caption, int minuteStep) {
		this(caption);
		setMinuteStep(minuteStep);
	}

	
	// We must override getState() to cast the state to ClockPickerState
    @Override
    protected ClockPickerState getState() {
        // Vaadin's getState() marks the state as changed, so each field written through this cast
        // is sent to the client with the next response.
        return (ClockPickerState) super.getState();
    }

    public int getMinuteStep() {
    	return getState().minuteStep;
    }
    
    public void setMinuteStep(int minuteStep) {
    	// Only stored in the state; the client passes it to the plugin's minutestep option when
    	// the picker is first initialised.
    	getState().minuteStep = minuteStep;
    }

    public String getDefaultValue() {
    	return getState().defaultValue;
    }
    
    public void setDefaultValue(String defaultValue) {
    	getState().defaultValue = defaultValue;
    }
    
    public String getPlacement() {
    	return getState().placement;
    }
    
    public void setPlacement(String placement) {
    	getState().placement = placement;
    }

    public String getAlign() {
    	return getState().align;
    }
    
    public void setAlign(String align) {
    	getState().align = align;
    }

    public String getDoneText() {
    	return getState().doneText;
    }

    public void setDoneText(String doneText) {
    	getState().doneText = doneText;
    }

    public boolean isAutoClose() {
    	return getState().autoClose;
    	
    }
    
    public void setAutoClose(boolean autoClose) {
    	getState().autoClose = autoClose;
    }
    
    public boolean isVibrate() {
    	return getState().vibrate;
    }

    public void setVibrate(boolean vibrate) {
    	getState().vibrate = vibrate;
    }
    
    public int getFromNow() {
    	return getState().fromNow;
    }
    
    public void setFromNow(int fromNow) {
    	getState().fromNow = fromNow;
    }

    public boolean isAmPmSubmit() {
    	return getState().amPmSubmit;
    }
    
    public void setAmPmSubmit(boolean amPmSubmit) {
    	getState().amPmSubmit = amPmSubmit;
    }
    
    @Override
    public void setValue(Date date) {
    	// AbstractField.setValue calls doSetValue and fires value change events only when the
    	// value differs; the state is then updated for the client.
    	super.setValue(date);
    	
    	getState().date = date;
    }
    
    @Override
    public Date getValue() {
        // Returns the field filled by doSetValue, not the state's date.
        return value;
    }


    @Override
    protected void doSetValue(Date value) {
    	// Stores only; setValue and the listener registered in the constructor keep the shared
    	// state in step.
    	this.value = value;
    }
    
    /**
     * String values for setPlacement, passed unchanged to the browser plugin's placement option.
     */
    public class Placement {
    	public final static String TOP = "top";
    	public final static String BOTTOM = "bottom";
    	public final static String LEFT = "left";
    	public final static String RIGHT = "right";
    }
    
    /**
     * String values for setAlign, passed unchanged to the plugin's align option.
     */
    public class Align {
    	public final static String TOP = "top";
    	public final static String BOTTOM = "bottom";
    	public final static String LEFT = "left";
    	public final static String RIGHT = "right";
    }
    
	/**
	 * Created on the first add or remove; until then an incoming event finds null and calls no
	 * listener.
	 */
	private List<ClockPickerListener> clockPickerListeners = null;
    
	/**
	 * One event object is shared by all listeners, which are called in the order they were added.
	 * Id 1 calls init and 9 calls afterDone; an id matching no case calls nothing.
	 */
	private void fireClockPickerEvent(int eventId) {
		if (clockPickerListeners != null) {
			ClockPickerEvent event = new ClockPickerEvent();
			for (ClockPickerListener listener: clockPickerListeners) {
				switch(eventId) {
					case ClockPickerConnector.INIT : {
						listener.init(event);
						break;
					}
					case ClockPickerConnector.BEFORE_SHOW : {
						listener.beforeShow(event);
						break;
					}
					case ClockPickerConnector.AFTER_SHOW : {
						listener.afterShow(event);
						break;
					}
					case ClockPickerConnector.BEFORE_HIDE : {
						listener.beforeHide(event);
						break;
					}
					case ClockPickerConnector.AFTER_HIDE : {
						listener.afterHide(event);
						break;
					}
					case ClockPickerConnector.BEFORE_HOUR_SELECT : {
						listener.beforeHourSelect(event);
						break;
					}
					case ClockPickerConnector.AFTER_HOUR_SELECT : {
						listener.afterHourSelect(event);
						break;
					}
					case ClockPickerConnector.BEFORE_DONE : {
						listener.beforeDone(event);
						break;
					}
					case ClockPickerConnector.AFTER_DONE : {
						listener.afterDone(event);
						break;
					}
				}
			}
		}
	}
	
	public void addClockPickerListener(ClockPickerListener listener) {
		if (clockPickerListeners == null)
			clockPickerListeners = new ArrayList<ClockPickerListener>();
		clockPickerListeners.add(listener);
	}

	/**
	 * Creates the list when it is absent, so remove works before any add; removing a listener that
	 * isn't in the list leaves it unchanged.
	 */
	public void removeClockPickerListener(ClockPickerListener listener) {
		if (clockPickerListeners == null)
			clockPickerListeners = new ArrayList<ClockPickerListener>();
		clockPickerListeners.remove(listener);
	}

}
