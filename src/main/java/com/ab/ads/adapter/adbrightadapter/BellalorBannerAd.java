/*
 * Shows one self-served ad as a banner. showView adds an image view with the ad's first picture to
 * the given container, binds it for clicks through the ABAdNative, and calls the inherited report.
 * Shows and clicks from the bound ad reach the banner listener with an interact type taken from
 * the ad data. After a show the ad is no longer valid, and destroy removes the picture and tells
 * the listener it closed.
 */
package com.ab.ads.adapter.adbrightadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ab.ads.abadinterface.ABBannerAd;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.ShowViewInterface;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.abadinterface.listener.adlistener.ABBannerInteractionListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.bellalor.BellalorRegistry;
import com.ab.ads.entity.ABAdDataInfo;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.enums.AdPlatformType;
import com.bellalor.commonlib.utils.DensityUtils;
import com.bellalor.commonlib.utils.glide.GlideUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A self-served banner: the ad's picture in the slot's container.
 */
public class BellalorBannerAd extends ResultReporter implements ABBannerAd, ShowViewInterface {

    private final ABAdNative adNative;
    private final ABAdDataInfo adData;
    private final Activity activity;
    private final ViewGroup container;
    private final ABAdSlot adSlot;
    /**
     * May be null; when it is present and reports destroyed, showView does nothing.
     */
    private final BannerDestroyInterface destroyInterface;
    private final AdLoadResult loadResult;
    private ABBannerInteractionListener interactionListener;
    private ImageView bannerView;
    /**
     * Set by showView and never cleared, so isAdValid turns false after the first show.
     */
    private boolean shown;

    public BellalorBannerAd(ABAdNative adNative, Activity activity, ViewGroup container, ABAdSlot adSlot,
                            BannerDestroyInterface destroyInterface, AdLoadResult loadResult) {
        this.adNative = adNative;
        this.adData = adNative.getAdDataInfo();
        this.activity = activity;
        this.container = container;
        this.adSlot = adSlot;
        this.destroyInterface = destroyInterface;
        this.loadResult = loadResult;
    }

    @Override
    public void setInteractionListener(ABBannerInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void showView() {
        // With no container, or after destruction, nothing is marked shown, so isAdValid can still
        // be true afterwards.
        if (container == null || (destroyInterface != null && destroyInterface.isDestroy())) {
            return;
        }
        shown = true;
        bannerView = new ImageView(activity);
        bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A positive slot height is taken as dp and converted with DensityUtils.dip2px. Zero or
        // less lets the view wrap its content; for example, height 0 gives WRAP_CONTENT.
        int height = adSlot.getHeight() > 0 ? DensityUtils.dip2px(activity, adSlot.getHeight()) : ViewGroup.LayoutParams.WRAP_CONTENT;
        container.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Only the first picture is loaded; with no pictures the view stays empty but is still
        // added and bound.
        if (adData.getImages() != null && adData.getImages().size() > 0) {
            GlideUtils.getInstance().load(activity, adData.getImages().get(0).getUrl(), bannerView);
        }
        // Interact type 1 maps to app download, and every other value to web.
        final AdInteractType interactType = adData.getInteract_type() == 1 ? AdInteractType.kDownloadApp : AdInteractType.kWeb;
        Map<ClickType, View> clickViews = new HashMap<>();
        clickViews.put(ClickType.ITEM, bannerView);
        // The whole container is bound, with the picture as the single ITEM click view. Exposure
        // and dismiss events are ignored.
        adNative.bindAdView(adSlot.isHandleUrl(), adSlot.isDownLoadDialog(), container, clickViews, loadResult,
                new ABAdInteractionListener() {
                    @Override
                    public void onAdShow(ABNativeAd ad) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(bannerView, interactType);
                        }
                    }

                    @Override
                    public void onAdExposure() {
                    }

                    @Override
                    public void onAdClicked(View view, ABAdNativeData data) {
                        if (interactionListener != null) {
                            interactionListener.onAdClicked(view, interactType, data);
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                    }
                });
        if (loadResult != null && loadResult.getRequestData() != null) {
            report(BellalorRegistry.getInstance().getAdapter(), loadResult.getRequestData().copyBaseData(),
                    AdPlatformType.BELLALOR.getPlatformType(), unionPlacementId(), adSlot.getAbPlatformId());
        }
    }

    @Override
    public boolean isAdValid() {
        // Valid only before the first show and strictly before the expiry time, so at exactly the
        // expiry moment the ad is already invalid.
        return !shown && System.currentTimeMillis() < adData.getExpiry_time();
    }

    @Override
    public void destroy() {
        // Acts only after a show has created the picture. A second destroy finds bannerView null,
        // so it neither removes anything nor fires onClose again.
        if (bannerView != null && container != null) {
            container.removeView(bannerView);
            bannerView = null;
            if (interactionListener != null) {
                interactionListener.onClose();
            }
        }
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kABPlatform;
    }

    @Override
    public String unionPlacementId() {
        return adData.getPlacementId();
    }

    @Override
    public String getCreativeUid() {
        return adData.getCreative_uid();
    }
}
