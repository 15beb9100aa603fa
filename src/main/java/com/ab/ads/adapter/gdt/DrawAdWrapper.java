/*
 * Wraps a GDT native ad as a full-screen draw video drawn by GdtDrawExpressAdView. The constructor
 * builds a view with the default video policy. getView(policy) replaces that view with one built
 * for the given policy and copies the listener onto it. render() tells the current view to send
 * its render result, then reports the show. The wrapper passes itself to each view it builds, and
 * resume() forwards to the GDT ad data.
 */
package com.ab.ads.adapter.gdt;

import android.content.Context;
import android.view.View;

import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABDrawExpressAdInteractionListener;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.gdt.GDTReportHolder;
import com.ab.ads.view.GdtDrawExpressAdView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * A GDT draw video ad: a GDT native ad drawn full screen by GdtDrawExpressAdView.
 */
public class DrawAdWrapper extends ResultReporter implements ABDrawExpressVideoAd {

    private final NativeUnifiedADData adData;
    private final String abPlatformId;
    private final String unionAppId;
    private final String placementId;
    private final ABAdSize size;
    private final Context context;
    private final ABAdSlot slot;
    private final AdLoadResult loadResult;
    /**
     * Always the newest view; getView(), render() and setInteractionListener act only on it.
     */
    private GdtDrawExpressAdView drawView;
    private ABDrawExpressAdInteractionListener interactionListener;

    /** {@code adData} and {@code videoData} are the same GDT ad: its data and its video. */
    public DrawAdWrapper(NativeUnifiedADData adData, String abPlatformId, String unionAppId, String placementId, ABAdSize size,
                         Context context, NativeUnifiedADData videoData, ABAdSlot slot, AdLoadResult loadResult) {
        this.adData = adData;
        this.abPlatformId = abPlatformId;
        this.unionAppId = unionAppId;
        this.placementId = placementId;
        this.size = size;
        this.context = context;
        this.slot = slot;
        this.loadResult = loadResult;
        // Built last, after every field that createView reads has been set, so getView() and
        // setInteractionListener work before any policy is given.
        this.drawView = createView(new ABAdNativeVideoPolicy());
    }

    private GdtDrawExpressAdView createView(ABAdNativeVideoPolicy policy) {
        return new GdtDrawExpressAdView(context, policy, adData, size, abPlatformId, unionAppId, placementId, this, slot,
                loadResult);
    }

    public NativeUnifiedADData getAdData() {
        return adData;
    }

    @Override
    public void setInteractionListener(ABDrawExpressAdInteractionListener listener) {
        interactionListener = listener;
        // Also pushed to the current view, which forwards the events; a view built later gets it
        // through getView(policy).
        drawView.setInteractionListener(listener);
    }

    @Override
    public View getView() {
        return drawView.getAdView();
    }

    @Override
    public View getView(ABAdNativeVideoPolicy policy) {
        // The earlier view is dropped, and a view obtained before this call no longer receives
        // listener changes.
        drawView = createView(policy);
        // A freshly built view has no listener, so the one already set is reapplied.
        if (interactionListener != null) {
            drawView.setInteractionListener(interactionListener);
        }
        return drawView.getAdView();
    }

    @Override
    public void render() {
        // Acts on the current view, so calling getView(policy) after render() leaves the new view
        // without a render result.
        drawView.notifyRenderResult();
        // loadResult and its request data must be non-null.
        report(GDTReportHolder.getInstance().getReportHelper(), loadResult.getRequestData().copyBaseData(),
                AdPlatformType.GDT.getPlatformType(), unionPlacementId(), unionAppId);
    }

    @Override
    public void resume() {
        adData.resume();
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
