/*
 * Wraps an AdMob interstitial in the shared BaseAdapter lifecycle. load creates an
 * InterstitialAd for the placement of the parsed Config and requests it; show displays it once
 * loaded, else reports a failed show. The SDK's AdListener callbacks become the base's
 * notifyLoaded, notifyLoadFailed, notifyShown, notifyClicked and notifyClosed.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.ads.api.AdType;
import app.log.Logger;

/**
 * The settings type is AdxRewardedAdapter.Config, shared with the other AdMob adapters; only its
 * placement field is read here, as the ad unit id.
 */
public class AdmobInterstitialAdapter extends BaseAdapter<AdxRewardedAdapter.Config> {

    /**
     * Replaced by a new object on each load, so show always acts on the latest request.
     */
    public InterstitialAd interstitialAd;

    public AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            Logger.debug("Adapter-Admob-Interstitial", "onAdLoaded()");
            // Sets loaded before the listeners hear of it, so a listener that calls show at once
            // passes the isReady check.
            notifyLoaded();
        }

        @Override
        public void onAdFailedToLoad(int code) {
            Logger.error("Adapter-Admob-Interstitial", "onAdFailedToLoad(), code: " + code);
            // The numeric SDK code is turned into the reason text the listeners receive, and
            // loaded is cleared.
            notifyLoadFailed(AdsInitializer.errorMessage(code));
        }

        @Override
        public void onAdOpened() {
            // notifyShown clears loaded, so a second show without a new load is reported as a
            // failed show.
            notifyShown();
        }

        @Override
        public void onAdClicked() {
            notifyClicked();
        }

        @Override
        public void onAdClosed() {
            // An interstitial grants no reward, so the close is always reported as not rewarded.
            notifyClosed(false);
        }
    };

    public AdmobInterstitialAdapter(Context context, String provider, AdType type) {
        super(context, provider, type);
    }

    @Override
    public String getPlacementId() {
        // getConfig is null until configure has run, so load must come after configure.
        return getConfig().placement;
    }

    @Override
    public AdBase.AdSdkSettings createConfig() {
        return new AdxRewardedAdapter.Config();
    }

    @Override
    public void initialize(Activity activity) {
        AdsInitializer.getInstance().initialize(activity);
    }

    @Override
    public void load(Activity activity) {
        Logger.debug("Adapter-Admob-Interstitial", "load()");
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(getPlacementId());
        interstitialAd.setAdListener(adListener);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void show(Activity activity) {
        Logger.debug("Adapter-Admob-Interstitial", "show()");
        // Without a filled ad the SDK is not called and only the failed show is reported.
        if (isReady()) {
            interstitialAd.show();
        } else {
            notifyShowFailed();
        }
    }
}
