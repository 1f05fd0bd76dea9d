/*
 * Static helpers for the app. They turn the remote ad configuration into a set of ad adapter
 * instances, and open store or web links through a chosen package. They also check packages,
 * network state and signatures, read plain and byte-shifted assets, hash strings, and parse
 * map-based service configuration into policy lists and code sets. createAdAdapters reads
 * RemoteConfig.settings, finds a network for each entry through getNetworkFromProvider, and ends
 * with addDefaultAdapters. openStoreLink relies on isPackageEnabled and falls back to
 * launchIntentWithBestPackage; readDecodedAsset builds on openAsset, and coerceToStep on
 * positiveMod.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.common.text.helpers.StringHelper;
import ad.adapters.chartboost.AdBase;
import ad.adapters.chartboost.AdColonyBannerAdapter;
import ad.adapters.chartboost.AdColonyRewardedAdapter;
import ad.adapters.chartboost.AdColonyRewardedAdapter2;
import ad.adapters.chartboost.AdmobBannerAdapter;
import ad.adapters.chartboost.AdmobInterstitialAdapter;
import ad.adapters.chartboost.AdmobNativeAdapter;
import ad.adapters.chartboost.AdmobRewardedInterstitialAdapter;
import ad.adapters.chartboost.AdmobVideoAdapter;
import ad.adapters.chartboost.AdsfallBannerAdapter;
import ad.adapters.chartboost.AdsfallInterstitialAdapter;
import ad.adapters.chartboost.AdsfallNativeAdapter;
import ad.adapters.chartboost.AdxBannerAdapter;
import ad.adapters.chartboost.AdxInterstitialAdapter;
import ad.adapters.chartboost.AdxNativeAdapter;
import ad.adapters.chartboost.AdxRewardedAdapter;
import ad.adapters.chartboost.ApplovinBannerAdapter;
import ad.adapters.chartboost.ApplovinInterstitialAdapter;
import ad.adapters.chartboost.ApplovinVideoAdapter;
import ad.adapters.chartboost.ChartboostInterstitialAdapter;
import ad.adapters.chartboost.ChartboostRewardedAdapter;
import ad.adapters.chartboost.FacebookInterstitialAdapter;
import ad.adapters.chartboost.FacebookNativeAdapter;
import ad.adapters.chartboost.FacebookRewardedAdapter;
import ad.adapters.chartboost.IronSourceBannerAdapter;
import ad.adapters.chartboost.IronSourceInterstitialAdapter;
import ad.adapters.chartboost.IronSourceVideoAdapter;
import ad.adapters.chartboost.UnityBannerAdapter;
import ad.adapters.chartboost.UnityNonRewardedAdapter;
import ad.adapters.chartboost.UnityRewardedAdapter;
import app.ads.api.AdType;
import app.ads.config.remote.RemoteConfig;
import app.log.Logger;

import c.a.a1;
import c.a.b1;
import c.a.c1;
import c.a.j1.h_2;
import c.a.j1.j1;
import c.a.j1.m1;
import c.a.j1.n2;
import c.a.j1.u2;
import c.a.q;

import com.google.android.gms.internal.ads.zzdgv;
import com.norvomex.IvySdk;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppUtils {

	/**
	 * Process-wide context holder that nothing here assigns or reads, so whoever relies on it must
	 * set it first. The lint suppression is needed because a static Context field keeps alive
	 * whatever context is stored in it, including an Activity.
	 */
	@SuppressLint("StaticFieldLeak")
	public static Context appContext;

	/**
	 * Builds one u2 per single-key map from that key and j1.h(config, key). A null list gives null
	 * rather than an empty list, and a successful result is read-only.
	 */
	public static List<u2> parseLoadBalancingConfigs(List<Map<String, ?>> configs) {
		if (configs == null) {
			return null;
		}
		List<u2> list = new ArrayList<>();
		for (Map<String, ?> config : configs) {
			// Each entry must hold exactly one key, the policy name. An empty map or a map with
			// two keys throws, so no partial list is ever returned.
			if (config.size() != 1) {
				throw new RuntimeException(
					"There are " + config.size() + " fields in a LoadBalancingConfig object. Exactly one"
						+ " is expected. Config=" + config);
			}
			// With the size checked to be one, the first key is the only key, and it is used as
			// the policy name.
			String policyName = config.entrySet().iterator().next().getKey();
			list.add(
				new u2(policyName, j1.h(config, policyName)));
		}
		return Collections.unmodifiableList(list);
	}

	/**
	 * Work posted to this handler always runs on the UI thread, whatever thread created the
	 * handler.
	 */
	public static Handler createMainHandler() {
		return new Handler(Looper.getMainLooper());
	}

	/**
	 * Creates a new named thread handler
	 *
	 * @param owner The owner of thread
	 * @return The handler
	 */
	public static Handler createNamedThreadHandler(Class owner) {
		// An owner class named AdLoader gives the thread name "AdLoaderThread". The thread is
		// started here and not kept, so the only way to quit its looper is through the returned
		// handler.
		String threadName = owner.getSimpleName() + "Thread";
		HandlerThread handlerThread = new HandlerThread(threadName);
		// start must come before getLooper, because getLooper waits until the new thread has
		// prepared its looper.
		handlerThread.start();
		return new Handler(handlerThread.getLooper());
	}

	/**
	 * Takes the part of a provider name before the first underscore: "admob_banner1" gives
	 * "admob", a name with no underscore is returned whole, and null stays null.
	 */
	public static String getNetworkFromProvider(String provider) {
		if (provider == null) {
			return null;
		}
		if (!provider.contains("_")) {
			return provider;
		}

		String[] splits = provider.split("_");
		// split drops trailing empty strings, so "admob_" splits to just ["admob"], fails this
		// length check and returns null.
		if (splits != null && splits.length > 1) {
			return splits[0];
		}

		return null;
	}

	/**
	 * Builds one adapter per entry in the banner, full, video, reward_interstitial and native
	 * arrays of RemoteConfig.settings, then adds the built-in defaults. Each entry needs a
	 * "provider" string and a "p" object; an entry without "p" is skipped. Any exception
	 * is caught at the end, so adapters created before it stay in the set, but the defaults are
	 * not added.
	 */
	public static Set<AdBase> createAdAdapters(Context context) {
		Set<AdBase> adapters = new HashSet<>();
		try {
			JSONObject json = RemoteConfig.settings;
			// Every section is optional, and an absent key skips that section entirely.
			if (json.has("banner")) {
				JSONArray bannerArray = json.optJSONArray("banner");
				int length = bannerArray.length();
				AdBase adapter;
				for (int i = 0; i < length; i++) {
					JSONObject bannerItem = bannerArray.optJSONObject(i);
					JSONObject params = bannerItem.optJSONObject("p");
					// An entry without "p" is skipped; the later entries and sections are still read.
					if (params == null) continue;
					String provider = bannerItem.optString("provider");

					String network = null;
					// A "network" in the params overrides the provider prefix, so provider
					// "custom_1" with p.network "admob" still gets the admob adapter.
					if (!params.has("network")) {
						network = getNetworkFromProvider(provider);
					} else {
						network = params.optString("network");
					}
					// A null network can only come from the provider-prefix path, for example a
					// provider named "admob_". It is logged and that entry is skipped.
					if (network == null) {
						Logger.warn("ADSFALL", "No network found for provider: " + provider);
					} else if ("admob".equals(network)) {
						adapter = new AdmobBannerAdapter(context, provider, AdType.BANNER);
						// The resolved network name is written onto the adapter after construction
						// and does not depend on the provider string.
						adapter.network = "admob";
						adapters.add(adapter);
					} else if ("adx".equals(network)) {
						adapter = new AdxBannerAdapter(context, provider, AdType.BANNER);
						adapter.network = "adx";
						adapters.add(adapter);
					} else if ("applovin".equals(network)) {
						adapter = new ApplovinBannerAdapter(context, provider, AdType.BANNER);
						adapter.network = "applovin";
						adapters.add(adapter);
					} else if ("unity".equals(network)) {
						adapter = new UnityBannerAdapter(context, provider, AdType.BANNER);
						adapter.network = "unity";
						adapters.add(adapter);
					} else if ("ironsource".equals(network)) {
						adapter = new IronSourceBannerAdapter(context, provider, AdType.BANNER);
						adapter.network = "ironsource";
						adapters.add(adapter);
					} else if ("adcolony".equals(network)) {
						adapter = new AdColonyBannerAdapter(context, provider, AdType.BANNER);
						adapter.network = "adcolony";
						adapters.add(adapter);
					} else if ("chartboost".equals(network)) {
					} else {
						// Unknown networks are logged and skipped, and the loop goes on with the
						// remaining entries.
						Log.e("ADSFALL", "No banner adapter for network " + network);
					}
				}
			}

			// Entries in "full" become interstitial adapters of type INTERSTITIAL, with the
			// network resolved the same way as for banners.
			if (json.has("full")) {
				JSONArray fullArray = json.optJSONArray("full");
				int length = fullArray.length();
				AdBase adapter;
				for (int i = 0; i < length; i++) {
					JSONObject fullItem = fullArray.optJSONObject(i);
					JSONObject params = fullItem.optJSONObject("p");
					if (params == null) continue;
					String provider = fullItem.optString("provider");

					String network = null;
					if (!params.has("network")) {
						network = getNetworkFromProvider(provider);
					} else {
						network = params.optString("network");
					}
					if (network == null) {
						Logger.warn("ADSFALL", "No network found for provider: " + provider);
					} else if ("admob".equals(network)) {
						adapter = new AdmobInterstitialAdapter(context, provider, AdType.INTERSTITIAL);
						adapter.network = "admob";
						adapters.add(adapter);
					} else if ("adx".equals(network)) {
						adapter = new AdxInterstitialAdapter(context, provider, AdType.INTERSTITIAL);
						adapter.network = "adx";
						adapters.add(adapter);
					} else if ("facebook".equals(network)) {
						adapter = new FacebookInterstitialAdapter(context, provider, AdType.INTERSTITIAL);
						adapter.network = "facebook";
						adapters.add(adapter);
					} else if ("applovin".equals(network)) {
						adapter = new ApplovinInterstitialAdapter(context, provider, AdType.INTERSTITIAL);
						adapter.network = "applovin";
						adapters.add(adapter);
					} else if ("unity".equals(network)) {
						adapter = new UnityNonRewardedAdapter(context, provider, AdType.INTERSTITIAL);
						adapter.network = "unity";
						adapters.add(adapter);
					} else if ("ironsource".equals(network)) {
						adapter = new IronSourceInterstitialAdapter(context, provider, AdType.INTERSTITIAL);
						adapter.network = "ironsource";
						adapters.add(adapter);
					} else if ("vungle".equals(network)) {
					} else if ("adcolony".equals(network)) {
						// For this network the interstitial slot is filled by a rewarded-named
						// adapter class built with the INTERSTITIAL type, while the video section
						// uses a second class for the same network.
						adapter = new AdColonyRewardedAdapter(context, provider, AdType.INTERSTITIAL);
						adapter.network = "adcolony";
						adapters.add(adapter);
					} else if ("chartboost".equals(network)) {
						adapter = new ChartboostInterstitialAdapter(context, provider, AdType.INTERSTITIAL);
						adapter.network = "chartboost";
						adapters.add(adapter);
					} else {
						Log.e("ADSFALL", "No interstitial adapter for network " + network);
					}
				}
			}

			// Video entries become rewarded adapters built with the REWARDED type.
			if (json.has("video")) {
				JSONArray videoArray = json.optJSONArray("video");
				int length = videoArray.length();
				AdBase adapter;
				for (int i = 0; i < length; i++) {
					JSONObject videoItem = videoArray.optJSONObject(i);
					String provider = videoItem.optString("provider");
					JSONObject params = videoItem.optJSONObject("p");
					if (params == null) continue;

					String network = null;
					if (!params.has("network")) {
						network = getNetworkFromProvider(provider);
					} else {
						network = params.optString("network");
					}
					if (network == null) {
						Logger.warn("ADSFALL", "No network found for provider: " + provider);
					} else if ("admob".equals(network)) {
						adapter = new AdmobVideoAdapter(context, provider, AdType.REWARDED);
						adapter.network = "admob";
						adapters.add(adapter);
					} else if ("adx".equals(network)) {
						adapter = new AdxRewardedAdapter(context, provider, AdType.REWARDED);
						adapter.network = "adx";
						adapters.add(adapter);
					} else if ("facebook".equals(network)) {
						adapter = new FacebookRewardedAdapter(context, provider, AdType.REWARDED);
						adapter.network = "facebook";
						adapters.add(adapter);
					} else if ("applovin".equals(network)) {
						adapter = new ApplovinVideoAdapter(context, provider, AdType.REWARDED);
						adapter.network = "applovin";
						adapters.add(adapter);
					} else if ("unity".equals(network)) {
						adapter = new UnityRewardedAdapter(context, provider, AdType.REWARDED);
						adapter.network = "unity";
						adapters.add(adapter);
					} else if ("ironsource".equals(network)) {
						adapter = new IronSourceVideoAdapter(context, provider, AdType.REWARDED);
						adapter.network = "ironsource";
						adapters.add(adapter);
					} else if ("vungle".equals(network)) {
					} else if ("adcolony".equals(network)) {
						adapter = new AdColonyRewardedAdapter2(context, provider, AdType.REWARDED);
						adapter.network = "adcolony";
						adapters.add(adapter);
					} else if ("chartboost".equals(network)) {
						adapter = new ChartboostRewardedAdapter(context, provider, AdType.REWARDED);
						adapter.network = "chartboost";
						adapters.add(adapter);
					} else {
						Log.e("ADSFALL", "No video adapter for network " + network);
					}
				}
			}

			// Rewarded interstitials support only the admob network; every other network is logged
			// and skipped.
			if (json.has("reward_interstitial")) {
				JSONArray rewardItArray = json.optJSONArray("reward_interstitial");
				int length = rewardItArray.length();
				AdBase adapter;
				for (int i = 0; i < length; i++) {
					JSONObject rewardItItem = rewardItArray.optJSONObject(i);
					String provider = rewardItItem.optString("provider");
					JSONObject params = rewardItItem.optJSONObject("p");
					if (params == null) continue;

					String network = null;
					if (!params.has("network")) {
						network = getNetworkFromProvider(provider);
					} else {
						network = params.optString("network");
					}
					if (network == null) {
						Logger.warn("ADSFALL", "No network found for provider: " + provider);
					} else if ("admob".equals(network)) {
						adapter = new AdmobRewardedInterstitialAdapter(context, provider, AdType.REWARDED_INTERSTITIAL);
						adapter.network = "admob";
						adapters.add(adapter);
					} else {
						Log.e("ADSFALL", "No reward interstitial adapter for network " + network);
					}
				}
			}

			// Native entries whose network matches none of the branches are dropped without a log,
			// unlike the other sections.
			if (json.has("native")) {
				JSONArray nativeArray = json.optJSONArray("native");
				int length = nativeArray.length();
				AdBase adapter;
				for (int i = 0; i < length; i++) {
					JSONObject nativeItem = nativeArray.optJSONObject(i);
					String provider = nativeItem.optString("provider");
					JSONObject params = nativeItem.optJSONObject("p");
					if (params == null) continue;

					String network = null;
					if (!params.has("network")) {
						network = getNetworkFromProvider(provider);
					} else {
						network = params.optString("network");
					}

					if (network == null) {
						Logger.warn("ADSFALL", "No network found for provider: " + provider);
					} else if ("admob".equals(network)) {
						adapter = new AdmobNativeAdapter(context, provider, AdType.NATIVE_AD);
						adapter.network = "admob";
						adapters.add(adapter);
					} else if ("adx".equals(network)) {
						adapter = new AdxNativeAdapter(context, provider, AdType.NATIVE_AD);
						adapter.network = "adx";
						adapters.add(adapter);
					} else if ("facebook".equals(network)) {
						adapter = new FacebookNativeAdapter(context, provider, AdType.NATIVE_AD);
						adapter.network = "facebook";
						adapters.add(adapter);
					}
				}
			}
			// The defaults are added last, and only when every section has been read without
			// throwing.
			addDefaultAdapters(context, adapters);
		} catch (Exception ex) {
			// The exception message is shown as a debug toast and logged, and the partly filled
			// set is still returned below.
			IvySdk.debugToast(ex.getMessage());
			Logger.error("ADSFALL", "wrong adapter settings", ex);
		}
		return adapters;
	}

	/**
	 * Sets the link as the intent data and pins the intent to the package of the first activity
	 * that resolves it. It then starts the intent as a new task, printing and swallowing any
	 * failure to start.
	 */
	public static void launchIntentWithBestPackage(Context context, String link, Intent intent) {
		intent.setData(Uri.parse(link));
		PackageManager packageManager = context.getPackageManager();
		// Flag 0 applies no match filtering, and the order of this list decides which package
		// wins.
		List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
		boolean isIntentSafe = activities.size() > 0;
		String packageName = null;
		if (isIntentSafe) {
			packageName = activities.get(0).activityInfo.packageName;
		}
		// With no resolving activity the intent stays unpinned and startActivity is still tried;
		// any exception it throws is caught below.
		if (packageName != null) {
			intent.setPackage(packageName);
		}
		try {
			// NEW_TASK lets a context that is not an Activity start the intent.
			context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns at once for a null context, but bundleIdOrLink is used without a null check, so it
	 * must be non-null whenever no "url" param is opened.
	 */
	public static void openStoreLink(Context context, String bundleIdOrLink, String tag, JSONObject jsonParams) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A non-empty "url" param wins. If starting it throws, control falls through to the
		// store-link path instead of failing.
		if (jsonParams != null && jsonParams.has("url")) {
			String url = jsonParams.optString("url");
			if (!"".equals(url)) {
				StringHelper.logConcat("Open link: ", url, "ADSFALL");
				try {
					intent.setData(Uri.parse(url));
					context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
					return;
				} catch (Throwable ignored) {
				}
			}
		}
		StringBuilder buildLink = null;
		// A link that already has "&referrer" is used as it is, so a referrer built by the caller
		// is not added twice.
		if (bundleIdOrLink.contains("&referrer")) {
			buildLink = new StringBuilder(bundleIdOrLink);
		} else {
			buildLink = new StringBuilder(bundleIdOrLink);
			// For package "x.y" and tag "home" this appends
			// &referrer=utm_source%3Divy%26utm_campaign%3Dx.y%26utm_medium%3Dhome%26utm_term%3Dhome%26utm_content%3Dhome.
			// The whole referrer value is percent-encoded, so its inner & and = stay inside one
			// parameter.
			buildLink.append("&referrer=utm_source%3D");
			buildLink.append("ivy");
			buildLink.append("%26utm_campaign%3D");
			buildLink.append(context.getPackageName());
			buildLink.append("%26utm_medium%3D");
			buildLink.append(tag);
			buildLink.append("%26utm_term%3D");
			buildLink.append(tag);
			buildLink.append("%26utm_content%3D");
			buildLink.append(tag);
		}
		String link = buildLink.toString();

		if (!link.startsWith("http")) {
			link = "https://play.google.com/store/apps/details?id=" + link;
		}
		if (link.startsWith("https://play.google.com/store/apps/details?id=")) {
			// When that package is enabled, the web prefix is swapped for the market: scheme and
			// the intent is sent straight to that package. Failures to start it are ignored.
			if (isPackageEnabled(context, "com.android.vending")) {
				link = link.replace("https://play.google.com/store/apps/details?id=", "market://details?id=");
				intent.setPackage("com.android.vending");
				intent.setData(Uri.parse(link));
				try {
					context.startActivity(intent);
				} catch (Exception ignored) {
				}
			} else {
				launchIntentWithBestPackage(context, link, intent);
			}

		} else {
			launchIntentWithBestPackage(context, link, intent);
		}
	}

	/**
	 * Always adds three built-in adapters under the provider name "adsfall", one each for banner,
	 * native and interstitial. createAdAdapters calls it after the configured adapters.
	 */
	public static void addDefaultAdapters(Context context, Set<AdBase> adapters) {
		AdBase adapter = new AdsfallBannerAdapter(context, "adsfall", AdType.BANNER);

		adapter.network = "adsfall";
		adapters.add(adapter);

		adapter = new AdsfallNativeAdapter(context, "adsfall", AdType.NATIVE_AD);
		adapter.network = "adsfall";
		adapters.add(adapter);

		adapter = new AdsfallInterstitialAdapter(context, "adsfall", AdType.INTERSTITIAL);
		adapter.network = "adsfall";
		adapters.add(adapter);
	}

	/**
	 * Counts both the explicitly enabled state and the default state as enabled. Disabled states
	 * and any exception, such as the IllegalArgumentException thrown for a package that is not
	 * installed, give false.
	 */
	public static boolean isPackageEnabled(Context context, String packageName) {
		try {
			int status = context.getPackageManager().getApplicationEnabledSetting(packageName);
			if (status == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ||
				status == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
				return true;
			}
		} catch (Exception ignored) {
		}
		return false;
	}

	/**
	 * Verifies that the data was signed with the given signature.
	 *
	 * @param pubKey     the public key to use for verifying.
	 * @param signedData the signed string
	 * @param signature  the base64-encoded signature for the data
	 * @return true if the signature matches the data
	 */
	public static boolean verifySignature(PublicKey pubKey, String signedData, String signature) {
		// A decoding failure, a missing algorithm, an invalid key or a signature error all log and
		// return false, so callers only ever see a boolean.
		byte[] signatureBytes;
		try {
			signatureBytes = Base64.decode(signature, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			Log.e("IABUtil/Security", "Base64 decoding failed.");
			return false;
		}

		try {
			// The signature must have been made with SHA1withRSA over the same bytes; a signature
			// made with any other scheme fails verification.
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(pubKey);
			// getBytes uses the platform default charset, so for non-ASCII text the verified bytes
			// depend on that charset.
			sig.update(signedData.getBytes());
			if (!sig.verify(signatureBytes)) {
				Log.e("IABUtil/Security", "Signature verification failed.");
				return false;
			}
			return true;
		} catch (NoSuchAlgorithmException e) {
			Log.e("IABUtil/Security", "NoSuchAlgorithmException.");
		} catch (InvalidKeyException e) {
			Log.e("IABUtil/Security", "Invalid key specification.");
		} catch (SignatureException e) {
			Log.e("IABUtil/Security", "Signature exception.");
		}
		return false;
	}

	/**
	 * Returns null instead of throwing when the asset cannot be opened, so callers must check
	 * before reading.
	 */
	public static InputStream openAsset(Context context, String path) {
		InputStream stream = null;
		try {
			stream = context.getAssets().open(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stream;
	}

	/**
	 * Reads to end of stream in 4096-byte chunks and decodes the bytes with the default charset.
	 * Any exception, including a null stream such as openAsset returns for a missing asset, gives
	 * null.
	 */
	public static String readStreamToString(InputStream is) {
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int bytesRead;
			while ((bytesRead = is.read(buffer)) != -1) {
				byteArrayOutputStream.write(buffer, 0, bytesRead);
			}
			byteArrayOutputStream.flush();
			byteArrayOutputStream.close();
			is.close();

			return new String(byteArrayOutputStream.toByteArray());
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Each digest byte becomes two lowercase hex digits, high nibble first, so a 16-byte MD5
	 * digest gives 32 characters. If hashing throws, the input is returned unhashed.
	 */
	public static String md5Hex(String message) {
		try {
			MessageDigest md = MessageDigest.getInstance("md5");
			byte[] digest = md.digest(message.getBytes());
			StringBuilder buf = new StringBuilder(digest.length * 2);
			for (byte digestByte : digest) {
				// Masking after the shift undoes sign extension: byte 0xF3 is -13, -13 >> 4 is -1,
				// and -1 & 0xf is 15, giving "f"; the low nibble 3 then gives "f3".
				buf.append(Character.forDigit((digestByte >> 4) & 0xf, 16));
				buf.append(Character.forDigit(digestByte & 0xf, 16));
			}
			return buf.toString();
		} catch (Exception ex) {
		}
		return message;
	}

	/**
	 * Reports offline only when it can actually check. A null context, a missing
	 * ACCESS_NETWORK_STATE permission, an absent ConnectivityManager or any thrown error all
	 * answer true.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean ret = true;
		if (context == null) return true;
		try {
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
				!= PackageManager.PERMISSION_GRANTED) {
				return ret;
			}
			@SuppressLint("MissingPermission") ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo info = connectivityManager.getActiveNetworkInfo();
				// No active network gives false, and a network that is still connecting counts as
				// available.
				ret = (info != null && info.isConnectedOrConnecting());
			}
		} catch (Throwable ignored) {
		}
		return ret;
	}

	/**
	 * True only when the context is non-null, the package is enabled and at least one of its
	 * activities resolves the intent. The intent stays pinned to packageName afterwards, so a
	 * later start targets that package.
	 */
	public static boolean canHandleIntent(Context context, String packageName, Intent intent) {
		boolean ret = false;
		if (context != null && isPackageEnabled(context, packageName)) {
			intent.setPackage(packageName);
			PackageManager packageManager = context.getPackageManager();
			List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
			ret = activities.size() > 0;
		}
		return ret;
	}

	/**
	 * Creates an {@link m1}: an {@link n2} while {@code n2.e} is unset, otherwise an {@link h_2}.
	 */
	public static m1 createTransport() {
		// The choice is made again on each call, so the result follows whatever n2.e holds at that
		// moment.
		return n2.e == null ? new n2() : new h_2();
	}

	/**
	 * Reads an asset laid out as a key byte, the number of leading bytes to shift back by the key,
	 * the data length and the data itself, and returns the restored text.
	 */
	public static String readDecodedAsset(Context context, String path) {
		InputStream stream;
		try {
			stream = openAsset(context, path);
			DataInputStream inputStream = new DataInputStream(stream);

			// The key is read as a signed byte, so a stored byte above 0x7F gives a negative key,
			// which then adds to each byte instead of subtracting.
			int key = inputStream.readByte();
			int headerBytes = inputStream.readInt();
			int dataSegmentSize = inputStream.readInt();

			byte[] dataSegment = new byte[dataSegmentSize];
			inputStream.readFully(dataSegment);

			for (int i = 0; i < dataSegmentSize; i++) {
				int data = dataSegment[i];
				// Only the first headerBytes bytes are shifted, since headerBytes drops by one on
				// each pass. data is a signed byte from -128 to 127, so data < 128 always holds
				// and every byte in that prefix is shifted. Example: key 3, headerBytes 2 and
				// bytes 0x44 0x45 0x46 give 0x41 0x42 0x46.
				if (0 < headerBytes && (data + key <= 255 || data < 128)) {
					data = data - key;
				}
				// The cast keeps the low eight bits, so a shifted value outside the byte range
				// wraps around.
				dataSegment[i] = (byte) data;
				headerBytes--;
			}

			inputStream.close();

			String data = new String(dataSegment);
			// Decodes with the default charset and trims leading and trailing whitespace and
			// control characters. Any failure, including a null stream from openAsset, is printed
			// and gives null.
			return data.trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Converts the list under key into an EnumSet of c1.b_2, accepting Double values and constant
	 * names. A missing list gives null, and any entry that is not valid throws instead of being
	 * skipped.
	 */
	public static Set<c1.b_2> getStatusCodes(Map<String, ?> serviceConfig, String key) {
		List<?> codes = j1.c(serviceConfig, key);
		if (codes == null) {
			return null;
		}
		EnumSet<c1.b_2> result = EnumSet.noneOf(c1.b_2.class);
		for (Object code : codes) {
			if (code instanceof Double) {
				Double doubleValue = (Double) code;
				int intValue = doubleValue.intValue();
				// 2.0 passes because truncating it to 2 and widening back gives 2.0 again; 2.5
				// fails because 2 is not 2.5.
				zzdgv.l1(
					(double) intValue == doubleValue,
					"Status code %s is not integral",
					code);
				c1.b_2 statusCode = c1.c(intValue).a;
				// The constant looked up for the number must hold that same number in its a field,
				// otherwise the entry is rejected as not valid.
				zzdgv.l1(
					statusCode.a == doubleValue.intValue(),
					"Status code %s is not valid",
					code);
				result.add(statusCode);
			} else if (code instanceof String) {
				try {
					// valueOf needs the exact constant name, so case matters. An unknown name is
					// rethrown with the offending value in the message.
					result.add(c1.b_2.valueOf((String) code));
				} catch (IllegalArgumentException e) {
					throw new b.g.b.a.k("Status code " + code + " is not valid", e);
				}
			} else {
				throw new b.g.b.a.k(
					"Can not convert status code " + code
						+ " to Status.Code, because its type is "
						+ code.getClass());
			}
		}
		// The EnumSet drops duplicates and iterates in declaration order, so [14.0, 14.0] gives a
		// single entry.
		return Collections.unmodifiableSet(result);
	}

	/**
	 * Collects the {@code loadBalancingConfig} entries of the given service config. If there are
	 * none, a {@code loadBalancingPolicy} name becomes a single entry with an empty config.
	 */
	public static List<Map<String, ?>> getLoadBalancingPolicies(Map<String, ?> serviceConfig) {
		List<Map<String, ?>> entries = new ArrayList<>();
		if (serviceConfig.containsKey("loadBalancingConfig")) {
			List<Map<String, ?>> configs = j1.d(serviceConfig, "loadBalancingConfig");
			// An empty loadBalancingConfig list counts as none, so the policy fallback below still
			// applies.
			entries.addAll(configs);
		}
		// If there are none, try "loadBalancingPolicy" instead.
		if (entries.isEmpty()) {
			String loadBalancingPolicyName = j1.i(serviceConfig, "loadBalancingPolicy");
			if (loadBalancingPolicyName != null) {
				// Lowercasing with Locale.ROOT keeps the key the same on every device locale, so
				// "ROUND_ROBIN" becomes the single entry {round_robin={}}.
				entries.add(Collections.singletonMap(
					loadBalancingPolicyName.toLowerCase(Locale.ROOT), Collections.emptyMap()));
			}
		}
		return Collections.unmodifiableList(entries);
	}

	/**
	 * Returns the last element of the progression that starts at [value], goes toward [end]
	 * and moves by [step].
	 *
	 * @throws IllegalArgumentException if [step] is zero.
	 */
	public static final int coerceToStep(int value, int end, int step) {
		if (step > 0) {
			// Subtracts from end the offset of end past the last reachable point. For value 0, end
			// 10, step 3: positiveMod(10,3)=1, positiveMod(0,3)=0, so the result is 10-1=9, the
			// last of 0,3,6,9. When value is not below end, end is returned unchanged.
			return (value < end) ? (end - positiveMod(positiveMod(end, step) - positiveMod(value, step), step)) : end;
		}
		if (step < 0) {
			// Mirrors the positive case using -step. For value 10, end 0, step -3:
			// positiveMod(10,3)=1, positiveMod(0,3)=0, so the result is 0+1=1, the last of
			// 10,7,4,1.
			return (value > end) ? (end + positiveMod(positiveMod(value, -step) - positiveMod(end, -step), -step)) : end;
		}
		throw new IllegalArgumentException("Step is zero.");
	}

	/**
	 * Java's % keeps the sign of a, so adding b moves a negative remainder into 0..b-1 for
	 * positive b: -7 % 3 is -1, which becomes 2.
	 */
	public static final int positiveMod(int a, int b) {
		int mod = a % b;
		return mod >= 0 ? mod : mod + b;
	}

	/**
	 * Same rule as positiveMod for long values: -7L with b 3L gives -1 and then 2.
	 */
	public static final long positiveModLong(long a, long b) {
		long mod = a % b;
		return mod >= 0 ? mod : mod + b;
	}

	public static boolean isNullOrEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Loads implementations of {@code spi}. When {@code android.app.Application} can be loaded, the
	 * given classes are instantiated directly; otherwise a {@link ServiceLoader} is used. Only the
	 * implementations the accessor accepts are kept, sorted in reverse order of its comparator.
	 *
	 * @param spi             The spi class
	 * @param classes         The implementation classes to instantiate directly
	 * @param loader          The classloader to load classes
	 * @param priorityAccessor The accessor that filters and orders the implementations
	 * @param <T>             A generic typed class
	 * @return A list of spi implementations
	 */
	public static <T> List<T> loadServiceProviders(
		Class<T> spi, Iterable<Class<?>> classes, ClassLoader loader, b1<T> priorityAccessor) {
		boolean android;
		try {
			// Passing false for initialize only checks that the class is visible to the loader,
			// without running its static initializers.
			Class.forName("android.app.Application", /* initialize= */ false, loader);
			android = true;
		} catch (Exception e) {
			android = false;
		}
		Iterable<T> candidates;
		if (android) {
			List<T> instances = new ArrayList<>();
			// Each listed class needs a public no-arg constructor and must be a subtype of spi.
			// Any failure aborts the whole load with a ServiceConfigurationError that names the
			// class.
			for (Class<?> candidate : classes) {
				try {
					Class<? extends T> cls = candidate.asSubclass(spi);
					Constructor<? extends T> constructor = cls.getConstructor();
					instances.add(constructor.newInstance());
				} catch (Throwable t) {
					throw new ServiceConfigurationError(
						String.format("Provider %s could not be instantiated %s", candidate.getName(), t), t);
				}
			}
			candidates = instances;
		} else {
			Iterable<T> loadedProviders = ServiceLoader.load(spi, loader);
			if (!loadedProviders.iterator().hasNext()) {
				// Fall back to the default class loader when the given one finds nothing.
				loadedProviders = ServiceLoader.load(spi);
			}
			candidates = loadedProviders;
		}

		List<T> list = new ArrayList<>();
		for (T current : candidates) {
			if (!priorityAccessor.a(current)) {
				continue;
			}
			list.add(current);
		}
		// reverseOrder puts the candidate that compares greatest under the a1 comparator first,
		// and the list is returned read-only.
		Collections.sort(list, Collections.reverseOrder(new a1(priorityAccessor)));
		return Collections.unmodifiableList(list);
	}

	public static boolean methodAllowsBody(String method) {
		// Only GET and HEAD are excluded, and the comparison is case-sensitive, so "get" counts as
		// allowing a body.
		return !(method.equals("GET") || method.equals("HEAD"));
	}

	public static String buildFullUrl(f.t url) {
		String file = url.f();
		String query = url.h();
		// "?" and the value from h() are appended only when it is non-null: parts "/a" and "b=1"
		// give "/a?b=1".
		if (query != null) {
			return file + "?" + query;
		} else {
			return file;
		}
	}

	/**
	 * Returns the status of a cancelled context, or {@code null} if it is not cancelled.
	 */
	public static c1 statusFromContext(q ctx) {
		// A null ctx fails here with the given message before any of its state is read.
		zzdgv.L(ctx, "context must not be null");
		if (!ctx.l()) {
			// not cancelled
			return null;
		}
		Throwable cause = ctx.d();
		// A cancellation with no cause still yields a status, never null.
		if (cause == null) {
			return c1.g.g("io.grpc.Context was cancelled without error");
		}
		// A timeout cause gets its own status carrying the cause's message, with the cause
		// attached.
		if (cause instanceof TimeoutException) {
			return c1.i_3.g(cause.getMessage()).f(cause);
		}
		// Any other cause is turned into a status, and the cause is attached to the status
		// returned.
		c1 status = c1.d(cause);
		return (c1.b_2.UNKNOWN.equals(status.a) && status.c_4 == cause)
			// An UNKNOWN status made from this very cause is replaced by a new one.
			? c1.g.g("Context cancelled").f(cause)
			: status.f(cause);
	}

}
