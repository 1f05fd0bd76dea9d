/*
 * The house network's native ad: a promoted app, the first of the "apps" of the promotion
 * configuration (nativeConfig when the provider set it, else the "promote" key). fetch gets the
 * app's icon through IvySdk.getCreativePath and reports loaded, or failed when there is no app or
 * no icon; render draws icon and name into the container the caller passes under the key
 * "NativeAdsContainerView", and a tap opens the app's store page.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvomex.IvySdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import app.ads.adapter.AdListener2;
import app.ads.api.AdConfig;
import app.ads.api.AdType;
import app.ads.config.remote.RemoteConfig;
import app.log.Logger;
import app.util.AppUtils;
import app.util.callback.AdTypes;

public class AdsfallNativeAdapter extends NativeAdContent<AdsfallInterstitialAdapter.Config> {

    /** The promotion configuration to pick the app from. */
    public JSONObject nativeConfig;
    /** The loaded app's entry and the local path of its icon. */
    public JSONObject app;
    public String iconPath;

    public AdsfallNativeAdapter(Context context, String provider, AdType type) {
        super(context, provider, type);
    }

    @Override
    public AdBase.AdSdkSettings createConfig() {
        return new AdsfallInterstitialAdapter.Config();
    }

    @Override
    public void load(Activity activity) {
        fetch(null, null);
    }

    /**
     * Loads the promoted app; the listener (may be null) hears onAdStarted at once and
     * onAdFinished once the load is over, on the main thread where getCreativePath answers.
     */
    public void fetch(AdConfig config, final AdListener2 listener) {
        if (listener != null) {
            listener.onAdStarted(this);
        }
        JSONObject promote = nativeConfig != null ? nativeConfig : RemoteConfig.settings.optJSONObject("promote");
        JSONArray apps = promote == null ? null : promote.optJSONArray("apps");
        final JSONObject candidate = apps == null ? null : apps.optJSONObject(0);
        if (candidate == null) {
            finish(listener, null, "no promoted app");
            return;
        }
        Logger.debug("Adapter-Adsfall-Native", "fetch() " + candidate.optString("name"));
        IvySdk.getCreativePath(candidate.optString("icon"), new AdTypes() {
            @Override
            public void onSuccess(String path) {
                iconPath = path;
                finish(listener, candidate, null);
            }

            @Override
            public void onFail() {
                finish(listener, null, "icon not downloaded");
            }
        });
    }

    private void finish(AdListener2 listener, JSONObject loadedApp, String error) {
        app = loadedApp;
        if (loadedApp != null) {
            notifyLoaded();
        } else {
            notifyLoadFailed(error);
        }
        if (listener != null) {
            listener.onAdFinished(this);
        }
    }

    @Override
    public boolean render(final Activity activity, Map<String, View> views) {
        ViewGroup adContainer = (ViewGroup) views.get("NativeAdsContainerView");
        if (app == null || adContainer == null) {
            notifyShowFailed();
            return false;
        }
        final JSONObject shown = app;
        LinearLayout adView = new LinearLayout(activity);
        ImageView icon = new ImageView(activity);
        icon.setImageBitmap(BitmapFactory.decodeFile(iconPath));
        adView.addView(icon);
        TextView name = new TextView(activity);
        name.setText(shown.optString("name"));
        adView.addView(name);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClicked();
                AppUtils.openStoreLink(activity, shown.optString("package"), "native", null);
            }
        });
        adContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        notifyShown();
        return true;
    }

    @Override
    public void cleanup() {
        app = null;
    }
}
