/*
 * Per-platform converter that turns a platform's raw ad object into ABReportData, with one method
 * per ad format; getPlatform names the platform it serves. Every method takes the raw object plus
 * the strategy, placement, position, material and channel identifiers of the ad being reported.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.entity.ABReportData;

public interface ReportDataInterface {

    public AdPlatform getPlatform();

    public ABReportData getDrawNativeReportData(Object data,String adStrategy, String placementId, String posId, String materialId, int chanId);
    public ABReportData getNativeReportData(Object data,String adStrategy, String placementId, String posId, String materialId, int chanId);
    public ABReportData getNativeExpressReportData(Object data,String adStrategy, String placementId, String posId, String materialId, int chanId);
    public ABReportData getDrawExpressReportData(Object data,String adStrategy, String placementId, String posId, String materialId, int chanId);
    public ABReportData getSplashReportData(Object data,String adStrategy, String placementId, String posId, String materialId, int chanId);
    public ABReportData getRewardVideoReportData(Object data,String adStrategy, String placementId, String posId, String materialId, int chanId);
    public ABReportData getFullscreenVideoReportData(Object data,String adStrategy, String placementId, String posId, String materialId, int chanId);
    /**
     * Banner adds isExpress, so one method covers both express and non-express banners.
     */
    public ABReportData getBannerReportData(Object data,String adStrategy, String placementId, String posId, String materialId, int chanId,boolean isExpress);
    /**
     * Interstitial also receives the ABAdSlot along with the express and portrait flags.
     */
    public ABReportData getInterstitialReportData(Object data,ABAdSlot slot, String adStrategy, String placementId, String posId, String materialId, int chanId,boolean isExpress, boolean isPortrait);
    public ABReportData getLinkageReportData(Object data,String adStrategy, String placementId, String posId, String materialId, int chanId);
    public ABReportData getAudioReportData(Object data,String adStrategy, String placementId, String posId, String materialId, int chanId);


}
