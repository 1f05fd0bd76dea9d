/*
 * Grid config of the rewarded interstitials (their consumer's timeout is fixed).
 */
package lib.core.ads.unit;

public class RewardedInterstitialAd extends AdConfig {
}
