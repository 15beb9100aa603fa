package com.ab.ads.abadinterface;

/**
 * A loaded full-screen video ad.
 */
public interface ABFullScreenVideoAd extends BaseAttributeInterface {

    boolean isAdValid();

    void showFullScreenVideoAd();
}
