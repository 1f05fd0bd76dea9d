/*
 * Reports interstitial-ad activity as analytics events through the EventLogger held by AdConfig,
 * and ignores all other callbacks. The shown, clicked and show-failed paths build a Bundle in a
 * fixed order. The ad's extras go in first, then provider, placement and label, plus a numeric
 * field that depends on the event. The Bundle is then logged under a name that changes when the
 * provider is "adsfall". When the logger is null, every path writes the same diagnostic line and
 * sends nothing.
 */
package app.ads.config;

import android.os.Bundle;

import ad.adapters.chartboost.AdBase;
import app.sdk.analytics.events.EventLogger;
import app.log.Logger;

import java.util.Map;

public class InterstitialAdListener2 extends AdConfig {

    public InterstitialAdListener2(EventLogger logger) {
        super(logger);
    }

    /**
     * Loading, impression, video-completion, dismissal and expiry callbacks are empty, so none of
     * them produce an event.
     */
    @Override
    public void onLoaded(AdBase adBase) {
    }

    @Override
    public void onLoadFailed(AdBase adBase, String error) {

    }

    @Override
    public void onShown(AdBase adBase) {

        String eventName = "interstitial_shown";
        // The name is interstitial_af_shown for provider "adsfall" and interstitial_shown for
        // anything else, including a null provider.
        if (adBase != null && "adsfall".equals(adBase.provider)) {
            eventName = "interstitial_af_shown";
        }

        Bundle bundle = new Bundle();
        Map<String, String> extras = adBase.extras;
        // Because Bundle.putString replaces an existing key, extras written here lose to the
        // provider, placement and label values put afterwards. An extra named placement is kept
        // only when getPlacement returns null. Null keys or values are never copied.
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
        // The ad's float value is always written, even when it is zero. The label that follows is
        // added only when it is non-null.
        bundle.putFloat("value", adBase.value);

        if(adBase.label != null) {
            bundle.putString("label", adBase.label);
        }

        // A null logger means the event is lost; the Logger line is the only trace of it.
        if (eventLogger != null) {
            eventLogger.logEvent(eventName, bundle);
        } else {
            Logger.log("com.norvomex.b.g.b", "logEvent called but eventLogger not initialized. Doing nothing");
        }
    }

    @Override
    public void onImpression(AdBase adBase) {

    }

    @Override
    public void onClicked(AdBase adBase) {

        String eventName = "interstitial_clicked";
        if (adBase != null && "adsfall".equals(adBase.provider)) {
            eventName = "interstitial_af_clicked";
        }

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
        // Clicks record the show time in milliseconds where onShown records value; the other keys
        // match onShown.
        bundle.putLong("showtimems", adBase.getShowTimeMs());

        if(adBase.label != null) {
            bundle.putString("label", adBase.label);
        }

        if (eventLogger != null) {
            eventLogger.logEvent(eventName, bundle);
        } else {
            Logger.log("com.norvomex.b.g.b", "logEvent called but eventLogger not initialized. Doing nothing");
        }
    }

    @Override
    public void onVideoCompleted(AdBase adBase, boolean completed) {
    }

    @Override
    public void onDismissed(AdBase adBase) {

    }

    @Override
    public void onShowFailed(AdBase adBase) {

        // Show failures carry extras, provider, placement and label, but neither value nor show
        // time.
        String eventName = "interstitial_show_failed";
        if (adBase != null && "adsfall".equals(adBase.provider)) {
            eventName = "interstitial_af_show_failed";
        }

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
        if(adBase.label != null) {
            bundle.putString("label", adBase.label);
        }
        if (eventLogger != null) {
            eventLogger.logEvent(eventName, bundle);
        } else {
            Logger.log("com.norvomex.b.g.b", "logEvent called but eventLogger not initialized. Doing nothing");
        }
    }

    @Override
    public void onExpired(AdBase adBase) {

    }
}
