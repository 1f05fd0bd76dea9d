/*
 * Wraps an Audience Network RewardedVideoAd as a rewarded video. load initializes the
 * shared AudienceNetworkManager, creates a fresh ad with this class as listener and starts loading
 * it; callbacks report load, error and click. rewardEarned carries the reward: show clears it, the
 * video-complete callback sets it, and the close callback reports it to notifyClosed and clears
 * it. show plays only a loaded, non-invalidated ad. Afterwards it may schedule a reload from the
 * dss config value, or a fixed delay when show fails, and errors also pick reload delays by code.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;

import ad.adapters.chartboost.AdBase.AdSdkSettings;
import app.ads.api.AdType;
import app.log.Logger;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import org.json.JSONObject;

public class FacebookRewardedAdapter extends BaseAdapter<AdSdkSettings> implements RewardedVideoAdListener {

    /**
     * True only between video completion and the following close within one show.
     */
    public boolean rewardEarned;
    public RewardedVideoAd rewardedAd;

    public FacebookRewardedAdapter(Context context, String provider, AdType adType) {
        super(context, provider, adType);
    }

    @Override
    public boolean isReady() {
        // An invalidated ad counts as not ready even when it is loaded.
        return rewardedAd != null && rewardedAd.isAdLoaded() && !rewardedAd.isAdInvalidated();
    }

    @Override
    public String getPlacementId() {
        return ((RewardedConfig) getConfig()).placementId;
    }

    @Override
    public AdSdkSettings createConfig() {
        return new RewardedConfig();
    }

    @Override
    public void load(Activity activity) {

        AudienceNetworkManager.getInstance().initialize(activity);

        // A new ad object is created on every load, after the previous one is destroyed; the
        // config built below carries this listener into loadAd.
        destroy(activity);
        rewardedAd = new RewardedVideoAd(activity, getPlacementId());
        rewardedAd.loadAd(rewardedAd.buildLoadAdConfig().withAdListener(this).build());
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.warnFormat("Facebook", "[Facebook] Loading reward ad onError(): %s", adError.getErrorMessage());
        int code = adError.getErrorCode();
        // Code 1001 is reported as "no-fill", and any other code as its number in text.
        super.notifyLoadFailed( code==1001 ? "no-fill" : String.valueOf(adError.getErrorCode()) );
        // 1001 schedules a reload after 30 and 1002 after 1800; other codes schedule none.
        if ( code == 1001 ) {
            scheduleReload(30);
        } else if ( code == 1002 ) {
            scheduleReload(1800);
        }
    }

    // Called when rewarded ad finishes loading and is ready to be displayed
    @Override
    public void onAdLoaded(Ad ad) {
        Logger.debug("Facebook", "onAdLoaded()");
        super.notifyLoaded();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Logger.debug("Facebook", "onLoggingImpression()");
    }

    // Called when the ad is clicked
    @Override
    public void onAdClicked(Ad ad) {
        Logger.debug("Facebook", "onAdClicked()");
        super.notifyClicked();
    }

    // REWARDED VIDEO METHODS
    ////////////////////////////////////////////////////////////////////////

    // Called when the video ends; marks the reward as earned
    @Override
    public void onRewardedVideoCompleted() {
        Logger.debug("Facebook", "onRewardedVideoCompleted()");
        rewardEarned = true;
    }

    // Called when the ad is closed; reports whether the reward was earned
    @Override
    public void onRewardedVideoClosed() {
        Logger.debug("Facebook", "onRewardedVideoClosed()");
        if (rewardEarned) {
            Logger.debug("Facebook", "gotReward");
            // Cleared before notifying so the same completion cannot be reported on a later close.
            rewardEarned = false;
            super.notifyClosed(true);
        } else {
            super.notifyClosed(false);
        }
    }

    @Override
    public void destroy(Activity activity) {
        // If destroy throws, the exception is printed and the field keeps the old ad.
        if (rewardedAd != null) {
            try {
                rewardedAd.destroy();
                rewardedAd = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void show( Activity activity ) {
        Logger.debug("Facebook", "show()");
        // Cleared before the checks so that even a failed show leaves no reward pending.
        rewardEarned = false;
        // Same conditions as isReady: a missing, unloaded or invalidated ad reports a failed show
        // and stops here.
        if (rewardedAd == null || !rewardedAd.isAdLoaded() || rewardedAd.isAdInvalidated()) {
            super.notifyShowFailed();
            return;
        }

        // The SDK's boolean result decides between the shown and the failed path.
        if (rewardedAd.show(rewardedAd.buildShowAdConfig().build())) {
            super.notifyShown();
            // A positive dss value schedules a reload with that delay after a successful show; the
            // default 0 schedules none.
            int dss = ((RewardedConfig) getConfig()).reloadAfterShowSeconds;
            if( dss > 0 ) scheduleReload(dss);
        } else {
            // show() returned false
            Logger.debug("Facebook", "show but result is false");
            super.notifyShowFailed();
            // Failed to display - so try to load again
            scheduleReload(30);
        }
    }

    public static class RewardedConfig extends AdSdkSettings {
        public String placementId;
        public int    reloadAfterShowSeconds;

        @Override
        public AdSdkSettings parse(JSONObject object) {
            placementId = object.optString("placement");
            // Defaults to 0 when "dss" is absent, which turns off the post-show reload.
            reloadAfterShowSeconds = object.optInt("dss", 0);

            return this;
        }

        @Override
        public String describe() {
            return "placement=" + placementId;
        }
    }
}
