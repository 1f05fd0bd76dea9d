/*
 * Wraps an AdMob rewarded ad for one placement, read from the "placement" string of the "p" object
 * in the config JSON. fetch resets the state flags and creates a fresh RewardedAd, and load keeps
 * the current ad while it is loaded and not yet shown, otherwise it fetches again. show displays
 * the ad only when the SDK reports it loaded and sets fallbackShown, which forces the next load to
 * fetch. The callbacks set loaded, record whether a reward was earned, log analytics events and
 * report the close to the listener.
 */
package app.ads.admob;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.ads.api.AdEventListener;
import app.ads.api.AdResult;
import app.ads.api.AdType;
import ad.adapters.chartboost.AdsInitializer;
import app.sdk.analytics.events.EventLogger;
import app.log.Logger;
import common.util.BundleFactory;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.json.JSONObject;

public class AdmobRewardedAd implements FullscreenAdController {

    public AdEventListener listener;
    public EventLogger     eventTracker;

    public Activity activity;
    public RewardedAd rewardedAd;

    /**
     * Set by onUserEarnedReward and read on close; every fetch resets it, so a reward from an
     * earlier ad does not carry over.
     */
    public boolean rewardEarned;

    public boolean loaded = false;
    /**
     * True once show has displayed the current ad; it makes load drop that ad and fetch a new one
     * even if the SDK still reports it loaded.
     */
    public boolean fallbackShown = false;

    /**
     * Created with a null source, so listeners learn only the type REWARDED from it.
     */
    public AdResult adInfo = new AdResult(AdType.REWARDED, null);
    public String placement;

    /**
     * The SDK is initialized before anything else, and the activity stored here is the one load
     * later passes to fetch.
     */
    public AdmobRewardedAd(Activity activity, EventLogger eventTracker, JSONObject item, AdEventListener listener) {
        AdsInitializer.getInstance().initialize(activity);

        this.eventTracker = eventTracker;
        this.listener     = listener;

        this.placement = item.optJSONObject("p").optString("placement");
        this.activity = activity;
    }

    @Override
    public void fetch(Activity activity) {
        Logger.log("AdmobClip", "fetch()");
        loaded = false;
        fallbackShown = false;
        rewardEarned = false;

        rewardedAd = new RewardedAd(activity, this.placement);

        Bundle extras = new Bundle();
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtras(new AdMobExtras(extras));
        rewardedAd.loadAd(builder.build(), loadCallback);
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void show(Activity activity) {
        Logger.log("AdmobClip", "show fallback reward()");
        // If the ad is not loaded, nothing happens and the listener hears nothing.
        if (rewardedAd.isLoaded()) {
            rewardedAd.show(activity, rewardCallback);
            loaded = false;
            fallbackShown = true;
        }
    }

    @Override
    public void load() {
        // For example, once show has set fallbackShown the next call refetches; before that, a
        // loaded ad is kept and nothing new is requested.
        if (!fallbackShown && rewardedAd != null && rewardedAd.isLoaded()) {
            Logger.log("AdmobClip", "Admob Clip is loaded, return");
        } else {
            Logger.log("AdmobClip", "Admob Clip not ready, try to load one");
            fetch(this.activity);
        }
    }


    public RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            // loaded becomes true only after the SDK confirms the ad, so isReady does not turn
            // true on the callback alone.
            if (rewardedAd.isLoaded()) {
                Logger.log("AdmobClip", "Reward ad is loaded and ready");
                loaded = true;
            } else {
                Logger.log("AdmobClip", "Reward ad is loaded, but still not reay");
            }
        }

        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
            Logger.log("AdmobClip", "onRewardedVideoAdFailedToLoad()");
            loaded = false;
        }
    };

    public RewardedAdCallback rewardCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            Logger.log("AdmobClip", "onRewardedVideoAdOpened()");
            Bundle params = new Bundle();
            params.putString("provider", "admob_af");
            eventTracker.logEvent("video_shown", params);
        }

        @Override
        public void onRewardedAdClosed() {
            Logger.log("AdmobClip", "onRewardedVideoAdClosed()");
            // video_completed is logged only when a reward was earned, and the listener gets the
            // same flag as viewCompleted.
            if (rewardEarned) {
                Bundle params = BundleFactory.create("provider", "admob_af");
                eventTracker.logEvent("video_completed", params);
            }
            listener.onAdClosed(adInfo, rewardEarned);
            loaded = false;
        }

        @Override
        public void onUserEarnedReward(@NonNull RewardItem reward) {
            rewardEarned = true;
        }

        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
            Logger.log("AdmobClip", "onRewardedAdFailedToShow()");
        }
    };
}
