package com.ab.ads.abadinterface.listener.adlistener;

/**
 * Told when the picture of a splash ad is ready.
 */
public interface ABSplashResoureListener {

    void onResourceReady();
}
