/*
 * Wraps a Baidu splash ad. The loader first supplies, through the setters, the FrameLayout that
 * the Baidu SDK draws into and the SplashAd. showAd then moves that layout into the target
 * ViewGroup, asks the SplashAd to show in it and reports the show with the Baidu platform code.
 * getSplashAd and getListener give the loader and the report handler access to the held ad and
 * listener. The ad counts as valid only until it is first shown.
 */
package com.ab.ads.adapter.baidu;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashInteractionListener;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.bd.BaiduAdapterHolder;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.enums.AdPlatformType;
import com.baidu.mobads.sdk.api.SplashAd;

/**
 * A Baidu splash ad: the Baidu SDK draws it in its own layout, which goes into the container it is shown in
 * (the slot's container when none is given).
 */
public class BaiduSplashWrapper extends ResultReporter implements ABSplashAd {

    /**
     * Used by the no-argument showAd.
     */
    private final ViewGroup slotContainer;
    private final String placementId;
    private final String unionAppId;
    private final AdLoadResult loadResult;
    /**
     * Must be set before showAd, because it is dereferenced there without a check.
     */
    private FrameLayout container;
    private SplashAd splashAd;
    private ABSplashInteractionListener listener;
    private boolean shown;

    public BaiduSplashWrapper(ViewGroup slotContainer, String placementId, String unionAppId, AdLoadResult loadResult) {
        this.slotContainer = slotContainer;
        this.placementId = placementId;
        this.unionAppId = unionAppId;
        this.loadResult = loadResult;
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    public void setSplashAd(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    public SplashAd getSplashAd() {
        return splashAd;
    }

    public ABSplashInteractionListener getListener() {
        return listener;
    }

    @Override
    public void setInteractionListener(ABSplashInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd() {
        showAd(slotContainer);
    }

    @Override
    public void showAd(ViewGroup adContainer) {
        shown = true;
        // A View can have only one parent, and addView throws if it already has one; detaching
        // first lets showAd move the layout, for example from the slot's container into another
        // group.
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        adContainer.addView(container);
        // Runs after the layout is attached, so the ad is drawn into a container that is already
        // on screen.
        splashAd.show(container);
        // Unlike the self-served wrappers, loadResult and its request data are not checked, so
        // both must be non-null; unionAppId is passed as the last argument.
        report(BaiduAdapterHolder.getInstance().getAdapter(), loadResult.getRequestData().copyBaseData(),
                AdPlatformType.BD.getPlatformType(), unionPlacementId(), unionAppId);
    }

    @Override
    public boolean isAdValid() {
        // False from the first showAd call on, whichever container it used.
        return !shown;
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
