/*
 * Wraps one loaded TT full-screen video ad behind ABFullScreenVideoAd and turns the SDK's playback
 * callbacks into AB listener calls plus reporting. The constructor fills a single AdShowData
 * record with the slot and placement identifiers. Each later show or click overwrites that
 * record's event type before it is reported. The exposure path goes through an AdRequestProxy that
 * is handed this adapter as its ResponseCallback, so its results come back through response and
 * fail. showFullScreenVideoAd marks the adapter as used, so isAdValid turns false after the first
 * show.
 */
package com.ab.ads.adapter.tt;

import android.app.Activity;
import android.content.Context;

import com.XorDecoderB;
import com.ads.core.AdRequestProxy;
import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABFullScreenVideoInteractionListener;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.callback.ResponseCallback;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.tt.TTReportHelperHolder;
import com.bellalor.commonlib.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class FullScreenVideoAdAdapter extends ResultReporter implements ABFullScreenVideoAd, ResponseCallback {
    /**
     * Set on the first showFullScreenVideoAd call and never cleared; it is the only input to
     * isAdValid.
     */
    private boolean shown = false;
    private boolean dismissed = false;
    private Context context;
    private String appId;
    private String slotId;
    private String placementId;
    private AdRequestProxy tracker;
    /**
     * Shared with every report call; onAdShow also attaches the exposure record to it via
     * setShowData.
     */
    private AdLoadResult callback;
    private TTFullScreenVideoAd ttAd;
    /**
     * One record reused for every event of this ad, so its event type holds whichever of exposure
     * or click was set last.
     */
    private final AdShowData report;

    /**
     * slot must be non-null because its unique id is read here; the record maps appId to
     * rewardName, slotID to scene and placementId to channel.
     */
    public FullScreenVideoAdAdapter(String appId, String slotID, String placementId, TTFullScreenVideoAd ad, Context context, ABAdSlot slot, AdLoadResult callback) {
        this.appId = appId;
        this.slotId = slotID;
        this.placementId = placementId;
        this.ttAd = ad;
        this.context = context;
        this.callback = callback;
        report = new AdShowData();
        report.setSign(slot.getUniqueId());
        report.setRewardName(appId);
        report.setScene(slotID);
        report.setChannel(placementId);
        // Appending "" stores the platform type in its string form, because ruleId is set as text.
        report.setRuleId(AdPlatformType.TT.getPlatformType() + "");
        // The proxy gets this adapter as its callback, which is how exposure results reach
        // response below.
        tracker = new AdRequestProxy(this);
    }

    public TTFullScreenVideoAd getTtAd() {
        return ttAd;
    }

    @Override
    public void setInteractionListener(ABFullScreenVideoInteractionListener interactionListener) {
        ttAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                // The listener is optional here: with a null listener the exposure is still
                // recorded and reported.
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
                // The event type must be set to exposure before the record is attached to
                // callback, so the later response reports it as an exposure.
                report.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                callback.setShowData(report);
                tracker.reportErrorLog(appId,slotId,placementId, AdPlatformType.TT.getPlatformType(), AdFormat.FULLSCREEN_VIDEO_AD.getAdType(), callback);
            }

            @Override
            public void onAdVideoBarClick() {
                if (interactionListener != null) {
                    // Full-screen video has no native fields to pass, so the listener receives a
                    // fresh, empty ABAdNativeData.
                    interactionListener.onAdClick(new ABAdNativeData());
                }
                // Click reporting runs whether or not a listener was supplied.
                TTReportHelperHolder.getInstance().getReportHelper().reportClick(appId,slotId,placementId, AdPlatformType.TT.getPlatformType(), AdFormat.FULLSCREEN_VIDEO_AD.getAdType(), callback);
                // 报表
                report.setRewardAmount(ReportEventType.CLICK.getReportType());
                TTReportHelperHolder.getInstance().getReportHelper().reportEvent(report, callback);
            }

            @Override
            public void onAdClose() {
                interactionListener.onAdClose();
            }

            @Override
            public void onVideoComplete() {
                interactionListener.onVideoComplete();
            }

            @Override
            public void onSkippedVideo() {
                interactionListener.onSkippedVideo();
            }
        });
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kTTPlatform;
    }

    @Override
    public String unionPlacementId() {
        return placementId;
    }

    @Override
    public void showFullScreenVideoAd() {
        // Marked used before the null check, so the adapter becomes invalid even when no SDK ad is
        // present.
        shown = true;
        if(ttAd != null){
            // The context given to the constructor must be an Activity, or this cast throws
            // ClassCastException.
            ttAd.showFullScreenVideoAd((Activity) context);
        }
        // The base request data is reported on every call, including when ttAd is null and nothing
        // is shown.
        report(TTReportHelperHolder.getInstance().getReportHelper(), callback.getRequestData().copyBaseData(), AdPlatformType.TT.getPlatformType(), unionPlacementId(), slotId);
    }

    @Override
    public boolean isAdValid() {
        // Validity depends only on whether show was called, not on any expiry the SDK may track.
        return !shown;
    }

    /**
     * Only aid 109 with an AdLoadResult extra sends the record; any other aid or extra type is
     * ignored.
     */
    @Override
    public void response(int aid, Object respData, String sid, Object extra) {
        // 曝光
        if (aid == 109 && extra instanceof AdLoadResult){
            TTReportHelperHolder.getInstance().getReportHelper().reportEvent(report, callback);
        }
    }

    @Override
    public void fail(int aid, String errMsg, int code, Object extra, Exception throwable) {
        LogUtils.e(aid + XorDecoderB.decrypt(new byte[]{}, "")+errMsg, true);
    }

    @Override
    public String getCreativeUid() {
        return null;
    }
}
