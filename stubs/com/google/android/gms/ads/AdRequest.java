/*
 * Stand-in for Google Mobile Ads 19.x: AdRequest, the request of a load, and its error codes.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.mediation.NetworkExtras;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * The SDK's AdRequest keeps its network extras internal; this stub exposes them as a public
     * list.
     */
    public final List<NetworkExtras> networkExtras;

    AdRequest(List<NetworkExtras> networkExtras) {
        this.networkExtras = networkExtras;
    }

    public static class Builder {
        private final List<NetworkExtras> networkExtras = new ArrayList<>();

        public Builder addNetworkExtras(NetworkExtras extras) {
            networkExtras.add(extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(networkExtras);
        }
    }
}
