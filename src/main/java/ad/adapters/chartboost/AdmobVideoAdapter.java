/*
 * Wraps an AdMob rewarded video in the shared BaseAdapter lifecycle, like AdxRewardedAdapter
 * with a plain AdMob request. load creates a RewardedAd for the placement of the parsed Config
 * and sends the request; SDK callbacks become notifyLoaded, notifyLoadFailed, notifyShown,
 * notifyShowFailed and notifyClosed. rewardEarned is cleared on each show, set when the user
 * earns the reward and passed to notifyClosed.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.ads.api.AdType;
import app.log.Logger;

public class AdmobVideoAdapter extends BaseAdapter<AdxRewardedAdapter.Config> {

    public RewardedAd rewardedAd;

    public boolean rewardEarned;

    public RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            Logger.debug("Adapter-Admob-Video", "onRewardedAdLoaded()");
            notifyLoaded();
        }

        @Override
        public void onRewardedAdFailedToLoad(int code) {
            Logger.error("Adapter-Admob-Video", "onRewardedAdFailedToLoad(), code: " + code);
            notifyLoadFailed(AdsInitializer.errorMessage(code));
        }
    };

    public RewardedAdCallback showCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            notifyShown();
        }

        @Override
        public void onUserEarnedReward(RewardItem reward) {
            rewardEarned = true;
        }

        @Override
        public void onRewardedAdFailedToShow(int code) {
            Logger.debug("Adapter-Admob-Video", "onRewardedAdFailedToShow(), code: " + code);
            notifyShowFailed();
        }

        @Override
        public void onRewardedAdClosed() {
            notifyClosed(rewardEarned);
        }
    };

    public AdmobVideoAdapter(Context context, String provider, AdType type) {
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
        Logger.debug("Adapter-Admob-Video", "load()");
        rewardedAd = new RewardedAd(activity, getPlacementId());
        rewardedAd.loadAd(new AdRequest.Builder().build(), loadCallback);
    }

    @Override
    public void show(Activity activity) {
        Logger.debug("Adapter-Admob-Video", "show()");
        if (!isReady()) {
            notifyShowFailed();
            return;
        }
        rewardEarned = false;
        rewardedAd.show(activity, showCallback);
    }
}
