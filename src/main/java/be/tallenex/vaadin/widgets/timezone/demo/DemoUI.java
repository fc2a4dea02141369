/*
 * Demo page that shows the browser's time zone in two centered labels. The servlet maps every path
 * to this UI, and init lays out both labels before it asks the BrowserTimeZone singleton for the
 * zone. It registers two callbacks, one that receives the zone ID string and one that receives a
 * TimeZone, and each writes into a label built earlier in init.
 */
package be.tallenex.vaadin.widgets.timezone.demo;

import be.tallenex.vaadin.widgets.timezone.BrowserTimeZone;

import com.vaadin.annotations.Theme;
import com.vaadin.annotations.Title;
import com.vaadin.annotations.VaadinServletConfiguration;
import com.vaadin.server.VaadinRequest;
import com.vaadin.server.VaadinServlet;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Label;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.util.TimeZone;

import javax.servlet.annotation.WebServlet;

@SuppressWarnings("serial")
@Theme("demo")
@Title("MyComponent Add-on Demo")
public class DemoUI extends UI
{

    /**
     * productionMode is false, so the servlet runs in development mode.
     */
    @WebServlet(value = "/*", asyncSupported = true)
    @VaadinServletConfiguration(productionMode = false, ui = DemoUI.class)
    public static class Servlet extends VaadinServlet {
    }

    @Override
    protected void init(final VaadinRequest request) {
        // An undefined size keeps each label only as wide as its text, so the MIDDLE_CENTER
        // alignment visibly centers it.
        final Label timeZoneIdLabel = new Label();
        timeZoneIdLabel.setSizeUndefined();
        final Label timeZoneLabel = new Label();
        timeZoneLabel.setSizeUndefined();

        final VerticalLayout layout = new VerticalLayout();
        layout.setStyleName("demoContentLayout");
        layout.setSizeFull();
        layout.addComponent(timeZoneIdLabel);
        layout.setComponentAlignment(timeZoneIdLabel, Alignment.MIDDLE_CENTER);
        layout.addComponent(timeZoneLabel);
        layout.setComponentAlignment(timeZoneLabel, Alignment.MIDDLE_CENTER);
        setContent(layout);

        // The labels are final so the anonymous callbacks can capture them.
        BrowserTimeZone.getInstance().getTimeZoneID(new BrowserTimeZone.ClientTimeZoneIDCallback() {
            @Override
            public void onClientTimeZoneReceived(String timeZoneID) {
                System.out.println("timeZoneID = " + timeZoneID);
                timeZoneIdLabel.setValue(timeZoneID);
            }
        });

        BrowserTimeZone.getInstance().getTimeZone(new BrowserTimeZone.ClientTimeZoneCallback() {
            @Override
            public void onClientTimeZoneReceived(TimeZone timeZone) {
                System.out.println("timeZone.displayName = " + timeZone.getDisplayName());
                // getRawOffset is in milliseconds and ignores daylight saving, so a zone one hour
                // ahead of UTC prints 3600000.
                timeZoneLabel.setValue("ID:" + timeZone.getID() + " - displayName: " + timeZone.getDisplayName() + " - offset: " + timeZone.getRawOffset());
            }
        });

    }
}
