package app.ads.api;

import android.app.Activity;

import androidx.annotation.UiThread;

/**
 * Interface handle for controlling fullscreen ad instances
 * */
public interface FullscreenAdController extends NativeAdController {
    /**
     * Pass config as {@link app.ads.api.AdConfig} object
     */
    void setConfig(AdConfig config);

    /**
     * Implement ad adapter loading mechanism in this method.
     *
     * @param activity activity creating objects of this class, maybe some of there need activity's context.
     * @param placement might be assigned individually for every ad adapter.
     */
    @UiThread
    void loadAdWithPlacement(Activity activity, String placement);
}
