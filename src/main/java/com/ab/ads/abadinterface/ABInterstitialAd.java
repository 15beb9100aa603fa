/*
 * Lets the app check a loaded interstitial, show it through showView and set the listener that is
 * told of its clicks, shows and close.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.listener.adlistener.ABInterstitialInteractionListener;

/**
 * A loaded interstitial ad.
 */
public interface ABInterstitialAd extends BaseAttributeInterface {

    boolean isAdValid();

    void showView();

    void setInteractionListener(ABInterstitialInteractionListener listener);
}
