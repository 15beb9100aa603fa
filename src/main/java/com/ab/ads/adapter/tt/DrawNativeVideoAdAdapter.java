/*
 * Adapts a TTDrawFeedAd, a native draw video ad, to ABDrawNativeVideoAd. Getters map the SDK's
 * title, icon, description, images, interaction type and image mode onto this library's types, and
 * getVideoView hands out the SDK's ad view. registerViewForInteraction binds the caller's
 * clickable views to the SDK and forwards click and show callbacks to the caller's listener and to
 * TTReportHelperHolder's report helper; it then fires the base class's report. The exposed flag
 * limits exposure handling to the first show, and the AdRequestProxy created with this instance
 * calls back into response and fail.
 */
package com.ab.ads.adapter.tt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.XorDecoderA;
import com.ads.core.AdRequestProxy;
import com.ab.ads.abadinterface.ABDrawNativeVideoAd;
import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.Image;
import com.ab.ads.abadinterface.enums.AdCreativeType;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.adlistener.ABDrawNativeAdInteractionListener;
import com.ab.ads.abnativead.ABAdNativeContainer;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.callback.ResponseCallback;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.tt.TTReportHelperHolder;
import com.bellalor.commonlib.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DrawNativeVideoAdAdapter extends ResultReporter implements ABDrawNativeVideoAd, ResponseCallback {


    private TTDrawFeedAd drawFeedAd;
    private boolean exposed;
    private ABAdNativeVideoPolicy videoPolicy;
    private String requestId;
    private String adSpaceId;
    private String placementId;


    private AdLoadResult adSession;
    private AdShowData reportData;
    private AdRequestProxy reporter;
    /**
     * Only the values of the factory map are used, in its iteration order. The ClickType keys are
     * dropped, every view is registered as an ordinary click view, and null is passed for the
     * creative views.
     */
    @Override
    public void registerViewForInteraction(final ViewGroup container, final Map<ClickType, View> factory, final ABDrawNativeAdInteractionListener interactionListener, ViewGroup interaction) {
        List<View> listViews = new ArrayList<>();

        for (Map.Entry<ClickType, View> entry : factory.entrySet()) {
            listViews.add(entry.getValue());
        }
        // A container that is not an ABAdNativeContainer is logged and rejected after the view
        // list is built. In that case nothing is registered and no report is sent.
        if (!(container instanceof ABAdNativeContainer)) {
            LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, ""), false);
            return;
        }

        drawFeedAd.registerViewForInteraction(container, listViews, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(view, DrawNativeVideoAdAdapter.this, new ABAdNativeData());
                }
                TTReportHelperHolder.getInstance().getReportHelper().reportClick(requestId, adSpaceId, placementId, AdPlatformType.TT.getPlatformType(), AdFormat.DRAW_VIDEO_AD.getAdType(), adSession);
                reportData.setRewardAmount(ReportEventType.CLICK.getReportType());
                TTReportHelperHolder.getInstance().getReportHelper().reportEvent(reportData, adSession);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                // Creative clicks are reported like plain clicks, but reportClick runs before the
                // listener is told instead of after.
                TTReportHelperHolder.getInstance().getReportHelper().reportClick(requestId, adSpaceId, placementId, AdPlatformType.TT.getPlatformType(), AdFormat.DRAW_VIDEO_AD.getAdType(), adSession);
                if (interactionListener != null) {
                    interactionListener.onAdClicked(view, DrawNativeVideoAdAdapter.this, new ABAdNativeData());
                }
                reportData.setRewardAmount(ReportEventType.CLICK.getReportType());
                TTReportHelperHolder.getInstance().getReportHelper().reportEvent(reportData, adSession);
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                // Later show callbacks stop here, so the listener, the exposure record and
                // reportErrorLog each run once.
                if (exposed) {
                    return;
                }
                if (interactionListener != null) {
                    interactionListener.onAdShow(DrawNativeVideoAdAdapter.this);
                }
                reportData.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                adSession.setShowData(reportData);
                reporter.reportErrorLog(requestId, adSpaceId, placementId, AdPlatformType.TT.getPlatformType(), AdFormat.DRAW_VIDEO_AD.getAdType(), adSession);
                exposed = true;
            }
        });

        // Sent on every call that gets past the container check, right after registration is
        // requested.
        report(TTReportHelperHolder.getInstance().getReportHelper(), adSession.getRequestData().copyBaseData(), AdPlatformType.TT.getPlatformType(), unionPlacementId(), adSpaceId);
    }


    /**
     * Uses the same argument order as the express draw adapter: requestId becomes the reward name
     * and adSpaceId the scene. No slot is passed, so no sign is set on reportData.
     */
    public DrawNativeVideoAdAdapter(TTDrawFeedAd ttFeedAd, String requestId, String adSpaceId, String placementId, AdLoadResult adSession) {
        this.drawFeedAd = ttFeedAd;
        this.requestId = requestId;
        this.adSpaceId = adSpaceId;
        this.placementId = placementId;
        this.adSession =adSession;

        reportData = new AdShowData();
        reportData.setRewardName(requestId);
        reportData.setScene(adSpaceId);
        reportData.setChannel(placementId);
        reportData.setRuleId(AdPlatformType.TT.getPlatformType() + "");

        reporter = new AdRequestProxy(this);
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
    public String getTitle() {
        return drawFeedAd.getTitle();
    }

    @Override
    public String getIconUrl() {
        return drawFeedAd.getIcon().getImageUrl();
    }

    @Override
    public String getDesc() {
        return drawFeedAd.getDescription();
    }

    @Override
    public List<Image> getImageList() {
        // Builds a new list on each call, copying the width, height and URL of every SDK image; an
        // ad with no images gives an empty list.
        List<Image> imageList = new ArrayList<>();
        for (TTImage image : drawFeedAd.getImageList()) {
            Image adImage = new Image();
            adImage.setWidth(image.getWidth());
            adImage.setHeight(image.getHeight());
            adImage.setUrl(image.getImageUrl());
            imageList.add(adImage);
        }
        return imageList;
    }

    @Override
    public AdInteractType getInteractType() {
        // SDK interaction type 4 maps to kDownloadApp; 2 and every other value map to kWeb, so for
        // example 3 gives kWeb.
        switch (drawFeedAd.getInteractionType()) {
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
        // Image mode 4 gives kMultiImage, 5 or 15 gives kVideo, and 2, 3, 16 or any other value
        // gives kSingleImage; for example, 16 gives kSingleImage.
        switch (drawFeedAd.getImageMode()) {
            case 4:
                return AdCreativeType.kMultiImage;
            case 5:
            case 15:
                return AdCreativeType.kVideo;
            case 2:
            case 3:
            case 16:
            default:
                return AdCreativeType.kSingleImage;
        }
    }

    @Override
    public void destroyNativeAd() {

    }

    @Override
    public View getVideoView(Activity context, ABAdNativeVideoPolicy policy) {
        // The policy is stored, but the returned view comes straight from the SDK and the activity
        // argument is not used.
        videoPolicy = policy;
        return drawFeedAd.getAdView();
    }
    public TTDrawFeedAd getDrawFeedAd() {
        return drawFeedAd;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean needPlay) {
        drawFeedAd.setCanInterruptVideoPlay(needPlay);
    }


    @Override
    public void setPauseIcon(Bitmap view) {
        // Passes the bitmap on, with a fixed 50 as the SDK call's second argument.
        drawFeedAd.setPauseIcon(view, 50);
    }

    @Override
    public void response(int status, Object response, String msg, Object output) {
        // Only status 109 with an AdLoadResult output triggers a send, using reportData with
        // whichever event type was last set.
        if (status == 109 && output instanceof AdLoadResult) {
            TTReportHelperHolder.getInstance().getReportHelper().reportEvent(reportData, adSession);
        }
    }

    @Override
    public void fail(int status, String msg, int platform, Object response, Exception e) {
        LogUtils.e(status + XorDecoderA.decrypt(new byte[]{}, "") + msg, true);
    }


    @Override
    public String getCreativeUid() {
        // Always null for this adapter.
        return null;
    }

    @Override
    public void resume() {

    }
}
