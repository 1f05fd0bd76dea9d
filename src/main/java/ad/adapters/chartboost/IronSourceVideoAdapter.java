/*
 * Wraps the IronSource rewarded video, loaded on request (manual load). Settings are those of the
 * IronSource interstitial. The reward callback sets rewardEarned, which the close reports; each
 * show clears it.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoManualListener;

import app.ads.api.AdType;
import app.log.Logger;

/**
 * Drives the IronSource rewarded video through the SDK's static calls, holding no ad object of its
 * own. initialize registers this adapter as the manual-load listener and starts the rewarded-video
 * unit, load asks for a video, and show plays it on the configured placement. The SDK's callbacks
 * return to this listener and become the base notifiers. Failures are reported by their numeric
 * code, and the message is only logged.
 */
public class IronSourceVideoAdapter extends BaseAdapter<IronSourceInterstitialAdapter.Config> implements RewardedVideoManualListener {

    /**
     * Set by onRewardedVideoAdRewarded and read by onRewardedVideoAdClosed. It is cleared at each
     * show.
     */
    public boolean rewardEarned;

    public IronSourceVideoAdapter(Context context, String provider, AdType type) {
        super(context, provider, type);
    }

    @Override
    public String getPlacementId() {
        return getConfig().placement;
    }

    @Override
    public AdBase.AdSdkSettings createConfig() {
        return new IronSourceInterstitialAdapter.Config();
    }

    @Override
    public boolean isRewarded() {
        return true;
    }

    @Override
    public void initialize(Activity activity) {
        // Manual loading has to be chosen before the SDK starts.
        IronSource.setManualLoadRewardedVideo(this);
        // Only the rewarded-video unit starts here. The interstitial and banner adapters start
        // their own units with the same shared "appKey".
        IronSource.init(activity, getConfig().appKey, IronSource.AD_UNIT.REWARDED_VIDEO);
    }

    @Override
    public void load(Activity activity) {
        Logger.debug("IronSource-Rewarded", "load()");
        // The result comes back through the listener registered in initialize, at
        // onRewardedVideoAdReady or onRewardedVideoAdLoadFailed, so initialize has to run first.
        IronSource.loadRewardedVideo();
    }

    @Override
    public void show(Activity activity) {
        rewardEarned = false;
        // Unlike the AppLovin adapter, this checks no readiness first. A show that cannot play is
        // reported only if the SDK calls onRewardedVideoAdShowFailed.
        IronSource.showRewardedVideo(getPlacementId());
    }

    @Override
    public void onRewardedVideoAdReady() {
        Logger.debug("IronSource-Rewarded", "onRewardedVideoAdReady()");
        notifyLoaded();
    }

    @Override
    public void onRewardedVideoAdLoadFailed(IronSourceError error) {
        Logger.debug("IronSource-Rewarded", "onRewardedVideoAdLoadFailed(): " + error.getErrorMessage());
        // The reason is the error code as a decimal string. An error with code 509, for example,
        // is reported as "509".
        notifyLoadFailed(String.valueOf(error.getErrorCode()));
    }

    @Override
    public void onRewardedVideoAdOpened() {
        notifyShown();
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        rewardEarned = true;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A video closed before its reward callback reports false. If onRewardedVideoAdRewarded
        // came first in the same show, it reports true.
        notifyClosed(rewardEarned);
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError error) {
        Logger.debug("IronSource-Rewarded", "onRewardedVideoAdShowFailed(): " + error.getErrorMessage());
        notifyShowFailed();
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        notifyClicked();
    }

    // Availability, start and end add nothing to the ready, opened and closed callbacks.
    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
    }

    @Override
    public void onRewardedVideoAdStarted() {
    }

    @Override
    public void onRewardedVideoAdEnded() {
    }
}
