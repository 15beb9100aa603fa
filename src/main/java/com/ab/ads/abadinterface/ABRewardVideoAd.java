/*
 * Lets the app check a loaded reward video, show it and set its listener.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.ab.ads.abadinterface.listener.adlistener.ABRewardVideoInteractionListener;

/**
 * A loaded reward video ad.
 */
public interface ABRewardVideoAd extends BaseAttributeInterface {

    ABRewardInfo getRewardInfo();

    /**
     * Reports whether the ad was already shown, apart from the isAdValid check.
     */
    boolean hasShown();

    boolean isAdValid();

    void showRewardVideoAd();

    void setInteractionListener(ABRewardVideoInteractionListener listener);
}
