/*
 * Supplies the Baidu module's report data. Each getter checks that the object is the matching
 * Baidu wrapper, takes the Baidu SDK object out of it and passes that object, with the remaining
 * arguments unchanged, to the shared ReportBuilder. Any other object gets null, so a caller can
 * tell which platform's handler owns an ad. The two draw getters always return null. Linkage and
 * audio data go through the native path. For interstitials, the plain ad is used before the
 * express one.
 */
package com.ab.ads.report;

import com.ab.ads.abadinterface.ReportDataInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.adapter.baidu.BaiduBannerAd;
import com.ab.ads.adapter.baidu.BaiduFullScreenVideoAd;
import com.ab.ads.adapter.baidu.BaiduInterstitialAd;
import com.ab.ads.adapter.baidu.BaiduNativeAd;
import com.ab.ads.adapter.baidu.BaiduNativeExpressAd;
import com.ab.ads.adapter.baidu.BaiduRewardVideoAd;
import com.ab.ads.adapter.baidu.BaiduSplashWrapper;
import com.ab.ads.entity.ABReportData;

/**
 * The Baidu module's report data: reads the Baidu ad inside each Baidu ad wrapper; other ads are not its own (null).
 */
public class BaiduReportHandler implements ReportDataInterface {

    /**
     * The shared builder instance, captured once when this handler is created.
     */
    private final ReportBuilder builder = ReportBuilder.getInstance();

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.kBDPlatform;
    }

    /** Baidu has no draw ads here. */
    @Override
    public ABReportData getDrawNativeReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        return null;
    }

    @Override
    public ABReportData getNativeReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        // instanceof is false for null, so null data also returns null, as in every type check
        // here.
        if (!(data instanceof BaiduNativeAd)) {
            return null;
        }
        return builder.buildNativeReport(((BaiduNativeAd) data).getNativeResponse(), adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getNativeExpressReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        if (!(data instanceof BaiduNativeExpressAd)) {
            return null;
        }
        return builder.buildNativeExpressReport(((BaiduNativeExpressAd) data).getExpressResponse(), adStrategy, placementId, posId, materialId, chanId);
    }

    /** Baidu has no draw ads here. */
    @Override
    public ABReportData getDrawExpressReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        return null;
    }

    @Override
    public ABReportData getSplashReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        if (!(data instanceof BaiduSplashWrapper)) {
            return null;
        }
        // Passes whatever SplashAd the wrapper holds, which is null if setSplashAd was never
        // called.
        return builder.buildSplashReport(((BaiduSplashWrapper) data).getSplashAd(), adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getRewardVideoReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        if (!(data instanceof BaiduRewardVideoAd)) {
            return null;
        }
        return builder.buildRewardReport(((BaiduRewardVideoAd) data).getRewardVideoAd(), adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getFullscreenVideoReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        if (!(data instanceof BaiduFullScreenVideoAd)) {
            return null;
        }
        // Unlike the other getters, this passes the wrapper itself rather than an inner Baidu
        // object, and builds it as a reward report.
        return builder.buildRewardReportFromAd(data, adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getBannerReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId, boolean isExpress) {
        if (!(data instanceof BaiduBannerAd)) {
            return null;
        }
        // A banner is reported from its view; isExpress is not passed on.
        return builder.buildBannerReport(((BaiduBannerAd) data).getAdView(), adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getInterstitialReportData(Object data, ABAdSlot slot, String adStrategy, String placementId, String posId, String materialId, int chanId, boolean isExpress, boolean isPortrait) {
        if (!(data instanceof BaiduInterstitialAd)) {
            return null;
        }
        BaiduInterstitialAd interstitial = (BaiduInterstitialAd) data;
        // The plain interstitial is used when present; otherwise the express one is used, which
        // may be null.
        Object ad = interstitial.getInterstitialAd() != null ? interstitial.getInterstitialAd() : interstitial.getExpressInterstitialAd();
        return builder.buildInterstitialReport(ad, slot, adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getLinkageReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        // Linkage data is reported as native, so only a BaiduNativeAd returns data here.
        return getNativeReportData(data, adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getAudioReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        // Audio data is treated the same way: only a BaiduNativeAd returns data, otherwise the
        // result is null.
        return getNativeReportData(data, adStrategy, placementId, posId, materialId, chanId);
    }
}
