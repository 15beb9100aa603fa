/*
 * Adapts one GDT unified native ad to the app's ABNativeAd interface: the getters read title,
 * images, interaction and creative type straight from the wrapped NativeUnifiedADData, and
 * registerViewForInteraction binds the ad into the caller's container. For video creatives,
 * getVideoView must run before registerViewForInteraction, because it supplies the MediaView and
 * the ABAdNativeVideoPolicy that binding reads. Exposure and click callbacks from the SDK each
 * build an AdShowData from the slot and placement. Clicks are reported at once through
 * reportEvent. Exposure stores its data on requestInfo and hands it to AdRequestProxy, and
 * response reports that stored data when a callback arrives with page code 109.
 */
package com.ab.ads.adapter.gdt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.XorDecoderD;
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
import com.ab.ads.adapter.AdReporterApi;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.adapter.SharedValue;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.core.ImageLayoutHelper;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.gdt.GDTReportHolder;
import com.ab.ads.callback.ResponseCallback;
import com.bellalor.commonlib.utils.DensityUtils;
import com.bellalor.commonlib.utils.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GdtNativeAd extends ResultReporter implements ABNativeAd, ResponseCallback {
    private ImageLayoutHelper requestHelper= new ImageLayoutHelper();
    private NativeUnifiedADData nativeAd;
    private String appId;
    private String adId;
    private String placementId;
    private MediaView mediaView;
    private ABAdSlot adSlot;
    /**
     * Taken from the GDT report holder once in the constructor and used only for click reports;
     * the other reports fetch the helper from the holder again.
     */
    private final AdReporterApi clickReporter;
    private AdLoadResult requestInfo;
    private ABAdNativeVideoPolicy videoPolicy;
    private AdShowData adReport;
    private boolean exposed=false;
    /**
     * Constructed with this object, which implements ResponseCallback; fail and response below are
     * the methods that handle its callbacks.
     */
    private AdRequestProxy eventReporter;
    private String sessionId = SharedValue.getValue();
    /**
     * requestInfo is shared with the caller, and the exposure callback later writes its show data
     * into it.
     */
    public GdtNativeAd(NativeUnifiedADData nativeAd, String appId, String adId, String placementId, ABAdSlot adSlot,AdLoadResult requestInfo) {
        this.nativeAd = nativeAd;
        this.appId = appId;
        this.adId = adId;
        this.placementId = placementId;
        this.requestInfo=requestInfo;
        this.adSlot=adSlot;
        clickReporter = GDTReportHolder.getInstance().getReportHelper();
        eventReporter = new AdRequestProxy(this);
    }

    public NativeUnifiedADData getNativeAd() {
        return nativeAd;
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getIconUrl() {
        return nativeAd.getIconUrl();
    }

    @Override
    public String getDesc() {
        return nativeAd.getDesc();
    }

    @Override
    public String getButtonText() {
        return nativeAd.getButtonText();
    }

    @Override
    public List<Image> getImageList() {
        // For pattern type 3 every URL gets its own Image, all sized with the same picture width
        // and height, so three URLs give three Images of equal size and an empty URL list gives an
        // empty result; any other type gives exactly one Image built from getImgUrl.
        List<Image> result = new ArrayList<>();
        // pattern type 3 carries a list of images
        if (nativeAd.getAdPatternType() == 3) {
            for (String url : nativeAd.getImgList()) {
                Image image = new Image();
                image.setWidth(nativeAd.getPictureWidth());
                image.setHeight(nativeAd.getPictureHeight());
                image.setUrl(url);
                result.add(image);
            }
        } else {
            Image image = new Image();
            image.setWidth(nativeAd.getPictureWidth());
            image.setHeight(nativeAd.getPictureHeight());
            image.setUrl(nativeAd.getImgUrl());
            result.add(image);
        }
        return result;
    }

    @Override
    public AdInteractType getInteractType() {
        if (nativeAd.isAppAd()) {
            return AdInteractType.kDownloadApp;
        } else {
            return AdInteractType.kWeb;
        }
    }

    @Override
    public AdCreativeType getCreativeType() {
        // GDT pattern types: 1 and 4 single image, 2 video, 3 multiple images
        switch (nativeAd.getAdPatternType()) {
            case 1:
            case 4:
                return AdCreativeType.kSingleImage;
            case 3:
                return AdCreativeType.kMultiImage;
            case 2:
                return AdCreativeType.kVideo;
        }

        // Any other pattern type yields null, which also makes registerViewForInteraction skip
        // media binding.
        return null;
    }

    @Override
    public View getVideoView(Activity activity, ABAdNativeVideoPolicy videoPolicy) {
        // The policy is overwritten on every call, but the MediaView is built only once, so later
        // calls keep the first activity's context and size.
        this.videoPolicy = videoPolicy;
        if (mediaView == null) {
            mediaView = new MediaView(activity);
            // Sizes the view from the first image's width and height, converting them from dp to
            // pixels with DensityUtils.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dip2px(activity, getImageList().get(0).getWidth()), DensityUtils.dip2px(activity, getImageList().get(0).getHeight()));
            mediaView.setLayoutParams(layoutParams);
        }
        return mediaView;
    }

    /**
     * Passed to bindMediaView for video creatives; every callback is empty, so video playback
     * events reach no listener of this class.
     */
    NativeADMediaListener nativeADMediaListener=new NativeADMediaListener() {
        @Override
        public void onVideoClicked() {

        }

        @Override
        public void onVideoCompleted() {

        }

        @Override
        public void onVideoError(AdError adError) {

        }

        @Override
        public void onVideoInit() {
        }

        @Override
        public void onVideoLoaded(int videoDuration) {

        }

        @Override
        public void onVideoLoading() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoReady() {

        }

        @Override
        public void onVideoResume() {

        }

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoStop() {

        }
    };
    @Override
    public void registerViewForInteraction(final ViewGroup viewGroup, Map<ClickType, View> clickTypeViewMap, final ABAdNativeListener adListener, final ViewGroup adWarp) {
        // Null map entries are skipped and the ClickType keys are dropped, so all listed views are
        // bound as one list of click targets.
        List<View> clickView = new ArrayList<>();
        if (clickTypeViewMap != null) {
            for (Map.Entry<ClickType, View> entry : clickTypeViewMap.entrySet()) {
                if (entry != null) {
                    clickView.add(entry.getValue());
                }
            }
        }

        // Binding happens only for an ABAdNativeContainer; any other view group only gets an error
        // log, with no event listener, media binding or report.
        if (viewGroup instanceof ABAdNativeContainer) {
            NativeAdContainer nativeAdContainer = new NativeAdContainer(viewGroup.getContext());
            // move every child of the container into the GDT container
            while (viewGroup.getChildCount() > 0) {
                View view = viewGroup.getChildAt(0);
                viewGroup.removeView(view);
                nativeAdContainer.addView(view);
            }
            viewGroup.addView(nativeAdContainer);
            nativeAd.bindAdToView(viewGroup.getContext(), nativeAdContainer, null, clickView);
            nativeAd.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    // The app listener is told first, then the exposure record is built; setting
                    // it on requestInfo lets response find it later through getShowData.
                    if(adListener!=null)adListener.onAdShow(GdtNativeAd.this);
                    adReport = new AdShowData();
                    adReport.setRewardName(adSlot.getAbPlatformId());
                    adReport.setSign(adSlot.getUniqueId());
                    adReport.setChannel(placementId);
                    adReport.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                    requestInfo.setShowData(adReport);
                    // Unlike clicks, exposure is not sent through reportEvent here; the data goes
                    // to AdRequestProxy, and response with page code 109 passes it on to
                    // reportEvent.
                    eventReporter.reportErrorLog(appId,adId,placementId, AdPlatformType.GDT.getPlatformType(), AdFormat.NATIVE_AD.getAdType(),requestInfo);
                }

                @Override
                public void onADClicked() {
                    // Clicks are reported twice: the click helper gets the raw click, and
                    // reportEvent gets an AdShowData with the click report type, which is not
                    // stored on requestInfo.
                    clickReporter.reportClick(appId,adId,placementId, AdPlatformType.GDT.getPlatformType(),AdFormat.NATIVE_AD.getAdType(),requestInfo);
                    if(adListener!=null)adListener.onAdClicked(viewGroup,GdtNativeAd.this);
                    adReport = new AdShowData();
                    adReport.setRewardName(adSlot.getAbPlatformId());
                    adReport.setSign(adSlot.getUniqueId());
                    adReport.setChannel(placementId);
                    adReport.setRewardAmount(ReportEventType.CLICK.getReportType());
                    reportEvent(adReport,requestInfo);
                }

                @Override
                public void onADError(AdError adError) {

                }

                @Override
                public void onADStatusChanged() {

                }
            });
            // Reads videoPolicy and mediaView set by getVideoView, so for video creatives that
            // method must have been called first; the autoplay policy is passed by enum ordinal,
            // so that enum's order must match the SDK's autoplay values.
            if (getCreativeType() == AdCreativeType.kVideo) {
                VideoOption.Builder builder = new VideoOption.Builder();
                builder.setAutoPlayPolicy(videoPolicy.autoPlayPolicy.ordinal());
                builder.setAutoPlayMuted(videoPolicy.videoMuted);
                builder.setNeedCoverImage(videoPolicy.coverImageEnable);
                builder.setNeedProgressBar(videoPolicy.progressViewEnable);
                builder.setEnableUserControl(videoPolicy.userControlEnable);
                final VideoOption videoOption = builder.build();
                nativeAd.bindMediaView(mediaView, videoOption, nativeADMediaListener);
            }
            // Sent once per bind into a container, after listeners and media are set, using a copy
            // of the request's base data and the placement id.
            report(GDTReportHolder.getInstance().getReportHelper(),requestInfo.getRequestData().copyBaseData(), AdPlatformType.GDT.getPlatformType(),
                    unionPlacementId(),adId);
        } else {
            LogUtils.e(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""), false);
        }
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kGDTPlatform;
    }


    /**
     * Returns an empty string while getVideoUrl and getAudioUrl return null, so callers must
     * handle both forms of a missing URL.
     */
    @Override
    public String getDownloadUrl() {
        return "";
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
    public String getLandingUrl() {
        return "";
    }

    @Override
    public String unionPlacementId() {
        return placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void destroyNativeAd() {
        // Both lifecycle calls do nothing if no SDK ad was given.
        if (nativeAd!=null)nativeAd.destroy();
    }

    @Override
    public void resume() {
        if (nativeAd!=null) nativeAd.resume();
    }

    /**
     * Completes a show record before sending it: the scene is set to adId and the rule id to the
     * GDT platform type as a string, then reportRewardInfo sends it with the request info.
     */
    private void reportEvent(AdShowData showData, AdLoadResult requestInfo) {
        showData.setScene(adId);
        showData.setRuleId(AdPlatformType.GDT.getPlatformType()+"");
        GDTReportHolder.getInstance().getReportHelper().reportRewardInfo(showData, requestInfo);
    }

    @Override
    public void fail(int pageCode, String pageName, int apiCode, Object requestId, Exception e) {
        // Only logs the page code and page name; the failed report is not retried or passed on.
        LogUtils.e(pageCode + XorDecoderD.decrypt(new byte[]{}, "") + pageName, true);
    }

    @Override
    public void response(int pageCode, Object data, String type, Object requestId) {

        // 109: follow-up report of the stored show data
        if (pageCode == 109 && requestId instanceof AdLoadResult) {
            // Here requestId carries the AdLoadResult, so the show data stored on it at exposure
            // is reported; other page codes or request types are ignored.
            AdLoadResult result = (AdLoadResult) requestId;
            reportEvent(result.getShowData(), result);
        }
    }
}
