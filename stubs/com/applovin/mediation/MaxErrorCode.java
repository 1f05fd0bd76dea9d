/*
 * Stand-in for the AppLovin MAX SDK: the error code of a request that got no ad.
 */
package com.applovin.mediation;

public class MaxErrorCode {
    public static final int NO_FILL = 204;
}
