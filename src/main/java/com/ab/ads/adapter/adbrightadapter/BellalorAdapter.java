/*
 * Wraps one self-served ABAdNative as a draw express video ad whose view is a DrawExpressAdView
 * built from the ad, its size and its slot. The view is rebuilt whenever a play policy is given.
 * The interaction listener is kept so that each new view gets it too. Rendering notifies the
 * current view, then calls the inherited report for the BELLALOR platform when the load result has
 * request data.
 */
package com.ab.ads.adapter.adbrightadapter;

import android.content.Context;
import android.view.View;

import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABDrawExpressAdInteractionListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.bellalor.BellalorRegistry;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.view.DrawExpressAdView;

/**
 * A self-served draw video ad: a full-screen video with the ad's texts over it (a DrawExpressAdView).
 */
public class BellalorAdapter extends ResultReporter implements ABDrawExpressVideoAd {

    private final ABAdNative adNative;
    private final Context context;
    private final ABAdSize adSize;
    private final ABAdSlot adSlot;
    private final AdLoadResult loadResult;
    /**
     * Not final because getView(policy) replaces it; the first view uses a fresh
     * ABAdNativeVideoPolicy.
     */
    private DrawExpressAdView drawView;
    private ABDrawExpressAdInteractionListener interactionListener;

    public BellalorAdapter(ABAdNative adNative, Context context, ABAdSize adSize, ABAdSlot adSlot, AdLoadResult loadResult) {
        this.adNative = adNative;
        this.context = context;
        this.adSize = adSize;
        this.adSlot = adSlot;
        this.loadResult = loadResult;
        this.drawView = new DrawExpressAdView(context, new ABAdNativeVideoPolicy(), adNative, adSize, adSlot, this, loadResult);
    }

    @Override
    public void setInteractionListener(ABDrawExpressAdInteractionListener listener) {
        // Stored as well as set, so a view made later by getView(policy) can receive it.
        interactionListener = listener;
        drawView.setInteractionListener(listener);
    }

    @Override
    public View getView() {
        return drawView.getAdView();
    }

    @Override
    public View getView(ABAdNativeVideoPolicy policy) {
        // A new view replaces the old one for the given policy, and later render calls notify this
        // newest view.
        drawView = new DrawExpressAdView(context, policy, adNative, adSize, adSlot, this, loadResult);
        if (interactionListener != null) {
            drawView.setInteractionListener(interactionListener);
        }
        return drawView.getAdView();
    }

    @Override
    public void render() {
        drawView.notifyRenderResult();
        // Without a load result or its request data, the render still notifies the view but report
        // is not called.
        if (loadResult != null && loadResult.getRequestData() != null) {
            report(BellalorRegistry.getInstance().getAdapter(), loadResult.getRequestData().copyBaseData(),
                    AdPlatformType.BELLALOR.getPlatformType(), unionPlacementId(), adSlot.getAbPlatformId());
        }
    }

    /** The video resumes with its activity by itself. */
    @Override
    public void resume() {
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kABPlatform;
    }

    @Override
    public String unionPlacementId() {
        return adNative.getAdDataInfo().getPlacementId();
    }

    @Override
    public String getCreativeUid() {
        return adNative.getAdDataInfo().getCreative_uid();
    }
}
