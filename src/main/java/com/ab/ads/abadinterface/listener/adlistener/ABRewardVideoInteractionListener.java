package com.ab.ads.abadinterface.listener.adlistener;

import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABRewardInfo;

/**
 * Told what happens to a shown reward video ad, and whether the reward was granted.
 */
public interface ABRewardVideoInteractionListener {

    void onAdShow();

    void onAdClick(ABAdNativeData ad);

    void onAdClose();

    void onVideoComplete();

    void onVideoError(int code, String message);

    void onRewardVerify(boolean rewardVerify, ABRewardInfo rewardInfo);
}
