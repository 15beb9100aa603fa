package com.ab.ads.abadinterface.listener.callback;

import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.listener.ABNativeExpressAdListener;
import com.ab.ads.entity.AdLoadResult;

import java.util.List;

/**
 * Callback interface for native express ad loading.
 * <p>Specifies the methods that will be invoked for each loading event.</p>
 */
public interface  NativeExpressAdCallback extends ABNativeExpressAdListener {
    /**
     * Callback for successful ad loading; returns the loaded data objects.
     *
     * @param list A list containing the loaded native express ads.
     */
    void onAdLoaded(List<ABNativeExpressAd> list, AdLoadResult abAdLoadResult);

    /**
     * Called when ad loading fails.
     *
     * @param code The error code associated with the failure.
     * @param msg The error message associated with the code.
     */
    void onLoadFailed(int code, String msg, AdLoadResult abAdLoadResult);
}
