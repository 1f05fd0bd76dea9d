/*
 * Loads and shows one Unity Ads placement, sharing the SDK initialization with the banner adapter
 * through UnityAdsManager. load registers this adapter in the manager's registeredListeners
 * under its placement, so the dispatcher forwards callbacks here, and then reports the placement's
 * current state at once. Later readiness and state changes come through the
 * IUnityAdsExtendedListener callbacks. Each callback acts only when the placement matches this
 * adapter's placement exactly, including case.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import org.json.JSONObject;

import app.ads.api.AdType;
import app.log.Logger;

public class UnityNonRewardedAdapter extends BaseAdapter<AdBase.AdSdkSettings> implements IUnityAdsExtendedListener {

    public static class UnityNonRewardedSettings extends AdBase.AdSdkSettings {

        public String gameId;
        public String placement;

        @Override
        public AdSdkSettings parse(JSONObject json) {
            gameId = json.optString("gameId");
            placement = json.optString("placement");
            return this;
        }

        @Override
        public String describe() {
            return "placement=" + placement + ", gameId=" + gameId;
        }
    }

    @Override
    public String getPlacementId() {
        return ((UnityNonRewardedSettings)getConfig()).placement;
    }

    @Override
    public AdSdkSettings createConfig() {
        return new UnityNonRewardedSettings();
    }

    public final UnityAdsManager adsManager = UnityAdsManager.getInstance();

    public UnityNonRewardedAdapter(Context context, String provider, AdType type) {
        super(context, provider, type);
    }


    @Override
    public void load(Activity activity) {
        synchronized (adsManager) {
            // A later fetch by another adapter with the same placement, ignoring case, replaces
            // this one in the map.
            adsManager.registeredListeners.put(getPlacementId(), this);
        }

        final UnityAds.PlacementState placementState = UnityAds.getPlacementState(getPlacementId());
        Logger.debugFormat("UnityNonRewarded", "fetch(), placement state: %s", placementState);
        // A ready placement reports loaded and NO_FILL reports "no-fill". WAITING reports nothing
        // and waits for a callback. Any other state fails with its name, or with "other" when the
        // state is null.
        if (UnityAds.isReady(getPlacementId())) {
            notifyLoaded();
        } else if (UnityAds.PlacementState.NO_FILL.equals(placementState)) {
            super.notifyLoadFailed("no-fill");
        } else if (!UnityAds.PlacementState.WAITING.equals(placementState)) {
            super.notifyLoadFailed(placementState != null ? placementState.name() : "other");
        }
    }

    @Override
    public void onUnityAdsClick(String placement) {
        if (getPlacementId() != null && getPlacementId().equals(placement)) {
            notifyClicked();
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        // Only logs; no failure is reported to the base class from here.
        Logger.error("UnityNonRewarded", "[Unity] Loading reward video failed: " + message);
    }

    @Override
    public void onUnityAdsFinish(String placement, UnityAds.FinishState result) {
        if (getPlacementId() != null && getPlacementId().equals(placement)) {
            // Only a COMPLETED finish grants the reward, so skipped or failed playback closes with
            // false.
            notifyClosed(result == UnityAds.FinishState.COMPLETED);
        }
    }

    @Override
    public void onUnityAdsPlacementStateChanged(String placement, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
        if (getPlacementId() != null && getPlacementId().equals(placement) && newState != null) {
            if (newState.equals(UnityAds.PlacementState.READY)) {
                notifyLoaded();
            } else if (!UnityAds.PlacementState.WAITING.equals(newState)) {
                // WAITING is skipped by the branch above; any other state that is not ready, such
                // as NO_FILL, fails with its name.
                notifyLoadFailed(newState.name());
            }
        }
    }

    @Override
    public void onUnityAdsReady(String placement) {
        if (getPlacementId() != null && getPlacementId().equals(placement)) {
            notifyLoaded();
        }
    }

    @Override
    public void onUnityAdsStart(String placement) {
        if (getPlacementId() != null && getPlacementId().equals(placement)) {
            notifyShown();
        }
    }

    @Override
    public void initialize(Activity activity) {
        adsManager.initialize(this, ((UnityNonRewardedSettings)getConfig()).gameId, activity);
    }

    @Override
    public void show(Activity activity) {
        Logger.debugFormat("UnityNonRewarded", "[%s]show()", provider);
        if (UnityAds.isReady(getPlacementId())) {
            UnityAds.show(activity, getPlacementId());
        } else {
            // Another placement's callbacks never reach this adapter, so a placement that is not
            // ready fails the show instead of playing the SDK's default one.
            super.notifyShowFailed();
        }
    }
}
