/*
 * Wraps a TTNativeExpressAd used as a draw video ad behind ABDrawExpressVideoAd. The caller sets a
 * listener and then calls render, which asks the SDK to render and fires the base class's report.
 * Render results, clicks and the first show come back through the SDK listener and are passed on
 * to the caller's listener and to TTReportHelperHolder's report helper. The exposed flag limits
 * exposure handling to one run, and the AdRequestProxy created with this instance delivers its
 * results to response and fail.
 */
package com.ab.ads.adapter.tt;

import android.view.View;

import com.XorDecoderA;
import com.ads.core.AdRequestProxy;
import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABDrawExpressAdInteractionListener;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.callback.ResponseCallback;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.tt.TTReportHelperHolder;
import com.bellalor.commonlib.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class DrawExpressVideoAdAdapter extends ResultReporter implements ABDrawExpressVideoAd, ResponseCallback {

    private TTNativeExpressAd expressAd;
    private boolean exposed = false;
    private boolean rendered = false;
    private String requestId;
    private String adSpaceId;
    private String placementId;

    private AdLoadResult adSession;
    private AdShowData reportData;
    private AdRequestProxy reporter;
    /**
     * Takes requestId before adSpaceId. reportData stores requestId as reward name and adSpaceId
     * as scene, and reportClick and reportErrorLog receive the two in that same order.
     */
    public DrawExpressVideoAdAdapter(TTNativeExpressAd bean, String requestId, String adSpaceId, String placementId, ABAdSlot adSlot, AdLoadResult adSession) {
        this.expressAd = bean;
        this.requestId = requestId;
        this.adSpaceId = adSpaceId;
        this.placementId = placementId;
        this.adSession = adSession;

        reportData = new AdShowData();
        reportData.setSign(adSlot.getUniqueId());
        reportData.setRewardName(requestId);
        reportData.setScene(adSpaceId);
        reportData.setChannel(placementId);
        reportData.setRuleId(AdPlatformType.TT.getPlatformType() + "");

        reporter = new AdRequestProxy(this);
    }

    public TTNativeExpressAd getExpressAd() {
        return expressAd;
    }

    @Override
    public void setInteractionListener(final ABDrawExpressAdInteractionListener interactionListener) {
        // Needs a non-null expressAd; call it before render so the render callbacks already have
        // this listener.
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

                if (interactionListener != null) {
                    interactionListener.onADClicked(DrawExpressVideoAdAdapter.this, new ABAdNativeData());
                }
                TTReportHelperHolder.getInstance().getReportHelper().reportClick(requestId, adSpaceId, placementId, AdPlatformType.TT.getPlatformType(), AdFormat.DRAW_VIDEO_AD.getAdType(), adSession);
                reportData.setRewardAmount(ReportEventType.CLICK.getReportType());
                TTReportHelperHolder.getInstance().getReportHelper().reportEvent(reportData, adSession);
            }

            @Override
            public void onAdShow(View view, int type) {
                // Repeated show callbacks return here, so onADShow, the exposure record and
                // reportErrorLog each run once per adapter.
                if (exposed) {
                    return;
                }
                if (interactionListener != null) {
                    interactionListener.onADShow(DrawExpressVideoAdAdapter.this);
                }
                reportData.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                adSession.setShowData(reportData);
                reporter.reportErrorLog(requestId, adSpaceId, placementId, AdPlatformType.TT.getPlatformType(), AdFormat.DRAW_VIDEO_AD.getAdType(), adSession);
                exposed = true;
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                // Render outcomes go straight to the caller's listener, which must be non-null
                // here even though the click and show callbacks accept null.
                interactionListener.onRenderFail(DrawExpressVideoAdAdapter.this, s, i);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                interactionListener.onRenderSuccess(DrawExpressVideoAdAdapter.this,width,height);
            }
        });
    }

    @Override
    public void render() {
        if (expressAd != null) {
            expressAd.render();
        }
        // The report fires as soon as render is requested, before any render result arrives, and
        // it fires even when expressAd is null.
        report(TTReportHelperHolder.getInstance().getReportHelper(), adSession.getRequestData().copyBaseData(), AdPlatformType.TT.getPlatformType(), unionPlacementId(), adSpaceId);
    }

    @Override
    public View getView() {
        if (expressAd != null) {
            return expressAd.getExpressAdView();
        }
        return null;
    }

    @Override
    public View getView(ABAdNativeVideoPolicy policy) {
        if (expressAd != null) {
            return expressAd.getExpressAdView();
        }
        return null;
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
    public void resume() {

    }


    @Override
    public void response(int status, Object response, String msg, Object output) {
        // Only status 109 with an AdLoadResult output triggers a send, using reportData with
        // whichever event type was last set.
        if (status == 109 && output instanceof AdLoadResult) {
            TTReportHelperHolder.getInstance().getReportHelper().reportEvent(reportData, adSession);
        }
    }

    @Override
    public void fail(int status, String msg, int platform, Object response, Exception e) {
        LogUtils.e(status + XorDecoderA.decrypt(new byte[]{}, "") + msg, true);
    }


    @Override
    public String getCreativeUid() {
        // Always null for this adapter.
        return null;
    }
}
