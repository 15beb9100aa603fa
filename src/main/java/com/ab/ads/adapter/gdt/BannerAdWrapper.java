/*
 * Wraps a GDT UnifiedBannerView. bind supplies the view, the container, the activity for unit
 * conversion and the size, and must be called before showView. showView attaches the view to the
 * container only once, converting the dp size to pixels, and reports the show on every call.
 * destroy passes through to the GDT view. The ad counts as valid only until the first showView.
 */
package com.ab.ads.adapter.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.ABBannerAd;
import com.ab.ads.abadinterface.ShowViewInterface;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABBannerInteractionListener;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.gdt.GDTReportHolder;
import com.bellalor.commonlib.utils.DensityUtils;
import com.qq.e.ads.banner2.UnifiedBannerView;

/**
 * A GDT banner: its banner view, put into the slot's container when shown.
 */
public class BannerAdWrapper extends ResultReporter implements ABBannerAd, ShowViewInterface {

    private final String unionAppId;
    private final String placementId;
    private final AdLoadResult loadResult;
    private ABBannerInteractionListener interactionListener;
    private UnifiedBannerView bannerView;
    /**
     * Together with activity and size, this is set only through bind.
     */
    private ViewGroup container;
    private Activity activity;
    private ABAdSize size;
    private boolean shown;

    public BannerAdWrapper(String abPlatformId, String unionAppId, String placementId, AdLoadResult loadResult) {
        this.unionAppId = unionAppId;
        this.placementId = placementId;
        this.loadResult = loadResult;
    }

    /** The banner view, the container it goes in and the size it takes there (in dp; 0 for the container's). */
    public void bind(UnifiedBannerView bannerView, ViewGroup container, Activity activity, ABAdSize size) {
        this.bannerView = bannerView;
        this.container = container;
        this.activity = activity;
        this.size = size;
    }

    public UnifiedBannerView getBannerView() {
        return bannerView;
    }

    public ABBannerInteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public void setInteractionListener(ABBannerInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void showView() {
        shown = true;
        // Attaching only when the view has no parent keeps a second showView from adding it twice,
        // which would throw; the report below still runs on each call.
        if (bannerView.getParent() == null) {
            // A size above 0 is converted to pixels, for example 320 dp; 0 or less gives
            // MATCH_PARENT for the width and WRAP_CONTENT for the height.
            int width = size.getWidth() > 0 ? DensityUtils.dip2px(activity, size.getWidth()) : ViewGroup.LayoutParams.MATCH_PARENT;
            int height = size.getHeight() > 0 ? DensityUtils.dip2px(activity, size.getHeight()) : ViewGroup.LayoutParams.WRAP_CONTENT;
            container.addView(bannerView, new ViewGroup.LayoutParams(width, height));
        }
        // loadResult and its request data must be non-null; the show is reported through the GDT
        // report helper with unionAppId.
        report(GDTReportHolder.getInstance().getReportHelper(), loadResult.getRequestData().copyBaseData(),
                AdPlatformType.GDT.getPlatformType(), unionPlacementId(), unionAppId);
    }

    @Override
    public boolean isAdValid() {
        return !shown;
    }

    @Override
    public void destroy() {
        // Only the GDT view is destroyed; it is not removed from the container here.
        bannerView.destroy();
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
