package com.ab.ads.abadinterface.listener.callback;

import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.listener.ABRewardVideoAdListener;
import com.ab.ads.entity.AdLoadResult;

/**
 * Callback interface for rewarded video ad loading.
 * <p>Specifies the methods that will be invoked for each loading event.</p>
 */
public interface RewardVideoAdCallback extends ABRewardVideoAdListener {
    /**
     * Callback for successful ad loading; returns the loaded data objects.
     *
     * @param ad The loaded rewarded video ad.
     */
    void onAdLoaded(ABRewardVideoAd ad, AdLoadResult abAdLoadResult);

    /**
     * Called when ad loading fails.
     *
     * @param code The error code associated with the failure.
     * @param msg The error message associated with the code.
     */
    void onLoadFailed(int code, String msg, AdLoadResult abAdLoadResult);
}
