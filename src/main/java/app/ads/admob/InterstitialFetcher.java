/*
 * Background loop, posted to the InterstitialManager's handler, that asks AdController to fetch an
 * interstitial until one is available or fetcherStopped is set. A pass fetches only when the
 * manager's silence limits are met, the app is not paused, and more seconds than the preload
 * timeout have passed since lastShownTime. Each pass then waits up to five seconds on the
 * manager's condition. The fetching flag marks the loop as running for other threads.
 */
package app.ads.admob;

import java.util.concurrent.TimeUnit;

import app.sdk.ads.AdController;
import app.log.Logger;

/**
 * The background task fetching interstitials for display later on.
 */
public class InterstitialFetcher implements Runnable {

    private static final String TAG = "com.norvomex.b.i.l";

    public final InterstitialManager manager;

    public InterstitialFetcher(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.fetching = true;
        Logger.info(TAG, "Fetching interstitial started.");

        int iteration = 0;
        // The loop ends at the first check after fetcherStopped is set, including when this loop
        // sets it itself because an ad is ready.
        while (!manager.fetcherStopped) {
            boolean isReady = AdController.getInstance().hasInterstitial();

            if (isReady) {
                Logger.info(TAG, "Got an interstitial!");
                if (manager.fetching) {
                    // Loaded and fetching so stop
                    Logger.info(TAG, "Interstitial fetcher stopping ");
                } else {
                    Logger.info(TAG, "Interstitial fetcher was not started. Doing nothing");
                }
                // Stopping here still finishes this pass and its wait. The fetcher must be posted
                // again before fetching can resume.
                manager.fetcherStopped = true;
            }

            // Fetch if not ready and the initial silence has been reached
            if (!isReady && InterstitialManager.shouldFetch(manager)) {
                boolean fetch;
                if (manager.paused) {
                    Logger.info(TAG, "App is currently in paused state, will skip this iteration and not fetch.");
                    fetch = false;
                } else {
                    // index is fixed at 0, so only the first configured preload timeout is
                    // consulted.
                    int index = 0;
                    int[] timeouts = manager.preloadTimeouts;
                    int preloadTimeout;
                    if (timeouts.length - 1 >= index) {
                        preloadTimeout = timeouts[index];
                    } else {
                        preloadTimeout = timeouts[timeouts.length - 1];
                    }
                    if (preloadTimeout == -1) {
                        Logger.info(TAG, "No preload timeout for interstitial with index " + index + " was found.");
                    }
                    // Only preload once enough seconds have passed since the last interstitial was shown
                    if (preloadTimeout == -1) {
                        Logger.info(TAG, "iPreloadTimeout == -1");
                        fetch = false;
                    } else if ((int) ((System.currentTimeMillis() - manager.lastShownTime) / 1000L) > preloadTimeout) {
                        Logger.info(TAG, "Enough time has passed since last interstitial show. Allowing to preload a new one.");
                        fetch = true;
                    } else {
                        Logger.info(TAG, "Not enough time passed to preload interstitial.");
                        fetch = false;
                    }
                }

                if (fetch) {
                    Logger.info(TAG, "Roller Fetching interstitial now. Iteration: " + iteration);
                    AdController.getInstance().fetchInterstitial(manager.activity);
                }
            }

            if (!InterstitialManager.shouldFetch(manager)) {
                Logger.info(TAG, "Initial silence not yet reached. Iteration: " + iteration);
            }

            iteration++;

            // wait 5 secs
            manager.lock.lock();
            try {
                if (manager.fetcherStopped) {
                    Logger.info(TAG, "Interstitial fetcher stopped");

                }
                // await releases the lock while waiting. It returns after five seconds or earlier
                // if fetchCondition is signalled.
                manager.fetchCondition.await(5000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the loop carries on with its next pass.
                e.printStackTrace();
            } finally {
                manager.lock.unlock();
            }

        }

        manager.fetching = false;
    }

}
