/*
 * Stand-in for Google Mobile Ads 19.x: AppOpenAd. A load for a non-empty ad unit delivers an ad
 * once the main looper runs, an empty one fails as an invalid request; show reports shown then
 * dismissed, and a second show of the same ad fails.
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private boolean shown;

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                loadCallback.onAppOpenAdFailedToLoad(
                        new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id"));
            } else {
                loadCallback.onAppOpenAdLoaded(new AppOpenAd());
            }
        });
    }

    public void show(Activity activity, FullScreenContentCallback callback) {
        if (shown) {
            callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown"));
            return;
        }
        shown = true;
        callback.onAdShowedFullScreenContent();
        callback.onAdDismissedFullScreenContent();
    }

    public static abstract class AppOpenAdLoadCallback {

        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError error) {
        }
    }
}
