/*
 * Holds a rewarded video ad behind the SDK's common interface. The SDK RewardVideoAd is attached
 * through setRewardVideoAd after construction. showRewardVideoAd plays it, marks the wrapper as
 * used and reports the show. The reward details come from the ad slot rather than from the SDK.
 */
package com.ab.ads.adapter.baidu;

import android.app.Activity;

import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABRewardVideoInteractionListener;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.bd.BaiduAdapterHolder;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.enums.AdPlatformType;
import com.baidu.mobads.sdk.api.RewardVideoAd;

public class BaiduRewardVideoAd extends ResultReporter implements ABRewardVideoAd {
    private RewardVideoAd rewardVideoAd;
    private Activity activity;
    private String placementId;
    /**
     * Must not be null when getRewardInfo is called, since the reward info is read straight from
     * it.
     */
    private ABAdSlot adSlot;
    private String slotId;
    private ABRewardVideoInteractionListener interactionListener;
    private boolean viewShown = false;
    private AdLoadResult requestInfo;
    private boolean adClosed = false;

    /**
     * requestInfo must hold request data; the show report reads it.
     */
    public BaiduRewardVideoAd(Activity activity, String placementId, ABAdSlot adSlot, String slotId, AdLoadResult requestInfo) {
        this.activity = activity;
        this.placementId = placementId;
        this.adSlot = adSlot;
        this.slotId = slotId;
        this.requestInfo =requestInfo;
    }

    public RewardVideoAd getRewardVideoAd() {
        return rewardVideoAd;
    }

    @Override
    public void setInteractionListener(ABRewardVideoInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kBDPlatform;
    }

    @Override
    public String unionPlacementId() {
        return placementId;
    }

    @Override
    public boolean hasShown() {
        // Always false, whatever viewShown holds; use isAdValid to tell whether a show has
        // happened.
        return false;
    }


    @Override
    public void showRewardVideoAd() {
        // Set before the null check, so a show with no SDK ad attached still counts as used and
        // still reports.
        viewShown = true;
        if (rewardVideoAd != null) {
            rewardVideoAd.show();
        }
        report(BaiduAdapterHolder.getInstance().getAdapter(), requestInfo.getRequestData().copyBaseData(), AdPlatformType.BD.getPlatformType(), unionPlacementId(),slotId);
    }

    @Override
    public boolean isAdValid() {
        // True until the first show call; nothing here sets it back.
        return viewShown ? false : true;
    }

    @Override
    public ABRewardInfo getRewardInfo() {
        return adSlot.getRewardInfo();
    }

    public void setRewardVideoAd(RewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    public ABRewardVideoInteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }
}
