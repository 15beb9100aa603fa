/*
 * Lets the app check a loaded full-screen video, show it and set the listener for its show, click,
 * close and playback events.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.listener.adlistener.ABFullScreenVideoInteractionListener;

/**
 * A loaded full-screen video ad.
 */
public interface ABFullScreenVideoAd extends BaseAttributeInterface {

    boolean isAdValid();

    void showFullScreenVideoAd();

    void setInteractionListener(ABFullScreenVideoInteractionListener listener);
}
