/*
 * Lets the app check whether a loaded banner is valid, destroy it and set its interaction
 * listener, besides the attributes every loaded ad reports.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.listener.adlistener.ABBannerInteractionListener;

/**
 * A loaded banner ad.
 */
public interface ABBannerAd extends BaseAttributeInterface {

    boolean isAdValid();

    void destroy();

    void setInteractionListener(ABBannerInteractionListener listener);
}
