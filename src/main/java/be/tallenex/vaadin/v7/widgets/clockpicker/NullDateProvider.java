package be.tallenex.vaadin.v7.widgets.clockpicker;

import java.util.Date;

/**
 * Little utility to allow supporting null date in clockpicker
 *
 */
public interface NullDateProvider {
   /**
    * Supplies the clockpicker's date; a null result is the supported case.
    */
   Date getDate();
}
