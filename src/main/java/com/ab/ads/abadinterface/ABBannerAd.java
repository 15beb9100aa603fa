package com.ab.ads.abadinterface;

/**
 * A loaded banner ad.
 */
public interface ABBannerAd extends BaseAttributeInterface {

    boolean isAdValid();

    void destroy();
}
