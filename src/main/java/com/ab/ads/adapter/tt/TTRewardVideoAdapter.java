/*
 * Wraps an SDK reward video ad for the app's ABRewardVideoAd interface and reports its life-cycle
 * events. The constructor puts the ids and the given ABRewardInfo into one AdShowData record and
 * creates an AdRequestProxy that answers through response and fail. showRewardVideoAd shows the ad
 * at most once on the stored Activity, then passes request data to the inherited report method.
 * The SDK listener forwards show, click, close, completion, error and reward verification to the
 * caller's listener, stamping each reported event type into the shared record first.
 */
package com.ab.ads.adapter.tt;

import android.app.Activity;

import com.XorDecoderA;
import com.ads.core.AdErrorCodes;
import com.ads.core.AdRequestProxy;
import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABRewardVideoInteractionListener;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.callback.ResponseCallback;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.tt.TTReportHelperHolder;
import com.bellalor.commonlib.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
* 激励视频广告
 */
public class TTRewardVideoAdapter extends ResultReporter implements ABRewardVideoAd, ResponseCallback {

    private String appId;
    private String slotId;
    private String placementId;
    private TTRewardVideoAd rewardVideoAd;
    private ABRewardInfo rewardInfo;
    private Activity activity;
    /**
     * shown is set only when the SDK show call was made; showCalled is set by any call, even with
     * a null ad, and drives isAdValid.
     */
    private boolean shown = false;
    private boolean showCalled = false;
    /**
     * The same object is reused for every event, so its reward-amount field holds the last event
     * type stamped into it.
     */
    private AdShowData reportData;
    private AdLoadResult adContext;

    private static String TAG = XorDecoderA.decrypt(new byte[]{}, "");

    private AdRequestProxy reporter;

    private boolean destroyed = false;

    public TTRewardVideoAdapter(String appId, String slotId,
                                String placementId, TTRewardVideoAd rewardVideoAd,
                                ABRewardInfo rewardInfo, Activity activity, ABAdSlot adSlot,
                                AdLoadResult adContext) {
        this.appId = appId;
        this.slotId = slotId;
        this.placementId = placementId;
        this.rewardVideoAd = rewardVideoAd;
        this.activity = activity;
        this.rewardInfo = rewardInfo;
        this.adContext = adContext;
        reportData = new AdShowData();
        // The reward info is stored on the report record and in the field; onRewardVerify later
        // changes the field's object before reporting.
        reportData.setRewardInfo(rewardInfo);
        reportData.setSign(adSlot.getUniqueId());
        reportData.setRewardName(appId);
        reportData.setScene(slotId);
        reportData.setChannel(placementId);
        reportData.setRuleId(AdPlatformType.TT.getPlatformType() + "");
        reporter = new AdRequestProxy(this);
    }

    public TTRewardVideoAd getRewardVideoAd() {
        return this.rewardVideoAd;
    }

    @Override
    public void setInteractionListener(ABRewardVideoInteractionListener interactionListener) {
        // rewardVideoAd is used without a null check, so it must be non-null before a listener is
        // set.
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (interactionListener != null){
                    interactionListener.onAdShow();
                }

                reportData.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                adContext.setShowData(reportData);
                // Exposure goes through the proxy, and response sends reportData once it reports
                // success.
                reporter.reportErrorLog(appId, slotId, placementId,
                        AdPlatformType.TT.getPlatformType(), AdFormat.REWARD_VIDEO_AD.getAdType(), adContext);
            }

            @Override
            public void onAdVideoBarClick() {
                if (interactionListener != null){
                    interactionListener.onAdClick(new ABAdNativeData());
                }
                TTReportHelperHolder.getInstance().getReportHelper().reportClick(appId, slotId, placementId,
                        AdPlatformType.TT.getPlatformType(), AdFormat.REWARD_VIDEO_AD.getAdType(), adContext);
                reportData.setRewardAmount(ReportEventType.CLICK.getReportType());
                // Clicks, completion and reward each send reportData straight to the report
                // helper.
                TTReportHelperHolder.getInstance().getReportHelper().reportShowData(reportData, adContext);
            }

            @Override
            public void onAdClose() {
                // This and the next three callbacks use the listener without a null check, so a
                // non-null listener is required.
                interactionListener.onAdClose();
            }

            @Override
            public void onVideoComplete() {
                interactionListener.onVideoComplete();
                reportData.setRewardAmount(ReportEventType.VIDEO_COMPLETE.getReportType());
                TTReportHelperHolder.getInstance().getReportHelper().reportShowData(reportData, adContext);
            }

            @Override
            public void onVideoError() {
                // Reports errorCode13 with a message made of this adapter's class and
                // encodedString13.
                interactionListener.onVideoError(AdErrorCodes.errorCode13,
                        String.valueOf(TTRewardVideoAdapter.this.getClass()) + AdErrorCodes.encodedString13);
            }

            @Override
            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                // Both branches set the trans id; the verified flag b is then passed on unchanged
                // with rewardInfo.
                if (b) {
                    rewardInfo.setTransId(XorDecoderA.decrypt(new byte[]{}, ""));
                } else {
                    rewardInfo.setTransId(XorDecoderA.decrypt(new byte[]{}, ""));
                }
                interactionListener.onRewardVerify(b, rewardInfo);
                // In a normal run the record goes EXPOSURE, VIDEO_COMPLETE, then REWARD, each
                // stamped just before its send.
                reportData.setRewardAmount(ReportEventType.REWARD.getReportType());
                TTReportHelperHolder.getInstance().getReportHelper().reportShowData(reportData, adContext);
            }

            @Override
            public void onSkippedVideo() {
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
    public void showRewardVideoAd() {
        showCalled = true;
        if (rewardVideoAd != null) {
            // A second call with shown set only logs, but still reaches the report below.
            if (!shown) {
                rewardVideoAd.showRewardVideoAd(activity);
                shown = true;
            } else {
                LogUtils.e(TAG, XorDecoderA.decrypt(new byte[]{}, ""), false);
            }
        }
        // Runs on every call, including repeat calls and a null ad.
        report(TTReportHelperHolder.getInstance().getReportHelper(), adContext.getRequestData().copyBaseData()
                , AdPlatformType.TT.getPlatformType(), unionPlacementId(), slotId);
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean isAdValid() {
        // False after the first show call, whether or not the ad actually showed; hasShown
        // reflects the real show.
        return !showCalled;
    }

    @Override
    public ABRewardInfo getRewardInfo() {
        return rewardInfo;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public void response(int adResultType, Object extraInfo, String url, Object adResponseDate) {
        // Only result type 109 with an AdLoadResult payload triggers the send.
        if (adResultType == 109 && adResponseDate instanceof AdLoadResult) {
            TTReportHelperHolder.getInstance().getReportHelper().reportShowData(reportData, adContext);
        }
    }

    @Override
    public void fail(int dataResultCode, String url, int failType, Object extraInfo, Exception exception) {
        // Failures are only logged with the code and url.
        LogUtils.e(dataResultCode + XorDecoderA.decrypt(new byte[]{}, "") + url, true);
    }
}
