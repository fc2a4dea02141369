/*
 * Packs the jQuery script so that calling initJQuery on the generated INSTANCE runs it in the
 * page.
 */
package be.tallenex.vaadin.widgets.clockpicker.client.jquery;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.query.client.builders.JsniBundle;

public interface JQueryBundle extends JsniBundle {

    public static final JQueryBundle INSTANCE = GWT.create(JQueryBundle.class);

    @LibrarySource("assets/js/jquery.min.js")
    void initJQuery();

}
