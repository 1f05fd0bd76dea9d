/*
 * Stand-in for the IronSource mediation SDK: the rewarded video callbacks of manual loading.
 */
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface RewardedVideoManualListener extends RewardedVideoListener {
    void onRewardedVideoAdReady();

    void onRewardedVideoAdLoadFailed(IronSourceError error);
}
