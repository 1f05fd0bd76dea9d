/*
 * Stand-in for Google Mobile Ads 19.x: RewardedInterstitialAdLoadCallback, the outcome of a
 * rewarded interstitial load; both methods are empty defaults.
 */
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.LoadAdError;

public class RewardedInterstitialAdLoadCallback {

    public void onRewardedInterstitialAdLoaded(RewardedInterstitialAd ad) {
    }

    public void onRewardedInterstitialAdFailedToLoad(LoadAdError error) {
    }
}
