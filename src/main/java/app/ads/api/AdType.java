/*
 * Ad formats used to tag results and load or show failures sent to listeners.
 */
package app.ads.api;

public enum AdType {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    NATIVE_AD,
    PROMOTE,
    REWARDED_INTERSTITIAL
}
