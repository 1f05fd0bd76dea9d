/*
 * Wraps a Google rewarded ad in the shared BaseAdapter lifecycle. The placement comes from the
 * parsed Config, and SDK callbacks are turned into the base class's notifyLoaded,
 * notifyLoadFailed, notifyShown, notifyShowFailed and notifyClosed hooks. The rewardEarned flag is
 * cleared on each show, set when the user earns the reward and passed to notifyClosed, so the
 * caller learns whether the reward was granted.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.json.JSONObject;

import app.log.Logger;
import app.ads.api.AdType;

public class AdxRewardedAdapter extends BaseAdapter<AdxRewardedAdapter.Config> {

	public RewardedAd rewardedAd;

	public boolean rewardEarned;

	/**
	 * Reports success only when the ad also says it is loaded; otherwise the event is only logged
	 * and no base hook fires.
	 */
	public RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
		@Override
		public void onRewardedAdLoaded() {
			Logger.debug("Adapter-Adx-Rewarded", "onRewardedVideoAdLoaded()");
			if (rewardedAd.isLoaded()) {
				notifyLoaded();
			} else {
				Logger.debug("Adapter-Adx-Rewarded", "onRewardedVideoAdLoaded(), but not ready");
			}
		}

		@Override
		public void onRewardedAdFailedToLoad(int code) {
			Logger.error("Adapter-Adx-Rewarded", "onRewardedVideoAdFailedToLoad(), code: " + code);
			// Numeric load failures are passed on as text, for example a no-fill code becomes
			// "no-fill" and any unmapped code becomes "unknow".
			notifyLoadFailed(AdsInitializer.errorMessage(code));
		}
	};

	public AdxRewardedAdapter(Context context, String provider, AdType type) {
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
	public void load(Activity activity) {
		Logger.debug("Adapter-Adx-Rewarded", "fetch()");
		rewardedAd = new RewardedAd(activity, getPlacementId());
		rewardedAd.loadAd(new PublisherAdRequest.Builder().build(), loadCallback);
	}

	@Override
	public void show(Activity activity) {
		Logger.debug("Adapter-Adx-Rewarded", "show()");
		// Reset before every show so that a reward earned in an earlier showing cannot leak into
		// this showing's onClosed result.
		rewardEarned = false;
		// Requires load to have run first, since rewardedAd stays null until then.
		rewardedAd.show(activity, showCallback);
	}

	public RewardedAdCallback showCallback = new RewardedAdCallback() {
		@Override
		public void onRewardedAdClosed() {
			Logger.debug("Adapter-Adx-Rewarded", "onRewardedAdClosed()");
			notifyClosed(rewardEarned);
		}

		@Override
		public void onUserEarnedReward(@NonNull RewardItem reward) {
			Logger.debug("Adapter-Adx-Rewarded", "onUserEarnedReward()");
			rewardEarned = true;
		}

		@Override
		public void onRewardedAdFailedToShow(int code) {
			Logger.debug("Adapter-Adx-Rewarded", "onRewardedAdFailedToShow()");
			notifyShowFailed();
		}

		@Override
		public void onRewardedAdOpened() {
			Logger.debug("Adapter-Adx-Rewarded", "onAdShowSuccess()");
			notifyShown();
		}
	};

	public static class Config extends AdBase.AdSdkSettings {
		public String placement;

		@Override
		public AdBase.AdSdkSettings parse(JSONObject jo) {
			placement = jo.optString("placement");
			return this;
		}

		@Override
		public String describe() {
			return new StringBuilder("placement=").append(placement).toString();
		}
	}

}
