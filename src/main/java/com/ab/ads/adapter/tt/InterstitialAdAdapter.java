/*
 * Adapts a TT interstitial, either a TTInteractionAd or a TTNativeExpressAd, to ABInterstitialAd.
 * Each constructor stores one of the two ad objects. The express flag, together with which field
 * is non-null, then picks the branch in both setInteractionListener and showView. SDK show and
 * click callbacks are forwarded to the AB listener and also update one shared AdShowData record
 * before it is reported. The exposure report goes through an AdRequestProxy that calls back into
 * response, where aid 109 sends the record. The shown flag makes the adapter invalid after one
 * showView.
 */
package com.ab.ads.adapter.tt;

import android.app.Activity;
import android.view.View;

import com.XorDecoderB;
import com.ads.core.AdRequestProxy;
import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABInterstitialInteractionListener;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.callback.ResponseCallback;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.tt.TTReportHelperHolder;
import com.bellalor.commonlib.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class InterstitialAdAdapter extends ResultReporter implements ABInterstitialAd, ResponseCallback {
    /**
     * Non-null only when the TTInteractionAd constructor was used.
     */
    private TTInteractionAd interactionAd;
    /**
     * Non-null only when the TTNativeExpressAd constructor was used.
     */
    private TTNativeExpressAd expressAd;
    private boolean shown = false;
    /**
     * The express branch runs only when this is true and expressAd is set; an interaction ad built
     * with true still takes the interaction branch.
     */
    private boolean express;
    private boolean dismissed = false;
    private String appId;
    private String slotId;
    private String placementId;
    private AdRequestProxy tracker;
    private AdLoadResult callback;
    private Activity activity;
    /**
     * One record reused for all events, so its event type is whichever of exposure or click was
     * set last.
     */
    private AdShowData report;

    /**
     * Leaves expressAd null; slot must be non-null because its unique id is read.
     */
    public InterstitialAdAdapter(TTInteractionAd interactionAd, String appId, String slotId, String placementId, Activity activity, boolean isExpress, ABAdSlot slot, AdLoadResult callback) {
        this.interactionAd = interactionAd;
        this.appId = appId;
        this.slotId = slotId;
        this.placementId = placementId;
        this.activity = activity;
        this.express = isExpress;
        this.callback = callback;
        report = new AdShowData();
        report.setSign(slot.getUniqueId());
        report.setRewardName(appId);
        report.setScene(slotId);
        report.setChannel(placementId);
        report.setRuleId(AdPlatformType.TT.getPlatformType() + "");
        tracker = new AdRequestProxy(this);
    }

    /**
     * Leaves interactionAd null. With isExpress false, neither branch below matches, so no
     * listener is set and showView shows nothing.
     */
    public InterstitialAdAdapter(TTNativeExpressAd expressAd, String appId, String slotId, String placementId, Activity activity, boolean isExpress, ABAdSlot slot, AdLoadResult callback) {
        this.expressAd = expressAd;
        this.appId = appId;
        this.slotId = slotId;
        this.placementId = placementId;
        this.activity = activity;
        this.express = isExpress;
        this.callback = callback;
        report = new AdShowData();
        report.setSign(slot.getUniqueId());
        report.setRewardName(appId);
        report.setScene(slotId);
        report.setChannel(placementId);
        report.setRuleId(AdPlatformType.TT.getPlatformType() + "");
        tracker = new AdRequestProxy(this);
    }

    public TTNativeExpressAd getExpressAd() {
        return expressAd;
    }

    public TTInteractionAd getInteractionAd() {
        return interactionAd;
    }

    @Override
    public void setInteractionListener(ABInterstitialInteractionListener interactionListener) {
        // Same branch test as showView, so the listener is attached to the ad object that will
        // actually be shown.
        if (express && expressAd != null) {
            expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdDismiss() {
                    interactionListener.onAdClose();
                }

                // Render results are ignored; a render failure is not forwarded to the AB
                // listener.
                @Override
                public void onRenderFail(View view, String msg, int errorCode) {
                }

                @Override
                public void onRenderSuccess(View view, float v, float v1) {
                }

                @Override
                public void onAdClicked(View view, int i) {
                    if (interactionListener != null) {
                        // Passes the first declared AdInteractType constant rather than one
                        // derived from the SDK's int argument.
                        interactionListener.onAdClicked(view, AdInteractType.values()[0], new ABAdNativeData());
                    }
                    // Click reporting runs even when no listener was supplied.
                    TTReportHelperHolder.getInstance().getReportHelper().reportClick(appId,slotId,placementId, AdPlatformType.TT.getPlatformType(), AdFormat.INTERSTITIAL.getAdType(), callback);
                    // 报表
                    report.setRewardAmount(ReportEventType.CLICK.getReportType());
                    TTReportHelperHolder.getInstance().getReportHelper().reportEvent(report, callback);
                }

                @Override
                public void onAdShow(View view, int i) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, AdInteractType.values()[0]);
                    }
                    // Exposure must be set before setShowData so that the proxy's later response
                    // reports the record as an exposure.
                    report.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                    callback.setShowData(report);
                    tracker.reportErrorLog(appId,slotId,placementId, AdPlatformType.TT.getPlatformType(), AdFormat.INTERSTITIAL.getAdType(), callback);
                }
            });

            // Every download callback is empty, so download progress and install events are
            // dropped rather than forwarded.
            expressAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadPaused(long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadFailed(long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadFinished(long l, String s, String s1) {

                }

                @Override
                public void onInstalled(String s, String s1) {

                }
            });

        } else if(interactionAd != null){
            // The SDK gives this listener no view, so null is passed as the view to the AB
            // listener below.
            interactionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                @Override
                public void onAdDismiss() {
                    interactionListener.onAdClose();
                }

                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        // Same constant choice as the express branch; the view is null because the
                        // SDK callback supplies none.
                        interactionListener.onAdClicked(null, AdInteractType.values()[0], new ABAdNativeData());
                    }
                    TTReportHelperHolder.getInstance().getReportHelper().reportClick(appId,slotId,placementId, AdPlatformType.TT.getPlatformType(), AdFormat.INTERSTITIAL.getAdType(), callback);
                    // 报表
                    report.setRewardAmount(ReportEventType.CLICK.getReportType());
                    TTReportHelperHolder.getInstance().getReportHelper().reportEvent(report, callback);
                }

                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, AdInteractType.values()[0]);
                    }
                    // Mirrors the express branch: exposure is set, attached to callback, then sent
                    // through the proxy.
                    report.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                    callback.setShowData(report);
                    tracker.reportErrorLog(appId,slotId,placementId, AdPlatformType.TT.getPlatformType(), AdFormat.INTERSTITIAL.getAdType(), callback);
                }
            });
        }
    }

    @Override
    public void showView() {
        // Marked used before the branch test, so the adapter turns invalid even if no ad object
        // matches.
        shown = true;
        if (express && expressAd != null){
            expressAd.showInteractionExpressAd(activity);
        }else if (interactionAd != null){
            interactionAd.showInteractionAd(activity);
        }
        // The base request report runs after the show attempt whether or not either ad was shown.
        report(TTReportHelperHolder.getInstance().getReportHelper(), callback.getRequestData().copyBaseData(), AdPlatformType.TT.getPlatformType(), unionPlacementId(), slotId);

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
    public boolean isAdValid() {
        // True until showView runs once; the SDK objects are not consulted.
        return !shown;
    }

    /**
     * Only aid 109 with an AdLoadResult extra triggers the event report; other responses are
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
