/*
 * Empty marker interface implemented by the ad summary tracker.
 */
package app.ads.summary;

public interface SummaryMarker {

}
