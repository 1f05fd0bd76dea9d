/*
 * Wraps one Audience Network interstitial as an InterstitialFallback. requestAd discards any
 * previous ad and starts a new load with this object as listener. The SDK callbacks set adLoaded
 * and log click and display events, and show displays the ad only while it is loaded and valid.
 * adShown then makes preload replace an ad that has already been shown.
 */
package app.ads.admob;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.json.JSONObject;

import app.ads.api.AdEventListener;
import app.ads.api.AdResult;
import app.ads.api.AdType;
import ad.adapters.chartboost.AudienceNetworkManager;
import app.log.Logger;
import app.sdk.analytics.events.EventLogger;

/**
 * The Facebook interstitial that the house (adsfall) interstitial plays as a fallback.
 */

public class FacebookInterstitial implements InterstitialFallback, InterstitialAdListener {

    private static final String TAG = "FacebookInterstitial";

    public InterstitialAd interstitialAd = null;
    public EventLogger eventTracker;

    public AdEventListener adCallback;
    public boolean adLoaded = false;
    public boolean adShown = false;

    public AdResult adInfo;
    public String placement;
    public Activity activity;

    /**
     * The placement id comes from the "placement" key of the item's "p" object. The shared
     * Audience Network manager is initialised with the activity before any ad is created.
     */
    public FacebookInterstitial(Activity activity, EventLogger tracker, JSONObject item, AdEventListener listener) {
        this.adInfo = new AdResult(AdType.INTERSTITIAL, null);

        AudienceNetworkManager.getInstance().initialize(activity);
        this.eventTracker = tracker;
        this.adCallback = listener;
        placement = item.optJSONObject("p").optString("placement");
        this.activity = activity;
    }

    @Override
    public void requestAd(Activity activity) {
        adLoaded = false;
        adShown = false;
        // The previous ad is destroyed before it is replaced, so only one SDK interstitial is held
        // at a time.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialAd = new InterstitialAd(activity, placement);
        // The load config registers this object as the listener, so every callback below refers to
        // the ad created here.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this).build());
    }

    @Override
    public boolean isReady() {
        return adLoaded;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Logger.info(TAG, "onAdClicked()");
        Bundle params = new Bundle();
        params.putString("provider", "facebook_af");
        eventTracker.logEvent("interstitial_clicked", params);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Logger.info(TAG, "onAdLoaded()");
        // The flag is set only when the SDK confirms the load, and isReady reports exactly this
        // flag.
        if (interstitialAd.isAdLoaded()) {
            adLoaded = true;
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Errors are only logged. adLoaded stays false from requestAd, so isReady keeps returning
        // false until a later request succeeds.
        Logger.info(TAG, "adError, errorCode: " + error.getErrorCode()
                + ", message " + error.getErrorMessage());
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Logger.info(TAG, "onAdClosed()");
        if (adCallback != null) {
            adCallback.onAdClosed(adInfo, false);
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Logger.info(TAG, "onAdOpened()");
        Bundle params = new Bundle();
        params.putString("provider", "facebook_af");
        eventTracker.logEvent("interstitial_shown", params);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Logger.info(TAG, "onLoggingImpression");
    }

    @Override
    public void show(Activity activity) {
        Logger.info(TAG, "show fallback Interstital()");
        // Nothing happens unless the ad is loaded and not invalidated. adShown becomes true only
        // after show is actually called.
        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            interstitialAd.show();
            adLoaded = false;
            adShown = true;
        }
    }

    @Override
    public void preload() {
        // Only a loaded, valid, unshown ad is kept. A shown, invalidated, not-yet-loaded or
        // not-yet-requested ad causes a new request with the activity stored at construction.
        if (!adShown && interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            Logger.info(TAG, "Facebook Interstitial is loading or loaded, return");
            return;
        }
        Logger.info(TAG, "Facebook Interstitial not ready, try to load one");
        requestAd(activity);

    }
}
