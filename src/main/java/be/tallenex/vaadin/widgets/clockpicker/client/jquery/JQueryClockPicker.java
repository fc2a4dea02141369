/*
 * Loads the clock picker script and attaches the picker to page elements. Call initClockPicker
 * before clockpicker, which also needs a global $ function.
 */
package be.tallenex.vaadin.widgets.clockpicker.client.jquery;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.query.client.GQuery;
import com.google.gwt.query.client.builders.JsniBundle;
import com.google.gwt.query.client.js.JsUtils;

public abstract class JQueryClockPicker implements JsniBundle {

    public static JQueryClockPicker INSTANCE = GWT.create(JQueryClockPicker.class);

    @LibrarySource("dist/bootstrap-clockpicker.min.js")
    public abstract void initClockPicker();

    public void clockpicker() {
        // Finds elements with the clockpicker class through the window's $ function, then calls
        // their clockpicker plugin method.
        final JavaScriptObject $container = JsUtils.jsni(GQuery.window, "$", new Object[]{".clockpicker"});
        JsUtils.jsni($container, "clockpicker");
    }

    native void log(String message) /*-{
        console.log(message)
    }-*/;

}
