/*
 * Lets the app check a loaded splash ad, show it and set its listener.
 */
package com.ab.ads.abadinterface;

import android.view.ViewGroup;

import com.ab.ads.abadinterface.listener.adlistener.ABSplashInteractionListener;

/**
 * A loaded splash ad.
 */
public interface ABSplashAd extends BaseAttributeInterface {

    boolean isAdValid();

    void showAd();

    /**
     * Takes the container to show the ad in; showAd() takes none.
     */
    void showAd(ViewGroup container);

    void setInteractionListener(ABSplashInteractionListener listener);
}
