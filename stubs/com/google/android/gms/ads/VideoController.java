/*
 * Stand-in for Google Mobile Ads 19.x: VideoController of a native ad's video. The stand-in ads
 * carry no video, so the callbacks are only kept.
 */
package com.google.android.gms.ads;

public final class VideoController {

    public VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public static abstract class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
