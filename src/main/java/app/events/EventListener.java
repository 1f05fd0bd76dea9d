package app.events;

/**
 * Receives events fired through {@link EventBus}
 * 
 */
public interface EventListener {

	/**
	 * Event that this listener subscribes to
	 * 
	 * @param container
	 *            contains additional arguments (in form of strings/integers/etc)
	 * @param eventId
	 */
	public void onEvent(int eventId, Object container);
}
