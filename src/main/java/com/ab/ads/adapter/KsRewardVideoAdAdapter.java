/*
 * Wraps a KS SDK reward video ad as an ABRewardVideoAd. Callbacks reach the caller only after
 * setInteractionListener has installed an SDK listener. That listener forwards click, error,
 * close, completion, start and reward callbacks and reports click, completion, exposure and reward
 * events. showRewardVideoAd marks the ad as used, which makes isAdValid false, then shows it in
 * the orientation set in rewardInfo and sends the inherited report. As in the other adapters, one
 * shared AdShowData carries every event, with rewardAmount rewritten per event and code 109 in
 * response sending it again.
 */
package com.ab.ads.adapter;

import android.app.Activity;
import android.content.res.Configuration;

import com.XorDecoderC;
import com.ads.core.AdRequestProxy;
import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABRewardVideoInteractionListener;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.ks.KSReportHolder;
import com.ab.ads.callback.ResponseCallback;
import com.bellalor.commonlib.utils.LogUtils;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

/**
 * 快手激励视频广告适配器
 */
public class KsRewardVideoAdAdapter extends ResultReporter implements ABRewardVideoAd, ResponseCallback {
    private static String logTag = XorDecoderC.decrypt(new byte[]{}, "");

    private String requestId;
    private String adUnitId;
    private String placementId;
    private Activity activity;
    private KsRewardVideoAd ksRewardVideoAd;

    /**
     * adUsed is set before the SDK show call and shown after it, so if the show call throws, the
     * ad counts as used but hasShown stays false.
     */
    private boolean adUsed = false;
    private boolean shown = false;
    private ABRewardInfo rewardInfo;
    private AdLoadResult requestInfo;
    private boolean destroyed = false;
    private final AdShowData reportEntity;
    private AdRequestProxy reporter;

    public KsRewardVideoAdAdapter(KsRewardVideoAd rewardVideoAd, String requestId, String adUnitId,
                                  String sdkPlacementId, ABRewardInfo rewardInfo, Activity activity,
                                  ABAdSlot slot, AdLoadResult requestInfo) {
        this.requestId = requestId;
        this.adUnitId = adUnitId;
        this.placementId = sdkPlacementId;
        this.activity = activity;
        this.ksRewardVideoAd = rewardVideoAd;
        this.rewardInfo = rewardInfo;
        this.requestInfo = requestInfo;
        reportEntity = new AdShowData();
        // Unlike the native and splash entities, this one also carries the reward info, so
        // reward-related reports include it.
        reportEntity.setRewardInfo(rewardInfo);
        reportEntity.setRewardName(requestId);
        reportEntity.setScene(adUnitId);
        reportEntity.setChannel(sdkPlacementId);
        reportEntity.setSign(slot.getUniqueId());
        reportEntity.setRuleId(AdPlatformType.KS.getPlatformType()+"");
        reporter = new AdRequestProxy(this);
    }

    public KsRewardVideoAd getKsRewardVideoAd() {
        return ksRewardVideoAd;
    }

    @Override
    public void setInteractionListener(final ABRewardVideoInteractionListener interactionListener) {
        // Pass a non-null listener. Only the click and start callbacks check for null; the error,
        // close, completion and reward callbacks call it directly.
        ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (interactionListener != null) {
                    // The caller receives a fresh ABAdNativeData, not data taken from the SDK ad.
                    interactionListener.onAdClick(new ABAdNativeData());
                }
                KSReportHolder.getInstance().getReportHelper().reportClick(requestId, adUnitId, placementId,
                        AdPlatformType.KS.getPlatformType(), AdFormat.REWARD_VIDEO_AD
                                .getAdType(), requestInfo);
                reportEntity.setRewardAmount(ReportEventType.CLICK.getReportType());
                KSReportHolder.getInstance().getReportHelper().reportEvent(reportEntity, requestInfo);
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // The int extra is passed on as text; for example, extra 3 becomes "3".
                interactionListener.onVideoError(code, extra + "");
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
            }

            @Override
            public void onPageDismiss() {
                interactionListener.onAdClose();
            }

            @Override
            public void onVideoPlayEnd() {
                interactionListener.onVideoComplete();
                // The completion event is reported after the caller has been told.
                reportEntity.setRewardAmount(ReportEventType.VIDEO_COMPLETE.getReportType());
                KSReportHolder.getInstance().getReportHelper().reportEvent(reportEntity, requestInfo);
            }

            @Override
            public void onVideoPlayStart() {
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
                reportEntity.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                // The entity is attached to requestInfo before the proxy call so that the exposure
                // request carries the show data.
                requestInfo.setShowData(reportEntity);
                reporter.reportErrorLog(requestId, adUnitId, placementId,
                        AdPlatformType.KS.getPlatformType(), AdFormat.REWARD_VIDEO_AD
                                .getAdType(), requestInfo);
            }

            @Override
            public void onRewardVerify() {
                // The transaction id is written into the shared rewardInfo before the caller is
                // told, so the object passed here and the one returned by getRewardInfo carry it.
                // The verify flag is always true.
                rewardInfo.setTransId(XorDecoderC.decrypt(new byte[]{}, ""));
                interactionListener.onRewardVerify(true, rewardInfo);
                reportEntity.setRewardAmount(ReportEventType.REWARD.getReportType());
                KSReportHolder.getInstance().getReportHelper().reportEvent(reportEntity, requestInfo);
            }

            @Override
            public void onRewardStepVerify(int step, int varStep) {
            }
        });
    }

    @Override
    public void showRewardVideoAd() {
        adUsed = true;

        // Landscape is requested only when the orientation equals
        // Configuration.ORIENTATION_LANDSCAPE (2); portrait, undefined or any other value asks for
        // non-landscape play.
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(rewardInfo.getOrientation() == Configuration.ORIENTATION_LANDSCAPE)
                .build();
        ksRewardVideoAd.showRewardVideoAd(activity, playConfig);
        shown = true;
        // The report is sent on each call, so showing twice reports twice. requestInfo and its
        // request data must be non-null.
        report(KSReportHolder.getInstance().getReportHelper(),
        requestInfo.getRequestData().copyBaseData(), AdPlatformType.KS.getPlatformType(),
        unionPlacementId(), adUnitId);
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean isAdValid() {
        // Validity depends only on whether a show has been attempted; after the first
        // showRewardVideoAd call this stays false.
        return !adUsed;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public ABRewardInfo getRewardInfo() {
        return rewardInfo;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kKSPlatform;
    }

    @Override
    public String unionPlacementId() {
        return placementId;
    }

    @Override
    public void response(int code, Object tag, String req, Object item) {
        // Only code 109 with an AdLoadResult item sends the shared entity, carrying whatever
        // rewardAmount the last callback set.
        switch (code) {
            case 109:
                if(item instanceof AdLoadResult){
                    KSReportHolder.getInstance().getReportHelper().reportEvent(reportEntity, requestInfo);
                }
                break;
        }
    }

    @Override
    public void fail(int code, String tag, int req, Object item, Exception e) {
        LogUtils.e(code+XorDecoderC.decrypt(new byte[]{}, "")+tag, true);
    }
}
