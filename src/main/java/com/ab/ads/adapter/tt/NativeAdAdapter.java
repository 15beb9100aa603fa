/*
 * Exposes one TT feed ad through ABNativeAd. Its getters map the feed ad's text, icon, images,
 * interaction type and image mode onto AB types. registerViewForInteraction hands the caller's
 * container and click views to the SDK and attaches a listener. That listener forwards clicks and
 * the first show to ABAdNativeListener and records them in one shared AdShowData. The exposed flag
 * limits exposure handling to once per adapter. Exposure is sent through an AdRequestProxy that
 * reports back through response, where aid 109 triggers the event report.
 */
package com.ab.ads.adapter.tt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.XorDecoderB;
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
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.adapter.SharedValue;
import com.ab.ads.callback.ResponseCallback;
import com.ab.ads.core.ImageLayoutHelper;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.tt.TTReportHelperHolder;
import com.bellalor.commonlib.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeAdAdapter extends ResultReporter implements ABNativeAd, ResponseCallback {
    /**
     * Set after the first handled onAdShow; later SDK show callbacks return early, so the listener
     * and exposure report fire at most once.
     */
    private boolean exposed = false;
    private boolean destroyed = false;
    private TTFeedAd feedAd;
    private String appId;
    private String slotId;
    private String placementId;
    /**
     * Stored by getVideoView but not otherwise read in this class.
     */
    private ABAdNativeVideoPolicy videoPolicy;
    private AdRequestProxy tracker;
    private ImageLayoutHelper helper = new ImageLayoutHelper();
    private String requestId;
    /**
     * Shared by click and exposure handling, so its event type holds whichever was set last.
     */
    private final AdShowData report;
    private AdLoadResult callback;

    /**
     * slot must be non-null because its unique id is read; the record fields mirror the other TT
     * adapters.
     */
    public NativeAdAdapter(TTFeedAd feedAd, String appId, String slotId, String placementId, ABAdSlot slot, AdLoadResult callback) {
        requestId = SharedValue.getValue();
        this.feedAd = feedAd;
        this.appId = appId;
        this.slotId = slotId;
        this.placementId = placementId;
        this.callback = callback;
        report = new AdShowData();
        report.setSign(slot.getUniqueId());
        report.setRewardName(appId);
        report.setScene(slotId);
        report.setChannel(placementId);
        report.setRuleId(AdPlatformType.TT.getPlatformType() + "");
        tracker = new AdRequestProxy(this);
    }

    public TTFeedAd getFeedAd() {
        return feedAd;
    }

    @Override
    public String getTitle() {
        return feedAd.getTitle();
    }

    @Override
    public String getDesc() {
        return feedAd.getDescription();
    }

    @Override
    public String getIconUrl() {
        return feedAd.getIcon().getImageUrl();
    }

    @Override
    public String getButtonText() {
        return feedAd.getButtonText();
    }

    @Override
    public List<Image> getImageList() {
        // Builds a new AB Image for each TT image, copying width, height and URL; an empty SDK
        // list yields an empty list.
        List<Image> imageList = new ArrayList<>();
        for (TTImage image : feedAd.getImageList()) {
            Image createImage = new Image();
            createImage.setWidth(image.getWidth());
            createImage.setHeight(image.getHeight());
            createImage.setUrl(image.getImageUrl());
            imageList.add(createImage);
        }
        return imageList;
    }

    @Override
    public String getLandingUrl() {
        // Landing and download URLs come back as empty strings, while the audio and video getters
        // below return null, so callers must handle both.
        return "";
    }

    @Override
    public String getDownloadUrl() {
        return "";
    }

    @Override
    public String getAudioUrl() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public AdInteractType getInteractType() {
        // Interaction type 4 maps to kDownloadApp; every other value, 2 included, maps to kWeb.
        switch (feedAd.getInteractionType()) {
            case 4:
                return AdInteractType.kDownloadApp;
            case 2:
                return AdInteractType.kWeb;
            default:
                return AdInteractType.kWeb;
        }
    }

    @Override
    public AdCreativeType getCreativeType() {

        // Modes 2, 3 and 16 give kSingleImage, 5 and 15 give kVideo, 4 gives kMultiImage; any
        // other mode, such as 7, falls to the default and reports a single image.
        switch (feedAd.getImageMode()) {
            case 2:
            case 3:
            case 16:
                return AdCreativeType.kSingleImage;
            case 5:
            case 15:
                return AdCreativeType.kVideo;
            case 4:
                return AdCreativeType.kMultiImage;
            default:
                return AdCreativeType.kSingleImage;
        }
    }

    @Override
    public View getVideoView(Activity activity, ABAdNativeVideoPolicy videoPolicy) {
        // The activity and policy do not affect the result; the view always comes from the SDK's
        // getAdView.
        this.videoPolicy = videoPolicy;
        return feedAd.getAdView();
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroyNativeAd() {

    }

    @Override
    public void registerViewForInteraction(ViewGroup containerView, Map<ClickType, View> clickViews, ABAdNativeListener adListener, ViewGroup secondaryContainer) {
        // The map keys are discarded; only the views are passed on, in the map's iteration order,
        // and null entries are skipped.
        List<View> clickViewList = new ArrayList<>();

        if (clickViews != null) {
            for (Map.Entry<ClickType, View> entry : clickViews.entrySet()) {
                if (entry != null) {
                    clickViewList.add(entry.getValue());
                }
            }
        }

        // Only an ABAdNativeContainer is registered with the SDK; any other container gets a
        // logged error and no SDK listener.
        if (containerView instanceof ABAdNativeContainer) {
            // The third argument is passed as null, so the SDK receives only the click view list.
            feedAd.registerViewForInteraction(containerView, clickViewList, null, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                    if (adListener != null) {
                        adListener.onAdClicked(view, NativeAdAdapter.this);
                    }
                    TTReportHelperHolder.getInstance().getReportHelper().reportClick(appId,slotId,placementId, AdPlatformType.TT.getPlatformType(), AdFormat.NATIVE_AD.getAdType(), callback);
                    // 报表
                    report.setRewardAmount(ReportEventType.CLICK.getReportType());
                    TTReportHelperHolder.getInstance().getReportHelper().reportEvent(report, callback);
                }

                // Reports a click like onAdClicked but does not notify adListener.
                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                    TTReportHelperHolder.getInstance().getReportHelper().reportClick(appId,slotId,placementId, AdPlatformType.TT.getPlatformType(), AdFormat.NATIVE_AD.getAdType(), callback);
                    // 报表
                    report.setRewardAmount(ReportEventType.CLICK.getReportType());
                    TTReportHelperHolder.getInstance().getReportHelper().reportEvent(report, callback);
                }

                @Override
                public void onAdShow(TTNativeAd ttNativeAd) {
                    // Guards against repeated SDK show callbacks so exposure is reported once.
                    if (exposed) {
                        return;
                    }
                    if (adListener != null) {
                        adListener.onAdShow(NativeAdAdapter.this);
                    }

                    // Exposure must be set before setShowData so that the proxy's later response
                    // reports the record as an exposure.
                    report.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                    callback.setShowData(report);
                    tracker.reportErrorLog(appId,slotId,placementId, AdPlatformType.TT.getPlatformType(), AdFormat.NATIVE_AD.getAdType(), callback);
                    // Set only after the report is sent, so a listener exception above would leave
                    // exposure unrecorded and allow a retry.
                    exposed = true;
                }
            });
        } else {
            LogUtils.e(XorDecoderB.decrypt(new byte[]{}, ""), XorDecoderB.decrypt(new byte[]{}, ""), false);
        }
        // The base request report runs whether or not the container was registered.
        report(TTReportHelperHolder.getInstance().getReportHelper(), callback.getRequestData().copyBaseData(), AdPlatformType.TT.getPlatformType(), unionPlacementId(), slotId);
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kTTPlatform;
    }

    @Override
    public String unionPlacementId() {
        return placementId;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    /**
     * Only aid 109 with an AdLoadResult extra sends the record; other responses are ignored.
     */
    @Override
    public void response(int aid, Object respData, String sid, Object extra) {
        // 曝光
        if (aid == 109 && extra instanceof AdLoadResult){
            TTReportHelperHolder.getInstance().getReportHelper().reportEvent(report, callback);
        }
    }

    @Override
    public void fail(int aid, String errMsg, int code, Object extra, Exception throwable) {
        LogUtils.e(aid + XorDecoderB.decrypt(new byte[]{}, "")+errMsg, true);
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }
}
