/*
 * Adapts Unity Ads placements as a rewarded video. initialize initializes the shared
 * UnityAdsManager with this adapter and the configured game id. load adds this adapter to the
 * manager's listener map under its placement id and reports the placement's current state at once,
 * unless it is WAITING. The SDK callbacks are filtered to this adapter's placement and report
 * ready, state change, start, click and finish. The close result is true only when the finish
 * state is COMPLETED.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;

import ad.adapters.chartboost.AdBase.AdSdkSettings;
import app.ads.api.AdType;
import app.log.Logger;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAds.PlacementState;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import org.json.JSONObject;

/** UnityAds Ad Adapter */

public class UnityRewardedAdapter extends BaseAdapter<AdSdkSettings> implements IUnityAdsExtendedListener {

    /**
     * One manager instance shared by all adapters of this class, so its listener map is written
     * under the manager's own lock.
     */
    public final UnityAdsManager manager = UnityAdsManager.getInstance();

    public UnityRewardedAdapter(Context context, String provider, AdType adType) {
        super(context, provider, adType);
    }

    @Override
    public String getPlacementId() {
        return ((UnityConfig) getConfig()).placementId;
    }

    @Override
    public AdSdkSettings createConfig() {
        return new UnityConfig();
    }

    @Override
    public void initialize(Activity activity) {
        manager.initialize(this, ((UnityConfig) getConfig()).gameId, activity);
    }

    @Override
    public void load(Activity activity) {
        // Register this adapter as the listener for its placement
        synchronized (manager) {
            manager.preferredListeners.put(getPlacementId(), this);
        }
        // The state is read once for logging and for the branches below; isReady is checked first,
        // so a ready placement reports loaded whatever the state says.
        PlacementState state = UnityAds.getPlacementState(getPlacementId());
        Logger.debugFormat("UnityClips", "fetch(), placement state: %s", state);
        if(UnityAds.isReady(getPlacementId())) {
            notifyLoaded();
        } else if ( PlacementState.NO_FILL.equals( state )) {
            super.notifyLoadFailed("no-fill");
        } else if ( !PlacementState.WAITING.equals( state )) {
            // Any other state fails with its name, and a null state fails with "other".
            super.notifyLoadFailed( state!=null ? state.name() : "other" );
        }
    }

    // VIDEO CALLBACKS
    /////////////////////////////////

    @Override
    public void onUnityAdsReady(String placementId) {
        // Callbacks carry a placement id, and only events for this adapter's placement are
        // forwarded; a null configured placement matches nothing.
        if(getPlacementId()!=null && getPlacementId().equals(placementId)) {
            notifyLoaded();
        }
    }


    @Override
    public void onUnityAdsPlacementStateChanged(String placementId, PlacementState oldState, PlacementState newState) {
        // READY reports loaded, WAITING is ignored, any other state fails with its name, and a
        // null new state is ignored.
        if(getPlacementId()!=null && getPlacementId().equals(placementId) && newState!=null) {
            if (newState.equals(PlacementState.READY)) {
                notifyLoaded();
            } else if ( !newState.equals(PlacementState.WAITING) ) {
                notifyLoadFailed( newState.name() );
            }
        }
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        if(getPlacementId()!=null && getPlacementId().equals(placementId)) {
            notifyShown();
        }
    }

    @Override
    public void onUnityAdsClick(String placementId) {
        if(getPlacementId()!=null && getPlacementId().equals(placementId)) {
            notifyClicked();
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        Logger.warn( "UnityClips", "[Unity] Loading reward video failed: " + message);
        // Only these five error types schedule a reload, after 180; other errors are only logged,
        // and no error here calls notifyLoadFailed.
        if ( error == UnityAds.UnityAdsError.INTERNAL_ERROR ||
            error == UnityAds.UnityAdsError.DEVICE_ID_ERROR ||
            error == UnityAds.UnityAdsError.AD_BLOCKER_DETECTED ||
            error == UnityAds.UnityAdsError.FILE_IO_ERROR ||
            error == UnityAds.UnityAdsError.INIT_SANITY_CHECK_FAIL) {
            scheduleReload(180);
        }
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
        if(getPlacementId()!=null && getPlacementId().equals(placementId)) {
            // COMPLETED reports the close as rewarded; any other finish state reports it as not
            // rewarded.
            notifyClosed( state == UnityAds.FinishState.COMPLETED );
        }
    }

    @Override
    public void show( Activity activity ) {
        Logger.debugFormat("UnityClips", "[%s]show()", provider );
        // Shows only the configured placement: the callbacks of any other one never reach this
        // adapter, so a placement that is not ready reports a failed show.
        if(UnityAds.isReady(getPlacementId())) {
            UnityAds.show(activity, getPlacementId());
        } else {
            super.notifyShowFailed();
        }
    }


    public static class UnityConfig extends AdSdkSettings {
        /**
         * Both values come from optString, for the "gameId" and "placement" keys.
         */
        public String placementId, gameId;
        @Override
        public AdSdkSettings parse(JSONObject object) {
            gameId = object.optString("gameId");
            placementId = object.optString("placement");

            return this;
        }

        @Override
        public String describe() {
            return "placement=" + placementId
                    + ", gameId=" + gameId;
        }
    }
}
