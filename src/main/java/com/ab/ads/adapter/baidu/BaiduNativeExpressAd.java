/*
 * Wraps a template-rendered native ad whose view is built by the SDK. The caller sets an
 * interaction listener and then calls render. render asks the SDK to draw and reports the show,
 * and the render-success callback tells the caller that the view from getABNativeExpressView is
 * ready. Clicks and exposures are reported the same way as for the non-template native ad. A click
 * goes out directly and as an event record, and an exposure goes through an AdRequestProxy that
 * calls back into response().
 */
package com.ab.ads.adapter.baidu;

import android.view.View;

import com.ads.core.AdRequestProxy;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABNativeExpressAdInteractionListener;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.bd.BaiduAdapterHolder;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.callback.ResponseCallback;
import com.bellalor.commonlib.utils.LogUtils;
import com.baidu.mobads.sdk.api.ExpressResponse;

public class BaiduNativeExpressAd extends ResultReporter implements ABNativeExpressAd,ResponseCallback {
    private ExpressResponse expressResponse;
    private final String placementId;
    private final String slotId;
    private final String appId;
    private ABAdSlot adSlot;
    private AdRequestProxy adReporter;
    private AdLoadResult requestInfo;

    private boolean adClosed = false;

    public BaiduNativeExpressAd(ExpressResponse expressResponse, String appId, String placementId, String slotId, ABAdSlot adSlot, AdLoadResult requestInfo) {
        this.expressResponse = expressResponse;
        this.appId = appId;
        this.placementId = placementId;
        this.slotId = slotId;
        this.adSlot = adSlot;
        this.requestInfo =requestInfo;
        adReporter = new AdRequestProxy(this);
    }

    @Override
    public View getABNativeExpressView() {
        // Delegates to the SDK response; no view is created here.
        return expressResponse.getExpressAdView();
    }

    public ExpressResponse getExpressResponse() {
        return expressResponse;
    }

    @Override
    public void setInteractionListener(final ABNativeExpressAdInteractionListener listener) {
        // Set this before render(), since render success is passed on only through the listener
        // installed here.
        expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            public void onAdClick() {
                if (listener != null) {
                    listener.onADClicked(BaiduNativeExpressAd.this, new ABAdNativeData());
                }
                // Reported even when listener is null, both through reportClick and as a CLICK
                // record.
                BaiduAdapterHolder.getInstance().getAdapter().reportClick(appId, slotId, placementId, AdPlatformType.BD.getPlatformType(), AdFormat.NATIVE_AD.getAdType(),requestInfo);

                final AdShowData showData = new AdShowData();
                showData.setRewardAmount(ReportEventType.CLICK.getReportType());
                reportEvent(showData,requestInfo);
            }

            public void onAdUnionClick() {

            }

            public void onAdExposed() {
                if (listener != null) {
                    listener.onADShow(BaiduNativeExpressAd.this);
                }

                //曝光后，需要上报曝光结果，上报通过 自定义调用；
                AdShowData adShowData = new AdShowData();
                adShowData.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                // The EXPOSURE record goes onto requestInfo, and the whole requestInfo is passed
                // to the proxy.
                requestInfo.setShowData(adShowData);
                adReporter.reportErrorLog(appId, slotId, placementId, AdPlatformType.BD.getPlatformType(), AdFormat.NATIVE_AD.getAdType(), requestInfo);
            }

            // Render failures are not passed on to the caller's listener.
            public void onAdRenderFail(View view, String s, int i) {

            }

            public void onAdRenderSuccess(View view, float v, float v1) {
                if (listener != null) {
                    listener.onRenderSuccess(BaiduNativeExpressAd.this);
                }
            }
        });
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
    public void render() {
        expressResponse.render();
        // The show is reported right after the render request, not after render success.
        report(BaiduAdapterHolder.getInstance().getAdapter(), requestInfo.getRequestData().copyBaseData(), AdPlatformType.BD.getPlatformType(), unionPlacementId(),slotId);
    }

    private void reportEvent(final AdShowData showData, AdLoadResult adshowData) {


        // Fills the record passed in, then hands it with the matching load result to the adapter.
        showData.setSign(adSlot.getUniqueId());
        showData.setScene(slotId);
        showData.setChannel(placementId);

        //广告源
        showData.setRuleId(AdPlatformType.BD.ordinal() + "");
        showData.setRewardName(adSlot.getAbPlatformId());

        BaiduAdapterHolder.getInstance().getAdapter().reportShowData(showData,adshowData);
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public void response(int what, Object obj, String string, Object object) {
        // Only a result where what equals 109 and the payload is an AdLoadResult produces an event
        // record.
        if (what == 109) {
            if (object instanceof AdLoadResult) {
                AdLoadResult result = (AdLoadResult) object;// 回调结果类
                reportEvent(result.getShowData(), result);
            }
        }
    }

    @Override
    public void fail(int what, String rid, int errCode, Object object, Exception e) {

        // Logged only; nothing is retried.
        LogUtils.e(what + "：上报百青藤曝光失败，错误信息：" + rid, true);
    }
}
