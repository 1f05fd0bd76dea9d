/*
 * Hears the lifecycle of every ad through its provider (InterstitialManager is the one listener).
 */
package app.sdk.ads.networks;

import app.ads.api.AdHandle;
import app.ads.api.AdType;

public interface AdLifecycleListener {

    void onAdDismissed(AdHandle adHandle, boolean userInitiated);

    void onAdShown(AdHandle adHandle);

    void onAdFailed(AdHandle adHandle);

    void onAdTypeReset(AdType adType);
}
