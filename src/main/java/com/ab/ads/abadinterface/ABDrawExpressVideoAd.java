package com.ab.ads.abadinterface;

import android.view.View;

import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.listener.adlistener.ABDrawExpressAdInteractionListener;

/**
 * A loaded draw video ad (a full-screen video in a feed).
 */
public interface ABDrawExpressVideoAd extends BaseAttributeInterface {

    View getView();

    View getView(ABAdNativeVideoPolicy policy);

    void render();

    void resume();

    void setInteractionListener(ABDrawExpressAdInteractionListener listener);
}
