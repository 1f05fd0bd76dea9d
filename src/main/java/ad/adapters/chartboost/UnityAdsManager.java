/*
 * Holds the one Unity Ads SDK listener for the process and routes each placement callback to an
 * adapter listener looked up by placement id. UnityNonRewardedAdapter puts itself into
 * registeredListeners when it fetches. A match in preferredListeners wins over one in
 * registeredListeners. initialize is what installs the dispatcher with the SDK, and it runs SDK
 * initialization only once.
 */
package ad.adapters.chartboost;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.Map;
import java.util.TreeMap;

import app.ads.api.AdInstance;
import app.log.Logger;

/**
 * Simple working dispatcher to dispatch all Unity Ads callbacks to adapters
 */
public class UnityAdsManager {

    public static final UnityAdsManager instance = new UnityAdsManager();

    public static synchronized UnityAdsManager getInstance() {
        return instance;
    }

    /**
     * Case-insensitive ordering makes "Video" and "video" the same key, so a later put under
     * either one replaces the earlier listener.
     */
    public final Map<String, IUnityAdsExtendedListener> registeredListeners = new TreeMap<String, IUnityAdsExtendedListener>(String.CASE_INSENSITIVE_ORDER);
    public final Map<String, IUnityAdsExtendedListener> preferredListeners = new TreeMap<String, IUnityAdsExtendedListener>(String.CASE_INSENSITIVE_ORDER);

    /**
     * Each callback does the same lookup: the preferred map first, then the registered map, then a
     * warning when neither holds the placement.
     */
    public final IUnityAdsExtendedListener dispatcher = new IUnityAdsExtendedListener() {
        @Override
        public void onUnityAdsClick(String placementId) {
            IUnityAdsExtendedListener listener = null;
            if (preferredListeners.containsKey(placementId)) {
                listener = preferredListeners.get(placementId);
            } else if (registeredListeners.containsKey(placementId)) {
                listener = registeredListeners.get(placementId);
            }

            if (listener != null) {
                listener.onUnityAdsClick(placementId);
            } else {
                Logger.warn("UnityAds", placementId + " is clicked, but no listener found");
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            // Errors come without a placement key, so they are only logged and never passed to an
            // adapter.
            Logger.errorFormat("UnityAds", "Error: %s msg: %s", error, message);
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            IUnityAdsListener listener = null;
            if (preferredListeners.containsKey(placementId)) {
                listener = preferredListeners.get(placementId);
            } else if (registeredListeners.containsKey(placementId)) {
                listener = registeredListeners.get(placementId);
            }

            if (listener != null) {
                listener.onUnityAdsFinish(placementId, finishState);
            } else {
                Logger.warn("UnityAds", placementId + " is finished, but no listener found");
            }
        }

        @Override
        public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
            IUnityAdsExtendedListener listener = null;
            if (preferredListeners.containsKey(placementId)) {
                listener = preferredListeners.get(placementId);
            } else if (registeredListeners.containsKey(placementId)) {
                listener = registeredListeners.get(placementId);
            }

            // A state change for an unknown placement is dropped without a warning, unlike the
            // other callbacks.
            if (listener != null) {
                listener.onUnityAdsPlacementStateChanged(placementId, oldState, newState);
            }
        }

        @Override
        public void onUnityAdsReady(String placementId) {
            IUnityAdsListener listener = null;
            if (preferredListeners.containsKey(placementId)) {
                listener = preferredListeners.get(placementId);
            } else if (registeredListeners.containsKey(placementId)) {
                listener = registeredListeners.get(placementId);
            }

            if (listener != null) {
                listener.onUnityAdsReady(placementId);
            } else {
                Logger.warn("UnityAds", placementId + " is ready, but no listener found");
            }
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            IUnityAdsListener listener = null;
            if (preferredListeners.containsKey(placementId)) {
                listener = preferredListeners.get(placementId);
            } else if (registeredListeners.containsKey(placementId)) {
                listener = registeredListeners.get(placementId);
            }

            if (listener != null) {
                listener.onUnityAdsStart(placementId);
            } else {
                Logger.warn("UnityAds", placementId + " is start, but no listener found");
            }
        }
    };

    /**
     * Guards initialize, so later adapters reuse the first SDK initialization and their game id
     * and test flag are ignored.
     */
    public boolean initialized = false;

    public void initialize(AdInstance adapter, String gameId, Activity activity) {
        if (!initialized) {
            // The adapter must be an AdBase, because its isDebug flag is read through a cast.
            UnityAds.initialize(activity, gameId, dispatcher, ((AdBase) adapter).isDebug);
            initialized = true;
        }
    }

}
