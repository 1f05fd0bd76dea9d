package app.ads.api;

/**
 * Marker for any config object.
 * */
public interface AdConfig {}
