package be.tallenex.gwt.client.timezone;

/**
 * Client side reader of the browser's own time zone, used by both BrowserTimeZoneConnector classes.
 */
public class BrowserTimezone {

	private static BrowserTimezone instance;

	public static BrowserTimezone getInstance() {
		if(instance == null) {
			instance = new BrowserTimezone();
		}
		return instance;
	}

	/**
	 * @return The IANA id of the zone the browser runs in, such as Europe/Brussels.
	 */
	public native String getTimeZoneID() /*-{
		return $wnd.Intl.DateTimeFormat().resolvedOptions().timeZone;
	}-*/;

}
