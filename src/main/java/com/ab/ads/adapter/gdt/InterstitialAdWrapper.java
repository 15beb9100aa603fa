/*
 * Wraps a GDT UnifiedInterstitialAD shown as an interstitial over the screen. The loader sets the
 * GDT ad through setInterstitialAd before the show and reads the listener through the getter.
 * showView marks the ad as used, calls show() on the GDT ad and reports the show with the GDT
 * platform code. The ad counts as valid only until the first showView.
 */
package com.ab.ads.adapter.gdt;

import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABInterstitialInteractionListener;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.gdt.GDTReportHolder;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * A GDT interstitial, shown over the screen by the GDT SDK.
 */
public class InterstitialAdWrapper extends ResultReporter implements ABInterstitialAd {

    private final String unionAppId;
    private final String placementId;
    private final AdLoadResult loadResult;
    private ABInterstitialInteractionListener interactionListener;
    /**
     * Must be set before showView, because it is dereferenced there without a check.
     */
    private UnifiedInterstitialAD interstitialAd;
    private boolean shown;

    public InterstitialAdWrapper(String abPlatformId, String unionAppId, String placementId, AdLoadResult loadResult) {
        this.unionAppId = unionAppId;
        this.placementId = placementId;
        this.loadResult = loadResult;
    }

    public void setInterstitialAd(UnifiedInterstitialAD interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public UnifiedInterstitialAD getInterstitialAd() {
        return interstitialAd;
    }

    public ABInterstitialInteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public void setInteractionListener(ABInterstitialInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void showView() {
        // Set before the show call, so the ad turns invalid even if show() throws.
        shown = true;
        interstitialAd.show();
        // loadResult and its request data must be non-null; the report carries unionAppId.
        report(GDTReportHolder.getInstance().getReportHelper(), loadResult.getRequestData().copyBaseData(),
                AdPlatformType.GDT.getPlatformType(), unionPlacementId(), unionAppId);
    }

    @Override
    public boolean isAdValid() {
        return !shown;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kGDTPlatform;
    }

    @Override
    public String unionPlacementId() {
        return placementId;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }
}
