/*
 * Tests the be.tallenex.vaadin.widgets.timezone BrowserTimeZone extension. Any number of waiting
 * callbacks should share one request, each queued callback should get the reply once, an unknown
 * id should become GMT, and calls without a current UI should throw IllegalStateException.
 * Requests are counted from the extension's queued client calls, and replies are injected through
 * its server RPC.
 */
package be.tallenex.vaadin.widgets.timezone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import be.tallenex.vaadin.widgets.timezone.client.BrowserTimeZoneServerRpc;

import com.vaadin.server.ServerRpcManager;
import com.vaadin.server.VaadinRequest;
import com.vaadin.ui.UI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BrowserTimeZoneTest {

    /**
     * A new UI per test instance gives each test its own extension, so callbacks left waiting by
     * one test cannot be answered in another.
     */
    private final UI ui = new UI() {
        @Override
        protected void init(VaadinRequest request) { }
    };

    @Before
    public void setCurrentUI() {
        // Needed because the getters reached through getInstance() resolve the extension of
        // UI.getCurrent().
        UI.setCurrent(ui);
    }

    @After
    public void clearCurrentUI() {
        UI.setCurrent(null);
    }

    // Requests sent to the client since the last call.
    private int requests() {
        return BrowserTimeZone.get(ui).retrievePendingRpcCalls().size();
    }

    private void clientReplies(String timeZoneID) {
        // Injects the browser's reply by calling the server RPC registered in the BrowserTimeZone
        // constructor.
        ServerRpcManager.getRpcProxy(BrowserTimeZone.get(ui), BrowserTimeZoneServerRpc.class).clientTimeZone(timeZoneID);
    }

    @Test
    public void waitingCallbacksShareOneRequestAndEachGetsTheReplyOnce() {
        List<String> ids = new ArrayList<>();
        List<TimeZone> zones = new ArrayList<>();
        BrowserTimeZone.getInstance().getTimeZoneID(id -> ids.add("first " + id));
        BrowserTimeZone.getInstance().getTimeZoneID(id -> ids.add("second " + id));
        // getTimeZone adds its own wrapper callback, which becomes a third element of the set.
        BrowserTimeZone.getInstance().getTimeZone(zones::add);
        // Only the first add saw the set at size 1.
        assertEquals(1, requests());

        clientReplies("Asia/Tokyo");
        // This reply has no effect, because the first reply already emptied the waiting set.
        clientReplies("Europe/Brussels");
        // Callbacks run in HashSet order, so the ids are compared as a set and then counted to
        // rule out duplicates.
        assertEquals(new HashSet<>(Arrays.asList("first Asia/Tokyo", "second Asia/Tokyo")), new HashSet<>(ids));
        assertEquals(2, ids.size());
        assertEquals(1, zones.size());
        // 9 hours × 3600000 ms = 32400000, Tokyo's raw offset.
        assertEquals(32400000, zones.get(0).getRawOffset());

        BrowserTimeZone.getInstance().getTimeZoneID(ids::add);
        assertEquals(1, requests());
    }

    @Test
    public void unknownIdIsHandedOnAsGMT() {
        List<TimeZone> zones = new ArrayList<>();
        BrowserTimeZone.getInstance().getTimeZone(zones::add);
        clientReplies("Not/AZone");
        // TimeZone.getTimeZone falls back to GMT for an id Java does not know.
        assertEquals("GMT", zones.get(0).getID());
    }

    @Test
    public void callsWithoutCurrentUIThrow() {
        UI.setCurrent(null);
        assertThrows(IllegalStateException.class, () -> BrowserTimeZone.getInstance().getTimeZoneID(id -> { }));
        assertThrows(IllegalStateException.class, () -> BrowserTimeZone.getInstance().getTimeZone(zone -> { }));
    }

}
