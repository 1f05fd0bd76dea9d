/*
 * Sends rewarded-interstitial events named ri_shown, ri_completed and ri_failed to the
 * EventLogger kept by AdConfig. All other callbacks are empty. Each sending path builds a Bundle by
 * copying the ad's non-null extras and then adding provider, placement and label, so those fields
 * override matching extras. It then either logs the Bundle or, when no logger exists, records a
 * diagnostic line instead. Event names do not change with the provider.
 */
package app.ads.config;

import android.os.Bundle;

import ad.adapters.chartboost.AdBase;
import app.ads.api.LoadStatus;
import app.sdk.analytics.events.EventLogger;
import app.log.Logger;

import java.util.Map;

public class RewardedAdListener extends AdConfig {

    public RewardedAdListener(EventLogger logger) {
        super(logger);
    }

    /**
     * Loading, impressions, clicks, dismissal and expiry are not logged for rewarded ads.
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
        // A completion flag of false produces no event, so ri_completed counts only finished
        // views.
        if(completed) {
            Bundle bundle = new Bundle();
            Map<String, String> extras = adBase.extras;
            // Null keys and values are skipped, and later putString calls for provider, placement
            // or label overwrite an extra of the same name.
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
            // Completion events add the show duration in milliseconds from getShowTimeMs.
            bundle.putLong("showtimems", adBase.getShowTimeMs());
            if (adBase.label != null) {
                bundle.putString("label", adBase.label);
            }
            // With a null logger the event is discarded after the diagnostic line; nothing retries
            // it.
            if (eventLogger != null) {
                eventLogger.logEvent("ri_completed", bundle);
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
        // Every failure is reported with the OTHER label as its reason. The key is skipped only
        // when that label is null.
        String loadStatus = LoadStatus.OTHER.label;
        if(loadStatus != null) {
            bundle.putString("reason", loadStatus);
        }
        if(adBase.label != null) {
            bundle.putString("label", adBase.label);
        }
        if (eventLogger != null) {
            eventLogger.logEvent("ri_failed", bundle);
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
        // The float value is always present on ri_shown, including zero. Provider, placement and
        // label are added only when non-null.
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
            eventLogger.logEvent("ri_shown", bundle);
        } else {
            Logger.log("com.norvomex.b.g.b", "logEvent called but eventLogger not initialized. Doing nothing");
        }
    }
}
