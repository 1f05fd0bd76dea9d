/*
 * Grid config of the banners: the seconds an adapter load may take.
 */
package lib.core.ads.unit;

public class BannerAd extends AdConfig {

    public Settings settings = new Settings();

    public static class Settings {
        public int bannerTimeout = 30;
    }
}
