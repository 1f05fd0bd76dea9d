/*
 * Logs video-ad results to the EventLogger held by AdConfig under fixed event names, with no
 * provider-specific variant. A completed view produces video_completed, and a show attempt
 * produces video_shown or video_failed. Every other callback is empty. Each logging path copies
 * the ad's extras into a Bundle and then writes provider, placement, label and one path-specific
 * field over them. If the logger is absent, the path writes a diagnostic line and logs nothing.
 */
package app.ads.config;

import android.os.Bundle;

import ad.adapters.chartboost.AdBase;
import app.ads.api.LoadStatus;
import app.sdk.analytics.events.EventLogger;
import app.log.Logger;

import java.util.Map;

public class VideoAdListener extends AdConfig {

    public VideoAdListener(EventLogger logger) {
        super(logger);
    }

    /**
     * Load, impression, click, dismissal and expiry callbacks are not reported and do nothing.
     */
    @Override
    public void onLoaded(AdBase adBase) {

    }

    @Override
    public void onLoadFailed(AdBase adBase, String error) {

    }

    @Override
    public void onImpression(AdBase adBase) {

    }

    @Override
    public void onClicked(AdBase adBase) {

    }

    @Override
    public void onVideoCompleted(AdBase adBase, boolean completed) {
        // Only a completed view is logged. A call with completed false returns without any event,
        // so partial views leave no trace.
        if(completed) {

            Bundle bundle = new Bundle();
            Map<String, String> extras = adBase.extras;
            // Extras come first so the named fields written next take precedence over an extra
            // with the same key. For example, extras {label=a} with ad label b give label=b.
            if (extras != null && extras.size() != 0) {
                for (Map.Entry<String, String> entry : extras.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key != null && value != null) {
                        bundle.putString(key, value);
                    }
                }
            }
            if (adBase.provider != null) {
                bundle.putString("provider", adBase.provider);
            }
            String placement = adBase.getPlacement();
            if (placement != null) {
                bundle.putString("placement", placement);
            }
            bundle.putLong("showtimems", adBase.getShowTimeMs());
            if (adBase.label != null) {
                bundle.putString("label", adBase.label);
            }
            // The completion event includes the show duration from getShowTimeMs alongside the
            // usual keys.
            if (eventLogger != null) {
                eventLogger.logEvent("video_completed", bundle);
            } else {
                Logger.log("com.norvomex.b.g.b", "logEvent called but eventLogger not initialized. Doing nothing");
            }
        }
    }

    @Override
    public void onDismissed(AdBase adBase) {

    }

    @Override
    public void onExpired(AdBase adBase) {

    }

    @Override
    public void onShowFailed(AdBase adBase) {
        Bundle bundle = new Bundle();
        Map<String, String> extras = adBase.extras;
        if (extras != null && extras.size() != 0) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null && value != null) {
                    bundle.putString(key, value);
                }
            }
        }
        if (adBase.provider != null) {
            bundle.putString("provider", adBase.provider);
        }
        String placement = adBase.getPlacement();
        if (placement != null) {
            bundle.putString("placement", placement);
        }
        // The reason is always the OTHER label, whatever caused the failure. The key is omitted
        // only if that label is null.
        String loadStatus = LoadStatus.OTHER.label;
        if(loadStatus != null) {
            bundle.putString("reason", loadStatus);
        }
        if(adBase.label != null) {
            bundle.putString("label", adBase.label);
        }
        if (eventLogger != null) {
            eventLogger.logEvent("video_failed", bundle);
        } else {
            Logger.log("com.norvomex.b.g.b", "logEvent called but eventLogger not initialized. Doing nothing");
        }
    }

    @Override
    public void onShown(AdBase adBase) {

        Bundle bundle = new Bundle();
        Map<String, String> extras = adBase.extras;
        if (extras != null && extras.size() != 0) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null && value != null) {
                    bundle.putString(key, value);
                }
            }
        }

        // Value is written before provider here, which has no effect on the result: only a
        // repeated key depends on write order, and value, provider, placement and label are
        // distinct keys.
        bundle.putFloat("value", adBase.value);
        if (adBase.provider != null) {
            bundle.putString("provider", adBase.provider);
        }

        String placement = adBase.getPlacement();
        if (placement != null) {
            bundle.putString("placement", placement);
        }

        if(adBase.label != null) {
            bundle.putString("label", adBase.label);
        }

        if (eventLogger != null) {
            eventLogger.logEvent("video_shown", bundle);
        } else {
            Logger.log("com.norvomex.b.g.b", "logEvent called but eventLogger not initialized. Doing nothing");
        }
    }
}
