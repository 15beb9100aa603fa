/*
 * Wraps a KS SDK native ad as an ABNativeAd and maps its description texts, icon, images,
 * interaction type and material type onto the framework's own types. The ad becomes live in
 * registerViewForInteraction. That method passes the clickable views to the SDK together with a
 * listener that forwards click and show callbacks to the caller and sends click and exposure
 * reports, and then it calls the inherited report. All event reports share one AdShowData built in
 * the constructor, and its rewardAmount is overwritten with the event type before each send. The
 * exposure path hands this entity to an AdRequestProxy that holds this adapter as its
 * ResponseCallback, and response with code 109 sends the entity on.
 */
package com.ab.ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.XorDecoderC;
import com.ads.core.AdRequestProxy;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.Image;
import com.ab.ads.abadinterface.enums.AdCreativeType;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.ABAdNativeListener;
import com.ab.ads.abnativead.ABAdNativeContainer;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.ks.KSReportHolder;
import com.ab.ads.callback.ResponseCallback;
import com.bellalor.commonlib.utils.LogUtils;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KsNativeAdAdapter extends ResultReporter implements ABNativeAd, ResponseCallback {
    private KsNativeAd ksNativeAd;
    private String requestId;
    private String adUnitId;
    private String placementId;
    private AdLoadResult requestInfo;
    private Context context;
    private boolean loaded = false;
    /**
     * One entity is reused for every event of this ad, so its rewardAmount always holds the type
     * of the last event that set it.
     */
    private final AdShowData reportEntity;
    private AdRequestProxy reporter;

    public KsNativeAdAdapter(String requestId, String adUnitId, String placementId, KsNativeAd ksNativeAd,
                             Context context, ABAdSlot slot, AdLoadResult requestInfo) {
        this.ksNativeAd = ksNativeAd;
        this.requestId = requestId;
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        this.context = context;
        this.requestInfo = requestInfo;
        // The identifying fields are set once here: requestId becomes rewardName, adUnitId becomes
        // scene, placementId becomes channel, the slot's unique id becomes sign, and the platform
        // type becomes ruleId. The slot must be non-null.
        reportEntity = new AdShowData();
        reportEntity.setRewardName(requestId);
        reportEntity.setScene(adUnitId);
        reportEntity.setChannel(placementId);
        reportEntity.setSign(slot.getUniqueId());
        // Appending "" turns the int platform type into its decimal string for ruleId.
        reportEntity.setRuleId(AdPlatformType.KS.getPlatformType()+"");
        // The proxy is given this adapter as its callback, so its results come back through
        // response and fail below.
        reporter = new AdRequestProxy(this);
    }

    @Override
    public void destroyNativeAd() {
    }

    public KsNativeAd getKsNativeAd() {
        return ksNativeAd;
    }

    @Override
    public String getTitle() {
        // Each text getter returns null when no SDK ad is held rather than throwing.
        if (ksNativeAd != null) {
            return ksNativeAd.getAdDescription();
        }
        return null;
    }

    @Override
    public String getIconUrl() {
        if (ksNativeAd != null) {
            return ksNativeAd.getAppIconUrl();
        }
        return null;
    }

    @Override
    public String getDesc() {
        if (ksNativeAd != null) {
            return ksNativeAd.getActionDescription();
        }
        return null;
    }

    @Override
    public String getButtonText() {
        if (ksNativeAd != null) {
            // The button text reads the same SDK field as getDesc, while the title reads the ad
            // description.
            return ksNativeAd.getActionDescription();
        }
        return null;
    }

    @Override
    public List<Image> getImageList() {
        if (ksNativeAd != null) {
            // A list is returned only when the SDK gives a non-empty image list; a null ad, a null
            // list or an empty list all give null, not an empty list. Each KsImage is copied into
            // a new Image with its width, height and URL.
            List<Image> imageList = new ArrayList<>();
            List<KsImage> ksImageList = ksNativeAd.getImageList();
            if (ksImageList!= null && ksImageList.size() > 0) {
                for (KsImage ksImage : ksImageList) {
                    Image image = new Image();
                    image.setWidth(ksImage.getWidth());
                    image.setHeight(ksImage.getHeight());
                    image.setUrl(ksImage.getImageUrl());
                    imageList.add(image);
                }
                return imageList;
            }
        }
        return null;
    }

    @Override
    public AdInteractType getInteractType() {
        // Only SDK interaction type 1 maps to app download; any other value, or a null ad, falls
        // through to web.
        if (ksNativeAd != null) {
            // 1: download
            if(ksNativeAd.getInteractionType() == 1){
                return AdInteractType.kDownloadApp;
            }
        }
        return AdInteractType.kWeb;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public AdCreativeType getCreativeType() {
        // This reads the ad without a null check, so it expects a loaded ad. Any material type
        // other than 1, 2 or 3 returns null.
        int contentType = ksNativeAd.getMaterialType(); // 1:视频 2：大图 3：组图。
        switch (contentType) {
            case 1:
                return AdCreativeType.kVideo;
            case 2:
                return AdCreativeType.kSingleImage;
            case 3:
                return AdCreativeType.kMultiImage;
        }
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public String getAudioUrl() {
        return null;
    }

    @Override
    public View getVideoView(Activity activity, ABAdNativeVideoPolicy policy) {
        // The video view starts with sound off and is allowed to auto-start on a data connection.
        KsAdVideoPlayConfig videoPlayConfig =
                new KsAdVideoPlayConfig.Builder().videoSoundEnable(false)
                        .dataFlowAutoStart(true)
                        .build();
        View view = ksNativeAd.getVideoView(activity, videoPlayConfig);
        return view;
    }

    @Override
    public String getDownloadUrl() {
        return "";
    }

    @Override
    public String getLandingUrl() {
        return "";
    }

    @Override
    public void resume() {

    }

    @Override
    public void registerViewForInteraction(ViewGroup container, Map<ClickType, View> clickableViews,
                                           final ABAdNativeListener interactionListener, ViewGroup
                                                   filterViews) {
        // Only the map's values are kept. The ClickType keys are dropped, so every clickable view
        // is registered with the SDK in the same way.
        List<View> clickViewList = new ArrayList<>();
        if (clickableViews != null) {
            for (Map.Entry<ClickType, View> entry : clickableViews.entrySet()) {
                if(entry != null){
                    clickViewList.add(entry.getValue());
                }
            }
        }
        // Registration and the report call run only for an ABAdNativeContainer. Any other
        // container only logs an error, so no callbacks or reports happen. If the ad is null but
        // the container fits, registration is skipped and the report is still sent.
        if (container instanceof ABAdNativeContainer) {
            if (ksNativeAd != null) {
                ksNativeAd.registerViewForInteraction(container, clickViewList,
                        new KsNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                                if (interactionListener != null) {
                                    // The listener receives this adapter, not the SDK ad object,
                                    // so callers see only the ABNativeAd interface.
                                    interactionListener.onAdClicked(view, KsNativeAdAdapter.this);
                                }
                                // A click sends two reports: a click report with the ids and
                                // requestInfo, then an event report with rewardAmount set to
                                // CLICK.
                                KSReportHolder.getInstance().getReportHelper().reportClick(requestId, adUnitId,
                                        placementId, AdPlatformType.KS.getPlatformType(), AdFormat.NATIVE_AD
                                                .getAdType(), requestInfo);
                                reportEntity.setRewardAmount(ReportEventType.CLICK.getReportType());
                                KSReportHolder.getInstance().getReportHelper().reportEvent(reportEntity, requestInfo);
                            }

                            @Override
                            public void onDownloadTipsDialogDismiss() {

                            }

                            @Override
                            public void onDownloadTipsDialogShow() {

                            }

                            @Override
                            public void onAdShow(KsNativeAd ksNativeAd) {
                                if (interactionListener != null) {
                                    interactionListener.onAdShow(KsNativeAdAdapter.this);
                                }
                                reportEntity.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                                // The entity is attached to requestInfo before the proxy call so
                                // that the exposure request carries the show data. requestInfo
                                // must be non-null here.
                                requestInfo.setShowData(reportEntity);
                                reporter.reportErrorLog(requestId, adUnitId, placementId,
                                        AdPlatformType.KS.getPlatformType(), AdFormat.NATIVE_AD
                                                .getAdType(), requestInfo);
                            }

                            @Override
                            public boolean handleDownloadDialog(
                                    DialogInterface.OnClickListener downloadConfirmListener) {
                                return false;
                            }
                        });
            }
            // This runs once per registerViewForInteraction call, so registering again sends the
            // report again. requestInfo and its request data must be non-null.
            report(KSReportHolder.getInstance().getReportHelper(),
            requestInfo.getRequestData().copyBaseData(), AdPlatformType.KS.getPlatformType(),
            unionPlacementId(), adUnitId);
        } else {
            LogUtils.e(XorDecoderC.decrypt(new byte[]{}, ""),
                    XorDecoderC.decrypt(new byte[]{}, ""), false);
        }
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kKSPlatform;
    }

    @Override
    public String unionPlacementId() {
        // Returns the same SDK placement id as getPlacementId.
        return placementId;
    }

    @Override
    public void response(int code, Object tag, String req, Object item) {
        // Only code 109 with an AdLoadResult item triggers a send; other codes are ignored. The
        // entity goes out with its current rewardAmount. After onAdShow that is EXPOSURE, unless a
        // click has overwritten it with CLICK in between.
        switch (code) {
            case 109:
                if(item instanceof AdLoadResult){
                    KSReportHolder.getInstance().getReportHelper().reportEvent(reportEntity, requestInfo);
                }
                break;
        }
    }

    @Override
    public void fail(int code, String tag, int req, Object item, Exception e) {
        // Failures are only logged with the code and tag; the exception itself is not passed to
        // the log.
        LogUtils.e(code+XorDecoderC.decrypt(new byte[]{}, "")+tag, true);
    }
}
