/*
 * Serializes a list of request records to JSON with Gson and posts it, together with the placement
 * id and a request id, to the stats path with retries.
 */
package com.ab.ads.adapter;

import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.net.request.HttpSender;
import com.ab.ads.support.ReportParams;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * Sends the outcome of a waterfall request per union platform (asked, got, passed) to the ad server.
 */
public class AdReporter extends HttpSender {

    private static final int BATCH_REQUEST = 110;
    private static final String BATCH_PATH = "/sdk/request_stat";

    public static void reportAdBatch(String placementId, List<RequestRecord> records, AdLoadResult loadResult) {
        // Nothing is sent for a null or empty record list.
        if (records == null || records.isEmpty()) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("placement_id", placementId);
        // request_id is taken from loadResult.getAppId(), and an empty value is used when
        // loadResult is null.
        params.put("request_id", loadResult == null ? "" : loadResult.getAppId());
        params.put("records", new Gson().toJson(records));
        sendPostWithRetry(BATCH_REQUEST, 10000, ReportParams.buildReportUrl(BATCH_PATH), null,
                ReportParams.addCommonParams(params), null, loadResult, 10);
    }
}
