/*
 * Loads and shows Chartboost rewarded videos for one location taken from settings. load starts
 * the SDK with the configured app id and signature, places this adapter's delegate in the shared
 * ChartboostManager map for the location, and asks the SDK to cache a video. The load result
 * arrives later through the delegate callbacks. show plays the cached video or reports a show
 * failure. The rewardGranted flag ties the display callbacks together: it is cleared when display
 * starts, set on completion, and read and reset when the video is dismissed.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import org.json.JSONObject;

import app.ads.api.AdType;
import app.log.Logger;

public class ChartboostRewardedAdapter extends BaseAdapter<AdBase.AdSdkSettings> {

    public ChartboostManager manager = ChartboostManager.getInstance();
    /**
     * Set only by the completion callback and read by the dismiss callback, so it carries the
     * reward decision from one event to the other.
     */
    public boolean rewardGranted;

    public ChartboostRewardedAdapter(Context context, String provider, AdType type) {
        super(context, provider, type);
    }

    @Override
    public String getPlacementId() {
        return ((ChartboostSettings)getConfig()).location;
    }

    public static class ChartboostSettings extends AdBase.AdSdkSettings {

        public String appId;
        public String appSignature;
        public String location;

        @Override
        public AdSdkSettings parse(JSONObject chartboostSettings) {
            appId = chartboostSettings.optString("appId");
            appSignature = chartboostSettings.optString("appSignature");
            // Uses "Default" when the key is missing from the settings JSON.
            location = chartboostSettings.optString("location", "Default");
            return this;
        }

        @Override
        public String describe() {
            return "appId=" + appId + ",appSignature=" + appSignature + ", location=" + location;
        }

    }

    @Override
    public AdSdkSettings createConfig() {
        return new ChartboostSettings();
    }

    /**
     * Chartboost delegate override
     */
    public final ChartboostDelegate delegate = new ChartboostDelegate() {

        @Override
        public void didCacheRewardedVideo(String location) {
            Logger.debug("Adapter-Chartboost-Rewarded", "didCacheRewardedVideo()");
            notifyLoaded();
        }

        @Override
        public void didClickRewardedVideo(String location) {
            Logger.debug("Adapter-Chartboost-Rewarded", "didClickRewardedVideo()");
            notifyClicked();
        }

        @Override
        public void didCloseRewardedVideo(String location) {
            // Only logs; the close is reported from the dismiss callback, where the reward flag is
            // read.
            Logger.debug("Adapter-Chartboost-Rewarded", "didCloseRewardedVideo()");
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            Logger.debug("Adapter-Chartboost-Rewarded", "didCompleteRewardedVideo()");
            rewardGranted = true;
        }

        @Override
        public void didDismissRewardedVideo(String location) {
            Logger.debug("Adapter-Chartboost-Rewarded", "didDismissRewardedVideo()");
            // The flag is reset before reporting, so a later show that is not completed is not
            // counted as rewarded.
            if (rewardGranted) {
                rewardGranted = false;
                notifyClosed(true);
                return;
            } else {
                notifyClosed(false);
            }
        }

        @Override
        public void didDisplayRewardedVideo(String location) {
            Logger.debug("Adapter-Chartboost-Rewarded", "didDisplayRewardedVideo()");
            notifyShown();
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            Logger.error("Adapter-Chartboost-Rewarded", "[Chartboost] Loading reward as error: didFailToLoadRewardedVideo()" + error);
            // A missing ad maps to the common "no-fill" reason, and any other error is reported by
            // its enum name.
            notifyLoadFailed(error == CBError.CBImpressionError.NO_AD_FOUND ? "no-fill" : error.name());
        }

        @Override
        public boolean shouldDisplayRewardedVideo(String location) {
            Logger.debug("Adapter-Chartboost-Rewarded", "shouldDisplayRewardedVideo()");
            // Clearing the flag here stops a reward from an earlier video from carrying over to
            // this one; returning true lets every display go ahead.
            rewardGranted = false;
            return true;
        }

        @Override
        public void willDisplayVideo(String location) {
            Logger.debug("Adapter-Chartboost-Rewarded", "willDisplayVideo()");
        }

    };

    @Override
    public void load(Activity activity) {
        Logger.debug("Adapter-Chartboost-Rewarded", "fetch()");
        final String location = getPlacementId();
        manager.start(activity, isDebug, ((ChartboostSettings)getConfig()).appId, ((ChartboostSettings)getConfig()).appSignature);
        // Register the delegate for this location, replacing an earlier adapter's
        synchronized (manager) {
            // The put runs under the shared manager's lock; the adapter that loads last for a
            // location gets its callbacks.
            ChartboostManager.rewardedDelegates.put(location, delegate);
        }

        // An exception from the cache request is only logged and no failure is reported here, so
        // the load result depends on the delegate callbacks.
        try {
            Chartboost.cacheRewardedVideo(location);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("Adapter-Chartboost-Rewarded", e.getMessage());
        }
    }

    @Override
    public void show(Activity activity) {
        Logger.debug("Adapter-Chartboost-Rewarded", "show()");
        final String location = getPlacementId();
        // Shows only when the SDK reports a cached video for the location; otherwise the base
        // class gets a show failure.
        if (Chartboost.hasRewardedVideo(location)) {
            Chartboost.showRewardedVideo(location);
        } else {
            super.notifyShowFailed();
        }
    }
}
