/*
 * Stand-in for Google Mobile Ads 19.x: MobileAds. The stand-in network needs no start-up, so
 * initialisation always succeeds.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
