/*
 * Stand-in for the Chartboost SDK: the error kinds a load or a click recording can end with.
 */
package com.chartboost.sdk.Model;

public class CBError {

    public enum CBImpressionError {
        INTERNAL,
        INTERNET_UNAVAILABLE,
        TOO_MANY_CONNECTIONS,
        NETWORK_FAILURE,
        NO_AD_FOUND
    }

    public enum CBClickError {
        URI_INVALID,
        URI_UNRECOGNIZED,
        AGE_GATE_FAILURE,
        NO_HOST_ACTIVITY,
        INTERNAL
    }
}
