/*
 * Wraps a GDT UnifiedInterstitialAD that is shown as a full-screen video in the activity given at
 * construction. The loader sets the GDT ad through setInterstitialAd before the show and reads the
 * listener through the getter. Showing marks the ad as used, asks the GDT ad to show full screen
 * and reports the show with the GDT platform code. The ad counts as valid only until that first
 * show.
 */
package com.ab.ads.adapter.gdt;

import android.app.Activity;

import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABFullScreenVideoInteractionListener;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.gdt.GDTReportHolder;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * A GDT full-screen video ad (a full-screen interstitial), shown by the GDT SDK.
 */
public class FullScreenAdWrapper extends ResultReporter implements ABFullScreenVideoAd {

    private final Activity activity;
    private final String unionAppId;
    private final String placementId;
    private final AdLoadResult loadResult;
    private ABFullScreenVideoInteractionListener interactionListener;
    /**
     * Must be set before showFullScreenVideoAd, because it is dereferenced there without a check.
     */
    private UnifiedInterstitialAD interstitialAd;
    private boolean shown;

    public FullScreenAdWrapper(Activity activity, String abPlatformId, String unionAppId, String placementId,
                               AdLoadResult loadResult) {
        this.activity = activity;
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

    public ABFullScreenVideoInteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public void setInteractionListener(ABFullScreenVideoInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void showFullScreenVideoAd() {
        // Set first, so isAdValid turns false even if the show call throws.
        shown = true;
        // Uses the activity from the constructor, so the ad appears over that activity.
        interstitialAd.showFullScreenAD(activity);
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
