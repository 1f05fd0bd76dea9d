/*
 * Declares calls that report ad playback events such as start, end, skip, completion, clicks and
 * close. The positional variants take a time offset, a duration, x and y coordinates and a pane
 * id. Listeners are attached through AdListenerSource.
 */
package app.ads.api;

public interface AdTrackingSink extends AdListenerSource {
    /**
     * Fire event about ad start event.
     */
    void trackStart();

    /**
     * Fire event about ad end event
     */
    void trackEnd();

    /**
     * Fire event about ad ended at some timestamp
     */
    void trackEndAt(int timeOffset, int adDurationTill, int x, int y, String paneId);

    /**
     * Event fires when ad skipped before the end
     */
    void trackSkip();

    /**
     * Fire event about ad completed event
     */
    void trackComplete();

    /**
     * Fire event if user clicked on the ad.
     */
    void trackEventAt(int timeOffset, int duration, int x, int y, String paneId);

    /**
     * Just fires when ad closed.
     */
    void trackClose();
}
