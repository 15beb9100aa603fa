package com.ab.ads.abadinterface.listener.callback;

import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.listener.ABSplashAdListener;
import com.ab.ads.entity.AdLoadResult;

/**
 * Callback interface for splash ad loading.
 * <p>Specifies the methods that will be invoked for each loading event.</p>
 */
public interface SplashAdCallback extends ABSplashAdListener {
    /**
     * Callback for successful ad loading; returns the loaded data objects.
     *
     * @param ad The loaded splash ad.
     */
    void onAdLoaded(ABSplashAd ad, AdLoadResult abAdLoadResult);

    /**
     * Called when ad loading fails.
     *
     * @param code The error code associated with the failure.
     * @param msg The error message associated with the code.
     */
    void onLoadFailed(int code, String msg, AdLoadResult abAdLoadResult);
}
