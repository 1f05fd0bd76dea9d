/*
 * Map from event id to listener set; EventBus.addListener creates sets on demand and fireEvent
 * reads them.
 */
package app.events;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds registered event listeners for specific event
 * 
 */
public class ListenerRegistry {
	public final Map<Integer, Set<EventListener>> listenersByEvent = new HashMap<Integer, Set<EventListener>>();
}
