/*
 * Adapts a native ad response so callers can build their own layout from its title, icon, images
 * and button text. registerViewForInteraction binds the caller's container and clickable views to
 * the SDK and passes clicks and exposures on to the caller's listener. A click is reported
 * directly and also as a filled-in event record. An exposure is handed to an AdRequestProxy, which
 * was given this object as its ResponseCallback, and response() turns a matching result into the
 * same kind of record. reportEvent is the shared step that stamps slot, placement and platform
 * fields onto each record.
 */
package com.ab.ads.adapter.baidu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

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
import com.ab.ads.bd.BaiduAdapterHolder;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.callback.ResponseCallback;
import com.bellalor.commonlib.utils.LogUtils;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaiduNativeAd extends ResultReporter implements ABNativeAd,ResponseCallback{
    private NativeResponse nativeResponse;
    private String placementId;
    private final String slotId;
    private final String appId;
    private Context context;
    private ABAdSlot adSlot;
    /**
     * Built in the constructor with this object as its callback, so its results come back through
     * response and fail below.
     */
    private AdRequestProxy adReporter;
    private AdLoadResult requestInfo;

    private boolean adClosed = false;

    public BaiduNativeAd(Context context, NativeResponse nativeResponse, String appId, String placementId, String slotId, ABAdSlot adSlot, AdLoadResult requestInfo) {
        this.context = context;
        this.nativeResponse = nativeResponse;
        this.appId = appId;
        this.placementId = placementId;
        this.slotId = slotId;
        this.adSlot = adSlot;
        this.requestInfo =requestInfo;
        this.adReporter = new AdRequestProxy(this);
    }

    public NativeResponse getNativeResponse() {
        return nativeResponse;
    }


    @Override
    public String getTitle() {
        return nativeResponse.getTitle();
    }

    @Override
    public String getIconUrl() {
        return nativeResponse.getIconUrl();
    }

    @Override
    public String getDesc() {
        return nativeResponse.getDesc();
    }

    @Override
    public String getAudioUrl() {
        return null;
    }

    @Override
    public String getLandingUrl() {
        // Landing and download URLs are always empty strings for this source, not null.
        return "";
    }


    @Override
    public String getDownloadUrl() {
        return "";
    }

    @Override
    public String getButtonText() {
        return nativeResponse.getActButtonString();
    }

    @Override
    public List<Image> getImageList() {
        // With no multi-picture list but a main image URL, the result holds one Image sized from
        // the main picture. With three multi-picture URLs it holds three Images, each given the
        // same main-picture width and height. An empty multi-picture list gives an empty list,
        // while no list and no main image gives null.
        List<Image> imageList = new ArrayList<>();
        List<String> multiPicUrls = nativeResponse.getMultiPicUrls();
        if (multiPicUrls == null) {
            String imageUrl = nativeResponse.getImageUrl();
            if (imageUrl != null) {
                Image image = new Image();
                image.setHeight(nativeResponse.getMainPicHeight());
                image.setWidth(nativeResponse.getMainPicWidth());
                image.setUrl(imageUrl);
                imageList.add(image);
            } else {
                return null;
            }
        } else {
            for (String url : multiPicUrls) {
                Image image = new Image();
                image.setHeight(nativeResponse.getMainPicHeight());
                image.setWidth(nativeResponse.getMainPicWidth());
                image.setUrl(url);
                imageList.add(image);
            }
        }
        return imageList;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public AdInteractType getInteractType() {
        // Only the app-download action type maps to kDownloadApp; every other action is treated as
        // a web link.
        if (nativeResponse.getAdActionType() == NativeResponse.ACTION_TYPE_APP_DOWNLOAD) {
            return AdInteractType.kDownloadApp;
        }
        return AdInteractType.kWeb;
    }

    @Override
    public AdCreativeType getCreativeType() {
        // Video is checked first, so a video response is kVideo even if it also has picture URLs.
        // Any non-null picture list, even an empty one, counts as multi-image.
        String materialType = nativeResponse.getAdMaterialType();
        if ("video".equals(materialType)) {
            return AdCreativeType.kVideo;
        } else if (nativeResponse.getMultiPicUrls() == null) {
            return AdCreativeType.kSingleImage;
        } else {
            return AdCreativeType.kMultiImage;
        }
    }

    @Override
    public View getVideoView(Activity activity, ABAdNativeVideoPolicy videoPolicy) {
        String materialType = nativeResponse.getAdMaterialType();
        if ("video".equals(materialType)) {
            // The view is built from the context given at construction, not from the activity
            // argument; non-video responses get null.
            XNativeView videoView = new XNativeView(context);
            videoView.setNativeItem(nativeResponse);
            return videoView;
        }
        return null;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public void registerViewForInteraction(final ViewGroup containerView, Map<ClickType, View> clickViews, final ABAdNativeListener listener, ViewGroup dislikeView) {

        // Without an ABAdNativeContainer the method returns before binding views, so no click or
        // exposure callbacks arrive and no show is reported.
        if (!(containerView instanceof ABAdNativeContainer)) {
            LogUtils.e("ABSDK", "view is not in ABAdNativeContainer", false);
            return;
        }
        List<View> clickableViewList = new ArrayList<>();
        final ArrayList<View> creativeViewList = new ArrayList<>();
        // Only the map's values are used, in its iteration order, and null views are dropped. The
        // creative view list is passed to the SDK empty.
        for (View view : clickViews.values()) {
            if (view != null) {
                clickableViewList.add(view);
            }
        }

        nativeResponse.registerViewForInteraction(containerView, clickableViewList, creativeViewList, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposureFailed(int i) {

            }

            @Override
            public void onAdUnionClick() {

            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClicked(containerView, BaiduNativeAd.this);
                }
                // The click is reported in two forms: once through the adapter's reportClick and
                // once as a CLICK event record through reportEvent.
                BaiduAdapterHolder.getInstance().getAdapter().reportClick(appId, slotId, placementId, AdPlatformType.BD.getPlatformType(), AdFormat.NATIVE_AD.getAdType(),requestInfo);
                final AdShowData showData = new AdShowData();
                showData.setRewardAmount(ReportEventType.CLICK.getReportType());
                reportEvent(showData,requestInfo);
            }

            @Override
            public void onADExposed() {
                if (listener != null) {
                    listener.onAdShow(BaiduNativeAd.this);
                }
                //曝光后，需要上报曝光结果，上报通过 自定义调用；
                AdShowData adShowData = new AdShowData();
                // The EXPOSURE record is stored on requestInfo, and the whole requestInfo is
                // passed to the proxy.
                adShowData.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                requestInfo.setShowData(adShowData);
                adReporter.reportErrorLog(appId, slotId, placementId, AdPlatformType.BD.getPlatformType(), AdFormat.NATIVE_AD.getAdType(), requestInfo);

            }

            @Override
            public void onADStatusChanged() {

            }
        });

        // The show is reported as soon as views are bound, independent of the exposure callback.
        report(BaiduAdapterHolder.getInstance().getAdapter(), requestInfo.getRequestData().copyBaseData(), AdPlatformType.BD.getPlatformType(), unionPlacementId(),slotId);

    }

    private void reportEvent(final AdShowData showData, AdLoadResult adshowData) {


        // Mutates the record passed in. ruleId is the enum ordinal as text, so it depends on the
        // declaration order of AdPlatformType; moving BD in that enum changes the reported value.
        showData.setSign(adSlot.getUniqueId());
        showData.setScene(slotId);
        showData.setChannel(placementId);

        //广告源
        showData.setRuleId(AdPlatformType.BD.ordinal() + "");
        showData.setRewardName(adSlot.getAbPlatformId());

        BaiduAdapterHolder.getInstance().getAdapter().reportShowData(showData,adshowData);
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroyNativeAd() {

    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kBDPlatform;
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
    public void response(int what, Object obj, String string, Object object) {

        // Only a result where what equals 109 and the payload is an AdLoadResult becomes an event
        // record; everything else is ignored.
        if (what == 109) {
            if (object instanceof AdLoadResult) {
                AdLoadResult result = (AdLoadResult) object;// 回调结果类
                reportEvent(result.getShowData(), result);
            }
        }
    }

    @Override
    public void fail(int what, String rid, int errCode, Object object, Exception e) {

        // Failures are only logged; nothing is retried or reported.
        LogUtils.e(what + "：上报百青藤曝光失败，错误信息：" + rid, true);
    }
}
