/*
 * Adapts an Audience Network native ad to the NativeAdContent flow. load initializes the shared
 * AudienceNetworkManager, checks the configured placement, then creates a NativeAd and builds a
 * load config that names this class as its listener. The listener callbacks forward click, load
 * and error events to the notify methods. Display happens only through render,
 * which renders the ad into a container the caller passes under the key "NativeAdsContainerView";
 * show does nothing. Error callbacks also pick a reload delay from the error code.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ad.adapters.chartboost.AdBase.AdSdkSettings;
import app.ads.api.AdType;
import app.log.Logger;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import java.util.Map;

import org.json.JSONObject;

public class FacebookNativeAdapter extends NativeAdContent<AdSdkSettings> implements NativeAdListener {

    /**
     * Replaced on every load that passes the placement check; null before the first such load.
     */
    public NativeAd nativeAd;

    public FacebookNativeAdapter(Context context, String provider, AdType adType) {
        super(context, provider, adType);
    }

    @Override
    public String getPlacementId() {
        return ((NativeConfig) getConfig()).placementId;
    }

    @Override
    public boolean render(Activity activity, Map<String, View> views) {
        // With no ad object there is nothing to render, so a failed show is reported and false
        // returned.
        if(nativeAd == null) {
            notifyShowFailed();
            return false;
        }
        View rendered = NativeAdView.render(activity, nativeAd);
        // The caller's map must hold a ViewGroup under this exact key; a missing key gives null,
        // and a non-ViewGroup view would throw ClassCastException on the cast.
        ViewGroup adContainer = (ViewGroup) views.get("NativeAdsContainerView");
        if(adContainer == null) {
            notifyShowFailed();
            return false;
        } else {
            // The rendered ad fills the container's width, and its height wraps its content.
            adContainer.addView(rendered, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            notifyShown();
        }
        return true;
    }

    @Override
    public AdSdkSettings createConfig() {
        return new NativeConfig();
    }

    @Override
    public void show(Activity activity) {
        // Native ads are displayed through render()
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void load(Activity activity) {
        // Initialization comes first so the SDK is set up before any NativeAd is created.
        AudienceNetworkManager.getInstance().initialize(activity);

        // A missing placement stops the load here: null while parse has not yet run, empty when
        // the settings have no "placement".
        if(getPlacementId() == null || getPlacementId().isEmpty()) {
            Logger.warn("b.i.k.d.k", "Missing id for Acme Facebook ads");
            super.notifyLoadFailed("other");
            return;
        }

        nativeAd = new NativeAd(activity.getApplicationContext(), getPlacementId());
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(this).build());
    }

    //  ****************************************************************************
    //   NativeAdListener callbacks
    //  ****************************************************************************

    @Override
    public void onAdClicked(Ad ad) {
        notifyClicked();
    }

    @Override
    public void onAdLoaded( Ad ad ) {
        // Detaches any views earlier registered with this ad before the load is announced.
        NativeAdBase base = nativeAd;
        if (base != null) {
            base.unregisterView();
        }
        notifyLoaded();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.debugFormat("b.i.k.d.k", "onAdError: %s", adError.getErrorMessage());
        int code = adError.getErrorCode();
        // Every error is reported as "no-fill"; the code only picks the reload delay: 1001
        // schedules 30, 1002 schedules 1800, and any other code schedules nothing.
        notifyLoadFailed("no-fill");
        if ( code == 1001 ) {
            scheduleReload(30);
        } else if ( code == 1002 ) {
            scheduleReload(1800);
        }
    }

    @Override
    public void onMediaDownloaded(Ad ad){
        Logger.debug("b.i.k.d.k", "Native ad finished downloading all assets");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Only logged: render already reported the show.
        Logger.debug("b.i.k.d.k", "onLoggingImpression");
    }

    /**
     * Holds the placement id read from the "placement" key.
     */
    public static class NativeConfig extends AdSdkSettings {

        public String placementId;

        @Override
        public AdSdkSettings parse(JSONObject object) {
            placementId = object.optString("placement");

            return this;
        }

        @Override
        public String describe() {
            return "placement=" + placementId;
        }
    }
}
