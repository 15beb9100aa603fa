package com.ab.ads.model;

/**
 * The type code of a report that is not about an ad format: the crash log.
 */
public enum ADType {
    CRASH(100);

    private final int adType;

    ADType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }
}
