/*
 * Stand-in for the AppLovin MAX SDK: the callbacks of a rewarded ad, with the reward.
 */
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
