/*
 * Root of every ad-network adapter. It holds the adapter's identity (provider name, network, ad
 * type), its settings parsed from the "p" object of its configuration entry, and its state, and
 * turns the notify* calls of the subclasses into callbacks on the client listener. Subclasses
 * implement the hooks: createConfig, load, show, getPlacementId and, where needed, initialize.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.ads.admob.AdProvider;
import app.ads.api.AdInstance;
import app.ads.api.AdType;
import app.ads.config.AdConfig;

public abstract class AdBase<T extends AdBase.AdSdkSettings> implements AdInstance<T> {

    /** Settings of one adapter, read from the "p" object of its configuration entry. */
    public static abstract class AdSdkSettings {
        public abstract AdSdkSettings parse(JSONObject json);

        public abstract String describe();
    }

    public final Context context;
    public final String provider;
    public final AdType adType;
    public String network;
    public Map<String, String> extras;
    public float value;
    public String label;
    public String placement;
    public boolean started;
    public boolean isDebug;
    public Activity activity;
    public AdConfig clientListener;
    public AdProvider host;
    public boolean loaded;
    public long shownAt;

    protected T config;
    private boolean initialized;

    public AdBase(Context context, String provider, AdType adType) {
        this.context = context;
        this.provider = provider;
        this.adType = adType;
    }

    public abstract AdSdkSettings createConfig();

    public abstract void load(Activity activity);

    /** A load for the given provider, which hears this adapter's notifiers. */
    public void load(Activity activity, AdProvider host) {
        this.activity = activity;
        this.host = host;
        load(activity);
    }

    /** Stamps the ad session's id on the events of this adapter. */
    public void start(String sessionId) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put("session", sessionId);
    }

    public void show(Activity activity) {
    }

    public void initialize(Activity activity) {
    }

    public String getPlacementId() {
        return null;
    }

    public boolean isReady() {
        return loaded;
    }

    public boolean isRewarded() {
        return false;
    }

    public void destroy(Activity activity) {
    }

    /** Parses the settings from the entry's "p" object and initializes the network once. */
    @SuppressWarnings("unchecked")
    public void configure(Activity activity, JSONObject p) {
        this.activity = activity;
        config = (T) createConfig().parse(p);
        if (!initialized) {
            initialized = true;
            initialize(activity);
        }
    }

    public T getConfig() {
        return config;
    }

    /** The placement a provider set for this show, else the network's placement id. */
    public String getPlacement() {
        return placement != null ? placement : getPlacementId();
    }

    public long getShowTimeMs() {
        return shownAt == 0 ? 0 : System.currentTimeMillis() - shownAt;
    }

    @Override
    public String getProviderName() {
        return provider;
    }

    public void notifyLoaded() {
        loaded = true;
        if (clientListener != null) {
            clientListener.onLoaded(this);
        }
        if (host != null) {
            host.onLoaded(this);
        }
    }

    public void notifyLoadFailed(String reason) {
        loaded = false;
        if (clientListener != null) {
            clientListener.onLoadFailed(this, reason);
        }
        if (host != null) {
            host.onLoadFailed(this, reason);
        }
    }

    public void notifyShown() {
        loaded = false;
        shownAt = System.currentTimeMillis();
        if (clientListener != null) {
            clientListener.onShown(this);
        }
        if (host != null) {
            host.onShown(this);
        }
    }

    public void notifyClicked() {
        if (clientListener != null) {
            clientListener.onClicked(this);
        }
        if (host != null) {
            host.onClicked(this);
        }
    }

    public void notifyClosed(boolean rewarded) {
        if (clientListener != null) {
            clientListener.onVideoCompleted(this, rewarded);
            clientListener.onDismissed(this);
        }
        if (host != null) {
            host.onClosed(this, rewarded);
        }
    }

    public void notifyShowFailed() {
        if (clientListener != null) {
            clientListener.onShowFailed(this);
        }
        if (host != null) {
            host.onShowFailed(this);
        }
    }

    /** Loads again after the given number of seconds, on the main thread. */
    public void scheduleReload(int seconds) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                load(activity);
            }
        }, seconds * 1000L);
    }
}
