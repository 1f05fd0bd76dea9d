/*
 * The fetch policy every provider is built with; the pacing itself lives in InterstitialManager.
 */
package app.sdk.ads.policy;

public class AdFetchPolicy {
}
