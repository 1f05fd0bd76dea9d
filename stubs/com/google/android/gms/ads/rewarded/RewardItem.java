/*
 * Stand-in for Google Mobile Ads 19.x: RewardItem, the reward a user earned (the callers only
 * pass it on).
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
