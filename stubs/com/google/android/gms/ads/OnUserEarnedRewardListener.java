/*
 * Stand-in for Google Mobile Ads 19.x: OnUserEarnedRewardListener, told when the user earns the
 * reward of a rewarded interstitial ad.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
