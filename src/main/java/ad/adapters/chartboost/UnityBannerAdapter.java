/*
 * Adapts Unity Ads banners to the shared banner adapter base. Settings supply a game id and a
 * placement, and initialize passes the game id to the shared UnityAdsManager. load asks the SDK
 * for a banner once the placement is ready. The SDK then calls the IUnityBannerListener methods,
 * which store or clear bannerView and turn each event into the base class hook for loaded, failed,
 * shown, clicked or closed. bannerView is the state shared by load, those callbacks and
 * getBannerView.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import org.json.JSONObject;

import app.ads.api.AdType;
import app.log.Logger;

public class UnityBannerAdapter extends BannerAdapterBase<AdBase.AdSdkSettings> implements IUnityBannerListener {

    /**
     * Unity ad banner view loaded
     */
    public View bannerView;
    public final UnityAdsManager manager = UnityAdsManager.getInstance();

    public UnityBannerAdapter(Context context, String provider, AdType type) {
        super(context, provider, type);
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public int getScreenWidthDp() {
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        // Converts physical pixels to density-independent pixels, so a 1080 px wide screen at
        // density 3.0 gives 360; the int cast drops any fraction.
        return (int) (displayMetrics.widthPixels / displayMetrics.density);
    }

    @Override
    public String getPlacementId() {
        return ((UnityBannerSettings)getConfig()).placement;
    }

    @Override
    public AdSdkSettings createConfig() {
        return new UnityBannerSettings();
    }

    public static class UnityBannerSettings extends AdSdkSettings {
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
    public void load(Activity activity) {
        Logger.debug("Unity-Banner", "Fetch unity banners");
        // Cleared first so getBannerView never returns the previous banner while a new one is
        // loading.
        bannerView = null;

        // When the placement is not ready, no load is attempted and the base class gets a failure
        // at once with a generic reason.
        if (UnityAds.isReady(getPlacementId())) {
            Logger.debug("Unity-Banner", "Unityplacement is ready, load it");
            UnityBanners.loadBanner(activity, getPlacementId());
            UnityBanners.setBannerListener(this);
        } else {
            notifyLoadFailed("error");
        }
    }

    @Override
    public void onUnityBannerClick(String placementId) {
        Logger.debug("Unity-Banner", "onUnityBannerShow");
        notifyClicked();
    }

    @Override
    public void onUnityBannerError(String message) {
        Logger.debug("Unity-Banner", "onUnityBannerError: " + message);
        notifyLoadFailed(message);
    }

    @Override
    public void onUnityBannerHide(String placementId) {
        Logger.debug("Unity-Banner", "onUnityBannerHide");
        // Banners carry no reward, so closing always reports false.
        notifyClosed(false);
    }

    @Override
    public void onUnityBannerLoaded(String placementId, View view) {
        Logger.debug("Unity-Banner", "Unity banner loaded");
        this.bannerView = view;

        // A loaded callback that brings a null view is counted as a failure, not a load.
        if (this.bannerView != null) {
            notifyLoaded();
        } else {
            notifyLoadFailed("ADVIEW_NULL");
        }
    }

    @Override
    public void onUnityBannerShow(String placementId) {
        Logger.debug("Unity-Banner", "onUnityBannerShow");
        notifyShown();
    }

    @Override
    public void onUnityBannerUnloaded(String placementId) {
        Logger.debug("Unity-Banner", "Unity banner unloaded");
        bannerView = null;
    }


    @Override
    public void initialize(Activity activity) {
        // The manager runs SDK initialization only on its first call, so the game id of the first
        // Unity adapter to initialize is the one the SDK uses.
        manager.initialize(this, ((UnityBannerSettings)getConfig()).gameId, activity);
    }
}
