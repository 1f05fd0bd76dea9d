/*
 * Stand-in for the AppLovin MAX SDK: the ad handed to the listener callbacks.
 */
package com.applovin.mediation;

public class MaxAd {

    public final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
