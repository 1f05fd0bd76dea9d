/*
 * Runnable that starts the held ad with the manager's id, at most once per ad.
 */
package app.ads.admob;

import ad.adapters.chartboost.AdBase;

// Starts the ad with the manager's id, once.
public class SessionStartTask implements Runnable {
    public final ProviderManager manager;
    public final AdBase ad;

    public SessionStartTask(ProviderManager manager, AdBase ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public void run() {
        if (!ad.started) {
            ad.start(manager.id);
            // Set only after start returns, so the flag records completed starts.
            ad.started = true;
        }
    }
}
