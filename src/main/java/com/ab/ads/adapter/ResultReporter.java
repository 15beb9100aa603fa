/*
 * Reports a union request at most once per instance. The first report() call sets the flag,
 * whether or not api is null, and any later call returns at once. buildResult attaches show-node
 * details and a millisecond timestamp to the caller's request data.
 */
package com.ab.ads.adapter;

public class ResultReporter {
    private boolean reported = false;

    public void report(AdReporterApi api, com.ab.ads.entity.AdRequestData adResult,
                       int unionType, String unionPlacementId, String unionAppId) {
        if (reported) {
            return;
        }

        if (null != api) {
            api.reportUnionRequest(buildResult(adResult, unionType, unionPlacementId, unionAppId));
        }
        // Set even when api was null, so a call with a null api still uses up the single report.
        reported = true;
    }

    private com.ab.ads.entity.AdRequestData buildResult(com.ab.ads.entity.AdRequestData adResult,
                                                   int unionType, String unionPlacementId, String unionAppId) {

        com.ab.ads.entity.AdRequestData.AdResultInfo adResultInfo = new com.ab.ads.entity
                .AdRequestData.AdResultInfo();
        adResultInfo.setNodeType(com.ab.ads.enums.NodeType.BellaLorNodeTypeShow.getNodeType());
        adResultInfo.setPlatformType(String.valueOf(unionType));
        adResultInfo.setUnionPlacementId(unionPlacementId);
        adResultInfo.setUnionAppId(unionAppId);
        adResultInfo.setStartTime(System.currentTimeMillis() + "");

        // This changes the caller's adResult object itself, which is then returned.
        adResult.setAbAdUnionReqData(adResultInfo);

        return adResult;
    }
}
