/*
 * Turns ad events into POST requests through the inherited sendPostWithRetry. report is the single
 * path for show-data events, and reportEvent, reportShowData and reportRewardInfo all forward to
 * it unchanged. Each request body is a map passed through ReportParams.addCommonParams. Event
 * reports go to the URL that ReportParams builds from the event path.
 */
package com.ab.ads.adapter;

import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdRequestData;
import com.ab.ads.entity.AdShowData;
import com.ads.core.AdRequester;
import com.ab.ads.support.ReportParams;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * The report helper each ad module is given: sends the events of shown ads to the ad server.
 * Reports are sent once and retried on failure; nobody waits for their answer.
 */
public class AdReporterImpl extends AdRequester implements AdReporterApi {

    /**
     * Request kinds passed as the first argument of sendPostWithRetry: one for event reports and
     * one for click reports.
     */
    private static final int EVENT_REQUEST = 108;
    private static final int CLICK_REQUEST = 107;
    private static final String EVENT_PATH = "/sdk/event";

    @Override
    public void report(AdShowData showData, AdLoadResult loadResult) {
        // If either argument is null, nothing is sent, not even a partial report.
        if (showData == null || loadResult == null) {
            return;
        }
        // The show data is attached to the load result before sending, so the load result handed
        // to the request carries it.
        loadResult.setShowData(showData);
        HashMap<String, Object> params = new HashMap<>();
        params.put("request_id", loadResult.getAppId());
        // The whole show data goes as one JSON string under the event key, serialized by Gson.
        params.put("event", new Gson().toJson(showData));
        sendPostWithRetry(EVENT_REQUEST, 10000, ReportParams.buildReportUrl(EVENT_PATH), null,
                ReportParams.addCommonParams(params), null, loadResult, 10);
    }

    @Override
    public void reportEvent(AdShowData showData, AdLoadResult loadResult) {
        report(showData, loadResult);
    }

    @Override
    public void reportShowData(AdShowData showData, AdLoadResult loadResult) {
        report(showData, loadResult);
    }

    @Override
    public void reportRewardInfo(AdShowData showData, AdLoadResult loadResult) {
        report(showData, loadResult);
    }

    @Override
    public void reportClick(String url) {
        // A click report posts only the common parameters to the caller's URL, with no load
        // result.
        sendPostWithRetry(CLICK_REQUEST, 10000, url, null, ReportParams.addCommonParams(new HashMap<>()), null, null, 10);
    }

    @Override
    public void reportClick(String placementId, String unionAppId, String unionPlacementId, int platformType, int adType,
                            AdLoadResult loadResult) {
        reportErrorLog(placementId, unionAppId, unionPlacementId, platformType, adType, loadResult, null);
    }

    @Override
    public void reportUnionRequest(AdRequestData requestData) {
        requestUnionAds(requestData, null);
    }
}
