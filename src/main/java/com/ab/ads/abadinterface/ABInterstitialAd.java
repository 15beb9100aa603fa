package com.ab.ads.abadinterface;

/**
 * A loaded interstitial ad.
 */
public interface ABInterstitialAd extends BaseAttributeInterface {

    boolean isAdValid();

    void showView();
}
