/*
 * Stand-in for Google Mobile Ads 19.x: PublisherAdRequest, the Ad Manager request of a load.
 */
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
