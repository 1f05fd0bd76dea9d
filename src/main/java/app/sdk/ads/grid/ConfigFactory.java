/*
 * Reads the per-type grid configs from RemoteConfig.settings: the object under "grid".<key> gives
 * the fields, the array under <key> the type's entries (adItems). Read anew on every call.
 */
package app.sdk.ads.grid;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.ads.config.remote.RemoteConfig;
import lib.core.ads.unit.AdConfig;
import lib.core.ads.unit.BannerAd;
import lib.core.ads.unit.InterstitialAd2;
import lib.core.ads.unit.NativeAd2;
import lib.core.ads.unit.RewardedAd2;
import lib.core.ads.unit.RewardedInterstitialAd;

public class ConfigFactory {

    /** The configuration key of each grid config type, the same as its array of entries. */
    private static final Map<Class<?>, String> KEYS = new HashMap<>();

    static {
        KEYS.put(BannerAd.class, "banner");
        KEYS.put(InterstitialAd2.class, "full");
        KEYS.put(RewardedAd2.class, "video");
        KEYS.put(RewardedInterstitialAd.class, "reward_interstitial");
        KEYS.put(NativeAd2.class, "native");
    }

    public <C extends AdConfig> C getConfig(Class<C> type) {
        String key = KEYS.get(type);
        JSONObject grid = RemoteConfig.settings.optJSONObject("grid");
        JSONObject fields = grid == null || key == null ? null : grid.optJSONObject(key);
        C config = JSON.parseObject(fields == null ? "{}" : fields.toString(), type);
        JSONArray items = key == null ? null : RemoteConfig.settings.optJSONArray(key);
        for (int i = 0; items != null && i < items.length(); i++) {
            config.adItems.add(items.optJSONObject(i));
        }
        return config;
    }
}
