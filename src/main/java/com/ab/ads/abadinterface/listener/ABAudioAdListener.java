package com.ab.ads.abadinterface.listener;

import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.entity.AdExtraVo;

/**
 * Told whether the load of ads succeeded.
 */
public interface ABAudioAdListener {

    void onAdLoadSucceeded(ABNativeAd ad, AdExtraVo extraVo);

    void onAdLoadFailed(int code, String message, AdExtraVo extraVo);
}
