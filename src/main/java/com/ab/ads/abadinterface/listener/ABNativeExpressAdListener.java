/*
 * Receives the outcome of loadNativeExpressAd: a list of ads on success, or a code and message on
 * failure, each with extra data.
 */
package com.ab.ads.abadinterface.listener;

import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.entity.AdExtraVo;

import java.util.List;

/**
 * Told whether the load of ads succeeded.
 */
public interface ABNativeExpressAdListener {

    void onAdLoadSucceeded(List<ABNativeExpressAd> ad, AdExtraVo extraVo);

    void onAdLoadFailed(int code, String message, AdExtraVo extraVo);
}
