/*
 * Grid config of the rewarded videos: the seconds an adapter load may take.
 */
package lib.core.ads.unit;

public class RewardedAd2 extends AdConfig {

    public Settings settings = new Settings();

    public static class Settings {
        public int timeout = 30;
    }
}
