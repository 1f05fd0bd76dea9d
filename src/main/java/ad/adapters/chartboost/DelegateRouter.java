/*
 * Receives every callback the Chartboost SDK raises and hands it to the adapter delegate
 * registered for that location. Interstitial callbacks are looked up in interstitialDelegates and
 * rewarded-video callbacks in rewardedDelegates. Each method does a single map lookup keyed by the
 * location string, so only the one delegate stored under a location hears its events. When nothing
 * is registered, void callbacks are silently dropped and the boolean queries answer false.
 */
package ad.adapters.chartboost;

import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

/**
 * <p>Forwards SDK callbacks to the delegate registered for the callback's location.
 */
public class DelegateRouter extends ChartboostDelegate {
    @Override
    public void didCacheInterstitial(String location) {
        // This is an exact-match lookup. The location must equal the key the adapter registered in
        // load, or the cache event is lost and the adapter never sees onLoaded.
        ChartboostDelegate delegate = ChartboostManager.interstitialDelegates.get(location);
        if (delegate != null) {
            delegate.didCacheInterstitial(location);
        }
    }

    @Override
    public void didCacheRewardedVideo(String location) {
        ChartboostDelegate delegate = ChartboostManager.rewardedDelegates.get(location);
        if (delegate != null) {
            delegate.didCacheRewardedVideo(location);
        }
    }

    @Override
    public void didClickInterstitial(String location) {
        ChartboostDelegate delegate = ChartboostManager.interstitialDelegates.get(location);
        if (delegate != null) {
            delegate.didClickInterstitial(location);
        }
    }

    @Override
    public void didClickRewardedVideo(String location) {
        ChartboostDelegate delegate = ChartboostManager.rewardedDelegates.get(location);
        if (delegate != null) {
            delegate.didClickRewardedVideo(location);
        }
    }

    @Override
    public void didCloseInterstitial(String location) {
        ChartboostDelegate delegate = ChartboostManager.interstitialDelegates.get(location);
        if (delegate != null) {
            delegate.didCloseInterstitial(location);
        }
    }

    @Override
    public void didCloseRewardedVideo(String location) {
        ChartboostDelegate delegate = ChartboostManager.rewardedDelegates.get(location);
        if (delegate != null) {
            delegate.didCloseRewardedVideo(location);
        }
    }

    @Override
    public void didCompleteRewardedVideo(String location, int reward) {
        // The reward amount is passed unchanged to the rewarded delegate for the location.
        ChartboostDelegate delegate = ChartboostManager.rewardedDelegates.get(location);
        if (delegate != null) {
            delegate.didCompleteRewardedVideo(location, reward);
        }
    }

    @Override
    public void didDismissInterstitial(String location) {
        ChartboostDelegate delegate = ChartboostManager.interstitialDelegates.get(location);
        if (delegate != null) {
            delegate.didDismissInterstitial(location);
        }
    }

    @Override
    public void didDismissRewardedVideo(String location) {
        ChartboostDelegate delegate = ChartboostManager.rewardedDelegates.get(location);
        if (delegate != null) {
            delegate.didDismissRewardedVideo(location);
        }
    }

    @Override
    public void didDisplayInterstitial(String location) {
        ChartboostDelegate delegate = ChartboostManager.interstitialDelegates.get(location);
        if (delegate != null) {
            delegate.didDisplayInterstitial(location);
        }
    }

    @Override
    public void didDisplayRewardedVideo(String location) {
        ChartboostDelegate delegate = ChartboostManager.rewardedDelegates.get(location);
        if (delegate != null) {
            delegate.didDisplayRewardedVideo(location);
        }
    }

    @Override
    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
        // The SDK error is forwarded as is; the adapter's delegate decides how to classify it.
        ChartboostDelegate delegate = ChartboostManager.interstitialDelegates.get(location);
        if (delegate != null) {
            delegate.didFailToLoadInterstitial(location, error);
        }
    }

    @Override
    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
        ChartboostDelegate delegate = ChartboostManager.rewardedDelegates.get(location);
        if (delegate != null) {
            delegate.didFailToLoadRewardedVideo(location, error);
        }
    }

    /**
     * Click-recording failures end here and reach no adapter, so an adapter's own
     * didFailToRecordClick override is not called through this router.
     */
    @Override
    public void didFailToRecordClick(String location, CBError.CBClickError error) {
    }

    @Override
    public boolean shouldDisplayInterstitial(String location) {
        ChartboostDelegate delegate = ChartboostManager.interstitialDelegates.get(location);
        if (delegate != null) {
            return delegate.shouldDisplayInterstitial(location);
        }
        else {
            // With no registered delegate the SDK is told not to display an interstitial for this
            // location, since no adapter would receive its events.
            return false;
        }
    }

    @Override
    public boolean shouldDisplayRewardedVideo(String location) {
        ChartboostDelegate delegate = ChartboostManager.rewardedDelegates.get(location);
        if (delegate != null) {
            return delegate.shouldDisplayRewardedVideo(location);
        }
        else {
            // Same rule as for interstitials: if no rewarded delegate is registered for the
            // location, the answer is false.
            return false;
        }
    }

    @Override
    public boolean shouldRequestInterstitial(String location) {
        ChartboostDelegate delegate = ChartboostManager.interstitialDelegates.get(location);
        if (delegate != null) {
            return delegate.shouldRequestInterstitial(location);
        }
        else {
            // Answering false when nothing is registered tells the SDK not to request an
            // interstitial for that location. Interstitial adapters register in load before
            // calling cacheInterstitial so this gets forwarded.
            return false;
        }
    }

    @Override
    public void willDisplayVideo(String location) {
        // Routed through the rewarded map only, so an interstitial delegate's willDisplayVideo is
        // not reached through this router.
        ChartboostDelegate delegate = ChartboostManager.rewardedDelegates.get(location);
        if (delegate != null) {
            delegate.willDisplayVideo(location);
        }
    }
}
