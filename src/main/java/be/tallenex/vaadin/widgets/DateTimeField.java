/*
 * Vaadin custom field that edits a LocalDateTime through a day-resolution DateField and a
 * ClockPicker placed side by side. init builds both inner fields and must run before any value is
 * set, because doSetValue writes the new value into both of them. initContent, which CustomField
 * calls when the content is first needed, lays out the fields and links three value change
 * listeners. Outer changes go to both inner fields, and a change in either inner field is combined
 * with the other's value into a new outer value. Conversions between Date and LocalDateTime use
 * the JVM default zone.
 */
package be.tallenex.vaadin.widgets;

import com.vaadin.shared.ui.datefield.DateResolution;
import com.vaadin.ui.Component;
import com.vaadin.ui.CustomField;
import com.vaadin.ui.DateField;
import com.vaadin.ui.HorizontalLayout;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

public class DateTimeField extends CustomField<LocalDateTime> {

    private static Logger logger = Logger.getLogger(DateTimeField.class.getName());

    private HorizontalLayout layout;
    private DateField dateField;
    private ClockPicker timeField;
    /**
     * The outer value returned by getValue and set by doSetValue.
     */
    private LocalDateTime value;

    public DateTimeField() {
        super();
        init();
    }

    public DateTimeField(String caption) {
        super();
        setCaption(caption);
        init();
    }

    public DateTimeField(String caption, LocalDateTime value) {
        super();
        setCaption(caption);
        // The inner fields must exist before a value can be applied to them
        init();
        setValue(value);
    }

    /**
     * The id is set before init so the inner fields derive theirs from it: id start gives
     * startDate and startTime.
     */
    public DateTimeField(String id, String caption) {
        super();
        setId(id);
        setCaption(caption);
        init();
    }

    private void init() {

        dateField = new DateField();
        // Uses the id present at this moment; only the id constructor sets one before init, and a
        // later setId leaves the inner ids as they are.
        dateField.setId(getId() + "Date");
        dateField.setResolution(DateResolution.DAY);

        timeField = new ClockPicker();
        timeField.setId(getId() + "Time");

    }

    // Custom Field methods
    @Override
    protected void doSetValue(LocalDateTime localDateTime) {
        // Stores the value and copies its day and its time into the inner fields; the ClockPicker
        // receives the time as a Date in the JVM default zone.
        this.value = localDateTime;
        dateField.setValue(localDateTime.toLocalDate());
        timeField.setValue(toDate(localDateTime));
    }

    @Override
    public LocalDateTime getValue() {
        return value;
    }

    // Proxy DateField methods
    public void setDateFormat(String dateFormat) {
        dateField.setDateFormat(dateFormat);
    }

    public void setRangeStart(LocalDate startDate) {
        dateField.setRangeStart(startDate);
    }

    public void setRangeEnd(LocalDate endDate) {
        dateField.setRangeEnd(endDate);
    }

    // Internal
    @Override
    protected Component initContent() {

        // Root layout
        layout = new HorizontalLayout();
        layout.addComponent(dateField);
        layout.addComponent(timeField);

        // Listeners
        addValueChangeListener(valueChangeEvent -> {
            // Pushes each new outer value into both inner fields; a chain of listener calls ends
            // where a setValue finds the value unchanged and fires nothing.
            dateField.setValue(valueChangeEvent.getValue().toLocalDate());
            timeField.setValue(toDate(valueChangeEvent.getValue()));
        });
        dateField.addValueChangeListener(valueChangeEvent -> {
            // Keeps the time already in the picker and takes the new day; a null time leaves the
            // day at 00:00, as toLocalDateTime shows.
            LocalDateTime localDateTime = toLocalDateTime(valueChangeEvent.getValue(), timeField.getValue());
            setValue(localDateTime);
            timeField.setValue(toDate(localDateTime));
        });
        // Combines the picked time with the current day.
        timeField.addValueChangeListener(valueChangeEvent -> {
            LocalDateTime localDateTime = toLocalDateTime(dateField.getValue(), valueChangeEvent.getValue());
            setValue(localDateTime);
            dateField.setValue(localDateTime.toLocalDate());
        });

        return layout;
    }

    /**
     * Takes the day from date and only the hour and minute from time, read in the JVM default
     * zone. A time of 14:37:22 gives 14:37:00 on that day. With no day yet the current date is
     * used, and with no time the day starts at 00:00.
     */
    private LocalDateTime toLocalDateTime(LocalDate date, Date time) {
        LocalDateTime day = (date == null ? LocalDate.now() : date).atStartOfDay();
        if (time == null)
            return day;
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(time);
        return day.withHour(calendar.get(Calendar.HOUR_OF_DAY)).withMinute(calendar.get(Calendar.MINUTE));
    }

    public DateField getDateField() {
        return dateField;
    }

    public ClockPicker getTimeField() {
        return timeField;
    }

    public Date toDate(LocalDateTime ldt) {
        // Reads the LocalDateTime in the JVM default zone: with offset +01:00, 09:30 becomes the
        // instant 08:30 UTC. A null value maps to null.
        return ldt == null ? null : Date.from(ldt.atZone(ZoneId.systemDefault()).toInstant());
    }

    public LocalDateTime toLocalDateTime(Date date) {
        // Inverse of toDate, also using the JVM default zone.
        return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }

}
