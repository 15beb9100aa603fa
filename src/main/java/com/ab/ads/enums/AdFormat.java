package com.ab.ads.enums;

/**
 * The ad formats, with the type code each has in requests and reports.
 */
public enum AdFormat {
    SPLASH_AD(1), BANNER_AD(2), INTERSTITIAL(3), NATIVE_AD(4), FULLSCREEN_VIDEO_AD(5), REWARD_VIDEO_AD(6),
    DRAW_VIDEO_AD(7), AUDIO_AD(8);

    private final int adType;

    AdFormat(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }
}
