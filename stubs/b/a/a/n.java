/*
 * Stand-in for the AdColony SDK (obfuscated): hears the reward of a shown interstitial.
 */
package b.a.a;

public interface n {
    default void a(l ad) {
    }
}
