/*
 * Wraps an Audience Network InterstitialAd. Each load initializes the shared
 * AudienceNetworkManager, destroys any previous ad and builds a new one with this class as
 * listener. The callbacks map load, click, error, display and dismissal onto the base adapter's
 * notify methods; onInterstitialDisplayed reports a show and show itself only a failed one. Errors and show
 * outcomes can schedule a delayed reload, using fixed delays or the configured dss value.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;

import ad.adapters.chartboost.AdBase.AdSdkSettings;
import app.ads.api.AdType;
import app.log.Logger;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.json.JSONObject;

public class FacebookInterstitialAdapter extends BaseAdapter<AdSdkSettings> implements InterstitialAdListener {

    /**
     * Holds one ad at a time: load replaces it and destroy sets it to null.
     */
    public InterstitialAd interstitialAd;

    public FacebookInterstitialAdapter(Context context, String provider, AdType adType) {
        super(context, provider, adType);
    }

    @Override
    public String getPlacementId() {
        return ((InterstitialConfig) getConfig()).placementId;
    }

    @Override
    public AdSdkSettings createConfig() {
        return new InterstitialConfig();
    }

    @Override
    public boolean isReady() {
        // A loaded ad that has since been invalidated counts as not ready, so all three checks are
        // needed.
        return interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated();
    }

    @Override
    public void load( Activity activity ) {

        AudienceNetworkManager.getInstance().initialize(activity);

        // Releases the old ad before the field is overwritten; if destroy throws, the exception is
        // printed and the new ad below replaces the reference anyway.
        if (interstitialAd != null) {
            try {
                interstitialAd.destroy();
                interstitialAd = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        interstitialAd = new InterstitialAd(activity, getPlacementId());
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this).build());
    }

    @Override
    public void destroy(Activity activity) {
        if (interstitialAd != null) {
            try {
                interstitialAd.destroy();
                interstitialAd = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Logger.debug("b.i.k.d.m", "onAdLoaded()");
        notifyLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {
        Logger.debug("b.i.k.d.m", "onAdclicked()");
        notifyClicked();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        int code = adError.getErrorCode();
        Logger.debugFormat("b.i.k.d.m", "adError: %s", adError.getErrorMessage());
        // Code 1001 is reported as "no-fill", and any other code as its number in text; for
        // example, code 2000 gives "2000".
        notifyLoadFailed(code==1001 ? "no-fill" : String.valueOf(adError.getErrorCode()));
        // 1001 schedules a reload after 30 and 1002 after 1800; other codes schedule none.
        if ( code == 1001 ) {
            scheduleReload(30);
        } else if ( code == 1002 ) {
            scheduleReload(1800);
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Logger.debug("b.i.k.d.m", "onInterstitialDisplayed()");
        notifyShown();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Logger.debug("b.i.k.d.m", "onInterstitialDismissed()");
        // Interstitials carry no reward, so a close always reports false.
        notifyClosed(false);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Interstitial ad impression logged callback
        Logger.debug("b.i.k.d.m", "onLoggingImpression");
    }

    @Override
    public void show( Activity activity ) {
        // Checks isAdLoaded only, not the invalidation test that isReady also applies.
        if( interstitialAd.isAdLoaded() ){
            // InterstitialAd.show() returns a boolean value that indicates whether it was successful or not
            if(interstitialAd.show()) {
                // After a successful show, a positive dss value schedules a reload with that
                // delay; the default 0 schedules none.
                int dss = ((InterstitialConfig) getConfig()).reloadAfterShowSeconds;
                if( dss > 0 ) scheduleReload(dss);
            } else {
                super.notifyShowFailed();
                // Failed to display - so try to load again
                scheduleReload(30);
            }
        } else {
            super.notifyShowFailed();
        }
    }

    public static class InterstitialConfig extends AdSdkSettings {
        public String placementId;
        /**
         * Read from "dss" with default 0; only values above 0 trigger the post-show reload.
         */
        public int    reloadAfterShowSeconds;

        @Override
        public AdSdkSettings parse( JSONObject object) {
            placementId = object.optString("placement");
            reloadAfterShowSeconds = object.optInt("dss", 0);

            return this;
        }

        @Override
        public String describe() {
            return "placement=" + placementId;
        }
    }
}
