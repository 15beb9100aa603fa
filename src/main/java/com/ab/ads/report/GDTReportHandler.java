/*
 * Turns a GDT ad wrapper, passed in as an untyped Object, into report data. Each per-format method
 * checks the wrapper's type and takes out the GDT SDK object it holds. It then hands that object,
 * with the strategy, placement, position, material and channel fields, to one AbReportBuilder,
 * using a different parse method per format. A wrapper of the wrong type, or null, yields null
 * rather than an exception. Linkage and audio ads reuse the native path.
 */
package com.ab.ads.report;

import com.ab.ads.abadinterface.ReportDataInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.adapter.gdt.BannerAdWrapper;
import com.ab.ads.adapter.gdt.DrawAdWrapper;
import com.ab.ads.adapter.gdt.FullScreenAdWrapper;
import com.ab.ads.adapter.gdt.GdtNativeAd;
import com.ab.ads.adapter.gdt.GdtNativeExpressAd;
import com.ab.ads.adapter.gdt.GdtRewardVideoAd;
import com.ab.ads.adapter.gdt.GdtSplashAd;
import com.ab.ads.adapter.gdt.InterstitialAdWrapper;
import com.ab.ads.entity.ABReportData;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * The GDT module's report data: reads the GDT ad inside each GDT ad wrapper; other ads are not its own (null).
 */
public class GDTReportHandler implements ReportDataInterface {

    /**
     * Taken once when the handler is built and used by every format below, each through its own
     * parse method.
     */
    private final AbReportBuilder builder = AbReportBuilder.getInstance();

    @Override
    public AdPlatform getPlatform() {
        // Ties this handler to the GDT value of AdPlatform.
        return AdPlatform.kGDTPlatform;
    }

    /** GDT has no draw native ads. */
    @Override
    public ABReportData getDrawNativeReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        return null;
    }

    @Override
    public ABReportData getNativeReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        // instanceof is false for null, so a null data returns null here before any cast can fail.
        if (!(data instanceof GdtNativeAd)) {
            return null;
        }
        // Native ads go to parseUnifiedAd with the ad the wrapper holds.
        return builder.parseUnifiedAd(((GdtNativeAd) data).getNativeAd(), adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getNativeExpressReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        if (!(data instanceof GdtNativeExpressAd)) {
            return null;
        }
        // The wrapper's view getter is typed generically, so it is cast to the GDT view class. A
        // view of another class throws ClassCastException, while a null view passes the cast and
        // reaches the builder as null.
        NativeExpressADView view = (NativeExpressADView) ((GdtNativeExpressAd) data).getABNativeExpressView();
        return builder.parseExpressView(view, adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getDrawExpressReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        if (!(data instanceof DrawAdWrapper)) {
            return null;
        }
        // Draw express ads share parseUnifiedAd with native ads; only the wrapper type and its
        // getter differ.
        return builder.parseUnifiedAd(((DrawAdWrapper) data).getAdData(), adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getSplashReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        if (!(data instanceof GdtSplashAd)) {
            return null;
        }
        return builder.parseRawData(((GdtSplashAd) data).getSplashAd(), adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getRewardVideoReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        if (!(data instanceof GdtRewardVideoAd)) {
            return null;
        }
        // Reward video is the one format read through parseNestedData.
        return builder.parseNestedData(((GdtRewardVideoAd) data).getRewardVideoAd(), adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getFullscreenVideoReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        if (!(data instanceof FullScreenAdWrapper)) {
            return null;
        }
        // Fullscreen video is read from the wrapper's interstitial ad but goes to
        // parseShallowData, not to the interstitial path below.
        return builder.parseShallowData(((FullScreenAdWrapper) data).getInterstitialAd(), adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getBannerReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId, boolean isExpress) {
        if (!(data instanceof BannerAdWrapper)) {
            return null;
        }
        // isExpress plays no part: express and non-express banners both report the wrapper's
        // banner view.
        return builder.parseMapData(((BannerAdWrapper) data).getBannerView(), adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getInterstitialReportData(Object data, ABAdSlot slot, String adStrategy, String placementId, String posId, String materialId, int chanId, boolean isExpress, boolean isPortrait) {
        if (!(data instanceof InterstitialAdWrapper)) {
            return null;
        }
        // slot, isExpress and isPortrait are not read; only the wrapped interstitial ad is
        // reported.
        return builder.parseDebugData(((InterstitialAdWrapper) data).getInterstitialAd(), adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getLinkageReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        // A GdtNativeAd passed as a linkage ad gets the same report data as a native ad; anything
        // else gets null.
        return getNativeReportData(data, adStrategy, placementId, posId, materialId, chanId);
    }

    @Override
    public ABReportData getAudioReportData(Object data, String adStrategy, String placementId, String posId, String materialId, int chanId) {
        // Audio ads follow the same native path, with the same null for other types.
        return getNativeReportData(data, adStrategy, placementId, posId, materialId, chanId);
    }
}
