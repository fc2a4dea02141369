/*
 * GWT widget that renders a text input and a button and turns them into a jQuery clockpicker. The
 * constructor gives the root element the id clockpicker-<id>, and the template names the input
 * clockpicker-<id>-input and the button clockpicker-<id>-button; every jQuery lookup depends on
 * this naming. Option setters only store fields until initialize loads the bundled scripts and
 * applies the plugin with them. Plugin callbacks call back into Java: a picked time updates the
 * held Date and fires a ValueChangeEvent, and each lifecycle callback fires a ClockPickerEvent
 * with its connector id.
 */
package be.tallenex.vaadin.widgets.client;

import be.tallenex.vaadin.widgets.clockpicker.client.DateUtility;
import be.tallenex.vaadin.widgets.clockpicker.client.HasClockPickerHandlers;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.i18n.shared.DateTimeFormat;
import com.google.gwt.query.client.GQuery;
import com.google.gwt.query.client.builders.JsniBundle;
import com.google.gwt.safehtml.client.SafeHtmlTemplates;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.HasValue;

import java.util.Date;

public class ClockPickerWidget extends HTML implements HasValue<Date>, HasClockPickerHandlers {

	/**
	 * The held value; onValueChanged sets hour and minute on this same object, so a Date obtained
	 * earlier from getValue changes along with it.
	 */
	private Date date = new Date();

	interface JQueryBundle extends JsniBundle {
		/**
		 * Runs the bundled jQuery script; initialize calls it before the clockpicker script,
		 * because the plugin is applied through $wnd.jQuery.
		 */
		JQueryBundle INSTANCE = GWT.create(JQueryBundle.class);
		@LibrarySource("jquery/assets/js/jquery.js")
		void initJQuery();
	}

	interface JQueryClockPicker extends JsniBundle {
		JQueryClockPicker INSTANCE = GWT.create(JQueryClockPicker.class);
		@LibrarySource("jquery/dist/jquery-clockpicker.js")
		void initClockPicker();
	}
	
	/**
	 * Suffix of the element ids; createUniqueId fills it and setId may replace it.
	 */
	private String id;
	private String defaultValue = "";
	private String placement = "bottom";
	private String align = "top";
	private String doneText = "Done";
	private boolean autoClose = true;
	private boolean vibrate = false;
	private int fromNow = 0;
	private int minuteStep = 1;
	private boolean amPmSubmit = false;
	
    private boolean readOnly = false;
    private boolean enabled = true;

	/**
	 * GWT-generated implementation of the Template interface below.
	 */
	private static Template TEMPLATE = GWT.create(Template.class);

	public ClockPickerWidget() {
		super();
		
		// Unique id used for the widget's elements
		id = HTMLPanel.createUniqueId();
		log("ClockPickerWidget - id="+id);
		
		// Apply style names
		getElement().setId("clockpicker-"+id);
		addStyleName("v-timefield");
		addStyleName("v-widget");
		// Fills the root with the input and the button, both named from the same id.
		SafeHtml content = TEMPLATE.content(id);
		setHTML(content);

		// Only logs each value change; the connector adds its own handler to pass the value on.
		addValueChangeHandler(new ValueChangeHandler<Date>() {
			@Override
			public void onValueChange(ValueChangeEvent<Date> valueChangeEvent) {
				log("GWT ValueChangeHandler - onValueChange="+valueChangeEvent.getValue());
			}
		});
	}

	/**
	 * Only logs around the normal attach.
	 */
	@Override
	protected void onAttach() {
		log("onAttach >>> ");
		super.onAttach();		

		log("onAttach <<< ");
	}
	
	/**
	 * The plugin is applied through a jQuery selector on the root id, so the root must already be
	 * in the document. The connector calls this once, after copying the state into the fields read
	 * here.
	 */
	public void initialize() {
		log("initialize >>> ");
				
		// Run bundle load
		log("initialize - JQueryBundle.initJQuery() ...");
		JQueryBundle.INSTANCE.initJQuery();
		log("initialize - JQueryClockPicker.initClockPicker() ...");
		JQueryClockPicker.INSTANCE.initClockPicker();
		
		// Instantiate widget
		log("initialize - clockpicker('"+id+"') ...");
		log("initialize - minuteStep:"+minuteStep);
		log("initialize - readOnly:"+readOnly);
		// Passes !enabled as the plugin's disabled option.
		clockpicker(this, id, defaultValue, placement, align, doneText, autoClose, vibrate, fromNow, minuteStep, amPmSubmit, readOnly, !enabled);
		log("initialize - clockpicker('"+id+"') DONE!");

		log("initialize <<< ");
	}
	
	@Override
	protected void onDetach() {
		log("onDetach >>> ");
		
		super.onDetach();
		
		log("onDetach <<< ");
	}

	/**
	 * Maps each argument to the plugin option with the same meaning and registers callbacks that
	 * call the widget's Java handlers through self. afterDone reads the input text first, so the
	 * value change is fired before the AFTER_DONE event.
	 */
	public native void clockpicker(ClockPickerWidget widget, String id, String defaultValue, String placement, String align, String doneText, boolean autoClose, boolean vibrate, 
			int fromNow, int minuteStep, boolean amPmSubmit, boolean readOnly, boolean disabled) /*-{

		var self = widget;
		
		// Apply clockpicker
		$wnd.jQuery('#clockpicker-'+id).clockpicker({
			
			// The default time (now) (string)
			'default' : defaultValue,
			
			// The placement of the popup, also accepts top, bottom (string)
			placement : placement,
			
			// The alignment of the popup, also accepts top, bottom (string)
			align : align,
			
			// The text on the "done" button (string)
			donetext : doneText,
			
			// Set to false to prevent auto close after picking the minutes (boolean)
			autoclose : autoClose,
			
			// Vibrate the device when dragging clock hand (boolean)
			vibrate : vibrate,
			
			// Number of minutes or hours to offset the fromnow (int)
			fromnow : fromNow,
			
			// Step (int)
			minutestep : minuteStep,
			
			// post value to server even as am/pm  value (boolean)
			ampmforsubmit : amPmSubmit,
			
			// Set to true to make the input read only and disable the popup (boolean)
			readonly : readOnly,
			
			// Set to true to disable the picker (boolean)
			disabled : disabled,
			
			// callback on the picker finished for the server side processing.
			afterDone : function() {
				var timeStr = $wnd.jQuery('#clockpicker-'+id+'-input').val();
			    self.@be.tallenex.vaadin.widgets.client.ClockPickerWidget::onValueChanged(Ljava/lang/String;)(timeStr);
				self.@be.tallenex.vaadin.widgets.client.ClockPickerWidget::onAfterDone()();
			},
			
			afterInit : function() {
				self.@be.tallenex.vaadin.widgets.client.ClockPickerWidget::onInit()();
			},
			
			beforeShow : function() {
				self.@be.tallenex.vaadin.widgets.client.ClockPickerWidget::onBeforeShow()();
			},
			
			afterShow : function() {
				self.@be.tallenex.vaadin.widgets.client.ClockPickerWidget::onAfterShow()();
			},
			
			beforeHide : function() {
				self.@be.tallenex.vaadin.widgets.client.ClockPickerWidget::onBeforeHide()();
			},
			
			afterHide : function() {
				self.@be.tallenex.vaadin.widgets.client.ClockPickerWidget::onAfterHide()();
			},
			
			beforeHourSelect : function() {
				self.@be.tallenex.vaadin.widgets.client.ClockPickerWidget::onBeforeHourSelect()();
			},
			
			afterHourSelect : function() {
				self.@be.tallenex.vaadin.widgets.client.ClockPickerWidget::onAfterHourSelect()();
			},
			
			beforeDone : function() {
				self.@be.tallenex.vaadin.widgets.client.ClockPickerWidget::onBeforeDone()();
			}
		
		});

	}-*/;

	/**
	 * Removes the jQuery event handlers bound on the root element.
	 */
	public native void unbind(ClockPickerWidget widget, String id) /*-{
		$wnd.jQuery('#clockpicker-'+id).unbind();
	}-*/;
	
	/**
	 * Called from the plugin's afterDone with the input text. DateUtility reads the hour and
	 * minute, which are set on the held date while its day is kept; a null date is first replaced
	 * by the current time. Seconds are zeroed, and a ValueChangeEvent is fired whether or not the
	 * time changed.
	 */
	void onValueChanged(String value) {
		log("onValueChanged: "+value);
		
		// Apply the picked time to the current date
		int hours = DateUtility.getHours(value);
		int minutes = DateUtility.getMinutes(value);
		
		if (date == null)
			date = new Date();
		
		date.setHours(hours);
		date.setMinutes(minutes);
		date.setSeconds(0);
		
		ValueChangeEvent.fire(this, this.getValue());
	}
	
	void onInit() {
		// Each of these callbacks fires a ClockPickerEvent with the matching connector id, and the
		// connector forwards that id to the server.
		this.fireEvent(new ClockPickerEvent(ClockPickerConnector.INIT));
	}

	void onBeforeShow() {
		this.fireEvent(new ClockPickerEvent(ClockPickerConnector.BEFORE_SHOW));
	}

	void onAfterShow() {
		this.fireEvent(new ClockPickerEvent(ClockPickerConnector.AFTER_SHOW));
	}

	void onBeforeHide() {
		this.fireEvent(new ClockPickerEvent(ClockPickerConnector.BEFORE_HIDE));
	}

	void onAfterHide() {
		this.fireEvent(new ClockPickerEvent(ClockPickerConnector.AFTER_HIDE));
	}

	void onBeforeHourSelect() {
		this.fireEvent(new ClockPickerEvent(ClockPickerConnector.BEFORE_HOUR_SELECT));
	}
	
	void onAfterHourSelect() {
		this.fireEvent(new ClockPickerEvent(ClockPickerConnector.AFTER_HOUR_SELECT));
	}

	void onBeforeDone() {
		this.fireEvent(new ClockPickerEvent(ClockPickerConnector.BEFORE_DONE));
	}

	void onAfterDone() {
		this.fireEvent(new ClockPickerEvent(ClockPickerConnector.AFTER_DONE));
	}

    /**
     * The placeholder {0} is the widget id, which SafeHtmlTemplates escapes.
     */
    public interface Template extends SafeHtmlTemplates {
        @SafeHtmlTemplates.Template("<input id=\"clockpicker-{0}-input\" type=\"text\" class=\"v-timefield-textfield v-textfield\">\n" +
                "<button id=\"clockpicker-{0}-button\" type=\"button\" class=\"v-timefield-button\" tabindex=\"-1\" role=\"button\">\n" +
                "</button>\n")
        SafeHtml content(String id);
    }

    public static String formatTime(Date date) {
    	// Day, month, four-digit year and 24-hour time, each zero padded; hour 9 and minute 5 show
    	// as 09:05.
    	DateTimeFormat fmt = DateTimeFormat.getFormat("dd-MM-yyyy HH:mm");
    	return fmt.format(date);
    }
    
	@Override
	public Date getValue() {
		return date;
	}

	@Override
	public void setValue(Date date) {
		// Fires no ValueChangeEvent; see the two-argument form.
		setValue(date, false);
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// Only updates the input attribute; the plugin's disabled option is read once, in
		// initialize.
		GQuery.$("#clockpicker-"+id+"-input").attr("disabled", !enabled);
	}

	@Override
	public void setValue(Date date, boolean fireEvents) {
		// Stores the date and writes its text into the input without firing a ValueChangeEvent,
		// whichever fireEvents is passed; a null date empties the input.
		this.date = date;
		String time = "";
		if (date != null ) {
			time = DateUtility.formatTime(date);
		}
		GQuery.$("#clockpicker-"+id+"-input").val(time);
	}

	@Override
	public HandlerRegistration addValueChangeHandler(ValueChangeHandler<Date> handler) {
		// Registers on the widget's own handler manager, which ValueChangeEvent.fire in
		// onValueChanged reaches.
		return addHandler(handler, ValueChangeEvent.getType());
	}

	@Override
	public HandlerRegistration addClockPickerHandler(ClockPickerHandler handler) {
		return addHandler(handler, ClockPickerEvent.TYPE);
	}
	
	/**
	 * Pauses in the browser debugger when developer tools are open.
	 */
	native void debugger() /*-{
	  debugger;
	}-*/;

    native void log(String message) /*-{
		$wnd.console.log(message);
	}-*/;

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getPlacement() {
		return placement;
	}

	public void setPlacement(String placement) {
		this.placement = placement;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public String getDoneText() {
		return doneText;
	}

	public void setDoneText(String doneText) {
		this.doneText = doneText;
	}

	public boolean isAutoClose() {
		return autoClose;
	}

	public void setAutoClose(boolean autoClose) {
		this.autoClose = autoClose;
	}

	public boolean isVibrate() {
		return vibrate;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public int getFromNow() {
		return fromNow;
	}

	public void setFromNow(int fromNow) {
		this.fromNow = fromNow;
	}

	public int getMinuteStep() {
		return minuteStep;
	}

	public void setMinuteStep(int minuteStep) {
		// Only stored; the plugin reads it in initialize.
		this.minuteStep = minuteStep;
		
		log("setMinuteStep - minuteStep:"+minuteStep);
	}

	public boolean isAmPmSubmit() {
		return amPmSubmit;
	}

	public void setAmPmSubmit(boolean amPmSubmit) {
		this.amPmSubmit = amPmSubmit;
	}

	public void setId(String id) {
		
		log("setId - id:"+id);
		// Renames the root, input and button from the current id to the new one, then stores it so
		// later selectors use it; a null id keeps the current ids.
		if (id != null) {
			getElement().setId("clockpicker-"+id);
			GQuery.$("#clockpicker-"+this.id+"-input").attr("id", "clockpicker-"+id+"-input");
			GQuery.$("#clockpicker-"+this.id+"-button").attr("id", "clockpicker-"+id+"-button");
			this.id = id;
		}
		
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
		
		log("setReadOnly - readOnly:"+readOnly);
		// Sets the input's readonly attribute; the plugin's readonly option is read only in
		// initialize.
		GQuery.$("#clockpicker-"+id+"-input").attr("readonly", readOnly);
		if (readOnly) {
			log("setReadOnly - disabling the click event");
		}
	}
	
}
