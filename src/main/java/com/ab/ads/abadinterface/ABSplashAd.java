package com.ab.ads.abadinterface;

import android.view.ViewGroup;

/**
 * A loaded splash ad.
 */
public interface ABSplashAd extends BaseAttributeInterface {

    boolean isAdValid();

    void showAd();

    void showAd(ViewGroup container);
}
