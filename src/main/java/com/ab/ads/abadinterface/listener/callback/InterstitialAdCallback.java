package com.ab.ads.abadinterface.listener.callback;

import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.abadinterface.listener.ABInterstitialAdListener;
import com.ab.ads.entity.AdLoadResult;

/**
 * Callback interface for interstitial screen ad loading.
 * <p>Specifies the methods that will be invoked for each loading event.</p>
 */
public interface InterstitialAdCallback extends ABInterstitialAdListener {
    /**
     * Callback for successful ad loading; returns the loaded data objects.
     *
     * @param ad The loaded interstitial ad.
     */
    void onAdLoaded(ABInterstitialAd ad, AdLoadResult abAdLoadResult);

    /**
     * Called when ad loading fails.
     *
     * @param code The error code associated with the failure.
     * @param msg The error message associated with the code.
     */
    void onLoadFailed(int code, String msg, AdLoadResult abAdLoadResult);
}
