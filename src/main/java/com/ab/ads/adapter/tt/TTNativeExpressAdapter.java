/*
 * Adapts an SDK native express (template) ad to the app's ABNativeExpressAd interface and reports
 * its events. The constructor stores the ids, fills one AdShowData, and creates an AdRequestProxy
 * whose results come back through response and fail. setInteractionListener registers the SDK
 * listener and the dislike callback, and stores the caller's listener, which render uses to replay
 * a finished render. Exposure is reported once through the proxy, and its success sends the show
 * data; clicks send data through the report helper directly.
 */
package com.ab.ads.adapter.tt;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.XorDecoderA;
import com.ads.core.AdRequestProxy;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABNativeExpressAdInteractionListener;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.callback.ResponseCallback;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.tt.TTReportHelperHolder;
import com.bellalor.commonlib.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
* 原生模板广告
 */
public class TTNativeExpressAdapter extends ResultReporter implements ABNativeExpressAd, ResponseCallback {

    private  Context context;
    private String appId;
    private String slotId;
    private String placementId;
    private TTNativeExpressAd expressAd;
    private ABNativeExpressAdInteractionListener interactionListener;
    /**
     * Set when the SDK reports a successful render; lets render skip a second SDK render and just
     * notify again.
     */
    private boolean rendered = false;
    /**
     * Guards onAdShow so exposure is handled once, even if the SDK reports the show more than
     * once.
     */
    private boolean exposed = false;
    private boolean destroyed = false;
    /**
     * Shared by all callbacks; each event stamps its report type into the reward-amount field
     * before sending.
     */
    private final AdShowData showData;
    private AdLoadResult adContext;

    private AdRequestProxy reporter;

    public TTNativeExpressAdapter(TTNativeExpressAd expressAd, String appId,
                                  String slotId, String placementId, Context context, ABAdSlot adSlot,
                                  AdLoadResult adContext) {
        this.expressAd = expressAd;
        this.appId = appId;
        this.slotId = slotId;
        this.placementId = placementId;
        this.context = context;
        this.adContext = adContext;
        showData = new AdShowData();
        showData.setSign(adSlot.getUniqueId());
        showData.setRewardName(appId);
        showData.setScene(slotId);
        showData.setChannel(placementId);
        showData.setRuleId(AdPlatformType.TT.getPlatformType() + "");
        reporter = new AdRequestProxy(this);
    }

    @Override
    public View getABNativeExpressView() {
        return expressAd.getExpressAdView();
    }

    @Override
    public void setInteractionListener(ABNativeExpressAdInteractionListener interactionListener) {
        // Kept in a field so render can notify it when the ad is already rendered.
        this.interactionListener = interactionListener;
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                if (interactionListener != null){
                    // Passes this adapter and an empty ABAdNativeData as the clicked ad.
                    interactionListener.onADClicked(TTNativeExpressAdapter.this, new ABAdNativeData());
                }

                TTReportHelperHolder.getInstance().getReportHelper().reportClick(appId, slotId, placementId, AdPlatformType.TT.getPlatformType()
                        , AdFormat.NATIVE_AD.getAdType(), adContext);
                showData.setRewardAmount(ReportEventType.CLICK.getReportType());
                TTReportHelperHolder.getInstance().getReportHelper().reportShowData(showData, adContext);
            }

            @Override
            public void onAdShow(View view, int i) {
                if (exposed) {
                    return;
                }
                if (interactionListener != null){
                    interactionListener.onADShow(TTNativeExpressAdapter.this);
                }

                showData.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                adContext.setShowData(showData);
                // Proxy success arrives in response, which then sends showData; exposed is set
                // only after this call, so a throw here leaves the next onAdShow free to run
                // again.
                reporter.reportErrorLog(appId, slotId, placementId,AdPlatformType.TT.getPlatformType(),
                        AdFormat.NATIVE_AD.getAdType(), adContext);
                exposed = true;
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                // Render failure is only logged; the caller's listener gets no callback.
                LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), true);
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                rendered = true;
                // Calls the listener without a null check, so a listener must have been set when
                // rendering completes.
                interactionListener.onRenderSuccess(TTNativeExpressAdapter.this);
            }
        });

        // Casts context to Activity; a choice made in the dislike dialog is passed to the listener
        // as onADClosed.
        expressAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s, boolean b) {
                interactionListener.onADClosed(TTNativeExpressAdapter.this);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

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
    public void render() {

        // With a null ad nothing renders and no listener is called, but the report below still
        // runs.
        if (expressAd != null) {
            // Example: a second render after onRenderSuccess calls the listener directly instead
            // of expressAd.render().
            if (rendered) {
                if (interactionListener != null) {
                    interactionListener.onRenderSuccess(this);
                }
            } else {
                expressAd.render();
            }
        }
        // Runs on every render call, with a copy of the request's base data.
        report(TTReportHelperHolder.getInstance().getReportHelper(), adContext.getRequestData().copyBaseData(),
                AdPlatformType.TT.getPlatformType(), unionPlacementId(), slotId);
    }

    @Override
    public void destroy() {
        // Releases the SDK ad; the adapter's own flags are left as they are.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public void response(int adResultType, Object extraInfo, String url, Object adResponseDate) {
        // Only result type 109 carrying an AdLoadResult sends the show data.
        if (adResultType == 109 && adResponseDate instanceof AdLoadResult) {
            TTReportHelperHolder.getInstance().getReportHelper().reportShowData(showData, adContext);
        }
    }

    @Override
    public void fail(int dataResultCode, String url, int failType, Object extraInfo, Exception exception) {
        LogUtils.e(dataResultCode + XorDecoderA.decrypt(new byte[]{}, "") + url, true);
    }

    public TTNativeExpressAd getExpressAd() {
        return this.expressAd;
    }
}
