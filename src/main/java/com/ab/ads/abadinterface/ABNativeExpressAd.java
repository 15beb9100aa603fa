package com.ab.ads.abadinterface;

import android.view.View;

import com.ab.ads.abadinterface.listener.adlistener.ABNativeExpressAdInteractionListener;

/**
 * A loaded native express ad (rendered by the platform).
 */
public interface ABNativeExpressAd extends BaseAttributeInterface {

    View getABNativeExpressView();

    void render();

    void destroy();

    void setInteractionListener(ABNativeExpressAdInteractionListener listener);
}
