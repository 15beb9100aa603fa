/*
 * Connects the app's ad interfaces to the Baidu mobile ads SDK. Each load method reads the Baidu
 * placement id from the slot's union placement map, builds the matching SDK object and turns its
 * listener events into app callbacks and into wrapper objects that the caller later shows.
 * Exposure records are stored on the AdLoadResult and handed to the AdRequestProxy, which answers
 * back through response and fail. Click, completion and reward records go through reportEvent to
 * the adapter held by BaiduAdapterHolder. Every format shares the placementId, abPlatformId and
 * reportEntity fields: each load overwrites them, and each listener reads them when it fires.
 */
package com.ab.ads.adapter.baidu;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ads.core.AdErrorCodes;
import com.ads.core.AdRequestProxy;
import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABFactoryPlatformInterface;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.callback.BannerAdCallback;
import com.ab.ads.abadinterface.listener.callback.DrawVideoAdCallback;
import com.ab.ads.abadinterface.listener.callback.FullScreenVideoAdCallback;
import com.ab.ads.abadinterface.listener.callback.InterstitialAdCallback;
import com.ab.ads.abadinterface.listener.callback.NativeAdCallback;
import com.ab.ads.abadinterface.listener.callback.NativeAudioAdCallback;
import com.ab.ads.abadinterface.listener.callback.NativeExpressAdCallback;
import com.ab.ads.abadinterface.listener.callback.RewardVideoAdCallback;
import com.ab.ads.abadinterface.listener.callback.SplashAdCallback;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashInteractionListener;
import com.ab.ads.bd.BaiduAdapterHolder;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.callback.ResponseCallback;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.enums.AdPlatformType;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.DensityUtils;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.InterstitialAdListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the factory interfaces the ad layer calls, and also ResponseCallback, so the
 * AdRequestProxy built in the constructor can deliver its replies to this object.
 */
public class BaiduAdapter implements ABAdInternalFactory, ABFactoryPlatformInterface,
        ResponseCallback {

    /**
     * Context given at construction. Native and express managers, the full-screen wrapper and the
     * screen-metric lookup use it. Splash, banner, interstitial and reward SDK objects use the
     * slot's own context instead.
     */
    private Context context;
    /**
     * SplashAd from the latest splash load. It is replaced on every splash load and also handed to
     * that load's wrapper.
     */
    private SplashAd splashAd;
    private String appId;
    /**
     * Baidu placement id of the latest load of any format. Listeners, toNativeAds and toExpressAds
     * read this field when they run, not when their load started, so a later load changes the id
     * that earlier ads report.
     */
    private String placementId;
    private String savedAppId;
    /**
     * Recreated for each native or express load, so only the manager of the latest such request is
     * held here.
     */
    private BaiduNativeManager nativeManager;
    /**
     * Carries exposure reports. Its replies come back through response and fail, because this
     * adapter was given to it as the callback.
     */
    private AdRequestProxy reporter;

    /**
     * Only one banner view is held. A new banner load removes the previous view from the container
     * and destroys it before building its own.
     */
    private AdView bannerView;
    /**
     * Becomes true once onAdReady or onAdFailed has told the callback. Any later ready or fail
     * event for the same banner is then ignored, so the callback hears at most one outcome. It is
     * reset on each banner load.
     */
    private boolean bannerReady;
    /**
     * Classic interstitial from the non-express path. destroyInterstitialAd acts on this field.
     */
    private InterstitialAd interstitialAd;
    /**
     * Express interstitial, built only when the slot asks for express mode.
     */
    private ExpressInterstitialAd expressInterstitialAd;

    /**
     * Platform id taken from the slot of the latest load. It is written together with placementId
     * and read by the listeners when events fire.
     */
    private String abPlatformId;
    /**
     * Holder for the event being reported. Each listener builds a fresh AdShowData into it just
     * before reporting, so no data carries over between events.
     */
    private AdShowData reportEntity;
    /**
     * Reward video from the latest reward load. It is also handed to that load's wrapper.
     */
    private RewardVideoAd rewardVideoAd;


    /**
     * Told that a banner closed, through setIsDestroy(true) in the banner's onAdClose. It may be
     * null, and that case is checked before use.
     */
    private BannerDestroyInterface bannerDestroy;

    /**
     * Stores the context, app id and banner-destroy hook, reads a saved app id from shared
     * preferences, and creates the reporter that calls back into this object.
     */
    public BaiduAdapter(Context context, String appId, BannerDestroyInterface bannerDestroy) {
        this.context = context;
        this.appId = appId;

        this.bannerDestroy = bannerDestroy;
        // Read under the APP_ID_S key once, at construction time.
        this.savedAppId =
                SharePreferUtil.getString(ABConstants.AB_SP_KEY.APP_ID_S);
        // Passing this adapter as the ResponseCallback sends the proxy's results into response and
        // fail below.
        reporter = new AdRequestProxy(BaiduAdapter.this);
    }

    /**
     * Acts only when responseId is 109 and the payload is an AdLoadResult. It then sends that
     * result's show data through reportEvent; every other response is ignored.
     */
    @Override
    public void response(int responseId, Object data, String searchId, Object payload) {
        if (responseId == 109 && payload instanceof AdLoadResult) {
            AdLoadResult adLoadResult = (AdLoadResult) payload;
            AdShowData reportBackData = adLoadResult.getShowData();
            reportEvent(reportBackData, adLoadResult);
        }
    }

    /**
     * Failures are only logged, with the response id and message joined into one string. Nothing
     * is retried, and no ad callback is told.
     */
    @Override
    public void fail(int responseId, String message, int errorCode, Object data, Exception error) {
        LogUtils.e(responseId + "" + message, true);
    }

    /**
     * 信息流广告数据转换
     */
    private List<ABNativeAd> toNativeAds(List<NativeResponse> nativeResponseList,
                                         ABAdSlot slot, AdLoadResult adLoadResult) {
        // A null input list gives null, not an empty list; loadNativeAd passes that null straight
        // on to onAdLoaded.
        if (nativeResponseList == null) {
            return null;
        }
        List<ABNativeAd> nativeAdList = new ArrayList<>();
        for (NativeResponse nativeResponse : nativeResponseList) {
            // Each response becomes one BaiduNativeAd, in the SDK's order. Each is tagged with the
            // abPlatformId, placementId and appId values held at the moment the SDK calls back.
            nativeAdList.add(new BaiduNativeAd(context, nativeResponse,
                    abPlatformId, placementId, appId, slot, adLoadResult));
        }

        return nativeAdList;
    }

    /**
     * Loads feed-style native ads for the slot's Baidu placement. Success trims the list to the
     * slot's need count and wraps each response. Errors and no-fill both end in onLoadFailed with
     * the SDK's code and message.
     */
    @Override
    public void loadNativeAd(final ABAdSlot adSlot, final AdLoadResult adLoadResult,
                             final NativeAdCallback callback) {
        // Map.get gives null when the slot has no Baidu entry; that null is passed to the manager
        // unchanged.
        Map<AdPlatform, String> placementMap = adSlot.getUnionPlacementMap();
        final String placementId = placementMap.get(AdPlatform.kBDPlatform);
        this.placementId = placementId;
        this.abPlatformId = adSlot.getAbPlatformId();

        // A fresh manager is made for every call, replacing the one from any earlier native or
        // express load.
        nativeManager = new BaiduNativeManager(context, placementId);
        //请求的广告个数，多条广告以list形式返回
        final int needCount = adSlot.getNeedCount();
        BaiduNativeManager.FeedAdListener adListener = new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                List<NativeResponse> resultList = list;
                if (list != null) {
                    // Example: with needCount 3 and five responses, subList(0, 3) keeps the first
                    // three. With two responses, both are kept. subList gives a view over the
                    // SDK's list, not a copy.
                    if (list.size() > needCount) {
                        resultList = list.subList(0, needCount);
                    }
                }
                // If the SDK returns a null list, null reaches onAdLoaded here.
                // loadNativeExpressAd reports a failure in that case instead.
                List<ABNativeAd> nativeAdList = toNativeAds(resultList, adSlot, adLoadResult);
                callback.onAdLoaded(nativeAdList, adLoadResult);
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onNativeFail(int errCode, String errMsg) {
                // SDK error code and message are passed to the callback unchanged.
                callback.onLoadFailed(errCode, errMsg, adLoadResult);
            }

            @Override
            public void onNoAd(int errCode, String errMsg) {
                // No-fill takes the same path as an error, so the caller cannot tell the two apart
                // by the callback alone.
                callback.onLoadFailed(errCode, errMsg, adLoadResult);
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }
        };
        // Starts the request with null request parameters; the results arrive on adListener.
        nativeManager.loadFeedAd(null, adListener);
    }


    /**
     * Template-ad counterpart of toNativeAds. Null in gives null out, and each ExpressResponse
     * becomes one BaiduNativeExpressAd tagged with the current field values. No context is passed
     * to it.
     */
    private List<ABNativeExpressAd> toExpressAds(List<ExpressResponse> expressResponseList,
                                                 ABAdSlot adSlot, AdLoadResult adLoadResult) {
        if (expressResponseList == null) {
            return null;
        }
        List<ABNativeExpressAd> expressAdList = new ArrayList<>();
        for (ExpressResponse expressResponse : expressResponseList) {
            expressAdList.add(new BaiduNativeExpressAd(expressResponse,
                    abPlatformId, placementId, appId, adSlot, adLoadResult));
        }
        return expressAdList;
    }

    /**
     * Same flow as loadNativeAd, but for template (express) ads. One difference: a null result
     * list is reported as a load failure rather than passed on.
     */
    @Override
    public void loadNativeExpressAd(final ABAdSlot adSlot, final AdLoadResult adLoadResult,
                                    final NativeExpressAdCallback callback) {
        Map<AdPlatform, String> placementMap = adSlot.getUnionPlacementMap();
        final String placementId = placementMap.get(AdPlatform.kBDPlatform);
        this.abPlatformId = adSlot.getAbPlatformId();
        this.placementId = placementId;

        nativeManager = new BaiduNativeManager(context, placementId);
        BaiduNativeManager.ExpressAdListener adListener = new BaiduNativeManager.ExpressAdListener() {
            public void onNativeLoad(List<ExpressResponse> list) {
                // A non-null list is trimmed and wrapped. A null list fails with errorCode01 and
                // its matching message constant.
                if (list != null) {
                    List<ABNativeExpressAd> expressAdList;
                    // Example: with getNeedCount() returning 2 and four responses, only the first
                    // two reach toExpressAds; with one response, it is used as is.
                    if (list.size() > adSlot.getNeedCount()) {
                        expressAdList = toExpressAds(list.subList(0, adSlot.getNeedCount()), adSlot,
                                adLoadResult);
                    } else {
                        expressAdList = toExpressAds(list, adSlot, adLoadResult);
                    }
                    callback.onAdLoaded(expressAdList, adLoadResult);
                } else {
                    callback.onLoadFailed(AdErrorCodes.errorCode01,
                            AdErrorCodes.encodedString01, adLoadResult);
                }
            }

            public void onLpClosed() {

            }

            public void onNativeFail(int errCode, String errMsg) {
                callback.onLoadFailed(errCode, errMsg, adLoadResult);
            }

            public void onNoAd(int errCode, String errMsg) {
                callback.onLoadFailed(errCode, errMsg, adLoadResult);
            }

            public void onVideoDownloadSuccess() {

            }

            public void onVideoDownloadFailed() {

            }
        };
        // Request goes out with null parameters; every outcome is delivered to adListener.
        nativeManager.loadExpressAd(null, adListener);
    }


    /**
     * Baidu linkage ads are not offered. The callback fails at once, on the calling thread, with
     * errorCode09.
     */
    @Override
    public void loadLinkageAd(List<String> mediaDes, ABAdSlot adSlot, AdLoadResult adLoadResult,
                              final NativeAdCallback callback) {
        callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09,
                adLoadResult);
    }

    //##################################开屏 开始############################################//
    @Override
    public void loadSplashAd(ABAdSlot adSlot, AdLoadResult adLoadResult,
                             SplashAdCallback callback) {
        // The slot's context hides the adapter's context field for the rest of this method. Splash
        // needs an Activity; otherwise it fails with errorCode09 before any object is built.
        Context context = adSlot.getContext();
        if (!(context instanceof Activity)) {
            callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09,
                    adLoadResult);
            return;
        }
        Map<AdPlatform, String> placementMap = adSlot.getUnionPlacementMap();
        final String platformId = adSlot.getAbPlatformId();
        // New full-screen FrameLayout, handed to the wrapper through setContainer. Clicks pass
        // this layout, not the slot's container, to the interaction listener.
        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));

        //广告位ID版百青藤广告
        String unionPlaceId = placementMap.get(AdPlatform.kBDPlatform);
        // Shared fields are set before the listener exists, because the click and exposure reports
        // below read them.
        this.abPlatformId = platformId;
        this.placementId = unionPlaceId;
        // The wrapper gets the slot's container in its constructor and the new layout afterwards.
        // The caller receives this wrapper through onAdLoaded.
        BaiduSplashWrapper baiduSplashWrapper = new BaiduSplashWrapper(adSlot.getContainer(),
                unionPlaceId, appId, adLoadResult);
        baiduSplashWrapper.setContainer(container);
        // Final alias so the anonymous listener can capture the wrapper.
        final BaiduSplashWrapper splashWrapper = baiduSplashWrapper;
        SplashInteractionListener listener = new SplashInteractionListener() {
            @Override
            public void onAdDismissed() {
                // The interaction listener is fetched from the wrapper each time an event fires,
                // and may be absent, so each event checks it for null before use.
                ABSplashInteractionListener interactionListener = splashWrapper.getListener();
                if (interactionListener != null) {
                    /**
                     * 广告关闭回调
                     */
                    LogUtils.w("BDAdFactoryAdapter", "splashAd onAdDismissed", true);
                    interactionListener.onAdDismiss();
                }
            }

            @Override
            public void onAdClick() {

                // Inner variable named listener hides the outer SplashInteractionListener local
                // only inside this method.
                ABSplashInteractionListener listener = splashWrapper.getListener();
                if (listener != null) {
                    /**
                     * 广告点击回调
                     */
                    LogUtils.w("BDAdFactoryAdapter", "splashAd onADClicked", true);
                    listener.onAdClicked(container, null);
                }
                // Clicks are reported two ways: a CLICK record through reportEvent, and
                // reportClick on the holder's adapter.
                reportEntity = new AdShowData();
                reportEntity.setRewardName(abPlatformId);
                reportEntity.setSign(adSlot.getUniqueId());
                reportEntity.setChannel(placementId);
                reportEntity.setRewardAmount(ReportEventType.CLICK.getReportType());
                reportEvent(reportEntity, adLoadResult);

                BaiduAdapterHolder.getInstance().getAdapter().reportClick(abPlatformId, appId,
                        placementId, AdPlatformType.BD.getPlatformType(),
                        AdFormat.SPLASH_AD.getAdType(), adLoadResult);
            }

            @Override
            public void onAdPresent() {
                // One SDK present event raises both onAdShow and onAdExposure on the app listener.
                if (splashWrapper.getListener() != null) {
                    splashWrapper.getListener().onAdShow();
                    splashWrapper.getListener().onAdExposure();
                }
                reportEntity = new AdShowData();
                reportEntity.setRewardName(abPlatformId);
                reportEntity.setSign(adSlot.getUniqueId());
                reportEntity.setChannel(placementId);
                reportEntity.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                // Exposure record is stored on adLoadResult, and adLoadResult then goes to
                // reporter.reportErrorLog. A later response with id 109 and an AdLoadResult
                // payload sends that result's show data through reportEvent.
                adLoadResult.setShowData(reportEntity);

                reporter.reportErrorLog(abPlatformId,
                        appId, placementId, AdPlatformType.BD.getPlatformType(),
                        AdFormat.SPLASH_AD.getAdType(), adLoadResult);
            }

            @Override
            public void onAdFailed(String arg0) {
                // SDK failure text is passed on under code -1.
                callback.onLoadFailed(-1, arg0, adLoadResult);
            }

            @Override
            public void onADLoaded() {
                // Load success hands back the wrapper. Its SplashAd is attached after load() is
                // called at the end of this method.
                callback.onAdLoaded(splashWrapper, adLoadResult);
            }

            public void onAdCacheFailed() {

            }

            public void onAdCacheSuccess() {

            }

            @Override
            public void onLpClosed() {

            }
        };


        // Extras are passed to the SDK as strings. The timeout is the slot's getBDTimeout value
        // turned into text, so 3000 becomes "3000".
        RequestParameters.Builder builder = new RequestParameters.Builder();
        builder.addExtra("use_dialog_frame", "true");
        // 设置开屏的超时时间
        builder.addExtra("timeout", adSlot.getBDTimeout() + "");
        // Uses the placementId field, which holds unionPlaceId after the assignment above. The
        // listener is fixed at construction time.
        splashAd = new SplashAd(context, placementId, builder.build(), listener);
        splashAd.load();
        // The wrapper receives the SplashAd only after load() has started.
        splashWrapper.setSplashAd(splashAd);
    }

    //##################################开屏 结束#####################################//

    //##################################轮播横幅 开始#####################################//
    @Override
    public void loadBannerAd(ABAdSlot adSlot, AdLoadResult adLoadResult,
                             BannerAdCallback callback) {
        // Builds a Baidu AdView, gives the caller a BaiduBannerAd wrapper, and adds the view to
        // the top of the slot's container. Its pixel size comes from the slot width, capped at the
        // screen width.
        Map<AdPlatform, String> placementMap = adSlot.getUnionPlacementMap();
        LogUtils.w("BD loadBannerAd ====", true);
        //banner轮播图
        final String unionPlaceId = placementMap.get(AdPlatform.kBDPlatform);
        this.abPlatformId = adSlot.getAbPlatformId();
        this.placementId = unionPlaceId;

        // Slot container that hosts the banner. Any earlier bannerView is removed from it and
        // destroyed before the new view is created.
        ViewGroup container = adSlot.getContainer();
        if (bannerView != null) {
            container.removeView(bannerView);
            bannerView.destroy();
        }
        final Context context = adSlot.getContext();
        bannerView = new AdView(context, unionPlaceId);
        // Slot width and height are copied into an ABAdSize for the wrapper. The view added below
        // is sized separately.
        ABAdSize adSize = new ABAdSize();
        adSize.setHeight(adSlot.getHeight());
        adSize.setWidth(adSlot.getWidth());

        // The wrapper is built before the listener so that the listener's events can reach its
        // interaction listener.
        final BaiduBannerAd baiduAd = new BaiduBannerAd(bannerView, container,
                context, adSize, unionPlaceId, appId, adLoadResult);
        // Reset before the listener is attached, so the first ready or fail event of this banner
        // gets through.
        bannerReady = false;

        bannerView.setListener(new AdViewListener() {
            @Override
            public void onAdReady(AdView adView) {
                // Only the first ready event reaches the callback; any later one returns here
                // without effect.
                if (bannerReady) {
                    return;
                }
                callback.onAdLoaded(baiduAd, adLoadResult);
                bannerReady = true;
                LogUtils.w("loadBannerAd onAdReady()" + adView, true);
            }

            @Override
            public void onAdShow(JSONObject jsonObject) { // view 曝光成功回调方法
                if (baiduAd.getInteractionListener() != null) {
                    // The container is passed as the shown view, with kWeb as the interaction
                    // type.
                    baiduAd.getInteractionListener().onAdShow(container, AdInteractType.kWeb);
                }
                LogUtils.w("TAG", "", true);

                reportEntity = new AdShowData();
                reportEntity.setRewardName(abPlatformId);
                reportEntity.setSign(adSlot.getUniqueId());
                reportEntity.setChannel(placementId);
                reportEntity.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                // Exposure record is stored on adLoadResult before the reporter call, as in the
                // other formats.
                adLoadResult.setShowData(reportEntity);

                reporter.reportErrorLog(abPlatformId,
                        appId, placementId, AdPlatformType.BD.getPlatformType(),
                        AdFormat.BANNER_AD.getAdType(), adLoadResult);
            }

            @Override
            public void onAdClick(JSONObject jsonObject) {
                LogUtils.w("TAG", "", true);
                if (baiduAd.getInteractionListener() != null) {
                    baiduAd.getInteractionListener().onAdClicked(container, AdInteractType.kWeb, null);
                }
                // Click goes to the holder's adapter through reportClick and, as a CLICK record,
                // through reportEvent.
                BaiduAdapterHolder.getInstance().getAdapter().reportClick(abPlatformId, appId,
                        placementId, AdPlatformType.BD.getPlatformType(),
                        AdFormat.BANNER_AD.getAdType(), adLoadResult);
                reportEntity = new AdShowData();
                reportEntity.setRewardName(abPlatformId);
                reportEntity.setSign(adSlot.getUniqueId());
                reportEntity.setChannel(placementId);
                reportEntity.setRewardAmount(ReportEventType.CLICK.getReportType());
                reportEvent(reportEntity, adLoadResult);
            }

            @Override
            public void onAdClose(JSONObject jsonObject) { // view 关闭回调方法
                if (baiduAd.getInteractionListener() != null) {
                    baiduAd.getInteractionListener().onClose();
                }
                LogUtils.w("TAG", "onADClosed()", true);
                // A close also flags bannerDestroy when one was supplied at construction.
                if (bannerDestroy != null) {
                    bannerDestroy.setIsDestroy(true);
                }
            }

            @Override
            public void onAdFailed(String error) {
                LogUtils.w("loadBannerAd onAdFailed()" + error, true);
                // After a result has been delivered, a failure is only logged. Otherwise it fails
                // with errorCode01, and error + "" turns a null message into the text "null".
                if (bannerReady) {
                    return;
                }
                callback.onLoadFailed(AdErrorCodes.errorCode01, error + "", adLoadResult);
                bannerReady = true;
            }

            @Override
            public void onAdSwitch() {
                LogUtils.w("TAG", "onAdSwitch()", true);
            }
        });


        // Screen width in pixels comes from the default display's metrics, read through the
        // adapter's context.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Slot width converted with DensityUtils.dp2px, then compared with the screen width below.
        int adWith = DensityUtils.dp2px(adSlot.getWidth());
        LogUtils.e("DensityUtils " + screenWidth, true);

        LogUtils.e("DensityUtils width " + adWith, true);
        //如果，最后的宽度比屏幕 都大，适配
        if (adWith > screenWidth) {
            adWith = screenWidth;
        }

        // Height is fixed at 3/20 of the width, using integer division. For example, if dp2px
        // gives 1200 on a 1080-pixel screen, the width is capped to 1080 and the height becomes
        // 1080*3/20 = 162.
        int adHeight = adWith * 3 / 20;
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(adWith, adHeight);
        // RelativeLayout params with ALIGN_PARENT_TOP. That rule takes effect when the container
        // is a RelativeLayout.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        container.addView(bannerView, rlp);
    }

    /**
     * Destroys the current banner view if there is one. The field still points at it afterwards.
     */
    @Override
    public void destroyBannerAd() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }
    //##################################轮播横幅 结束#####################################//

    //##################################插屏 开始#####################################//

    @Override
    public void loadInterstitialAd(final ABAdSlot adSlot, final AdLoadResult adLoadResult,
                                   final InterstitialAdCallback adCallback) {
        // Needs an Activity context and a non-null slot container. If either is missing, the load
        // fails with errorCode09.
        final Context context = adSlot.getContext();
        if (!(context instanceof Activity)) {
            adCallback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09,
                    adLoadResult);
            return;
        }

        //插屏的容器
        final ViewGroup container = adSlot.getContainer();
        if (container == null) {
            adCallback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09,
                    adLoadResult);
            return;
        }
        Activity activity = (Activity) context;
        Map<AdPlatform, String> placementMap = adSlot.getUnionPlacementMap();
        final String unionPlaceId = placementMap.get(AdPlatform.kBDPlatform);
        this.abPlatformId = adSlot.getAbPlatformId();
        this.placementId = unionPlaceId;

        // One wrapper serves both paths; each branch hands it the SDK object it creates.
        final BaiduInterstitialAd baiduAd = new BaiduInterstitialAd(activity,
                unionPlaceId, appId, adLoadResult);
        // The slot's isBdIsExpress flag chooses between the express and the classic interstitial
        // SDK object.
        if (adSlot.isBdIsExpress()) {
            expressInterstitialAd
                    = new ExpressInterstitialAd(context, unionPlaceId);
            expressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {
                public void onADLoaded() {
                    LogUtils.e("print", "百青藤请求成功了,回调了onAdLoadSucceeded", true);
                    // Success is reported with the wrapper once the express ad has loaded.
                    adCallback.onAdLoaded(baiduAd, adLoadResult);
                }

                public void onLpClosed() {

                }

                public void onAdFailed(int i, String s) {
                    LogUtils.e("print", "百青藤请求失败了,回调了onAdFailed:" + s, true);
                    // Load failure maps to errorCode01 with the SDK text. s + "" yields "null" if
                    // the message is null.
                    adCallback.onLoadFailed(AdErrorCodes.errorCode01, s + "", adLoadResult);
                }

                public void onNoAd(int i, String s) {
                    LogUtils.e("print", s + "", true);
                    // No-fill is reported the same way as a failure, with errorCode01.
                    adCallback.onLoadFailed(AdErrorCodes.errorCode01, s + "", adLoadResult);
                }

                public void onVideoDownloadSuccess() {

                }

                public void onVideoDownloadFailed() {

                }

                public void onAdClick() {

                    if (baiduAd.getInteractionListener() != null) {
                        // Clicks pass the slot container, kWeb and an empty ABAdNativeData to the
                        // interaction listener.
                        baiduAd.getInteractionListener().onAdClicked(container,
                                AdInteractType.kWeb, new ABAdNativeData());
                    }

                    BaiduAdapterHolder.getInstance().getAdapter().reportClick(abPlatformId, appId,
                            placementId, AdPlatformType.BD.getPlatformType(),
                            AdFormat.INTERSTITIAL.getAdType(), adLoadResult);

                    reportEntity = new AdShowData();
                    reportEntity.setRewardName(abPlatformId);
                    reportEntity.setSign(adSlot.getUniqueId());
                    reportEntity.setChannel(placementId);
                    reportEntity.setRewardAmount(ReportEventType.CLICK.getReportType());
                    reportEvent(reportEntity, adLoadResult);
                }

                public void onAdClose() {
                    if (baiduAd.getInteractionListener() != null) {
                        baiduAd.getInteractionListener().onAdClose();
                    }
                }

                public void onADExposureFailed() {

                }

                // Exposure is reported the same way as the classic path's onAdPresent.
                public void onADExposed() {
                    if (baiduAd.getInteractionListener() != null) {
                        baiduAd.getInteractionListener().onAdShow(container, AdInteractType.kWeb);
                    }

                    reportEntity = new AdShowData();
                    reportEntity.setRewardName(abPlatformId);
                    reportEntity.setSign(adSlot.getUniqueId());
                    reportEntity.setChannel(placementId);
                    reportEntity.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                    adLoadResult.setShowData(reportEntity);

                    reporter.reportErrorLog(abPlatformId,
                            appId, placementId, AdPlatformType.BD.getPlatformType(),
                            AdFormat.INTERSTITIAL.getAdType(), adLoadResult);
                }
            });
            // The express ad is attached to the wrapper before load() starts. The classic branch
            // attaches its ad after loadAd().
            baiduAd.setExpressInterstitialAd(expressInterstitialAd);
            expressInterstitialAd.load();
        } else {
            interstitialAd = new InterstitialAd(activity, unionPlaceId);
            interstitialAd.setListener(new InterstitialAdListener() {
                @Override
                public void onAdReady() {
                    LogUtils.e("print", "百青藤请求成功了,回调了onAdLoadSucceeded", true);
                    // Classic path reports success from onAdReady with the same wrapper.
                    adCallback.onAdLoaded(baiduAd, adLoadResult);
                }

                @Override
                public void onAdPresent() {
                    if (baiduAd.getInteractionListener() != null) {
                        baiduAd.getInteractionListener().onAdShow(container, AdInteractType.kWeb);
                    }

                    reportEntity = new AdShowData();
                    reportEntity.setRewardName(abPlatformId);
                    reportEntity.setSign(adSlot.getUniqueId());
                    reportEntity.setChannel(placementId);
                    reportEntity.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                    adLoadResult.setShowData(reportEntity);

                    reporter.reportErrorLog(abPlatformId,
                            appId, placementId, AdPlatformType.BD.getPlatformType(),
                            AdFormat.INTERSTITIAL.getAdType(), adLoadResult);
                }

                @Override
                public void onAdClick(InterstitialAd arg0) {
                    if (baiduAd.getInteractionListener() != null) {
                        baiduAd.getInteractionListener().onAdClicked(container, AdInteractType.kWeb, new ABAdNativeData());
                    }

                    BaiduAdapterHolder.getInstance().getAdapter().reportClick(abPlatformId, appId,
                            placementId, AdPlatformType.BD.getPlatformType(),
                            AdFormat.INTERSTITIAL.getAdType(), adLoadResult);

                    reportEntity = new AdShowData();
                    reportEntity.setRewardName(abPlatformId);
                    reportEntity.setSign(adSlot.getUniqueId());
                    reportEntity.setChannel(placementId);
                    reportEntity.setRewardAmount(ReportEventType.CLICK.getReportType());
                    reportEvent(reportEntity, adLoadResult);

                }

                @Override
                public void onAdDismissed() {
                    if (baiduAd.getInteractionListener() != null) {
                        baiduAd.getInteractionListener().onAdClose();
                    }
                }

                @Override
                public void onAdFailed(String arg0) {
                    LogUtils.e("print", "百青藤请求失败了,回调了onAdFailed:" + arg0, true);
                    // Failure maps to errorCode01, with the SDK text appended to an empty string.
                    adCallback.onLoadFailed(AdErrorCodes.errorCode01, arg0 + "", adLoadResult);
                }
            });
            interstitialAd.loadAd();
            baiduAd.setInterstitialAd(interstitialAd);
        }

    }

    /**
     * Destroys only the classic InterstitialAd held in interstitialAd.
     */
    @Override
    public void destroyInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
    //##################################插屏 结束#####################################//

    //##################################激励视频 开始#####################################//
    @Override
    public void loadRewardVideoAd(final ABAdSlot adSlot, final AdLoadResult adLoadResult,
                                  RewardVideoAdCallback callback) {
        // Needs an Activity context and non-null reward info; either missing fails with
        // errorCode09. The reward info is captured and reused in every reward, completion, click
        // and exposure record.
        Context context = adSlot.getContext();
        if (!(context instanceof Activity)) {
            callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09,
                    adLoadResult);
            return;
        }
        final ABRewardInfo rewardInfo = adSlot.getRewardInfo();
        if (rewardInfo == null) {
            callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09,
                    adLoadResult);
            return;
        }
        Map<AdPlatform, String> placementMap = adSlot.getUnionPlacementMap();
        String unionPlaceId = placementMap.get(AdPlatform.kBDPlatform);

        this.abPlatformId = adSlot.getAbPlatformId();
        this.placementId = unionPlaceId;
        Gson gson = new GsonBuilder().create();
        // uniqueId is preferred; the reward info's user id is used only when uniqueId is null.
        String userId = adSlot.getUniqueId() != null ? adSlot.getUniqueId()
                : adSlot.getRewardInfo().getRewardUserId();
        // The slot's JSON param is used as-is if present. Otherwise the reward info is serialized
        // with Gson.
        String extra = adSlot.getJsonParam() != null ? adSlot.getJsonParam() : gson
                .toJson(
                        adSlot.getRewardInfo());

        // All entries are serialized into one JSON string for setExtraInfo. The extra value is
        // itself a string, so it appears escaped inside the outer JSON.
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("flow_unique_id", adLoadResult.getAppId());
        extraMap.put("", adLoadResult.getPosId());
        extraMap.put("placement_id", unionPlaceId);
        extraMap.put("union_app_id", appId);
        // The placementId field equals unionPlaceId here, because it was assigned just above.
        extraMap.put("union_place_id", placementId);
        extraMap.put("extra", extra);

        String jsonExtra = gson.toJson(extraMap);
        // Wrapper keeps the Activity, the placement and the slot. The SDK object is attached to it
        // at the end of this method.
        final BaiduRewardVideoAd baiduAd = new BaiduRewardVideoAd((Activity) context,
                unionPlaceId, adSlot, appId, adLoadResult);

        RewardVideoAd.RewardVideoAdListener listener = new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {

                if (baiduAd.getInteractionListener() != null) {
                    baiduAd.getInteractionListener().onAdShow();
                }

                reportEntity = new AdShowData();
                reportEntity.setRewardName(abPlatformId);
                reportEntity.setSign(adSlot.getUniqueId());
                reportEntity.setChannel(placementId);
                reportEntity.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                reportEntity.setRewardInfo(rewardInfo);
                adLoadResult.setShowData(reportEntity);

                reporter.reportErrorLog(abPlatformId,
                        appId, placementId, AdPlatformType.BD.getPlatformType(),
                        AdFormat.REWARD_VIDEO_AD.getAdType(), adLoadResult);
            }

            @Override
            public void onAdFailed(String arg0) {
                callback.onLoadFailed(AdErrorCodes.errorCode01, arg0, adLoadResult);
            }

            @Override
            public void onVideoDownloadFailed() {

                if (baiduAd.getInteractionListener() != null) {
                    baiduAd.getInteractionListener()
                            .onVideoError(AdErrorCodes.errorCode13,
                                    AdErrorCodes.encodedString13 + "");
                }
            }

            // The SDK's loaded event is ignored. The caller hears of success only when the video
            // has downloaded.
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void playCompletion() {

                // Completion is forwarded and reported only when an interaction listener is set;
                // with none, no VIDEO_COMPLETE record is sent.
                if (baiduAd.getInteractionListener() != null) {
                    baiduAd.getInteractionListener().onVideoComplete();
                    reportEntity = new AdShowData();
                    reportEntity.setRewardName(abPlatformId);
                    reportEntity.setSign(adSlot.getUniqueId());
                    reportEntity.setChannel(placementId);
                    reportEntity.setRewardAmount(ReportEventType.VIDEO_COMPLETE.getReportType());
                    reportEntity.setRewardInfo(rewardInfo);
                    reportEvent(reportEntity, adLoadResult);
                }
            }

            @Override
            public void onAdClose(float v) {

                if (baiduAd.getInteractionListener() != null) {
                    baiduAd.getInteractionListener().onAdClose();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Load success and the cached notice are sent together, in that order, once the
                // video has downloaded.
                callback.onAdLoaded(baiduAd, adLoadResult);
                callback.onAdRewardVideoCached();
            }

            @Override
            public void onAdSkip(float v) {

            }

            @Override
            public void onAdClick() {

                if (baiduAd.getInteractionListener() != null) {
                    baiduAd.getInteractionListener()
                            .onAdClick(new ABAdNativeData());
                }

                // Click goes to reportClick, then a CLICK record carrying the reward info goes
                // through reportEvent.
                BaiduAdapterHolder.getInstance().getAdapter().reportClick(abPlatformId, appId,
                        placementId, AdPlatformType.BD.getPlatformType(),
                        AdFormat.REWARD_VIDEO_AD.getAdType(), adLoadResult);
                reportEntity = new AdShowData();
                reportEntity.setRewardName(abPlatformId);
                reportEntity.setSign(adSlot.getUniqueId());
                reportEntity.setChannel(placementId);
                reportEntity.setRewardAmount(ReportEventType.CLICK.getReportType());
                reportEntity.setRewardInfo(rewardInfo);
                reportEvent(reportEntity, adLoadResult);

            }

            @Override
            public void onRewardVerify(boolean arg0) {
                // transId is set to "1" on the shared reward info before it reaches the listener
                // and the REWARD record. The SDK's verify flag is passed on unchanged.
                rewardInfo.setTransId("1");
                if (baiduAd.getInteractionListener() != null) {
                    baiduAd.getInteractionListener()
                            .onRewardVerify(arg0, rewardInfo);
                    reportEntity = new AdShowData();
                    reportEntity.setRewardName(abPlatformId);
                    reportEntity.setSign(adSlot.getUniqueId());
                    reportEntity.setChannel(placementId);
                    reportEntity.setRewardAmount(ReportEventType.REWARD.getReportType());
                    reportEntity.setRewardInfo(rewardInfo);
                    reportEvent(reportEntity, adLoadResult);
                }

            }
        };

        // SDK object kept in the field; load() starts before the user id and extra info are set.
        rewardVideoAd = new RewardVideoAd(context, unionPlaceId, listener);

        rewardVideoAd.load();
        rewardVideoAd.setUserId(userId);
        rewardVideoAd.setExtraInfo(jsonExtra);
        baiduAd.setRewardVideoAd(rewardVideoAd);

    }
    //##################################激励视频 结束#####################################//

    //##################################全屏视频 开始#####################################//

    @Override
    public void loadFullScreenVideoAd(final ABAdSlot adSlot, final AdLoadResult adLoadResult,
                                      final FullScreenVideoAdCallback callback) {
        // Same Activity check as the other full-screen formats. No reward info is needed here.
        Context context = adSlot.getContext();
        if (!(context instanceof Activity)) {
            callback.onLoadFailed(AdErrorCodes.errorCode09,
                    AdErrorCodes.encodedString09, adLoadResult);
            return;
        }
        Map<AdPlatform, String> placementMap = adSlot.getUnionPlacementMap();
        String unionPlaceId = placementMap.get(AdPlatform.kBDPlatform);
        this.abPlatformId = adSlot.getAbPlatformId();
        this.placementId = unionPlaceId;
        // The wrapper gets the adapter's context and the placementId field, while the SDK object
        // below gets the slot's Activity.
        final BaiduFullScreenVideoAd baiduAd = new BaiduFullScreenVideoAd(this.context,
                this.placementId, appId, adLoadResult);

        FullScreenVideoAd fullScreenVideoAd = new FullScreenVideoAd(context,
                unionPlaceId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {

                if (baiduAd.getInteractionListener() != null) {
                    baiduAd.getInteractionListener().onAdShow();
                }

                // Exposure is stored on adLoadResult and sent through the reporter, as in the
                // reward path but without reward info.
                reportEntity = new AdShowData();
                reportEntity.setRewardName(abPlatformId);
                reportEntity.setSign(adSlot.getUniqueId());
                reportEntity.setChannel(placementId);
                reportEntity.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                adLoadResult.setShowData(reportEntity);

                reporter.reportErrorLog(abPlatformId,
                        appId, placementId, AdPlatformType.BD.getPlatformType(),
                        AdFormat.FULLSCREEN_VIDEO_AD.getAdType(), adLoadResult);
            }

            @Override
            public void onAdFailed(String arg0) {
                // Failure goes to the load callback under code -1, with the message turned into
                // text.
                callback.onLoadFailed(-1, arg0 + "", adLoadResult);
            }

            @Override
            public void onVideoDownloadFailed() {

                if (baiduAd.getInteractionListener() != null) {
                    // A download failure reaches only the interaction listener, as onVideoError
                    // with code -1; the load callback is not told.
                    baiduAd.getInteractionListener()
                            .onVideoError(-1, "");
                }
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void playCompletion() {

                if (baiduAd.getInteractionListener() != null) {
                    baiduAd.getInteractionListener().onVideoComplete();
                }
            }

            @Override
            public void onAdClose(float v) {

                if (baiduAd.getInteractionListener() != null) {
                    baiduAd.getInteractionListener().onAdClose();
                }
            }

            // As with reward video, success is reported only after the video download finishes;
            // the SDK's onAdLoaded above does nothing.
            @Override
            public void onVideoDownloadSuccess() {
                callback.onAdLoaded(baiduAd, adLoadResult);
            }

            @Override
            public void onAdSkip(float v) {

                if (baiduAd.getInteractionListener() != null) {
                    // A skip is forwarded as onSkippedVideo. The reward path ignores skips.
                    baiduAd.getInteractionListener().onSkippedVideo();
                }
            }

            @Override
            public void onAdClick() {

                if (baiduAd.getInteractionListener() != null) {
                    baiduAd.getInteractionListener().onAdClick(new ABAdNativeData());
                }

                // Order differs from the other formats: the CLICK record goes through reportEvent
                // before reportClick.
                reportEntity = new AdShowData();
                reportEntity.setRewardName(abPlatformId);
                reportEntity.setSign(adSlot.getUniqueId());
                reportEntity.setChannel(placementId);
                reportEntity.setRewardAmount(ReportEventType.CLICK.getReportType());
                reportEvent(reportEntity, adLoadResult);

                BaiduAdapterHolder.getInstance().getAdapter().reportClick(abPlatformId, appId,
                        placementId, AdPlatformType.BD.getPlatformType(),
                        AdFormat.FULLSCREEN_VIDEO_AD.getAdType(), adLoadResult);
            }
        }, true);
        // load() is called first, and the ad is then attached to the wrapper.
        fullScreenVideoAd.load();
        baiduAd.setFullScreenVideoAd(fullScreenVideoAd);
    }
    //##################################全屏视频 结束#####################################//

    @Override
    public void loadDrawExpressAd(ABAdSlot adSlot, AdLoadResult adLoadResult,
                                  DrawVideoAdCallback callback) {
        // Draw video ads are refused at once with errorCode09.
        callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09,
                adLoadResult);
    }

    @Override
    public void loadAudioAd(ABAdSlot adSlot, AdLoadResult adLoadResult,
                            NativeAudioAdCallback callback) {
        // Audio ads are refused at once with errorCode09.
        callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09,
                adLoadResult);
    }

    @Override
    public AdPlatformType getPlatform() {
        // Marks this adapter as the Baidu platform for the caller.
        return AdPlatformType.BD;
    }

    @Override
    public String getAppId() {
        // Returns the app id given at construction, not the one read from preferences.
        return this.appId;
    }

    /**
     * Changes the record passed in: the scene is set to this adapter's appId, and ruleId to the
     * Baidu platform type as text. The record is then forwarded to the adapter held by
     * BaiduAdapterHolder. Callers reuse this for every click, completion and reward event, and
     * response uses it for proxy replies.
     */
    private void reportEvent(AdShowData reportBackData, AdLoadResult adLoadResult) {
        reportBackData.setScene(appId);
        reportBackData.setRuleId(AdPlatformType.BD.getPlatformType() + "");
        BaiduAdapterHolder.getInstance().getAdapter().reportEvent(reportBackData, adLoadResult);
    }
}
