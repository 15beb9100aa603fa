package com.ab.ads.abadinterface.listener.adlistener;

import com.ab.ads.abadinterface.entity.ABAdNativeData;

/**
 * Told what happens to a shown full-screen video ad.
 */
public interface ABFullScreenVideoInteractionListener {

    void onAdShow();

    void onAdClick(ABAdNativeData ad);

    void onAdClose();

    void onVideoComplete();

    void onVideoError(int code, String message);

    void onSkippedVideo();
}
