/*
 * Exposes one self-served ad as a native ad whose texts, pictures, icon, audio, video and links
 * come straight from its ad data. registerViewForInteraction binds the app's container and click
 * views through the ABAdNative and passes show and click events to the app's listener with this
 * ad. It also calls the inherited report when the load result has request data. Creative and
 * interact types are derived from codes in the ad data.
 */
package com.ab.ads.adapter.adbrightadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.Image;
import com.ab.ads.abadinterface.enums.AdCreativeType;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.abadinterface.listener.ABAdNativeListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.bellalor.BellalorRegistry;
import com.ab.ads.entity.ABAdDataInfo;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.enums.AdPlatformType;

import java.util.List;
import java.util.Map;

/**
 * A self-served native ad: its texts, pictures and video, shown in the app's own layout.
 */
public class BellalorNativeAd extends ResultReporter implements ABNativeAd {

    private final ABAdNative adNative;
    private final ABAdDataInfo adData;
    private final ABAdSlot adSlot;
    private final AdLoadResult loadResult;

    public BellalorNativeAd(ABAdNative adNative, ABAdSlot adSlot, AdLoadResult loadResult) {
        this.adNative = adNative;
        this.adData = adNative.getAdDataInfo();
        this.adSlot = adSlot;
        this.loadResult = loadResult;
    }

    /**
     * Each call binds again and calls report again; the dislike container is not used.
     */
    @Override
    public void registerViewForInteraction(ViewGroup container, Map<ClickType, View> clickViews,
                                           final ABAdNativeListener listener, ViewGroup dislikeContainer) {
        adNative.bindAdView(adSlot.isHandleUrl(), adSlot.isDownLoadDialog(), container, clickViews, loadResult,
                new ABAdInteractionListener() {
                    @Override
                    public void onAdShow(ABNativeAd ad) {
                        if (listener != null) {
                            // The outer instance is passed, not the ad the bound native hands
                            // back, so the app receives the same object it registered.
                            listener.onAdShow(BellalorNativeAd.this);
                        }
                    }

                    @Override
                    public void onAdExposure() {
                    }

                    @Override
                    public void onAdClicked(View view, ABAdNativeData data) {
                        if (listener != null) {
                            listener.onAdClicked(view, BellalorNativeAd.this);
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

    /** A self-served ad holds nothing that needs freeing. */
    @Override
    public void destroyNativeAd() {
    }

    @Override
    public AdCreativeType getCreativeType() {
        // Creative type 3 is video whatever pictures it has. Otherwise, more than one picture
        // makes a multi-image ad, and zero or one makes a single-image ad. Example: type 1 with 3
        // images gives kMultiImage, and null images give kSingleImage.
        if (adData.getCreative_type() == 3) {
            return AdCreativeType.kVideo;
        }
        return adData.getImages() != null && adData.getImages().size() > 1 ? AdCreativeType.kMultiImage : AdCreativeType.kSingleImage;
    }

    @Override
    public AdInteractType getInteractType() {
        // Interact type 1 maps to app download and every other value to web, the same rule the
        // banner and interstitial use.
        return adData.getInteract_type() == 1 ? AdInteractType.kDownloadApp : AdInteractType.kWeb;
    }

    @Override
    public String getTitle() {
        return adData.getTitle();
    }

    @Override
    public String getDesc() {
        return adData.getDescription();
    }

    /** Self-served ads carry no button text. */
    @Override
    public String getButtonText() {
        return "";
    }

    @Override
    public List<Image> getImageList() {
        // May be null, which getCreativeType treats as a single-image ad.
        return adData.getImages();
    }

    @Override
    public String getIconUrl() {
        return adData.getIcon_url();
    }

    @Override
    public String getAudioUrl() {
        return adData.getAudio_url();
    }

    @Override
    public String getLandingUrl() {
        return adData.getLanding_url();
    }

    @Override
    public String getVideoUrl() {
        return adData.getVideo_url();
    }

    @Override
    public String getDownloadUrl() {
        return adData.getApp_download_url();
    }

    @Override
    public View getVideoView(Activity activity, ABAdNativeVideoPolicy playPolicy) {
        return adNative.createVideoView(activity, playPolicy);
    }

    @Override
    public void resume() {
    }

    @Override
    public String getPlacementId() {
        // Taken from the ABAdNative, whereas unionPlacementId reads the placement id from the ad
        // data; the two getters use different sources.
        return adNative.getPlacementId();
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
