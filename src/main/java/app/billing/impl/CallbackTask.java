/*
 * Runnable capturing a client, an event id and a payload; run passes the id and payload to
 * client.eventBus.fireEvent, which calls the listeners registered for that id.
 */
package app.billing.impl;

/**
 * {@link Runnable} implementation that fires an event through the billing client's event bus.
 * 
 * 
 */
public class CallbackTask implements Runnable {
	
	public final Object				data;	
	public final int					eventId;
	public final PlayBillingClient		client;
	
	public CallbackTask(PlayBillingClient client, int eventId, Object data) {
		this.client = client;
		this.eventId = eventId;
		this.data = data;
	}

	/**
	 * pass notification to the event bus to distribute it to registered listeners.
	 */
	public void run() {
		client.eventBus.fireEvent(eventId, data);
	}
}
