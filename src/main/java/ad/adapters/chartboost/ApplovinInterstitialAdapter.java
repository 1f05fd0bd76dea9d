/*
 * Wraps an AppLovin MAX interstitial. initialize starts the AppLovin SDK for MAX, load requests an
 * ad for the ad unit read from "placement", and the MAX callbacks map onto the base notifiers:
 * loaded, load failed (no fill as "no-fill", other errors as their code), shown, clicked, closed.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import org.json.JSONObject;

import app.ads.api.AdType;
import app.log.Logger;

public class ApplovinInterstitialAdapter extends BaseAdapter<ApplovinInterstitialAdapter.Config> implements MaxAdListener {

    public MaxInterstitialAd interstitialAd;

    public ApplovinInterstitialAdapter(Context context, String provider, AdType type) {
        super(context, provider, type);
    }

    /** Starts the SDK for MAX; the SDK key comes from the app's manifest. Shared by the AppLovin adapters. */
    static void initializeSdk(Activity activity) {
        AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
        sdk.setMediationProvider("max");
        sdk.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                Logger.debug("Applovin", "onSdkInitialized()");
            }
        });
    }

    /** The reason passed to notifyLoadFailed for a MAX error. */
    static String reason(MaxError error) {
        return error.getCode() == MaxErrorCode.NO_FILL ? "no-fill" : String.valueOf(error.getCode());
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
        initializeSdk(activity);
    }

    @Override
    public void load(Activity activity) {
        Logger.debug("Applovin-Interstitial", "load()");
        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitialAd(getPlacementId(), activity);
            interstitialAd.setListener(this);
        }
        interstitialAd.loadAd();
    }

    @Override
    public void show(Activity activity) {
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
        } else {
            notifyShowFailed();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Logger.debug("Applovin-Interstitial", "onAdLoaded()");
        notifyLoaded();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Logger.debug("Applovin-Interstitial", "onAdLoadFailed(), code: " + error.getCode());
        notifyLoadFailed(reason(error));
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        notifyShown();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        notifyClicked();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        notifyClosed(false);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        notifyShowFailed();
    }

    /** The MAX ad unit id, read from "placement"; the AppLovin adapters share it. */
    public static class Config extends AdBase.AdSdkSettings {
        public String placement;

        @Override
        public AdBase.AdSdkSettings parse(JSONObject json) {
            placement = json.optString("placement");
            return this;
        }

        @Override
        public String describe() {
            return "placement=" + placement;
        }
    }
}
