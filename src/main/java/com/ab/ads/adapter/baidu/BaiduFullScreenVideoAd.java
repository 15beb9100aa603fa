/*
 * Holds a full-screen video ad behind the SDK's common interface. The SDK ad object is attached
 * after construction through setFullScreenVideoAd. showFullScreenVideoAd then plays it, marks the
 * wrapper as used and reports the show, and from then on isAdValid returns false.
 */
package com.ab.ads.adapter.baidu;

import android.content.Context;

import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABFullScreenVideoInteractionListener;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.bd.BaiduAdapterHolder;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.enums.AdPlatformType;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;

public class BaiduFullScreenVideoAd extends ResultReporter implements ABFullScreenVideoAd {
    private FullScreenVideoAd fullScreenVideoAd;
    private Context context;
    private ABFullScreenVideoInteractionListener interactionListener;
    private String placementId;
    private String slotId;
    private boolean viewShown = false;
    private AdLoadResult requestInfo;

    private boolean adClosed = false;

    /**
     * requestInfo must hold request data; the show report reads it.
     */
    public BaiduFullScreenVideoAd(Context context, String placementId, String slotId, AdLoadResult requestInfo) {
        this.context = context;
        this.placementId = placementId;
        this.slotId = slotId;
        this.requestInfo =requestInfo;
    }

    public FullScreenVideoAd getFullScreenVideoAd() {
        return fullScreenVideoAd;
    }

    /**
     * Must be called before showFullScreenVideoAd, or the show call plays nothing.
     */
    public void setFullScreenVideoAd(FullScreenVideoAd fullScreenVideoAd) {
        this.fullScreenVideoAd = fullScreenVideoAd;
    }

    @Override
    public void setInteractionListener(ABFullScreenVideoInteractionListener listener) {
        interactionListener = listener;
    }

    public ABFullScreenVideoInteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public void showFullScreenVideoAd() {
        // Set before the null check, so a show with no SDK ad still marks the wrapper as used and
        // still reports.
        viewShown = true;
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.show();
        }
        report(BaiduAdapterHolder.getInstance().getAdapter(), requestInfo.getRequestData().copyBaseData(), AdPlatformType.BD.getPlatformType(), unionPlacementId(),slotId);
    }

    @Override
    public boolean isAdValid() {
        // Stays false once any show call has run; nothing here resets it.
        return viewShown ? false : true;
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
    public String getCreativeUid() {
        return null;
    }
}
