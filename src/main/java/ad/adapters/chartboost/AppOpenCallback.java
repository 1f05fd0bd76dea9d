/*
 * Relays the full-screen events of an app-open ad to an optional AdListener and keeps
 * AppOpenManager's state in step. On show it sets the shared showing flag and records the show
 * time. On dismissal it clears the spent ad, resets the flag and requests a replacement.
 */
package ad.adapters.chartboost;

import com.android.client.AdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.log.Logger;

public class AppOpenCallback extends FullScreenContentCallback {
	public final AppOpenManager appOpenManager;
	public final AdListener listener;

	public AppOpenCallback(AppOpenManager appOpenManager, AdListener listener) {
		this.appOpenManager = appOpenManager;
		this.listener = listener;
	}

	@Override
	public void onAdDismissedFullScreenContent() {
		Logger.debug("AppOpenManager", "onAdDismissedFullScreenContent");
		// Set the reference to null so isAdAvailable() returns false.
		appOpenManager.appOpenAd = null;
		AppOpenManager.showing = false;
		// Runs after the ad reference is cleared, so isAdAvailable returns false and a new load
		// actually starts.
		appOpenManager.fetchAd();
		if (listener != null) {
			listener.onAdClosed();
		}
	}

	@Override
	public void onAdFailedToShowFullScreenContent(AdError adError) {
		Logger.error("AppOpenManager",
				new StringBuilder("onAdFailedToShowFullScreenContent error").append(adError.toString()).toString());
		if (listener != null) {
			listener.onAdShowFails();
		}
	}

	@Override
	public void onAdShowedFullScreenContent() {
		Logger.debug("AppOpenManager", "onAdShowedFullScreenContent");
		AppOpenManager.showing = true;
		appOpenManager.lastShownTime = System.currentTimeMillis();
		if (listener != null) {
			listener.onAdShow();
		}
	}
}
