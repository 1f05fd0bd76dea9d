/*
 * Stand-in for Google Mobile Ads 19.x: AdMobExtras, a Bundle of extras for an AdMob request.
 */
package com.google.android.gms.ads.mediation.admob;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.NetworkExtras;

public final class AdMobExtras implements NetworkExtras {
    public final Bundle extras;

    public AdMobExtras(Bundle extras) {
        this.extras = extras;
    }
}
