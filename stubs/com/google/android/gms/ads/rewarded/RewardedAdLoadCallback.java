/*
 * Stand-in for Google Mobile Ads 19.x: RewardedAdLoadCallback, the outcome of a rewarded load;
 * both methods are empty defaults.
 */
package com.google.android.gms.ads.rewarded;

public class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
