/*
 * Wraps an AppLovin MAX rewarded ad. Settings and SDK start are those of the AppLovin
 * interstitial. The reward callback sets rewardEarned, which the close reports; each show clears it.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import app.ads.api.AdType;
import app.log.Logger;

/**
 * Call order is initialize, load, then show: load fetches the MAX rewarded ad for the configured
 * ad unit, show plays it only once MAX reports it ready, and the MAX callbacks come back here to
 * become the base notifiers. A show before any load, or before the ad is ready, reports a failed
 * show instead of calling MAX.
 */
public class ApplovinVideoAdapter extends BaseAdapter<ApplovinInterstitialAdapter.Config> implements MaxRewardedAdListener {

    public MaxRewardedAd rewardedAd;

    /**
     * Written only by onUserRewarded during a show and read by onAdHidden, so a reward can never
     * carry over from an earlier show to a later close.
     */
    public boolean rewardEarned;

    public ApplovinVideoAdapter(Context context, String provider, AdType type) {
        super(context, provider, type);
    }

    @Override
    public String getPlacementId() {
        return getConfig().placement;
    }

    @Override
    public AdBase.AdSdkSettings createConfig() {
        return new ApplovinInterstitialAdapter.Config();
    }

    @Override
    public boolean isRewarded() {
        return true;
    }

    @Override
    public void initialize(Activity activity) {
        ApplovinInterstitialAdapter.initializeSdk(activity);
    }

    @Override
    public void load(Activity activity) {
        Logger.debug("Applovin-Rewarded", "load()");
        // Each load fetches the instance for the current placement and sets this adapter as its
        // listener again, so a changed "placement" setting takes effect at the next load.
        rewardedAd = MaxRewardedAd.getInstance(getPlacementId(), activity);
        rewardedAd.setListener(this);
        rewardedAd.loadAd();
    }

    @Override
    public void show(Activity activity) {
        // Cleared before the ready check, so a show that fails still leaves the flag false.
        rewardEarned = false;
        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.showAd();
        } else {
            notifyShowFailed();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Logger.debug("Applovin-Rewarded", "onAdLoaded()");
        notifyLoaded();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Logger.debug("Applovin-Rewarded", "onAdLoadFailed(), code: " + error.getCode());
        notifyLoadFailed(ApplovinInterstitialAdapter.reason(error));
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
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        rewardEarned = true;
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // A user who closes before the reward callback gives notifyClosed(false); one rewarded
        // first gives notifyClosed(true).
        notifyClosed(rewardEarned);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        notifyShowFailed();
    }
}
