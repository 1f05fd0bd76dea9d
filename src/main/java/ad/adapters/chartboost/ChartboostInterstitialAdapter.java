/*
 * Loads Chartboost interstitials for one location and turns the SDK's callbacks into the base
 * adapter's lifecycle events. load makes sure the shared ChartboostManager has started the SDK,
 * registers this adapter's delegate under its location, then asks the SDK to cache an ad.
 * DelegateRouter then routes that location's callbacks to the delegate, which calls notifyLoaded,
 * notifyShown, notifyClicked, notifyClosed or notifyLoadFailed. show plays the cached
 * interstitial.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import org.json.JSONObject;

import app.ads.api.AdType;
import app.log.Logger;

/**
 * <p>Interstitial ad adapter based on the Chartboost SDK.
 */
public class ChartboostInterstitialAdapter extends BaseAdapter<AdBase.AdSdkSettings> {

    public final ChartboostManager manager;

    public ChartboostInterstitialAdapter(Context context, String provider, AdType type) {
        super(context, provider, type);
        this.manager = ChartboostManager.getInstance();
    }

    @Override
    public String getPlacementId() {
        return ((ChartboostInterstitialParams) this.getConfig()).location;
    }

    @Override
    public AdBase.AdSdkSettings createConfig() {
        return new ChartboostInterstitialParams();
    }

    @Override
    public void load(Activity activity) {
        Logger.log("Adapter-Chartboost-NonRewarded", "fetch()");
        final String location = this.getPlacementId();
        // The SDK runs with the credentials of whichever adapter fetched first;
        // ChartboostManager.start ignores the appId and appSignature of later adapters.
        this.manager.start(activity, this.isDebug, ((ChartboostInterstitialParams) this.getConfig()).appId,
                ((ChartboostInterstitialParams) this.getConfig()).appSignature);
        // Locks the same manager instance that start synchronizes on, so this put does not
        // interleave with another adapter's registration.
        synchronized (this.manager) {
            // The adapter that loads last for a location replaces any earlier one, so its
            // callbacks reach the adapter that is waiting for them.
            ChartboostManager.interstitialDelegates.put(location, this.delegate);
        }
        // Caching comes after registration so the router already holds a delegate when
        // shouldRequestInterstitial and didCacheInterstitial arrive for this location.
        Chartboost.cacheInterstitial(location);
    }

    @Override
    public void show(Activity activity) {
        Logger.log("Adapter-Chartboost-NonRewarded", "show()");
        // If the SDK holds no cached interstitial for the location, the base class is told the ad
        // is not ready.
        if (!Chartboost.hasInterstitial(this.getPlacementId())) {
            super.notifyShowFailed();
        } else {
            Chartboost.showInterstitial(this.getPlacementId());
        }
    }

    public final ChartboostDelegate delegate = new ChartboostDelegate() {
        @Override
        public void didCacheInterstitial(String location) {
            Logger.log("Adapter-Chartboost-NonRewarded", "didCacheInterstitial()");
            ChartboostInterstitialAdapter.this.notifyLoaded();
        }

        @Override
        public void didClickInterstitial(String location) {
            Logger.log("Adapter-Chartboost-NonRewarded", "didClickInterstitial()");
            ChartboostInterstitialAdapter.this.notifyClicked();
        }

        @Override
        public void didCloseInterstitial(String location) {
            Logger.log("Adapter-Chartboost-NonRewarded", "didCloseInterstitial()");
        }

        @Override
        public void didDismissInterstitial(String location) {
            Logger.log("Adapter-Chartboost-NonRewarded", "didDismissInterstitial()");
            // Dismissal always reports notifyClosed(false); didCloseInterstitial only logs, so this
            // is the one close signal the base class gets.
            ChartboostInterstitialAdapter.this.notifyClosed(false);
        }

        @Override
        public void didDisplayInterstitial(String location) {
            Logger.log("Adapter-Chartboost-NonRewarded", "didDisplayInterstitial()");
            ChartboostInterstitialAdapter.this.notifyShown();
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Logger.log("Adapter-Chartboost-NonRewarded", "didFailToLoadInterstitial()");
            // Only NO_AD_FOUND is reported as no-fill; every other impression error becomes other.
            ChartboostInterstitialAdapter.this.notifyLoadFailed(error == CBError.CBImpressionError.NO_AD_FOUND ? "no-fill" : "other");
        }

        @Override
        public void didFailToRecordClick(String uri, CBError.CBClickError error) {
            Logger.log("Adapter-Chartboost-NonRewarded", "didFailToRecordClick()");
        }

        @Override
        public boolean shouldDisplayInterstitial(String location) {
            Logger.log("Adapter-Chartboost-NonRewarded", "shouldDisplayInterstitial()");
            return true;
        }

        // DelegateRouter does not override the more-apps callbacks, so these two overrides are not
        // reached through the router.
        @Override
        public boolean shouldDisplayMoreApps(String location) {
            Logger.log("Adapter-Chartboost-NonRewarded", "shouldDisplayMoreApps()");
            return false;
        }

        @Override
        public boolean shouldRequestInterstitial(String location) {
            Logger.log("Adapter-Chartboost-NonRewarded", "shouldRequestInterstitial()");
            return true;
        }

        @Override
        public boolean shouldRequestMoreApps(String location) {
            Logger.log("Adapter-Chartboost-NonRewarded", "shouldRequestMoreApps()");
            return false;
        }
    };

    public static class ChartboostInterstitialParams extends AdBase.AdSdkSettings {
        public String appId;
        public String appSignature;
        public String location;

        @Override
        public AdBase.AdSdkSettings parse(JSONObject data) {
            this.appId = data.optString("appId");
            this.appSignature = data.optString("appSignature");
            // location defaults to Default when the key is absent. That value becomes the key in
            // interstitialDelegates and in every cache and availability call.
            this.location = data.optString("location", "Default");
            return this;
        }

        @Override
        public String describe() {
            return "appId=" + this.appId + ", appSignature=" + this.appSignature + ", location=" + this.location;
        }
    }
}
