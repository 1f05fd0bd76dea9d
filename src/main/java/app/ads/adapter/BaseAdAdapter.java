/*
 * Base of the per-type consumers: on the main handler it gives an adapter's load the type's
 * timeout (seconds) and fails the load with LoadStatus.TIMEOUT when it has not answered by then.
 */
package app.ads.adapter;

import android.content.Context;
import android.os.Handler;

import ad.adapters.chartboost.AdBase;
import app.ads.api.AdType;
import app.ads.api.LoadStatus;
import lib.core.ads.unit.AdConfig;

public abstract class BaseAdAdapter implements AdDataConsumer {

    public final AdType adType;
    public final Handler mainHandler;
    public final Context context;
    public boolean isBanner;
    private Runnable timeoutTask;

    public BaseAdAdapter(AdType adType, Handler mainHandler, Context context) {
        this.adType = adType;
        this.mainHandler = mainHandler;
        this.context = context;
    }

    public abstract long getTimeout(AdConfig config);

    public void startTimeout(final AdBase ad, AdConfig config) {
        cancelTimeout();
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                ad.notifyLoadFailed(LoadStatus.TIMEOUT.toString());
            }
        };
        mainHandler.postDelayed(timeoutTask, getTimeout(config) * 1000L);
    }

    public void cancelTimeout() {
        mainHandler.removeCallbacks(timeoutTask);
    }
}
