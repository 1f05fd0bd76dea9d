/*
 * A single hook that gives an ad component the listener it sends load, show and close events to.
 */
package app.ads.api;

public interface AdListenerSource {
    /**
     * @param listener is instance of {@link AdEventListener} interface. To get state of loading ad adapter
     *                 you must implement this interface.
     * */
    void setListener(AdEventListener listener);
}
