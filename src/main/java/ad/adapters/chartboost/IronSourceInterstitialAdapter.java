/*
 * Wraps the IronSource interstitial. initialize starts the SDK for interstitials with the
 * "appKey" setting, load asks for an interstitial, show shows it on the "placement" setting, and
 * the IronSource callbacks map onto the base notifiers. Load errors are reported as their code.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import org.json.JSONObject;

import app.ads.api.AdType;
import app.log.Logger;

public class IronSourceInterstitialAdapter extends BaseAdapter<IronSourceInterstitialAdapter.Config> implements InterstitialListener {

    public IronSourceInterstitialAdapter(Context context, String provider, AdType type) {
        super(context, provider, type);
    }

    @Override
    public String getPlacementId() {
        return getConfig().placement;
    }

    @Override
    public AdBase.AdSdkSettings createConfig() {
        return new Config();
    }

    @Override
    public void initialize(Activity activity) {
        IronSource.init(activity, getConfig().appKey, IronSource.AD_UNIT.INTERSTITIAL);
    }

    @Override
    public void load(Activity activity) {
        Logger.debug("IronSource-Interstitial", "load()");
        // The SDK has one interstitial listener; the adapter that loads takes it.
        IronSource.setInterstitialListener(this);
        IronSource.loadInterstitial();
    }

    @Override
    public void show(Activity activity) {
        IronSource.showInterstitial(getPlacementId());
    }

    @Override
    public void onInterstitialAdReady() {
        Logger.debug("IronSource-Interstitial", "onInterstitialAdReady()");
        notifyLoaded();
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        Logger.debug("IronSource-Interstitial", "onInterstitialAdLoadFailed(): " + error.getErrorMessage());
        notifyLoadFailed(String.valueOf(error.getErrorCode()));
    }

    @Override
    public void onInterstitialAdOpened() {
        notifyShown();
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        Logger.debug("IronSource-Interstitial", "onInterstitialAdShowFailed(): " + error.getErrorMessage());
        notifyShowFailed();
    }

    @Override
    public void onInterstitialAdClicked() {
        notifyClicked();
    }

    @Override
    public void onInterstitialAdClosed() {
        notifyClosed(false);
    }

    /** The IronSource app key ("appKey") and placement name ("placement"); the IronSource adapters share it. */
    public static class Config extends AdBase.AdSdkSettings {
        public String appKey;
        public String placement;

        @Override
        public AdBase.AdSdkSettings parse(JSONObject json) {
            appKey = json.optString("appKey");
            placement = json.optString("placement");
            return this;
        }

        @Override
        public String describe() {
            return "placement=" + placement + ", appKey=" + appKey;
        }
    }
}
