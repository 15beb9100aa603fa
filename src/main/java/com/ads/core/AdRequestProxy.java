/*
 * Forwards each ad request and report call to one AdRequester instance. Every method passes the
 * listener inherited from ResponseHandler as the HTTP callback. The class keeps no state of its
 * own beyond that requester. Request building, signing and sending all happen in AdRequester.
 */
package com.ads.core;

import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.entity.ABReportData;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdRequestData;
import com.ab.ads.callback.ResponseCallback;
import com.ab.ads.request.ResponseHandler;
import com.XorDecoderG;
import com.bellalor.commonlib.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des:代理请求类
 */
public class AdRequestProxy extends ResponseHandler {
    /**
     * One requester per proxy, created with the field, so every call on this proxy goes through
     * the same instance.
     */
    private AdRequester requester = new AdRequester();

    /**
     * The callback goes to the superclass. The listener field used by the methods below is
     * inherited from it, not declared here.
     */
    public AdRequestProxy(ResponseCallback responseCallback) {
        super(responseCallback);
    }

    public void requestConfig(boolean isMediaMode) {
        requester.requestConfig(listener, isMediaMode);
    }

    public void requestRewardVideo(Object tag, List<String> placementIds, boolean enabled, Map<String, Map<String, String>> placementParams, ABAdSlot adSlot, AdLoadResult adLoadResult) {
        requester.requestRewardVideo(tag, placementIds, enabled, placementParams, adSlot, listener, adLoadResult);
    }

    public void requestAdInfo(Object tag, String url) {
        requester.requestAdInfo(tag, url, listener);
    }

    public void reportShowEvent(String url, AdLoadResult adLoadResult, Object tag) {
        requester.reportShowEvent(url, adLoadResult, listener, tag);
    }

    public void reportClick(String url, AdLoadResult adLoadResult, int width, int height, int downX, int downY, int upX, int upY, int clickType, Object tag) {
        requester.reportClick(url, adLoadResult, width, height, downX, downY, upX, upY, clickType, listener, tag);
    }

    public void reportAdData(List<ABReportData> list, AdLoadResult adLoadResult) {
        requester.reportAdData(list, adLoadResult, listener);
    }

    public void requestReportData(HashMap hashMap) {
        requester.requestReportData(hashMap, listener);
    }

    public void reportErrorLog(String placementId, String unionAppId, String unionPlaceId, int platformType, int adType, AdLoadResult adLoadResult) {
        // Logs at error level first, then delegates with the same arguments in the requester's
        // parameter order.
        LogUtils.e(XorDecoderG.decrypt(new byte[]{}, ""), true);
        requester.reportErrorLog(placementId, unionAppId, unionPlaceId, platformType, adType, adLoadResult, listener);
    }

    public void requestUnionAds(AdRequestData unionAdRequestData) {
        requester.requestUnionAds(unionAdRequestData, listener);
    }
}
