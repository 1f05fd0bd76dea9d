/*
 * Keeps at most one preloaded app-open ad for an Application, configured from JSON with a
 * placement and a minimum show duration. Loading starts in the constructor, and a successful load
 * stores the ad and its load time. AppOpenCallback clears the ad after dismissal and calls fetchAd
 * again, sharing the static showing flag with this class.
 */
package ad.adapters.chartboost;

import android.app.Application;
import android.text.format.DateUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.json.JSONObject;

import app.log.Logger;

public class AppOpenManager {
	public static boolean showing;
	public final Application application;
	public AppOpenAd.AppOpenAdLoadCallback loadCallback;
	public String placementId;
	public int minShowDurationSeconds;
	public long lastShownTime;
	public long lastLoadedTime;
	public AppOpenAd appOpenAd = null;

	public AppOpenManager(Application application, JSONObject cfg) {
		this.minShowDurationSeconds = 30;
		this.lastShownTime = 0;
		this.lastLoadedTime = 0;
		this.appOpenAd = null;
		this.placementId = cfg.optString("placement", null);
		if (this.placementId == null) {
			this.placementId = "ca-app-pub-3940256099942544/1033173712";
		}
		// Falls back to 30 seconds when the key is absent.
		this.minShowDurationSeconds = cfg.optInt("minShowDuration", 30);
		this.application = application;
		fetchAd();
	}

	/**
	 * Request a new ad if one isn't already loaded.
	 */
	public final void fetchAd() {
		// Have unused ad, no need to fetch another.
		if (isAdAvailable()) {
			Logger.debug("AppOpenManager", "Have unused ad, no need to fetch another");
			return;
		}

		// A fresh callback is built for each request; a failed load is only logged, so nothing
		// retries until fetchAd is called again.
		loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
			@Override
			public void onAppOpenAdLoaded(AppOpenAd ad) {
				Logger.debug("AppOpenManager", "onAppOpenAdLoaded");
				appOpenAd = ad;
				lastLoadedTime = System.currentTimeMillis();
			}

			@Override
			public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
				Logger.error("AppOpenManager", new StringBuilder("onAppOpenAdFailedToLoad ").append(loadAdError.toString()).toString());
			}

		};
		AppOpenAd.load(application, placementId, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
	}

	public boolean isAdAvailable() {
		// An ad counts as usable only within four hours of loading: 4 * DateUtils.HOUR_IN_MILLIS =
		// 14,400,000 ms, so an ad loaded 14,500,000 ms ago is treated as expired and fetchAd loads a
		// new one.
		return appOpenAd != null &&
				(System.currentTimeMillis() - lastLoadedTime < 4 * DateUtils.HOUR_IN_MILLIS);
	}
}
