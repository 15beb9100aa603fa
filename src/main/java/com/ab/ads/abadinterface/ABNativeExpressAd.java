package com.ab.ads.abadinterface;

import android.view.View;

/**
 * A loaded native express ad (rendered by the platform).
 */
public interface ABNativeExpressAd extends BaseAttributeInterface {

    View getABNativeExpressView();

    void render();

    void destroy();
}
