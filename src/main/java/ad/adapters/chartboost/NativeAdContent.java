/*
 * Base of the native adapters: render draws the loaded ad into the views the caller gives,
 * keyed by role; reset drops it through the cleanup hook.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Map;

import app.ads.admob.AdProvider;
import app.ads.api.AdType;

public abstract class NativeAdContent<T extends AdBase.AdSdkSettings> extends BaseAdapter<T> {

    public long timestamp;
    /** The native ad provider this content renders for (AdBase.provider is the provider name). */
    public AdProvider nativeProvider;

    public NativeAdContent(Context context, String provider, AdType type) {
        super(context, provider, type);
    }

    public abstract boolean render(Activity activity, Map<String, View> views);

    public void cleanup() {
    }

    public void reset() {
        loaded = false;
        cleanup();
    }
}
