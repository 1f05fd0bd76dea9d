/*
 * Stand-in for Google Mobile Ads 19.x: NetworkExtras, the marker of extras added to a request.
 */
package com.google.android.gms.ads.mediation;

public interface NetworkExtras {
}
