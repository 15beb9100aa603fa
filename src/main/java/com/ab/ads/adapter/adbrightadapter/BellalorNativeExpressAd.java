/*
 * Wraps an ad drawn by a NativeAdRenderer as an express ad. render() gives the renderer a listener
 * that forwards its show, click and dismiss events to the app's listener, with this wrapper as the
 * ad. On show, that listener also reports through the inherited report(...) using the Bellalor
 * platform code. onRenderSuccess is fired as soon as renderer.render returns, so
 * setInteractionListener must be called before render() for the app to receive it. The view, the
 * placement id and the creative id all come from the renderer.
 */
package com.ab.ads.adapter.adbrightadapter;

import android.view.View;

import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.abadinterface.listener.adlistener.ABNativeExpressAdInteractionListener;
import com.ab.ads.abnativead.NativeAdRenderer;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.bellalor.BellalorRegistry;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.enums.AdPlatformType;

/**
 * A self-served native express ad: the SDK draws it from the ad's template.
 */
public class BellalorNativeExpressAd extends ResultReporter implements ABNativeExpressAd {

    /**
     * The only source for getABNativeExpressView, unionPlacementId and getCreativeUid; all three
     * ask the renderer each time.
     */
    private final NativeAdRenderer renderer;
    private final ABAdSize adSize;
    private final ABAdSlot adSlot;
    private final AdLoadResult loadResult;
    /**
     * May stay null; each forwarding callback below checks it before use.
     */
    private ABNativeExpressAdInteractionListener interactionListener;

    public BellalorNativeExpressAd(NativeAdRenderer renderer, ABAdSize adSize, ABAdSlot adSlot, AdLoadResult loadResult) {
        this.renderer = renderer;
        this.adSize = adSize;
        this.adSlot = adSlot;
        this.loadResult = loadResult;
    }

    @Override
    public void setInteractionListener(ABNativeExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void render() {
        // Inside this anonymous listener, BellalorNativeExpressAd.this is passed as the ad,
        // because plain this would be the listener itself.
        renderer.render(new ABAdInteractionListener() {
            @Override
            public void onAdShow(ABNativeAd ad) {
                if (interactionListener != null) {
                    interactionListener.onADShow(BellalorNativeExpressAd.this);
                }
                // Without a load result or request data, the show is still forwarded but nothing
                // is reported; when request data is present, adSlot must be non-null, since
                // getAbPlatformId is called on it unguarded.
                if (loadResult != null && loadResult.getRequestData() != null) {
                    report(BellalorRegistry.getInstance().getAdapter(), loadResult.getRequestData().copyBaseData(),
                            AdPlatformType.BELLALOR.getPlatformType(), unionPlacementId(), adSlot.getAbPlatformId());
                }
            }

            // Exposure is neither forwarded nor reported; the show report comes from onAdShow
            // alone.
            @Override
            public void onAdExposure() {
            }

            @Override
            public void onAdClicked(View view, ABAdNativeData data) {
                if (interactionListener != null) {
                    interactionListener.onADClicked(BellalorNativeExpressAd.this, data);
                }
            }

            @Override
            public void onAdDismiss() {
                if (interactionListener != null) {
                    interactionListener.onADClosed(BellalorNativeExpressAd.this);
                }
            }
        }, adSize, adSlot, loadResult);
        // Fired right after renderer.render returns, without any result from the renderer, so a
        // listener set after render() never gets it.
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(this);
        }
    }

    @Override
    public View getABNativeExpressView() {
        return renderer.getAdView();
    }

    /** The drawn view is the app's to remove; nothing else is held. */
    @Override
    public void destroy() {
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kABPlatform;
    }

    @Override
    public String unionPlacementId() {
        // The same id is sent as the union placement in the show report above.
        return renderer.getAdData().getPlacementId();
    }

    @Override
    public String getCreativeUid() {
        return renderer.getAdData().getCreative_uid();
    }
}
