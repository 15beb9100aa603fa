package com.ab.ads.abadinterface.listener;

/**
 * An interaction listener that is also told when the ad's landing page opens and closes.
 */
public interface ABAdLandingPageListener extends ABAdInteractionListener {

    void onAdLandingPageShow();

    void onAdLandingPageDismiss();
}
