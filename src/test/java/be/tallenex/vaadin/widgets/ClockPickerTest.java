/*
 * Tests ClockPicker's server side by calling its server RPC through ServerRpcManager, as the
 * client connector would. It checks that a date sent up becomes the field value and that each
 * event id reaches the matching listener method. It also checks that a value set on the server
 * lands in the shared state.
 */
package be.tallenex.vaadin.widgets;

import static org.junit.Assert.assertEquals;

import be.tallenex.vaadin.widgets.client.ClockPickerConnector;
import be.tallenex.vaadin.widgets.client.ClockPickerServerRpc;

import com.vaadin.server.ServerRpcManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class ClockPickerTest {

	/**
	 * Each test gets a new picker, since JUnit creates a new test instance per test method.
	 */
	private final ClockPicker clockPicker = new ClockPicker("Time", 5);

	private ClockPickerServerRpc client() {
		return ServerRpcManager.getRpcProxy(clockPicker, ClockPickerServerRpc.class);
	}

	@Test
	public void dateFromClientBecomesValueAndReachesListeners() {
		List<Date> changes = new ArrayList<>();
		clockPicker.addValueChangeListener(event -> changes.add(event.getValue()));
		Date picked = new Date(1700000000000L);

		// One setDate call should yield exactly one value change, carrying the same date.
		client().setDate(picked);

		assertEquals(picked, clockPicker.getValue());
		assertEquals(Arrays.asList(picked), changes);
	}

	@Test
	public void eachEventIdReachesItsCallbackUntilListenerIsRemoved() {
		List<String> received = new ArrayList<>();
		ClockPickerListener listener = new ClockPickerListener() {
			public void init(ClockPickerEvent event) { received.add("init"); }
			public void beforeShow(ClockPickerEvent event) { received.add("beforeShow"); }
			public void afterShow(ClockPickerEvent event) { received.add("afterShow"); }
			public void beforeHide(ClockPickerEvent event) { received.add("beforeHide"); }
			public void afterHide(ClockPickerEvent event) { received.add("afterHide"); }
			public void beforeHourSelect(ClockPickerEvent event) { received.add("beforeHourSelect"); }
			public void afterHourSelect(ClockPickerEvent event) { received.add("afterHourSelect"); }
			public void beforeDone(ClockPickerEvent event) { received.add("beforeDone"); }
			public void afterDone(ClockPickerEvent event) { received.add("afterDone"); }
		};
		clockPicker.addClockPickerListener(listener);

		// The ids are sent in the same order as the expected names below. The list comparison
		// therefore also checks that each id maps to its own callback and not a neighbour.
		for (int eventId : new int[] { ClockPickerConnector.INIT, ClockPickerConnector.BEFORE_SHOW, ClockPickerConnector.AFTER_SHOW,
				ClockPickerConnector.BEFORE_HIDE, ClockPickerConnector.AFTER_HIDE, ClockPickerConnector.BEFORE_HOUR_SELECT,
				ClockPickerConnector.AFTER_HOUR_SELECT, ClockPickerConnector.BEFORE_DONE, ClockPickerConnector.AFTER_DONE }) {
			client().eventOccured(eventId);
		}
		assertEquals(Arrays.asList("init", "beforeShow", "afterShow", "beforeHide", "afterHide", "beforeHourSelect",
				"afterHourSelect", "beforeDone", "afterDone"), received);

		clockPicker.removeClockPickerListener(listener);
		// After removal the event reaches no listener, so the count stays at the nine received
		// above.
		client().eventOccured(ClockPickerConnector.AFTER_DONE);
		assertEquals(9, received.size());
	}

	@Test
	public void valueSetOnServerIsWrittenToSharedState() {
		Date date = new Date(1700000000000L);
		clockPicker.setValue(date);
		assertEquals(date, clockPicker.getState().date);
	}

}
