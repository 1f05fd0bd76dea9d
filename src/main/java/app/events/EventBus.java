/*
 * Maps int event ids to listener sets held in a ListenerRegistry and delivers a fired event's
 * payload to every listener for that id on the calling thread, in HashSet order. getInstance
 * lazily creates one shared instance, while separately constructed buses keep separate registries.
 */
package app.events;

import android.os.Handler;

import app.log.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Easy event signaling. Components can register itself as listeners for specific events and fire them.
 * 
 * 
 */
public class EventBus {

	public static EventBus	instance;

	public final ListenerRegistry registry;

	public static EventBus getInstance() {

		if (instance == null) {
			instance = new EventBus();
		}
		return instance;
	}

	public EventBus() {
		// not kept; requires a Looper on the calling thread
		new Handler();
		registry = new ListenerRegistry();
	}

	/**
	 * @param eventId
	 *            id of event that will fire
	 * @param container
	 *            any kind of additional data that will passed to listener
	 */
	public void fireEvent(int eventId, Object container) {

		Set<EventListener> listeners = registry.listenersByEvent.get(eventId);
		if (listeners == null || listeners.isEmpty()) {
			Logger.debugFormat("com.norvomex.d.a", "No listeners to fire eventId=%s on", eventId);
			return;
		}
		Logger.verboseFormat("com.norvomex.d.a", "Firing eventId=%s on %s listeners", eventId, listeners.size());
		// Iterating over a copy lets a listener register more listeners during delivery without a
		// ConcurrentModificationException; listeners added then are first called on the next fire.
		for (EventListener l : new ArrayList<EventListener>(listeners)) {
			l.onEvent(eventId, container);
		}
	}

	/**
	 * Register eventListener for specific eventId
	 * 
	 * @param eventId
	 *            id of event that listener want to listen for
	 * @param listener
	 *            listener to register
	 */
	public void addListener(int eventId, EventListener listener) {

		Set<EventListener> listenersForEvent = registry.listenersByEvent.get(eventId);
		if (listenersForEvent == null) {
			listenersForEvent = new HashSet<EventListener>();
			registry.listenersByEvent.put(eventId, listenersForEvent);
		}
		// HashSet.add returns false for a listener already registered under this id, so duplicates
		// are kept once and only a warning is logged.
		if (listenersForEvent.add(listener)) {
			Logger.verboseFormat("com.norvomex.d.c", "Added listener %s for eventId=%s", listener, eventId);
		} else {
			Logger.warnFormat("com.norvomex.d.c", "Listener %s for eventId=%s already exist", listener, eventId);
		}
	}
}
