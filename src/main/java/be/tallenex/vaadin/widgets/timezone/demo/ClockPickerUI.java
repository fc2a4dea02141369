/*
 * Demo UI for the ClockPicker and DateTimeField widgets, served by the nested servlet under
 * /clockpicker. Each widget is paired with a label that its listeners rewrite, so value changes
 * and picker events show on the page. Two more pickers show the read-only and disabled states. All
 * components are built and laid out once, in init.
 */
package be.tallenex.vaadin.widgets.timezone.demo;

import be.tallenex.vaadin.widgets.ClockPicker;
import be.tallenex.vaadin.widgets.ClockPickerEvent;
import be.tallenex.vaadin.widgets.ClockPickerListener;
import be.tallenex.vaadin.widgets.DateTimeField;

import com.vaadin.annotations.Theme;
import com.vaadin.annotations.Title;
import com.vaadin.annotations.VaadinServletConfiguration;
import com.vaadin.server.VaadinRequest;
import com.vaadin.server.VaadinServlet;
import com.vaadin.ui.Label;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import javax.servlet.annotation.WebServlet;

/**
 * Example page of the ClockPicker and the DateTimeField, served at /clockpicker.
 */
@SuppressWarnings("serial")
@Theme("demo")
@Title("ClockPicker Demo")
public class ClockPickerUI extends UI
{

    /**
     * Maps /clockpicker and every path below it to this servlet, which serves ClockPickerUI with
     * productionMode off.
     */
    @WebServlet(value = "/clockpicker/*", asyncSupported = true)
    @VaadinServletConfiguration(productionMode = false, ui = ClockPickerUI.class)
    public static class Servlet extends VaadinServlet {
    }

    @Override
    protected void init(final VaadinRequest request) {
        // The fixed ids give these labels element ids that stay the same on every load.
        final Label clockPickerValue = new Label();
        clockPickerValue.setId("clockPickerValue");
        final Label events = new Label("Events:");
        events.setId("events");
        final Label dateTimeValue = new Label();
        dateTimeValue.setId("dateTimeValue");

        final ClockPicker clockPicker = new ClockPicker("ClockPicker, minute step 5", 5);
        // The value is formatted as a date with SimpleDateFormat, so the label shows it to the
        // minute, for example 2024-03-10 14:25.
        clockPicker.addValueChangeListener(event -> clockPickerValue.setValue(
                "ClockPicker: " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(event.getValue())));
        clockPicker.addClockPickerListener(new ClockPickerListener() {
            // Appends each event name after a space, so the label keeps a running log in arrival
            // order, for example "Events: init beforeShow afterShow". It is never cleared.
            private void received(String name) {
                events.setValue(events.getValue() + " " + name);
            }

            // Each of the nine callbacks below only logs its own name.
            @Override
            public void init(ClockPickerEvent event) { received("init"); }

            @Override
            public void beforeShow(ClockPickerEvent event) { received("beforeShow"); }

            @Override
            public void afterShow(ClockPickerEvent event) { received("afterShow"); }

            @Override
            public void beforeHide(ClockPickerEvent event) { received("beforeHide"); }

            @Override
            public void afterHide(ClockPickerEvent event) { received("afterHide"); }

            @Override
            public void beforeHourSelect(ClockPickerEvent event) { received("beforeHourSelect"); }

            @Override
            public void afterHourSelect(ClockPickerEvent event) { received("afterHourSelect"); }

            @Override
            public void beforeDone(ClockPickerEvent event) { received("beforeDone"); }

            @Override
            public void afterDone(ClockPickerEvent event) { received("afterDone"); }
        });

        // Truncating to minutes drops seconds and nanoseconds, so the start value is a whole
        // minute such as 14:25.
        final DateTimeField dateTimeField = new DateTimeField("DateTimeField",
                LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES));
        // Written once here because the listener below reports only later changes.
        dateTimeValue.setValue("DateTimeField: " + dateTimeField.getValue());
        dateTimeField.addValueChangeListener(event -> dateTimeValue.setValue("DateTimeField: " + event.getValue()));

        // These two pickers have no listeners and only show the widget when it cannot be edited.
        final ClockPicker readOnly = new ClockPicker("Read-only ClockPicker");
        readOnly.setReadOnly(true);
        final ClockPicker disabled = new ClockPicker("Disabled ClockPicker");
        disabled.setEnabled(false);

        // Components stack top to bottom in this order, each value label right after its widget.
        setContent(new VerticalLayout(clockPicker, clockPickerValue, events, dateTimeField, dateTimeValue, readOnly, disabled));
    }
}
