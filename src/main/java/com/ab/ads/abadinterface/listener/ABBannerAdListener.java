package com.ab.ads.abadinterface.listener;

import com.ab.ads.abadinterface.ABBannerAd;
import com.ab.ads.entity.AdExtraVo;

/**
 * Told whether the load of ads succeeded.
 */
public interface ABBannerAdListener {

    void onAdLoadSucceeded(ABBannerAd ad, AdExtraVo extraVo);

    void onAdLoadFailed(int code, String message, AdExtraVo extraVo);
}
