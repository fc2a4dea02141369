/*
 * Callback base class whose nine methods do nothing, so a subclass overrides only the picker
 * events it needs; ClockPicker calls them as the browser reports each event.
 */
package be.tallenex.vaadin.widgets;

public abstract class ClockPickerListener {

	public void init(ClockPickerEvent event) {};

	public void beforeShow(ClockPickerEvent event) {};

	public void afterShow(ClockPickerEvent event) {};

	public void beforeHide(ClockPickerEvent event) {};

	public void afterHide(ClockPickerEvent event) {};

	public void beforeHourSelect(ClockPickerEvent event) {};
	
	public void afterHourSelect(ClockPickerEvent event) {};

	public void beforeDone(ClockPickerEvent event) {};

	public void afterDone(ClockPickerEvent event) {};
	
}
