package com.ab.ads.abadinterface.listener;

import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.entity.AdExtraVo;

/**
 * Told whether the load of ads succeeded.
 */
public interface ABInterstitialAdListener {

    void onAdLoadSucceeded(ABInterstitialAd ad, AdExtraVo extraVo);

    void onAdLoadFailed(int code, String message, AdExtraVo extraVo);
}
