/*
 * Wraps an AdMob rewarded interstitial in the shared BaseAdapter lifecycle. load asks
 * RewardedInterstitialAd for an ad of the placement of the parsed Config and keeps it; show
 * displays it with this adapter as the reward listener. The full-screen callbacks become
 * notifyShown, notifyShowFailed and notifyClosed, the latter with whether the reward was earned
 * during this show.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import app.ads.api.AdType;
import app.log.Logger;

/**
 * The adapter is its own reward listener: show passes this to the SDK, which calls
 * onUserEarnedReward.
 */
public class AdmobRewardedInterstitialAdapter extends BaseAdapter<AdxRewardedAdapter.Config>
        implements OnUserEarnedRewardListener {

    /**
     * Null until the first fill; each successful load replaces it.
     */
    public RewardedInterstitialAd rewardedInterstitialAd;

    /**
     * Scoped to one show: cleared in show, set in onUserEarnedReward, read when the ad is
     * dismissed.
     */
    public boolean rewardEarned;

    public RewardedInterstitialAdLoadCallback loadCallback = new RewardedInterstitialAdLoadCallback() {
        @Override
        public void onRewardedInterstitialAdLoaded(RewardedInterstitialAd ad) {
            Logger.debug("Adapter-Admob-RewardedInterstitial", "onRewardedInterstitialAdLoaded()");
            // The ad is stored before notifyLoaded so that a listener showing straight away finds
            // it.
            rewardedInterstitialAd = ad;
            notifyLoaded();
        }

        @Override
        public void onRewardedInterstitialAdFailedToLoad(LoadAdError error) {
            Logger.error("Adapter-Admob-RewardedInterstitial", "onRewardedInterstitialAdFailedToLoad(), " + error);
            // The error's code goes through the same message mapping as the other AdMob adapters;
            // an earlier ad object stays in the field, but loaded is now false.
            notifyLoadFailed(AdsInitializer.errorMessage(error.getCode()));
        }
    };

    public FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            // notifyShown clears loaded, so the same ad needs a new load before it can be shown
            // again.
            notifyShown();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError error) {
            Logger.debug("Adapter-Admob-RewardedInterstitial", "onAdFailedToShowFullScreenContent(), " + error);
            // notifyShown has not run, so loaded keeps the value it had before show.
            notifyShowFailed();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // For example, a user who watches until the reward is granted and then closes gives
            // true; closing before the reward gives false.
            notifyClosed(rewardEarned);
        }
    };

    public AdmobRewardedInterstitialAdapter(Context context, String provider, AdType type) {
        super(context, provider, type);
    }

    @Override
    public String getPlacementId() {
        // getConfig is null until configure has run, so load must follow configure.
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
        Logger.debug("Adapter-Admob-RewardedInterstitial", "load()");
        // The request is asynchronous: the ad reaches the code only through loadCallback, and no
        // object is kept from this call.
        RewardedInterstitialAd.load(activity, getPlacementId(), new AdRequest.Builder().build(), loadCallback);
    }

    @Override
    public void show(Activity activity) {
        Logger.debug("Adapter-Admob-RewardedInterstitial", "show()");
        if (!isReady()) {
            notifyShowFailed();
            return;
        }
        // Cleared before showing so that a reward from an earlier show cannot be reported for this
        // one.
        rewardEarned = false;
        // Set on each show, before the SDK call, so that this show's events reach the notifiers.
        rewardedInterstitialAd.setFullScreenContentCallback(contentCallback);
        rewardedInterstitialAd.show(activity, this);
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        // Only whether a reward was earned matters here; its amount and type are ignored.
        rewardEarned = true;
    }
}
