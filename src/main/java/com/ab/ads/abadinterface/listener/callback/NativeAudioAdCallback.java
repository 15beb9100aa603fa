package com.ab.ads.abadinterface.listener.callback;

import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.listener.ABAudioAdListener;
import com.ab.ads.entity.AdLoadResult;

/**
 * Callback interface for native audio ad loading.
 * <p>Specifies the methods that will be invoked for each loading event.</p>
 */
public interface NativeAudioAdCallback extends ABAudioAdListener {
    /**
     * Callback for successful ad loading; returns the loaded data objects.
     *
     * @param abNativeAdData The loaded native audio ad.
     */
    void onAdLoaded(ABNativeAd abNativeAdData, AdLoadResult abAdLoadResult);

    /**
     * Called when ad loading fails.
     *
     * @param code The error code associated with the failure.
     * @param msg The error message associated with the code.
     */
    void onLoadFailed(int code, String msg, AdLoadResult abAdLoadResult);
}
