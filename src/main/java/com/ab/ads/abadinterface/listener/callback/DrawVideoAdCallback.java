package com.ab.ads.abadinterface.listener.callback;

import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.listener.ABDrawExpressVideoListener;
import com.ab.ads.entity.AdLoadResult;

import java.util.List;

/**
 * Callback interface for draw express video ad loading.
 * <p>Specifies the methods that will be invoked for each loading event.</p>
 */
public interface DrawVideoAdCallback extends ABDrawExpressVideoListener {
    /**
     * Callback for successful ad loading; returns the loaded data objects.
     *
     * @param abNativeAdData A list containing the loaded draw express video ads.
     */
    void onAdLoaded(List<ABDrawExpressVideoAd> abNativeAdData, AdLoadResult abAdLoadResult);

    /**
     * Called when ad loading fails.
     *
     * @param code The error code associated with the failure.
     * @param msg The error message associated with the code.
     */
    void onLoadFailed(int code, String msg, AdLoadResult abAdLoadResult);
}
