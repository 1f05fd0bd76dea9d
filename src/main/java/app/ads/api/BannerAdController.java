package app.ads.api;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

/**
 * Interface handle for controlling banner ad instances
 * */
public interface BannerAdController extends AdListenerSource {

    /**
     * Ad instance must implement banner loading mechanism in this method.
     *
     * @param bannerType - describes which banner must be loaded
     *
     * @param activity - activity the banner is loaded for
     * */
    @UiThread
    void loadBanner(int bannerType, Activity activity);

    /**
     * After {@link #loadBanner} the banner can be attached to a layout holder of the app.
     *
     * @param targetHolder is the layout where ad adapter can attach its view of banner
     *
     * @param activity activity that shows the banner
     * */
    @UiThread
    void attachBanner(Activity activity, FrameLayout targetHolder);

    /**
     * Releases and destroys banner views
     * */
    @UiThread
    void destroyBanner();
}
