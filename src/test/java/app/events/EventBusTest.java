/*
 * Robolectric tests for EventBus. Listeners registered under an integer event id receive each
 * fired payload, a duplicate registration is logged and not added twice, and firing an id with no
 * listeners only writes a log line. logged scans every tag in ShadowLog for a substring.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firedPayloadReachesEveryListenerOfTheIdOnce() {
        EventBus bus = new EventBus();
        List<Object> got = new ArrayList<>();
        EventListener a = (id, payload) -> got.add("a" + id + payload);
        EventListener b = (id, payload) -> got.add("b" + id + payload);
        bus.addListener(-200, a);
        bus.addListener(-200, b);
        // Adding a again under the same id logs an "already exist" message instead of registering
        // it twice, so a still fires once.
        bus.addListener(-200, a);
        bus.fireEvent(-200, "ok");
        assertEquals(2, got.size());
        assertTrue(got.contains("a-200ok") && got.contains("b-200ok"));
        assertTrue(logged("already exist"));
    }

    @Test
    public void firingAnIdWithoutListenersOnlyLogs() {
        EventBus.getInstance().fireEvent(7, null);
        assertTrue(logged("No listeners to fire eventId=7"));
    }
}
