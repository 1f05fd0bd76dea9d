/*
 * Overrides the video-end callback, and only calls the superclass implementation.
 */
package ad.adapters.chartboost;

import com.google.android.gms.ads.VideoController;

public class AdMobVideoCallbacks extends VideoController.VideoLifecycleCallbacks {
  @Override
  public void onVideoEnd() {
    super.onVideoEnd();
  }
}
