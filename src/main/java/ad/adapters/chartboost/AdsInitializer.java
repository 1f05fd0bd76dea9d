/*
 * Holds one shared instance that starts the Google Mobile Ads SDK once per process, and turns
 * legacy ad request error codes into short text labels that the adapters report on load failure.
 */
package ad.adapters.chartboost;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class AdsInitializer {
	public static boolean initialized = false;
	public static final AdsInitializer instance = new AdsInitializer();
	public AppOpenManager appOpenManager;

	public static synchronized AdsInitializer getInstance() {
		return instance;
	}

	/**
	 * Synchronized and guarded by the static flag, so concurrent callers start the SDK only once;
	 * the flag is set even when initialization throws, so a failure is never retried.
	 */
	public synchronized void initialize(Activity activity) {
		if (initialized == true) {
			return;
		}
		try {
			MobileAds.initialize(activity);
		} catch (Throwable th) {
			th.printStackTrace();
		}
		initialized = true;
	}

	public static final String errorMessage(int error) {
		switch (error) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				return "internal_error";
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				return "invalid_request";
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				return "network_error";
			case AdRequest.ERROR_CODE_NO_FILL:
				return "no-fill";
		}
		return "unknow";
	}

}
