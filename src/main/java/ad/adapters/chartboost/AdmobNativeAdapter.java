/*
 * Wraps an AdMob native ad in the NativeAdContent flow. load asks an AdLoader for a unified
 * native ad of the placement of the parsed Config; a loaded ad is kept, its video reports
 * through AdMobVideoCallbacks, and notifyLoaded fires. render shows the ad's headline in a
 * UnifiedNativeAdView added to the container the caller passes under the key
 * "NativeAdsContainerView"; show does nothing. Load failures and clicks come through the
 * AdListener.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Map;

import app.ads.api.AdType;
import app.log.Logger;

public class AdmobNativeAdapter extends NativeAdContent<AdxRewardedAdapter.Config> {

    public UnifiedNativeAd nativeAd;

    public UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
            Logger.debug("Adapter-Admob-Native", "onUnifiedNativeAdLoaded()");
            nativeAd = ad;
            ad.getVideoController().setVideoLifecycleCallbacks(new AdMobVideoCallbacks());
            notifyLoaded();
        }
    };

    public AdListener adListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(int code) {
            Logger.error("Adapter-Admob-Native", "onAdFailedToLoad(), code: " + code);
            notifyLoadFailed(AdsInitializer.errorMessage(code));
        }

        @Override
        public void onAdClicked() {
            notifyClicked();
        }
    };

    public AdmobNativeAdapter(Context context, String provider, AdType type) {
        super(context, provider, type);
    }

    @Override
    public String getPlacementId() {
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
        Logger.debug("Adapter-Admob-Native", "load()");
        AdLoader adLoader = new AdLoader.Builder(activity, getPlacementId())
                .forUnifiedNativeAd(loadedListener)
                .withAdListener(adListener)
                .build();
        sendRequest(adLoader);
    }

    protected void sendRequest(AdLoader adLoader) {
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean render(Activity activity, Map<String, View> views) {
        ViewGroup adContainer = (ViewGroup) views.get("NativeAdsContainerView");
        if (nativeAd == null || adContainer == null) {
            notifyShowFailed();
            return false;
        }
        UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
        TextView headline = new TextView(activity);
        headline.setText(nativeAd.getHeadline());
        adView.addView(headline);
        adView.setHeadlineView(headline);
        adView.setNativeAd(nativeAd);
        adContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        notifyShown();
        return true;
    }

    @Override
    public void cleanup() {
        nativeAd = null;
    }
}
