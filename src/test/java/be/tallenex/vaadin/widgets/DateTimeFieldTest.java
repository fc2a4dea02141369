/*
 * Tests how DateTimeField splits its LocalDateTime value into an inner date field and time field
 * and joins them back. This covers edits made to one inner field alone and first picks on an empty
 * field.
 */
package be.tallenex.vaadin.widgets;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import org.junit.Test;

public class DateTimeFieldTest {

    private final LocalDateTime start = LocalDateTime.of(2024, 3, 10, 14, 25);
    // The inner fields' listeners are added when the content is created, as on attach.
    private final DateTimeField field = new DateTimeField("When", start) {
        {
            getContent();
        }
    };

    @Test
    public void setValueFillsBothFieldsAndIsReturned() {
        LocalDateTime value = LocalDateTime.of(2025, 12, 31, 23, 5);
        field.setValue(value);

        assertEquals(value.toLocalDate(), field.getDateField().getValue());
        // The time field holds a java.util.Date, so the expected value is the same local time
        // turned into an instant in the system default zone.
        assertEquals(Date.from(value.atZone(ZoneId.systemDefault()).toInstant()), field.getTimeField().getValue());
        assertEquals(value, field.getValue());
    }

    @Test
    public void newDayKeepsThePickedTime() {
        field.getDateField().setValue(LocalDate.of(2024, 5, 1));
        // Changing only the day keeps 14:25 from the start value.
        assertEquals(LocalDateTime.of(2024, 5, 1, 14, 25), field.getValue());
    }

    @Test
    public void newTimeKeepsTheDayAndDropsSeconds() {
        // The time field's own date, 1 January 2030, is ignored and only 9:41 is taken. Its 37
        // seconds are dropped, and the day stays 10 March 2024.
        field.getTimeField().setValue(Date.from(LocalDateTime.of(2030, 1, 1, 9, 41, 37).atZone(ZoneId.systemDefault()).toInstant()));
        assertEquals(LocalDateTime.of(2024, 3, 10, 9, 41), field.getValue());
    }

    @Test
    public void firstPickOnAnEmptyFieldGivesAValue() {
        DateTimeField dayFirst = new DateTimeField("Day first") {
            {
                getContent();
            }
        };
        dayFirst.getDateField().setValue(LocalDate.of(2024, 5, 1));
        // With no time picked yet, a day on its own gives midnight of that day.
        assertEquals(LocalDateTime.of(2024, 5, 1, 0, 0), dayFirst.getValue());

        DateTimeField timeFirst = new DateTimeField("Time first") {
            {
                getContent();
            }
        };
        timeFirst.getTimeField().setValue(Date.from(LocalDateTime.of(2030, 1, 1, 9, 41).atZone(ZoneId.systemDefault()).toInstant()));
        // With no day picked yet, the time is put on today's date.
        assertEquals(LocalDate.now().atTime(9, 41), timeFirst.getValue());
    }

}
