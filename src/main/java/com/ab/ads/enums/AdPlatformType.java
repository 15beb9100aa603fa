package com.ab.ads.enums;

/**
 * The union platforms, with the code each has in the ad server's data (also its ordinal).
 */
public enum AdPlatformType {
    BELLALOR(0), TT(1), GDT(2), BD(3), KS(4);

    private final int platformType;

    AdPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public int getPlatformType() {
        return platformType;
    }
}
