/*
 * Receives the outcome of loadRewardVideoAd; onAdRewardVideoCached is a separate callback that
 * carries no ad and no extra data.
 */
package com.ab.ads.abadinterface.listener;

import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.entity.AdExtraVo;

/**
 * Told whether the load of ads succeeded.
 */
public interface ABRewardVideoAdListener {

    void onAdLoadSucceeded(ABRewardVideoAd ad, AdExtraVo extraVo);

    void onAdLoadFailed(int code, String message, AdExtraVo extraVo);

    void onAdRewardVideoCached();
}
