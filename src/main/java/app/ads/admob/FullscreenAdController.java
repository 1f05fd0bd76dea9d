/*
 * A minimal fullscreen ad contract: load or fetch an ad, check that it is ready, then show it.
 */
package app.ads.admob;

import android.app.Activity;

public interface FullscreenAdController {

    void load();

    void fetch(Activity activity);

    boolean isReady();

    void show(Activity activity);
}
