/*
 * Defines the lifecycle an app drives on a native ad: loadAd starts loading, isReady tells when it
 * can be shown, show renders it into views looked up by name, isShowing reports whether it is on
 * screen, and destroy releases it. Load and show outcomes reach the app through the listener set
 * via AdListenerSource. Every call is marked for the UI thread.
 */
package app.ads.api;

import android.app.Activity;
import android.view.View;

import androidx.annotation.UiThread;

import java.util.Map;

/**
 * Interface handle for controlling native ad instances
 * */
public interface NativeAdController extends AdListenerSource {

    /**
     * Ad instance must implement loading mechanism in this method.
     *
     * @param activity - ad adapter may implement own layout holder so, if ad adapter needs to show
     *                 any fragments or views, it must know activity object
     * */
    @UiThread
    void loadAd(Activity activity);

    /**
     * @return boolean ad instance state. True if ad instance loaded and prepared to show, False otherwise
     * */
    @UiThread
    boolean isReady();

    /**
     * @return boolean ad instance state. True if ad instance is showing, False otherwise
     * */
    @UiThread
    boolean isShowing();

    /**
     * Ad instance must implement showing mechanism in this method.
     *
     * @param activity - ad adapter may implement own layout holder so, if ad adapter needs to show
     *                 any fragments or views, it must know activity object
     *
     * @param mappedViews views the ad is shown in, mapped by name
     *
     * @param params any additional data that could help adapter to show up
     * */
    @UiThread
    boolean show(Activity activity, Map<String, View> mappedViews, Map<String, Object> params);

    /**
     * Ends the lifecycle that loadAd starts, and like the other calls it runs on the UI thread.
     */
    @UiThread
    void destroy();
}
