package com.ads.core;

import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardVideoInfo;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.entity.ABReportData;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdRequestData;
import com.ab.ads.net.http.HttpCallback;
import com.ab.ads.net.request.HttpSender;
import com.ab.ads.support.AesCipherUtil;
import com.ab.ads.support.DeviceInfo;
import com.ab.ads.support.ReportParams;
import com.XorDecoderG;
import com.bellalor.commonlib.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:请求
 **/
public class AdRequester extends HttpSender {
    public void requestConfig(HttpCallback httpCallback, boolean z) {
        sendPost(104, 10000,
                ReportParams.buildUrl("/sdk/config"),
                null,
                ReportParams.addCommonParams(new HashMap(), z),
                httpCallback, null);
    }

    public void requestRewardVideo(Object obj, List<String> list, boolean z, Map<String, Map<String, String>> map, ABAdSlot aBAdSlot, HttpCallback httpCallback, AdLoadResult adLoadResult) {
        adLoadResult.setPlatform(AdPlatform.kABPlatform);
        String str = null;
        ABRewardVideoInfo aBRewardVideoInfo = new ABRewardVideoInfo();
        if (aBAdSlot != null && aBAdSlot.getRewardInfo() != null) {
            if (aBAdSlot.getUniqueId() != null) {
                aBRewardVideoInfo.setUniqueId(aBAdSlot.getUniqueId());
            } else {
                aBRewardVideoInfo.setUniqueId(aBAdSlot.getRewardInfo().getRewardUserId());
            }
            if (aBAdSlot.getJsonParam() != null) {
                aBRewardVideoInfo.setJsonParam(aBAdSlot.getJsonParam());
            } else {
                aBRewardVideoInfo.setJsonParam(aBAdSlot.getRewardInfo().getExtra());
            }
            str = new GsonBuilder().create().toJson(aBRewardVideoInfo);
        }
        String buildUrl = ReportParams.buildUrl("/sdk/ad");
        HashMap hashMap = new HashMap();
        if (adLoadResult != null) {
            hashMap.put("request_id", adLoadResult.getAppId());
        }
        hashMap.put("reward_info", str);
        if (list.size() > 1) {
            JSONArray jSONArray = new JSONArray(list);
            hashMap.put(XorDecoderG.decrypt(new byte[]{}, ""), jSONArray + "");
            hashMap.put(XorDecoderG.decrypt(new byte[]{}, ""), z + "");

        } else if (list.size() == 1) {
            hashMap.put("placement_id", list.get(0));
            adLoadResult.setPlacementId(list.get(0));
            if (map != null && map.size() > 0) {
                for (String str2 : map.keySet()) {
                    if (list.get(0).equals(str2)) {
                        hashMap.putAll(map.get(str2));
                    }
                }
            }
        }
        sendPost(105, aBAdSlot.getABTimeout(), buildUrl, null, ReportParams.addCommonParams(signParams(adLoadResult.getAppId(), hashMap)), httpCallback, adLoadResult);
    }

    public void requestAdInfo(Object obj, String str, HttpCallback httpCallback) {
        sendGet(111, 10000, str, null, ReportParams.addCommonParams(new HashMap()), httpCallback, obj);
    }

    public void reportShowEvent(String str, AdLoadResult adLoadResult, HttpCallback httpCallback, Object obj) {
        HashMap hashMap = new HashMap();
        hashMap.put("request_id", adLoadResult.getAppId());
        LogUtils.e(XorDecoderG.decrypt(new byte[]{}, "") + adLoadResult.getAppId(), true);
        sendPostWithRetry(106, 10000,
                str,
                null,
                ReportParams.addCommonParams(signParams(adLoadResult.getAppId(), hashMap)),
                httpCallback,
                adLoadResult,
                10);
    }

    public void requestWithTimeouts(String str, AdLoadResult adLoadResult, int i, int i2, int i3, int i4, int i5, int i6, int i7, HttpCallback httpCallback, Object obj) {
        int i8 = i;
        int i9 = i2;
        int i10 = i3;
        int i11 = i4;
        int i12 = i5;
        int i13 = i6;

        // Zero values fall back to 8888; the last value is used as given.
        if (i8 == 0) {
            i = 8888;
        }
        if (i9 == 0) {
            i2 = 8888;
        }
        if (i10 == 0) {
            i3 = 8888;
        }
        if (i11 == 0) {
            i4 = 8888;
        }
        if (i12 == 0) {
            i5 = 8888;
        }
        if (i13 == 0) {
            i6 = 8888;
        }
        String replaced = str.replace("__WIDTH__", i + "").replace("__HEIGHT__", i2 + "").replace("__DOWN_X__", i3 + "").replace("__DOWN_Y__", i4 + "").replace("__UP_X__", i5 + "").replace("__UP_Y__", i6 + "").replace("__CLICK_TYPE__", i7 + "");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("request_id", adLoadResult.getAppId());
        LogUtils.e(XorDecoderG.decrypt(new byte[]{}, "") + adLoadResult.getAppId(), true);
        HttpCallback httpCallback2 = httpCallback;
        sendPostWithRetry(107, 10000,
                replaced,
                null,
                ReportParams.addCommonParams(signParams(adLoadResult.getAppId(), hashMap)),
                httpCallback2,
                obj,
                10);
    }

    public void reportAdData(List<ABReportData> list, AdLoadResult adLoadResult, HttpCallback httpCallback) {
        String buildReportUrl = ReportParams.buildReportUrl("/sdk/union_ad");
        HashMap hashMap = new HashMap();
        hashMap.put("report_data", list);
        hashMap.put("request_id", adLoadResult.getAppId());
        hashMap.put("pos_id", adLoadResult.getPosId());
        LogUtils.e(XorDecoderG.decrypt(new byte[]{}, "") + adLoadResult.getAppId(), true);
        signParams(adLoadResult.getAppId(), hashMap);
        String str = buildReportUrl;
        sendPostWithRetry(112, 10000, str, null, ReportParams.addCommonParams(hashMap), httpCallback, adLoadResult, 10);
    }

    public void requestReportData(HashMap<String, Object> hashMap, HttpCallback httpCallback) {
        sendPostWithRetry(121, 10000, ReportParams.buildReportUrl("/sdk/crash"), null, ReportParams.addCommonParams(hashMap), httpCallback, null, 10);
    }

    public void reportErrorLog(String str, String str2, String str3, int i, int i2, AdLoadResult adLoadResult, HttpCallback httpCallback) {
        String buildUrl = ReportParams.buildUrl("/sdk/error_log");
        HashMap hashMap = new HashMap();
        HashMap addCommonParams = ReportParams.addCommonParams(hashMap);
        addCommonParams.put("placement_id", str);
        addCommonParams.put("request_id", adLoadResult.getAppId());
        addCommonParams.put("pos_id", adLoadResult.getPosId());
        // These calls run for their side effects only; their results are not used.
        adLoadResult.getAppId();
        XorDecoderG.decrypt(new byte[]{}, "");
        adLoadResult.getAppId();
        XorDecoderG.decrypt(new byte[]{}, "");
        System.currentTimeMillis();
        XorDecoderG.decrypt(new byte[]{}, "");
        DeviceInfo.generateRandomCode();
        LogUtils.e(XorDecoderG.decrypt(new byte[]{}, "") + adLoadResult.getPosId(), true);
        LogUtils.e(XorDecoderG.decrypt(new byte[]{}, "") + adLoadResult.getAppId(), true);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("union_app_id", str2);
            jSONObject.put("union_place_id", str3);
            jSONObject.put("platform_type", i);
            jSONObject.put("ad_type", i2);
        } catch (JSONException e) {
            LogUtils.w(XorDecoderG.decrypt(new byte[]{}, ""), false);
        }
        addCommonParams.put("union_log", jSONObject.toString());
        sendPostWithRetry(109, 10000, buildUrl, null, ReportParams.addCommonParams(signParams(adLoadResult.getAppId(), addCommonParams)), httpCallback, adLoadResult, 10);
    }

    public void requestUnionAds(AdRequestData unionAdRequestData, HttpCallback httpCallback) {
        HashMap hashMap = new HashMap();
        HashMap addCommonParams = ReportParams.addCommonParams(hashMap);
        addCommonParams.put("report_time", System.currentTimeMillis() + "");
        addCommonParams.put("request_id", unionAdRequestData.getFlowUniqueId());
        addCommonParams.put("placement_id", unionAdRequestData.getPlacementId());
        addCommonParams.put("ad_type", unionAdRequestData.getAdType());
        addCommonParams.put("total_timeout", unionAdRequestData.getTotalTimeout());
        addCommonParams.put("ab_timeout", unionAdRequestData.getAbTimeout());
        addCommonParams.put("gdt_timeout", unionAdRequestData.getGdtTimeout());
        addCommonParams.put("tt_timeout", unionAdRequestData.getTtTimeout());
        addCommonParams.put("bd_timeout", unionAdRequestData.getBdTimeout());
        addCommonParams.put("ks_timeout", unionAdRequestData.getKsTimeout());
        addCommonParams.put("union_requests", new Gson().toJsonTree(unionAdRequestData.getABAdUnionReqDataList(), new TypeToken<List<AdRequestData.AdResultInfo>>() {
        }.getType()).getAsJsonArray());
        sendPostWithRetry(123, 10000, ReportParams.buildReportUrl("/sdk/union_request"), null, ReportParams.addCommonParams(signParams(unionAdRequestData.getFlowUniqueId(), addCommonParams)), httpCallback, null, 10);
    }

    private HashMap<String, Object> signParams(String str, HashMap<String, Object> hashMap) {
        String str2 = str + "_" + str + "_" + System.currentTimeMillis() + "_" + DeviceInfo.generateRandomCode();
        try {
            String encrypt = AesCipherUtil.encrypt(str2, AesCipherUtil.buildKey());
            hashMap.put("sign", URLEncoder.encode(encrypt, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return hashMap;
    }
}
