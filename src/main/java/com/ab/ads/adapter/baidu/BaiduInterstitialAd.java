/*
 * Holds an interstitial ad backed by a standard InterstitialAd, an ExpressInterstitialAd, or both,
 * each set through its setter after construction. showView displays whichever is present and flags
 * the wrapper as used, so isAdValid returns false. It then reports a single show.
 */
package com.ab.ads.adapter.baidu;

import android.app.Activity;

import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABInterstitialInteractionListener;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.bd.BaiduAdapterHolder;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.enums.AdPlatformType;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.InterstitialAd;

public class BaiduInterstitialAd extends ResultReporter implements ABInterstitialAd {
    private InterstitialAd interstitialAd;
    /**
     * Either field may stay null; showView checks each one separately.
     */
    private ExpressInterstitialAd expressInterstitialAd;
    private Activity activity;
    private String placementId;
    private String slotId;
    private ABInterstitialInteractionListener interactionListener;
    private boolean viewShown = false;
    private AdLoadResult requestInfo;
    private boolean adClosed = false;

    /**
     * requestInfo must hold request data, since showView reads it to report.
     */
    public BaiduInterstitialAd(Activity activity, String placementId, String slotId, AdLoadResult requestInfo) {
        this.activity = activity;
        this.placementId = placementId;
        this.slotId = slotId;
        this.requestInfo =requestInfo;
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public ExpressInterstitialAd getExpressInterstitialAd() {
        return expressInterstitialAd;
    }

    @Override
    public void setInteractionListener(ABInterstitialInteractionListener listener) {
        interactionListener = listener;
    }


    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kBDPlatform;
    }

    @Override
    public String unionPlacementId() {
        return placementId;
    }

    @Override
    public boolean isAdValid() {
        // True until showView has run once; it never returns to true.
        return viewShown ? false : true;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    public ABInterstitialInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public void setExpressInterstitialAd(ExpressInterstitialAd expressInterstitialAd) {
        this.expressInterstitialAd = expressInterstitialAd;
    }

    @Override
    public void showView() {
        // Marked before the display calls, so the wrapper counts as used even if neither ad object
        // was set.
        viewShown = true;
        if (interstitialAd != null) {
            interstitialAd.showAd();
        }
        // Not an else: when both objects are set, both are shown, yet the report below is still
        // sent only once.
        if (expressInterstitialAd != null) {
            expressInterstitialAd.show();
        }
        // Reports with the placement and slot ids given at construction.
        report(BaiduAdapterHolder.getInstance().getAdapter(), requestInfo.getRequestData().copyBaseData(), AdPlatformType.BD.getPlatformType(), unionPlacementId(),slotId);
    }
}
