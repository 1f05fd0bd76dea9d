/*
 * Grid config of the interstitials: the load timeout and the pacing the InterstitialManager reads
 * (placements, preload timeouts, intervals, the silence limits).
 */
package lib.core.ads.unit;

public class InterstitialAd2 extends AdConfig {

    public Settings settings = new Settings();
    public Section section;

    public static class Settings {
        /** Seconds an adapter load may take. */
        public int interstitialTimeout = 30;
    }

    public static class Section {
        public Frequency frequency;
    }

    public static class Frequency {
        public PlacementConfig[] placements;
        public int[] preloadTimeouts;
        public int[] intervals;
        public int maxIntervalSeconds;
        public int maxSessionCount;
    }

    public static class PlacementConfig {
        public String placementId;
    }
}
