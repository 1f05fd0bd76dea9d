/*
 * Cross-promotion provider: it has no adapters; show launches the promotion screen (VideoActivity)
 * for the app id given in the show params ("appId") with the "promote" part of the configuration.
 */
package app.ads.admob;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import java.util.Map;

import app.ads.adapter.AdDataConsumer;
import app.ads.api.AdType;
import app.ads.config.AdConfig;
import app.ads.config.remote.RemoteConfig;
import app.ads.summary.SummaryMarker;
import app.sdk.ads.grid.ConfigFactory;
import app.sdk.ads.policy.AdFetchPolicy;
import app.util.promote.config.PromoteConfig;
import com.norvomex.ads.promote.delicious.VideoActivity;

/**
 * Uses the generic AdConfig unit class as its config, since this provider has no network units of
 * its own.
 */
public class PromoteProvider extends AdProvider<lib.core.ads.unit.AdConfig> {

    public PromoteProvider(Activity activity, ConfigFactory configFactory, AdDataConsumer consumer, AdFetchPolicy fetchPolicy,
                           Handler mainHandler, Handler backgroundHandler, AdConfig clientListener, SummaryMarker summaryMarker) {
        super(activity, configFactory, consumer, fetchPolicy, mainHandler, backgroundHandler,
                AdType.PROMOTE, clientListener, summaryMarker);
    }

    @Override
    public boolean isReady() {
        // Readiness depends only on whether a "promote" object exists in RemoteConfig.settings, so
        // settings must be set before this is called or it throws NullPointerException.
        return RemoteConfig.settings.optJSONObject("promote") != null;
    }

    @Override
    public boolean showAd(Activity activity, Map<String, View> views, Map<String, Object> additionalParams) {
        if (!isReady()) {
            return false;
        }
        // The section is read again and a new PromoteConfig is built on every show, so changes to
        // settings take effect on the next call.
        PromoteConfig promote = new PromoteConfig(RemoteConfig.settings.optJSONObject("promote"));
        // additionalParams must not be null, and its "appId" value must be an Integer; any other
        // type throws ClassCastException.
        VideoActivity.launch(activity, "promote", (Integer) additionalParams.get("appId"), promote, "promote");
        // Returns true as soon as the launch is requested, without waiting for the screen to open
        // or close.
        return true;
    }

    @Override
    public Class<lib.core.ads.unit.AdConfig> getConfigClass() {
        return lib.core.ads.unit.AdConfig.class;
    }
}
