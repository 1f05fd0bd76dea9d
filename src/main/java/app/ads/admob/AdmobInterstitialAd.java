/*
 * Wraps an AdMob interstitial for one placement from the config JSON and acts as its own
 * AdListener, so the SDK's load, open, click and close callbacks arrive on this object. requestAd
 * resets the flags and starts a fresh request, and onAdLoaded sets loaded once the SDK confirms
 * the ad. show displays a loaded ad and sets fallbackShown, which makes the next preload start a
 * new load. Opens and clicks are logged as analytics events, and closes are passed on to the
 * listener.
 */
package app.ads.admob;

import android.app.Activity;
import android.os.Bundle;

import app.ads.api.AdEventListener;
import app.ads.api.AdResult;
import app.ads.api.AdType;
import ad.adapters.chartboost.AdsInitializer;
import app.sdk.analytics.events.EventLogger;
import app.log.Logger;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import org.json.JSONObject;

public class AdmobInterstitialAd extends AdListener implements InterstitialFallback {

    public AdEventListener listener;
    public EventLogger eventTracker;

    public Activity activity;
    public InterstitialAd interstitialAd;

    /**
     * Created with a null source; every close is reported with viewCompleted set to false.
     */
    public AdResult adInfo = new AdResult(AdType.INTERSTITIAL, null);

    public boolean loaded = false;
    public boolean fallbackShown = false;
    public String placement;

    public AdmobInterstitialAd(Activity activity, EventLogger eventTracker, JSONObject item, AdEventListener listener) {
        AdsInitializer.getInstance().initialize(activity);

        // It stays null until requestAd runs; show does nothing and preload requests one until then.
        this.interstitialAd = null;

        this.eventTracker = eventTracker;
        this.listener     = listener;

        this.placement = item.optJSONObject("p").optString("placement");
        this.activity = activity;
    }

    /**
     * Creates a new interstitial for the placement and starts loading it.
     *
     * @param activity - activity the interstitial is created for
     */
    @Override
    public void requestAd(Activity activity) {
        loaded = false;
        fallbackShown = false;

        // Each load creates a new InterstitialAd that replaces the previous one, so isLoaded and
        // isLoading reflect only the latest request.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(this.placement);
        // Registering this object sends every SDK callback below to its overrides.
        interstitialAd.setAdListener(this);

        Bundle extras = new Bundle();
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtras(new AdMobExtras(extras));
        interstitialAd.loadAd(builder.build());
    }

    @Override
    public boolean isReady() {
        return this.loaded;
    }

    @Override
    public void onAdClicked() {
        Logger.log("AdmobInterstitial", "onAdClicked()");
        Bundle params = new Bundle();
        params.putString("provider", "admob_af");
        eventTracker.logEvent("interstitial_clicked", params);
    }

    @Override
    public void onAdClosed() {
        Logger.log("AdmobInterstitial", "onAdClosed()");
        // show already cleared loaded; the next preload sees the fallbackShown that show set and
        // starts a new load.
        listener.onAdClosed(adInfo, false);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Logger.log("AdmobInterstitial", "onAdFailedToLoad(), errorCode: " + errorCode);
    }

    @Override
    public void onAdImpression() {
        Logger.log("AdmobInterstitial", "onAdImpression()");
    }

    @Override
    public void onAdLeftApplication() {
        Logger.log("AdmobInterstitial", "onAdLeftApplication()");
    }

    @Override
    public void onAdLoaded() {
        Logger.log("AdmobInterstitial", "onAdLoaded()");
        if (interstitialAd.isLoaded()) {
            loaded = true;
        }
    }

    @Override
    public void onAdOpened() {
        Logger.log("AdmobInterstitial", "onAdOpened()");
        Bundle params = new Bundle();
        params.putString("provider", "admob_af");
        eventTracker.logEvent("interstitial_shown", params);
    }

    /**
     * Shows the interstitial if it is loaded.
     *
     * @param activity activity the interstitial is shown from
     */
    @Override
    public void show(Activity activity) {
        Logger.log("AdmobInterstitial", "show fallback Interstital()");
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            loaded = false;
            fallbackShown = true;
        }
    }

    @Override
    public void preload() {
        // For example, after show sets fallbackShown, a preload always reloads; otherwise an ad
        // that is loaded or still loading is left alone, so requests are not duplicated.
        if (!fallbackShown && interstitialAd != null && (interstitialAd.isLoaded() || interstitialAd.isLoading())) {
            Logger.log("AdmobInterstitial", "Admob Interstitial is loading or loaded, return");
        } else {
            Logger.log("AdmobInterstitial", "Admob Interstitial not ready, try to load one");
            requestAd(this.activity);
        }
    }
}
