/*
 * Turns TT ad adapters into report data. Each method checks the adapter type, takes out the TT SDK
 * ad and passes it with the report fields to a format-specific method of one AdReportBuilder.
 * Banner and interstitial adapters may hold an express ad or a classic ad, and the express one is
 * used whenever it is not null. Interstitials also accept a second adapter type that holds a
 * full-screen ad. Linkage ads have their own builder method and audio ads follow it; any other
 * input, null included, gives null.
 */
package com.ab.ads.report;

import com.ab.ads.abadinterface.ReportDataInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.adapter.tt.BannerAdAdapter;
import com.ab.ads.adapter.tt.DrawExpressVideoAdAdapter;
import com.ab.ads.adapter.tt.DrawNativeVideoAdAdapter;
import com.ab.ads.adapter.tt.FullScreenVideoAdAdapter;
import com.ab.ads.adapter.tt.InterstitialAdAdapter;
import com.ab.ads.adapter.tt.NativeAdAdapter;
import com.ab.ads.adapter.tt.TTInterstitialAdapter;
import com.ab.ads.adapter.tt.TTNativeExpressAdapter;
import com.ab.ads.adapter.tt.TTRewardVideoAdapter;
import com.ab.ads.adapter.tt.TTSplashAdapter;
import com.ab.ads.entity.ABReportData;

/**
 * The TT module's report data: reads the TT ad inside each TT ad wrapper; other ads are not its own (null).
 */
public class ReportHandler implements ReportDataInterface {

    /**
     * Used by every format; each one calls a different build method on it.
     */
    private final AdReportBuilder builder = AdReportBuilder.getInstance();

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.kTTPlatform;
    }

    @Override
    public ABReportData getDrawNativeReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        if (!(data instanceof DrawNativeVideoAdAdapter)) {
            return null;
        }
        // Draw native ads come from the adapter's draw feed ad.
        return builder.buildFromDrawFeedAd(((DrawNativeVideoAdAdapter) data).getDrawFeedAd(), adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getNativeReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        if (!(data instanceof NativeAdAdapter)) {
            return null;
        }
        // Native ads use buildFromFeedAd; the same adapter read as a linkage ad goes elsewhere,
        // see getLinkageReportData.
        return builder.buildFromFeedAd(((NativeAdAdapter) data).getFeedAd(), adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getNativeExpressReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        if (!(data instanceof TTNativeExpressAdapter)) {
            return null;
        }
        return builder.buildFromNativeExpressAd(((TTNativeExpressAdapter) data).getExpressAd(), adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getDrawExpressReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        if (!(data instanceof DrawExpressVideoAdAdapter)) {
            return null;
        }
        // Draw express ads use buildFromObjectLogged, not buildFromNativeExpressAd, even though
        // both adapters expose getExpressAd.
        return builder.buildFromObjectLogged(((DrawExpressVideoAdAdapter) data).getExpressAd(), adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getSplashReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        if (!(data instanceof TTSplashAdapter)) {
            return null;
        }
        return builder.buildFromObject(((TTSplashAdapter) data).getSplashAd(), adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getRewardVideoReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        if (!(data instanceof TTRewardVideoAdapter)) {
            return null;
        }
        // Reward video goes through buildFromObjectAltC.
        return builder.buildFromObjectAltC(((TTRewardVideoAdapter) data).getRewardVideoAd(), adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getFullscreenVideoReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        if (!(data instanceof FullScreenVideoAdAdapter)) {
            return null;
        }
        // Fullscreen video reports the adapter's TT ad through buildFromObjectAltD.
        return builder.buildFromObjectAltD(((FullScreenVideoAdAdapter) data).getTtAd(), adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getBannerReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId, boolean isExpress) {
        if (!(data instanceof BannerAdAdapter)) {
            return null;
        }
        BannerAdAdapter banner = (BannerAdAdapter) data;
        // The express ad is taken when present, else the banner ad. For example, an adapter with
        // only a banner ad reports that banner. If both are null, null reaches the builder.
        // isExpress does not affect the choice.
        Object ad = banner.getExpressAd() != null ? banner.getExpressAd() : banner.getBannerAd();
        return builder.buildFromObjectAltE(ad, adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getInterstitialReportData(Object data, ABAdSlot slot, String adStrategy, String placementId, String posId, String materialId, int chanId, boolean isExpress, boolean isPortrait) {
        Object ad;
        if (data instanceof InterstitialAdAdapter) {
            InterstitialAdAdapter interstitial = (InterstitialAdAdapter) data;
            // Same choice as for banners: express ad first, else the interaction ad, possibly
            // null.
            ad = interstitial.getExpressAd() != null ? interstitial.getExpressAd() : interstitial.getInteractionAd();
        } else if (data instanceof TTInterstitialAdapter) {
            // The second adapter type holds a full-screen ad, which goes to the same builder
            // method as a classic interstitial.
            ad = ((TTInterstitialAdapter) data).getFullScreenAd();
        } else {
            // Any other type, or null, is not a TT interstitial.
            return null;
        }
        return builder.buildFromObjectAltF(ad, adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getLinkageReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        if (!(data instanceof NativeAdAdapter)) {
            return null;
        }
        // Same adapter type as native, but built by buildFromObjectAltG, so one feed ad yields
        // linkage and native reports from different methods.
        return builder.buildFromObjectAltG(((NativeAdAdapter) data).getFeedAd(), adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getAudioReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        // Audio ads are built as linkage ads, not as native ones.
        return getLinkageReportData(data, adStrategy, placementId, posId, materialId, chanId);
    }
}
