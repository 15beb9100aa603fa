package com.ab.ads.abadinterface.listener;

import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.entity.AdExtraVo;

/**
 * Told whether the load of ads succeeded.
 */
public interface ABSplashAdListener {

    void onAdLoadSucceeded(ABSplashAd ad, AdExtraVo extraVo);

    void onAdLoadFailed(int code, String message, AdExtraVo extraVo);
}
