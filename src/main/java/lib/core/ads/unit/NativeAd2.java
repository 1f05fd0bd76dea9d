/*
 * Grid config of the native ads: the seconds an adapter load may take.
 */
package lib.core.ads.unit;

public class NativeAd2 extends AdConfig {

    public Settings settings = new Settings();

    public static class Settings {
        public int timeout = 30;
    }
}
