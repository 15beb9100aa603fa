package com.ab.ads.adapter;

import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdRequestData;
import com.ab.ads.entity.AdShowData;

/**
 * Reports what happens to an ad (shows, clicks, rewards, union requests) to the ad server.
 */
public interface AdReporterApi {

    void report(AdShowData showData, AdLoadResult loadResult);

    void reportEvent(AdShowData showData, AdLoadResult loadResult);

    void reportShowData(AdShowData showData, AdLoadResult loadResult);

    void reportRewardInfo(AdShowData showData, AdLoadResult loadResult);

    void reportClick(String url);

    void reportClick(String placementId, String unionAppId, String unionPlacementId, int platformType, int adType,
                     AdLoadResult loadResult);

    void reportUnionRequest(AdRequestData requestData);
}
