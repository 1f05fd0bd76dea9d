/*
 * Tests AppUtils.createAdAdapters against remote configs placed in RemoteConfig.settings. Each
 * section (banner, full, video, reward_interstitial, native) lists entries whose provider prefix,
 * or a network inside p, picks a network, and each known network yields one adapter for that
 * section's ad type. describe turns the result into sorted strings so sets can be compared
 * whatever their order. DEFAULTS holds the three adapters expected in every result.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Set;
import java.util.TreeSet;

import ad.adapters.chartboost.AdBase;
import app.ads.config.remote.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsAdaptersTest {

    /**
     * Built per test instance, because JUnit creates a new instance for each test method.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Each built adapter as "Class network adType". */
    static Set<String> describe(Set<AdBase> adapters) {
        Set<String> out = new TreeSet<>();
        for (AdBase a : adapters) {
            // Adapters are compared only by class, network and ad type, so two adapters with equal
            // values collapse into one string.
            out.add(a.getClass().getSimpleName() + " " + a.network + " " + a.adType);
        }
        return out;
    }

    /** A section of entries "network_1" with an empty "p", one per network. */
    static JSONArray section(String... networks) throws Exception {
        JSONArray items = new JSONArray();
        for (String network : networks) {
            // Providers are named "network_1", so the network is the part before the underscore.
            // The empty p still counts as present.
            items.put(new JSONObject().put("provider", network + "_1").put("p", new JSONObject()));
        }
        return items;
    }

    /**
     * These three are expected even when the config names no such network, as the other two tests
     * also show.
     */
    static final String[] DEFAULTS = {"AdsfallBannerAdapter adsfall BANNER", "AdsfallInterstitialAdapter adsfall INTERSTITIAL",
            "AdsfallNativeAdapter adsfall NATIVE_AD"};

    @Test
    public void everyNetworkOfEverySectionGetsItsAdapterPlusTheHouseDefaults() throws Exception {
        // Not every listed network has an adapter in every section: chartboost in banner and
        // vungle in full and video produce nothing, since the expected set leaves them out.
        JSONObject config = new JSONObject()
                .put("banner", section("admob", "adx", "applovin", "unity", "ironsource", "adcolony", "chartboost"))
                .put("full", section("admob", "adx", "facebook", "applovin", "unity", "ironsource", "vungle", "adcolony", "chartboost"))
                .put("video", section("admob", "adx", "facebook", "applovin", "unity", "ironsource", "vungle", "adcolony", "chartboost"))
                .put("reward_interstitial", section("admob"))
                .put("native", section("admob", "adx", "facebook"));
        // A "network" in p wins over the provider's prefix.
        config.getJSONArray("native").put(new JSONObject().put("provider", "house_2").put("p", new JSONObject().put("network", "adx")));
        // RemoteConfig.settings is static, so each test sets it before building.
        RemoteConfig.settings = config;

        Set<AdBase> adapters = AppUtils.createAdAdapters(activity);
        Set<String> expected = new TreeSet<>(Set.of(DEFAULTS));
        expected.addAll(Set.of(
                "AdmobBannerAdapter admob BANNER", "AdxBannerAdapter adx BANNER", "ApplovinBannerAdapter applovin BANNER",
                "UnityBannerAdapter unity BANNER", "IronSourceBannerAdapter ironsource BANNER", "AdColonyBannerAdapter adcolony BANNER",
                "AdmobInterstitialAdapter admob INTERSTITIAL", "AdxInterstitialAdapter adx INTERSTITIAL",
                "FacebookInterstitialAdapter facebook INTERSTITIAL", "ApplovinInterstitialAdapter applovin INTERSTITIAL",
                "UnityNonRewardedAdapter unity INTERSTITIAL", "IronSourceInterstitialAdapter ironsource INTERSTITIAL",
                "AdColonyRewardedAdapter adcolony INTERSTITIAL", "ChartboostInterstitialAdapter chartboost INTERSTITIAL",
                "AdmobVideoAdapter admob REWARDED", "AdxRewardedAdapter adx REWARDED", "FacebookRewardedAdapter facebook REWARDED",
                "ApplovinVideoAdapter applovin REWARDED", "UnityRewardedAdapter unity REWARDED", "IronSourceVideoAdapter ironsource REWARDED",
                "AdColonyRewardedAdapter2 adcolony REWARDED", "ChartboostRewardedAdapter chartboost REWARDED",
                "AdmobRewardedInterstitialAdapter admob REWARDED_INTERSTITIAL",
                "AdmobNativeAdapter admob NATIVE_AD", "AdxNativeAdapter adx NATIVE_AD", "FacebookNativeAdapter facebook NATIVE_AD"));
        assertEquals(expected, describe(adapters));
        // The set holds one more adapter than there are distinct strings. The house_2 entry with
        // network adx builds a second AdxNativeAdapter whose string matches the one from adx_1.
        assertEquals(expected.size() + 1, adapters.size());
    }

    @Test
    public void unknownNetworkIsSkippedAndLogged() throws Exception {
        RemoteConfig.settings = new JSONObject().put("banner", section("mystery", "admob"));

        Set<String> built = describe(AppUtils.createAdAdapters(activity));
        Set<String> expected = new TreeSet<>(Set.of(DEFAULTS));
        expected.add("AdmobBannerAdapter admob BANNER");
        assertEquals(expected, built);
        // The unknown network is logged at ERROR under the tag ADSFALL, and admob, listed after
        // it, is still built.
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("ADSFALL").get(0);
        assertEquals(Log.ERROR, logged.type);
        assertEquals("No banner adapter for network mystery", logged.msg);
    }

    @Test
    public void entryWithoutParamsIsSkippedAlone() throws Exception {
        JSONArray full = section("admob");
        // adx_2 has no p, so only that entry is skipped, and facebook_3 after it is still built.
        full.put(new JSONObject().put("provider", "adx_2"));
        full.put(new JSONObject().put("provider", "facebook_3").put("p", new JSONObject()));
        RemoteConfig.settings = new JSONObject().put("banner", section("adx")).put("full", full).put("native", section("admob"));

        Set<String> expected = new TreeSet<>(Set.of(DEFAULTS));
        expected.addAll(Set.of("AdxBannerAdapter adx BANNER", "AdmobInterstitialAdapter admob INTERSTITIAL",
                "FacebookInterstitialAdapter facebook INTERSTITIAL", "AdmobNativeAdapter admob NATIVE_AD"));
        assertEquals(expected, describe(AppUtils.createAdAdapters(activity)));
    }
}
