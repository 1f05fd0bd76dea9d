/*
 * Backup interstitial source: request, readiness check, show and preload.
 */
package app.ads.admob;

import android.app.Activity;

public interface InterstitialFallback {

    void requestAd(Activity activity);

    boolean isReady();

    void show(Activity activity);

    void preload();
}
