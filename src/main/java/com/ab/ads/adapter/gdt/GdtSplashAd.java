/*
 * Holds a GDT SplashAD and its view, both supplied after construction through setSplashAd, which
 * must happen before either showAd method because both use them without a null check. Each showAd
 * marks the ad as shown, asks the SDK to show into the stored splash view and sends the show
 * report; the ViewGroup overload first moves that view into the given container. After any show,
 * isAdValid returns false.
 */
package com.ab.ads.adapter.gdt;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashInteractionListener;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.gdt.GDTReportHolder;
import com.qq.e.ads.splash.SplashAD;

public class GdtSplashAd extends ResultReporter implements ABSplashAd {
    private SplashAD splashAd;
    private String appId;
    private String adId;
    private String placementId;
    private ABSplashInteractionListener interactionListener;
    /**
     * Kept from the constructor; the showAd overload that takes a ViewGroup uses its own parameter
     * of the same name instead.
     */
    private FrameLayout container;
    private boolean shown = false;
    private boolean closed = false;
    private ViewGroup splashView;
    private AdLoadResult requestInfo;

    public GdtSplashAd(FrameLayout container, String appId, String adId, String placementId, AdLoadResult requestInfo) {
        this.appId = appId;
        this.adId = adId;
        this.placementId = placementId;
        this.container = container;
        this.requestInfo = requestInfo;
    }

    @Override
    public void setInteractionListener(ABSplashInteractionListener adListener) {
        interactionListener = adListener;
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
    public void showAd() {
        shown = true;
        splashAd.showAd(splashView);
        report(GDTReportHolder.getInstance().getReportHelper(), requestInfo.getRequestData().copyBaseData(), AdPlatformType.GDT.getPlatformType(), unionPlacementId(), adId);
    }

    @Override
    public void showAd(ViewGroup container) {
        shown = true;
        // If the splash view already has a parent, that parent is emptied with removeAllViews,
        // which also drops any other children it held, so addView below does not fail on a view
        // that already has a parent.
        if (splashView.getParent() != null && splashView.getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) splashView.getParent();
            viewGroup.removeAllViews();
        }
        container.addView(splashView);
        splashAd.showAd(splashView);
        report(GDTReportHolder.getInstance().getReportHelper(), requestInfo.getRequestData().copyBaseData(), AdPlatformType.GDT.getPlatformType(), unionPlacementId(), adId);
    }

    @Override
    public boolean isAdValid() {
        // Valid only before any show and only once a SplashAD has been set.
        return shown ? false : splashAd != null;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    public ABSplashInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setSplashAd(SplashAD splashAd, ViewGroup splashView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
    }

    public SplashAD getSplashAd() {
        return splashAd;
    }
}
