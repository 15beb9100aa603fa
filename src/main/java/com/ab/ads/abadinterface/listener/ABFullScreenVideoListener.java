package com.ab.ads.abadinterface.listener;

import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.entity.AdExtraVo;

/**
 * Told whether the load of ads succeeded.
 */
public interface ABFullScreenVideoListener {

    void onAdLoadSucceeded(ABFullScreenVideoAd ad, AdExtraVo extraVo);

    void onAdLoadFailed(int code, String message, AdExtraVo extraVo);
}
