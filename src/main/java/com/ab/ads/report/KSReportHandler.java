/*
 * Turns KS ad adapters into report data through one ReportDataBuilder. Splash, native and reward
 * video each check their adapter type, take out the KS SDK ad and call a different build method.
 * Every other format returns null at once, whatever is passed, KS adapters included. Linkage and
 * audio ads reuse the native path, so they accept only a native adapter.
 */
package com.ab.ads.report;

import com.ab.ads.abadinterface.ReportDataInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.adapter.KsNativeAdAdapter;
import com.ab.ads.adapter.KsRewardVideoAdAdapter;
import com.ab.ads.adapter.KsSplashAdAdapter;
import com.ab.ads.entity.ABReportData;

/**
 * The KS module's report data: reads the KS ad inside each KS ad wrapper (splash, native and reward video,
 * the formats KS serves here); other ads are not its own (null).
 */
public class KSReportHandler implements ReportDataInterface {

    /**
     * One builder serves all three supported formats; which build method runs depends on the
     * format alone.
     */
    private final ReportDataBuilder builder = ReportDataBuilder.getInstance();

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.kKSPlatform;
    }

    @Override
    public ABReportData getDrawNativeReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        // Returns null for any input, as do the express, fullscreen, banner and interstitial
        // methods below.
        return null;
    }

    @Override
    public ABReportData getNativeReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        // Also catches null, since instanceof is false for it.
        if (!(data instanceof KsNativeAdAdapter)) {
            return null;
        }
        // Native ads use buildBidReportData, unlike splash, which uses buildReportData.
        return builder.buildBidReportData(((KsNativeAdAdapter) data).getKsNativeAd(), adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getNativeExpressReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        return null;
    }

    @Override
    public ABReportData getDrawExpressReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        return null;
    }

    @Override
    public ABReportData getSplashReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        if (!(data instanceof KsSplashAdAdapter)) {
            return null;
        }
        // The splash adapter's inner ad goes to buildReportData.
        return builder.buildReportData(((KsSplashAdAdapter) data).getKsSplashScreenAd(), adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getRewardVideoReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        if (!(data instanceof KsRewardVideoAdAdapter)) {
            return null;
        }
        // Reward video is the format built through buildCacheReportData.
        return builder.buildCacheReportData(((KsRewardVideoAdAdapter) data).getKsRewardVideoAd(), adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getFullscreenVideoReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        return null;
    }

    @Override
    public ABReportData getBannerReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId, boolean isExpress) {
        return null;
    }

    @Override
    public ABReportData getInterstitialReportData(Object data, ABAdSlot slot, String adStrategy, String placementId, String posId, String materialId, int chanId, boolean isExpress, boolean isPortrait) {
        return null;
    }

    @Override
    public ABReportData getLinkageReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        // A KsNativeAdAdapter passed as a linkage ad is reported exactly as a native ad; any other
        // object gives null.
        return getNativeReportData(data, adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getAudioReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        // Audio ads take the same native path.
        return getNativeReportData(data, adStrategy, placementId, posId, materialId, chanId);
    }
}
