// Stand-in for Unity Ads: initialisation completes once the main looper runs; from then on every
// non-empty placement is READY (placements asked about before that go from WAITING to READY with
// the ready callbacks), an empty one is NO_FILL. show plays a ready placement once to the end
// (start, finish COMPLETED); it is then no longer ready until asked about again.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.HashMap;
import java.util.Map;

public final class UnityAds {

    public enum PlacementState { READY, WAITING, NO_FILL }

    public enum FinishState { COMPLETED }

    public enum UnityAdsError { INTERNAL_ERROR, DEVICE_ID_ERROR, AD_BLOCKER_DETECTED, FILE_IO_ERROR, INIT_SANITY_CHECK_FAIL }

    private static IUnityAdsListener listener;
    private static boolean initialized;
    private static final Map<String, PlacementState> states = new HashMap<>();

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                for (Map.Entry<String, PlacementState> entry : new HashMap<>(states).entrySet()) {
                    if (entry.getValue() == PlacementState.WAITING) {
                        states.put(entry.getKey(), PlacementState.READY);
                        if (listener instanceof IUnityAdsExtendedListener) {
                            ((IUnityAdsExtendedListener) listener).onUnityAdsPlacementStateChanged(entry.getKey(), PlacementState.WAITING, PlacementState.READY);
                        }
                        listener.onUnityAdsReady(entry.getKey());
                    }
                }
            }
        });
    }

    /** Null before initialize: the SDK knows no placement yet. */
    public static PlacementState getPlacementState(String placementId) {
        if (listener == null) {
            return null;
        }
        PlacementState state = states.get(placementId);
        if (state == null) {
            state = placementId == null || placementId.isEmpty() ? PlacementState.NO_FILL
                    : initialized ? PlacementState.READY : PlacementState.WAITING;
            states.put(placementId, state);
        }
        return state;
    }

    public static boolean isReady(String placementId) {
        return getPlacementState(placementId) == PlacementState.READY;
    }

    public static void show(Activity activity, final String placementId) {
        if (!isReady(placementId)) {
            return;
        }
        states.remove(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
