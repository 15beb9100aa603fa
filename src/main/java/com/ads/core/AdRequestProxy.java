package com.ads.core;

import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.entity.ABReportData;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdRequestData;
import com.ab.ads.callback.ResponseCallback;
import com.ab.ads.request.ResponseHandler;
import com.ab.ads.net.http.HttpCallback;
import com.XorDecoderG;
import com.bellalor.commonlib.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des:代理请求类
 */
public class AdRequestProxy extends ResponseHandler {
    private AdRequester requester = new AdRequester();

    public AdRequestProxy(ResponseCallback responseCallback) {
        super(responseCallback);
    }

    public void requestConfig(boolean z) {
        AdRequester adRequester = requester;
        HttpCallback callback = listener;
        adRequester.requestConfig(callback, z);
    }

    public void requestRewardVideo(Object obj, List<String> list, boolean z, Map<String, Map<String, String>> map, ABAdSlot aBAdSlot, AdLoadResult adLoadResult) {
        requester.requestRewardVideo(obj, list, z, map, aBAdSlot, listener, adLoadResult);
    }

    public void requestAdInfo(Object obj, String str) {
        requester.requestAdInfo(obj, str, listener);
    }

    public void reportShowEvent(String str, AdLoadResult adLoadResult, Object obj) {
        requester.reportShowEvent(str, adLoadResult, listener, obj);
    }

    public void requestWithTimeouts(String str, AdLoadResult adLoadResult, int i, int i2, int i3, int i4, int i5, int i6, int i7, Object obj) {
        AdRequester adRequester = requester;
        HttpCallback callback = listener;
        adRequester.requestWithTimeouts(str, adLoadResult, i, i2, i3, i4, i5, i6, i7, callback, obj);
    }

    public void reportAdData(List<ABReportData> list, AdLoadResult adLoadResult) {
        requester.reportAdData(list, adLoadResult, listener);
    }

    public void requestReportData(HashMap hashMap) {
        requester.requestReportData(hashMap, listener);
    }

    public void reportErrorLog(String str, String str2, String str3, int i, int i2, AdLoadResult adLoadResult) {
        LogUtils.e(XorDecoderG.decrypt(new byte[]{}, ""), true);
        requester.reportErrorLog(str, str2, str3, i, i2, adLoadResult, listener);
    }

    public void requestUnionAds(AdRequestData unionAdRequestData) {
        requester.requestUnionAds(unionAdRequestData, listener);
    }
}
