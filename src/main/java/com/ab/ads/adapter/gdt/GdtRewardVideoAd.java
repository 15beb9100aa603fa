/*
 * Holds a GDT RewardVideoAD that is handed in after construction through setRewardVideoAd, and
 * shows it in the activity given at construction. showRewardVideoAd marks the ad as requested,
 * plays it only if it exists, has not been shown and is not about to expire, and sends the show
 * report in every case. hasShown and isAdValid each give a fixed answer when no SDK ad has been
 * set.
 */
package com.ab.ads.adapter.gdt;

import android.app.Activity;
import android.os.SystemClock;

import com.XorDecoderD;
import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABRewardVideoInteractionListener;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.gdt.GDTReportHolder;
import com.bellalor.commonlib.utils.LogUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class GdtRewardVideoAd extends ResultReporter implements ABRewardVideoAd {
    private static String logTag = XorDecoderD.decrypt(new byte[]{}, "");
    private RewardVideoAD rewardVideoAd;
    private ABRewardVideoInteractionListener interactionListener;
    private String appId;
    private String adId;
    private String placementId;
    /**
     * Set on the first show attempt and never cleared, so isAdValid stays false afterwards even if
     * the ad did not play.
     */
    private boolean showRequested = false;
    private ABAdSlot adSlot;
    private Activity activity;
    private boolean closed = false;
    private AdLoadResult requestInfo;

    public GdtRewardVideoAd(String appId, String adId, String placementId, Activity activity, ABAdSlot adSlot, AdLoadResult requestInfo) {
        this.appId = appId;
        this.adId = adId;
        this.placementId = placementId;
        this.activity = activity;
        this.adSlot = adSlot;
        this.requestInfo = requestInfo;
    }

    @Override
    public void setInteractionListener(ABRewardVideoInteractionListener adListener) {
        interactionListener = adListener;
    }

    public RewardVideoAD getRewardVideoAd() {
        return rewardVideoAd;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kGDTPlatform;
    }

    @Override
    public String unionPlacementId() {
        return placementId;
    }

    @Override
    public void showRewardVideoAd() {
        showRequested = true;
        if (rewardVideoAd != null && !rewardVideoAd.hasShown()) {
            long currentTime = SystemClock.elapsedRealtime();
            // The ad counts as expired from one second before its expire timestamp, compared with
            // elapsedRealtime; for example, with an expiry of 50,000 and a current time of 49,200,
            // 49,200 >= 49,000, so the ad is not shown.
            boolean isExpired = currentTime >= (rewardVideoAd.getExpireTimestamp() - 1000);
            if (!isExpired) {
                rewardVideoAd.showAD(activity);
            } else {
                LogUtils.e(logTag, XorDecoderD.decrypt(new byte[]{}, ""), false);
            }
        } else {
            LogUtils.e(logTag, XorDecoderD.decrypt(new byte[]{}, ""), false);
        }
        // Reported whether or not the ad was actually shown.
        report(GDTReportHolder.getInstance().getReportHelper(), requestInfo.getRequestData().copyBaseData(), AdPlatformType.GDT.getPlatformType(), unionPlacementId(), adId);
    }

    @Override
    public boolean hasShown() {
        // With no SDK ad set this returns true, so a missing ad counts as already shown.
        return rewardVideoAd != null ? rewardVideoAd.hasShown() : true;
    }

    @Override
    public boolean isAdValid() {
        // False once a show was requested; before that, an ad not yet set counts as valid and a
        // set one defers to the SDK's isValid.
        return showRequested ? false : (rewardVideoAd != null ? rewardVideoAd.isValid() : true);
    }

    @Override
    public ABRewardInfo getRewardInfo() {
        // The reward comes from the slot, not from the SDK ad.
        return adSlot.getRewardInfo();
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    public void setRewardVideoAd(RewardVideoAD rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    public ABRewardVideoInteractionListener getInteractionListener() {
        return interactionListener;
    }
}
