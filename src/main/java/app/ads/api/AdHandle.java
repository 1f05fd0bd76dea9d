package app.ads.api;

/**
 * Marker interface for ad instances
 * */
public interface AdHandle {
}
