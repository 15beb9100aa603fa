/*
 * Builds and sends the SDK's HTTP requests: configuration, reward-video ads, ad info, and reports
 * for shows, clicks, union ad data, crashes, error logs and union requests. Most methods fill a
 * parameter map and add a sign value through signParams, keyed on a request id. The map then
 * passes through ReportParams.addCommonParams and goes to the inherited sendPost, sendGet or
 * sendPostWithRetry with an integer request code and the caller's HttpCallback. No fields are
 * kept, so calls do not depend on one another.
 */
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
    /**
     * Posts with code 104 and 10000 as the second argument. The body holds only the common
     * parameters, built with the isMediaMode flag, and is not signed.
     */
    public void requestConfig(HttpCallback httpCallback, boolean isMediaMode) {
        sendPost(104, 10000,
                ReportParams.buildUrl("/sdk/config"),
                null,
                ReportParams.addCommonParams(new HashMap(), isMediaMode),
                httpCallback, null);
    }

    /**
     * Needs a non-null adLoadResult, since its platform is set first, and a non-null adSlot, since
     * its timeout is read at the end. reward_info holds the reward info as a JSON string only when
     * the slot carries reward info; otherwise null is stored under that key.
     */
    public void requestRewardVideo(Object tag, List<String> placementIds, boolean enabled, Map<String, Map<String, String>> placementParams, ABAdSlot adSlot, HttpCallback httpCallback, AdLoadResult adLoadResult) {
        adLoadResult.setPlatform(AdPlatform.kABPlatform);
        String rewardInfo = null;
        ABRewardVideoInfo rewardVideoInfo = new ABRewardVideoInfo();
        if (adSlot != null && adSlot.getRewardInfo() != null) {
            // The slot's own unique id wins, and the reward user id is only the fallback. The JSON
            // param below follows the same rule, falling back to the reward extra.
            if (adSlot.getUniqueId() != null) {
                rewardVideoInfo.setUniqueId(adSlot.getUniqueId());
            } else {
                rewardVideoInfo.setUniqueId(adSlot.getRewardInfo().getRewardUserId());
            }
            if (adSlot.getJsonParam() != null) {
                rewardVideoInfo.setJsonParam(adSlot.getJsonParam());
            } else {
                rewardVideoInfo.setJsonParam(adSlot.getRewardInfo().getExtra());
            }
            rewardInfo = new GsonBuilder().create().toJson(rewardVideoInfo);
        }
        String buildUrl = ReportParams.buildUrl("/sdk/ad");
        HashMap hashMap = new HashMap();
        if (adLoadResult != null) {
            hashMap.put("request_id", adLoadResult.getAppId());
        }
        hashMap.put("reward_info", rewardInfo);
        // Two or more ids go out together as a JSON array string, plus the enabled flag as a
        // string. Exactly one id goes out as placement_id. An empty list adds no placement key at
        // all.
        if (placementIds.size() > 1) {
            JSONArray placementIdArray = new JSONArray(placementIds);
            hashMap.put(XorDecoderG.decrypt(new byte[]{}, ""), placementIdArray + "");
            hashMap.put(XorDecoderG.decrypt(new byte[]{}, ""), enabled + "");

        } else if (placementIds.size() == 1) {
            hashMap.put("placement_id", placementIds.get(0));
            adLoadResult.setPlacementId(placementIds.get(0));
            // Only the entry whose key equals the single id is merged, after the fixed keys, so
            // its values replace same-named entries. Example: ids [p1] and params {p1:{k:v},
            // p2:{m:n}} add placement_id=p1 and k=v, but not m.
            if (placementParams != null && placementParams.size() > 0) {
                for (String placementId : placementParams.keySet()) {
                    if (placementIds.get(0).equals(placementId)) {
                        hashMap.putAll(placementParams.get(placementId));
                    }
                }
            }
        }
        // getAppId() is both the signing id and the value sent as request_id. Signing happens
        // before the common parameters are added.
        sendPost(105, adSlot.getABTimeout(), buildUrl, null, ReportParams.addCommonParams(signParams(adLoadResult.getAppId(), hashMap)), httpCallback, adLoadResult);
    }

    /**
     * Sends a GET to the caller's url with code 111. Only the common parameters are sent,
     * unsigned, and the tag is passed as context.
     */
    public void requestAdInfo(Object tag, String url, HttpCallback httpCallback) {
        sendGet(111, 10000, url, null, ReportParams.addCommonParams(new HashMap()), httpCallback, tag);
    }

    /**
     * request_id and the signing id both come from getAppId(). The adLoadResult is the context
     * object passed with code 106.
     */
    public void reportShowEvent(String url, AdLoadResult adLoadResult, HttpCallback httpCallback, Object tag) {
        HashMap hashMap = new HashMap();
        hashMap.put("request_id", adLoadResult.getAppId());
        LogUtils.e(XorDecoderG.decrypt(new byte[]{}, "") + adLoadResult.getAppId(), true);
        sendPostWithRetry(106, 10000,
                url,
                null,
                ReportParams.addCommonParams(signParams(adLoadResult.getAppId(), hashMap)),
                httpCallback,
                adLoadResult,
                10);
    }

    public void reportClick(String url, AdLoadResult adLoadResult, int width, int height, int downX, int downY, int upX, int upY, int clickType, HttpCallback httpCallback, Object tag) {
        // Zero values fall back to 8888; the last value is used as given.
        if (width == 0) {
            width = 8888;
        }
        if (height == 0) {
            height = 8888;
        }
        if (downX == 0) {
            downX = 8888;
        }
        if (downY == 0) {
            downY = 8888;
        }
        if (upX == 0) {
            upX = 8888;
        }
        if (upY == 0) {
            upY = 8888;
        }
        // Each placeholder is replaced wherever it appears, and ones absent from the url leave it
        // unchanged. Example: width 0 and downX 120 turn w=__WIDTH__&x=__DOWN_X__ into
        // w=8888&x=120.
        String replaced = url.replace("__WIDTH__", width + "").replace("__HEIGHT__", height + "").replace("__DOWN_X__", downX + "").replace("__DOWN_Y__", downY + "").replace("__UP_X__", upX + "").replace("__UP_Y__", upY + "").replace("__CLICK_TYPE__", clickType + "");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("request_id", adLoadResult.getAppId());
        LogUtils.e(XorDecoderG.decrypt(new byte[]{}, "") + adLoadResult.getAppId(), true);
        // Unlike reportShowEvent, this passes the tag as context rather than the adLoadResult.
        sendPostWithRetry(107, 10000,
                replaced,
                null,
                ReportParams.addCommonParams(signParams(adLoadResult.getAppId(), hashMap)),
                httpCallback,
                tag,
                10);
    }

    public void reportAdData(List<ABReportData> list, AdLoadResult adLoadResult, HttpCallback httpCallback) {
        String buildReportUrl = ReportParams.buildReportUrl("/sdk/union_ad");
        HashMap hashMap = new HashMap();
        hashMap.put("report_data", list);
        hashMap.put("request_id", adLoadResult.getAppId());
        hashMap.put("pos_id", adLoadResult.getPosId());
        LogUtils.e(XorDecoderG.decrypt(new byte[]{}, "") + adLoadResult.getAppId(), true);
        // The return value is ignored because signParams puts sign into this same map before
        // returning it.
        signParams(adLoadResult.getAppId(), hashMap);
        sendPostWithRetry(112, 10000, buildReportUrl, null, ReportParams.addCommonParams(hashMap), httpCallback, adLoadResult, 10);
    }

    public void requestReportData(HashMap<String, Object> hashMap, HttpCallback httpCallback) {
        // Sends the caller's map as given, plus common parameters and unsigned, to the /sdk/crash
        // report URL with code 121 and no context object.
        sendPostWithRetry(121, 10000, ReportParams.buildReportUrl("/sdk/crash"), null, ReportParams.addCommonParams(hashMap), httpCallback, null, 10);
    }

    public void reportErrorLog(String placementId, String unionAppId, String unionPlaceId, int platformType, int adType, AdLoadResult adLoadResult, HttpCallback httpCallback) {
        String buildUrl = ReportParams.buildUrl("/sdk/error_log");
        HashMap hashMap = new HashMap();
        // Fields go into the map that addCommonParams returns. That map passes through
        // addCommonParams again at send time, after signing.
        HashMap addCommonParams = ReportParams.addCommonParams(hashMap);
        addCommonParams.put("placement_id", placementId);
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
        // union_log is sent as a JSON string. If a put fails, the fields added so far are still
        // sent and only a warning is logged.
        JSONObject unionLog = new JSONObject();
        try {
            unionLog.put("union_app_id", unionAppId);
            unionLog.put("union_place_id", unionPlaceId);
            unionLog.put("platform_type", platformType);
            unionLog.put("ad_type", adType);
        } catch (JSONException e) {
            LogUtils.w(XorDecoderG.decrypt(new byte[]{}, ""), false);
        }
        addCommonParams.put("union_log", unionLog.toString());
        // Uses code 109, is signed with getAppId() as the request id, and carries the adLoadResult
        // as context.
        sendPostWithRetry(109, 10000, buildUrl, null, ReportParams.addCommonParams(signParams(adLoadResult.getAppId(), addCommonParams)), httpCallback, adLoadResult, 10);
    }

    /**
     * request_id and the signing id both come from getFlowUniqueId(). report_time is the current
     * epoch milliseconds as a string, and the timeouts are stored as returned.
     */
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
        // Gson serializes the list with element type AdResultInfo, and it is stored as a JsonArray
        // tree rather than a string.
        addCommonParams.put("union_requests", new Gson().toJsonTree(unionAdRequestData.getABAdUnionReqDataList(), new TypeToken<List<AdRequestData.AdResultInfo>>() {
        }.getType()).getAsJsonArray());
        sendPostWithRetry(123, 10000, ReportParams.buildReportUrl("/sdk/union_request"), null, ReportParams.addCommonParams(signParams(unionAdRequestData.getFlowUniqueId(), addCommonParams)), httpCallback, null, 10);
    }

    /**
     * Builds requestId_requestId_millis_random, AES-encrypts it with the buildKey key, and stores
     * the URL-encoded result under sign in the given map. Example: id r1, time 1000 and code abc
     * give r1_r1_1000_abc before encryption. On UnsupportedEncodingException the trace is printed
     * and the map returns without sign. UTF-8 is a standard Java charset, so this does not happen
     * in practice.
     */
    private HashMap<String, Object> signParams(String requestId, HashMap<String, Object> hashMap) {
        String signSource = requestId + "_" + requestId + "_" + System.currentTimeMillis() + "_" + DeviceInfo.generateRandomCode();
        try {
            String encrypt = AesCipherUtil.encrypt(signSource, AesCipherUtil.buildKey());
            hashMap.put("sign", URLEncoder.encode(encrypt, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return hashMap;
    }
}
