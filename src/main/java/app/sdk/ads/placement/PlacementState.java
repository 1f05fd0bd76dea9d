/*
 * The InterstitialManager keeps one of these per configured interstitial placement.
 */
package app.sdk.ads.placement;

public class PlacementState {
}
