package com.ab.ads.report;

import com.ab.ads.abadinterface.BaseAttributeInterface;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;

/**
 * Ties a loaded ad to its request: the show data its events are reported with carries the
 * request's unique id, the placement and the ad's union placement.
 */
public class AdListenerBinder {

    public static void bindListener(BaseAttributeInterface ad, String uniqueId, String placementId, AdLoadResult loadResult) {
        if (loadResult == null) {
            return;
        }
        AdShowData showData = loadResult.getShowData() != null ? loadResult.getShowData() : new AdShowData();
        showData.setSign(uniqueId);
        showData.setRewardName(placementId);
        showData.setChannel(ad.unionPlacementId());
        loadResult.setShowData(showData);
    }
}
