/*
 * Stand-in for Google Mobile Ads 19.x: RewardedInterstitialAd. A load for a non-empty ad unit
 * delivers an ad once the main looper runs, an empty one fails as an invalid request; show
 * reports shown, the reward and dismissed, and a second show of the same ad fails.
 */
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardedInterstitialAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedInterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                loadCallback.onRewardedInterstitialAdFailedToLoad(
                        new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id"));
            } else {
                loadCallback.onRewardedInterstitialAdLoaded(new RewardedInterstitialAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (shown) {
            callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown"));
            return;
        }
        shown = true;
        callback.onAdShowedFullScreenContent();
        rewardListener.onUserEarnedReward(new RewardItem() {
        });
        callback.onAdDismissedFullScreenContent();
    }
}
