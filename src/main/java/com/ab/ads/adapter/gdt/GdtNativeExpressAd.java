/*
 * Wraps a GDT NativeExpressADView behind the ABNativeExpressAd interface, holding the view, the
 * interaction listener and the request data used for reporting. The view can be replaced after
 * construction with setExpressView; render and destroy act on whichever view is current and skip
 * the SDK call if it is null. Show reports use requestId, not adId, as their last id and as the
 * scene of follow-up records.
 */
package com.ab.ads.adapter.gdt;

import android.view.View;

import com.XorDecoderD;
import com.ads.core.AdRequestProxy;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABNativeExpressAdInteractionListener;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.gdt.GDTReportHolder;
import com.ab.ads.callback.ResponseCallback;
import com.bellalor.commonlib.utils.LogUtils;
import com.qq.e.ads.nativ.NativeExpressADView;

public class GdtNativeExpressAd extends ResultReporter implements ABNativeExpressAd, ResponseCallback {
    private NativeExpressADView expressView;
    private String adId;
    private String requestId;
    private String placementId;
    private ABNativeExpressAdInteractionListener interactionListener;
    private ABAdSlot adSlot;
    private boolean rendered = false;
    private boolean destroyed = false;
    private boolean loaded = false;
    private AdLoadResult requestInfo;
    /**
     * Constructed with this object, which implements ResponseCallback and handles results in fail
     * and response.
     */
    private AdRequestProxy eventReporter;

    public GdtNativeExpressAd(final NativeExpressADView expressView, String adId, String requestId, String placementId, ABAdSlot adSlot, AdLoadResult requestInfo) {
        this.expressView = expressView;
        this.adId = adId;
        this.requestId = requestId;
        this.placementId = placementId;
        this.requestInfo = requestInfo;
        this.adSlot = adSlot;
        eventReporter = new AdRequestProxy(this);

    }

    @Override
    public View getABNativeExpressView() {
        // Logs the current view before returning it; the result is null if no view was given.
        LogUtils.e(XorDecoderD.decrypt(new byte[]{}, "") + expressView, true);
        return expressView;
    }

    /**
     * Replaces the view that getABNativeExpressView, render and destroy use; the previous view is
     * not destroyed here.
     */
    public void setExpressView(NativeExpressADView expressView) {
        this.expressView = expressView;
        LogUtils.e(XorDecoderD.decrypt(new byte[]{}, "") + this.expressView, true);
    }

    @Override
    public void setInteractionListener(ABNativeExpressAdInteractionListener adListener) {
        interactionListener = adListener;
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
    public void render() {
        if (expressView != null) {
            expressView.render();
        }
        // The show report is sent on every render call, even when there is no view to render.
        report(GDTReportHolder.getInstance().getReportHelper(), requestInfo.getRequestData().copyBaseData(), AdPlatformType.GDT.getPlatformType(), unionPlacementId(), requestId);
    }

    @Override
    public void destroy() {
        if (expressView != null) {
            expressView.destroy();
        }
    }

    public ABNativeExpressAdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    private void reportEvent(AdShowData showData, AdLoadResult requestInfo) {
        // The scene is the request id here, where the native adapter uses the ad id.
        showData.setScene(requestId);
        showData.setRuleId(AdPlatformType.GDT.getPlatformType()+"");
        GDTReportHolder.getInstance().getReportHelper().reportRewardInfo(showData, requestInfo);
    }

    @Override
    public void fail(int pageCode, String pageName, int apiCode, Object requestId, Exception e) {
        // Only logs the page code and page name.
        LogUtils.e(pageCode + XorDecoderD.decrypt(new byte[]{}, "") + pageName, true);
    }

    @Override
    public void response(int pageCode, Object data, String type, Object requestId) {
        // 109: follow-up report of the stored show data
        if (pageCode == 109 && requestId instanceof AdLoadResult) {
            // As in the native adapter, only page code 109 with an AdLoadResult as request id
            // triggers a report of its stored show data.
            AdLoadResult result = (AdLoadResult) requestId;
            reportEvent(result.getShowData(), result);
        }
    }
}
