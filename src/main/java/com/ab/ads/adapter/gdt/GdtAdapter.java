/*
 * Connects the GDT ad SDK (the com.qq.e packages) to the AB ad interfaces. Each load method reads
 * the GDT code id from the slot's union placement map, builds the matching SDK object with an
 * anonymous listener, starts the load, and hands the result to the caller's callback wrapped in an
 * AB ad object. Later SDK events go to the interaction listener held by that wrapper and are
 * turned into AdShowData reports. Clicks, rewards and completions are sent at once through
 * sendReport. An exposure is stored on the AdLoadResult and passed to an AdRequestProxy, and
 * response sends the stored data when it gets code 109. Ids and SDK objects live in fields, so
 * each load overwrites what the previous load set, and callbacks read the values that are current
 * when they fire.
 */
package com.ab.ads.adapter.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.core.AdErrorCodes;
import com.ads.core.AdRequestProxy;
import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.ABFactoryPlatformInterface;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABFullScreenVideoListener;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashInteractionListener;
import com.ab.ads.abadinterface.listener.callback.BannerAdCallback;
import com.ab.ads.abadinterface.listener.callback.DrawVideoAdCallback;
import com.ab.ads.abadinterface.listener.callback.FullScreenVideoAdCallback;
import com.ab.ads.abadinterface.listener.callback.InterstitialAdCallback;
import com.ab.ads.abadinterface.listener.callback.NativeAdCallback;
import com.ab.ads.abadinterface.listener.callback.NativeAudioAdCallback;
import com.ab.ads.abadinterface.listener.callback.NativeExpressAdCallback;
import com.ab.ads.abadinterface.listener.callback.RewardVideoAdCallback;
import com.ab.ads.abadinterface.listener.callback.SplashAdCallback;
import com.ab.ads.adapter.AdReporterApi;
import com.ab.ads.callback.ResponseCallback;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.gdt.GDTReportHolder;
import com.XorDecoderD;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves every ad format for one GDT app id. It passes itself as the ResponseCallback
 * to its own exposure proxy, and response and fail are that interface's methods.
 */
public class GdtAdapter implements ABAdInternalFactory, ABFactoryPlatformInterface, ResponseCallback {

    private static final String tag =  XorDecoderD.decrypt(new byte[]{}, "");

    /**
     * GDT code id of the most recent load. Every load method sets it, and wrappers and event
     * callbacks read it when they run, so a newer load changes the channel reported for an older
     * ad's later events.
     */
    private String gdtPlacementId;

    /**
     * AB platform id of the most recent slot, shared like gdtPlacementId. Some callbacks report
     * the slot's own id or a local copy instead of this field.
     */
    private String abPlatformId;

    /**
     * Read once in the constructor from the shared preference stored under
     * ABConstants.AB_SP_KEY.APP_ID_S.
     */
    private String savedAppId;

    /**
     * The GDT app id given at construction. getAppId returns it, sendReport writes it into every
     * report, and it is passed to every wrapper.
     */
    private String appId;

    /**
     * Construction context, used only by the native, express and draw loads. The other loads use
     * the slot's context, which must be an Activity.
     */
    private Context context;

    /**
     * Holds the last NativeUnifiedAD. loadNativeAd and loadDrawExpressAd share this field, so
     * either one replaces the other's reference.
     */
    private NativeUnifiedAD nativeUnifiedAd;

    private SplashAD splashAd;

    /**
     * Current banner view. A new loadBannerAd detaches this view from the slot container and
     * destroys it before replacing it, while destroyBannerAd destroys it without clearing the
     * field.
     */
    private UnifiedBannerView bannerView;

    /**
     * Shared by interstitial and full-screen loads. destroyInterstitialAd destroys whichever was
     * created last, and the full-screen render callback sets its media listener on this field.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * GDT reward object. loadRewardVideoAd also names its AB wrapper rewardVideoAd, so inside that
     * method this field is reached through this.
     */
    private RewardVideoAD rewardVideoAd;

    private NativeExpressAD nativeExpressAd;

    /**
     * Receives setIsDestroy(true) when a banner closes. It may be null and is checked before use.
     */
    private BannerDestroyInterface bannerDestroyListener;

    /**
     * Set to the full-screen callback by loadFullScreenVideoAd, before its Activity check runs.
     */
    private ABFullScreenVideoListener fullScreenVideoListener;

    /**
     * Scratch report rebuilt by every event callback. Because it is a single field, whatever a
     * callback just built is what gets sent or stored on loadResult, and the next event replaces
     * it.
     */
    private AdShowData report;

    /**
     * Built with this adapter as its ResponseCallback. Exposure callbacks call reportErrorLog with
     * a loadResult that already carries the exposure AdShowData, and response later sends that
     * data.
     */
    private AdRequestProxy exposureReporter;

    /**
     * Report helper taken from the GDTReportHolder singleton and used here for click reports.
     * sendReport fetches the helper from the holder again rather than using this field.
     */
    private final AdReporterApi reportManager;

    /**
     * Every express wrapper made by wrapNativeExpressAds, across all loads. The express callbacks
     * find the wrapper for an SDK view by scanning this list, comparing getABNativeExpressView
     * with equals.
     */
    private List<ABNativeExpressAd> nativeExpressAds = new ArrayList<>();


    /**
     * Stores the app id and the banner destroy listener given by the caller. It also reads the
     * saved app id and obtains the report helper, so GDTReportHolder must be usable before an
     * adapter is built.
     */
    public GdtAdapter(Context context, String appId, BannerDestroyInterface bannerDestroyListener) {
        this.context = context;
        this.appId = appId;
        this.bannerDestroyListener = bannerDestroyListener;
        this.savedAppId = SharePreferUtil.getString(ABConstants.AB_SP_KEY.APP_ID_S);
        reportManager = GDTReportHolder.getInstance().getReportHelper();
        exposureReporter = new AdRequestProxy(this);
    }

    /**
     * Wraps each NativeUnifiedADData in a GdtNativeAd carrying the current abPlatformId, appId and
     * gdtPlacementId. A null list gives null and an empty list gives an empty list, so the
     * caller's onAdLoaded can receive null.
     */
    private List<ABNativeAd> wrapNativeAds(List<NativeUnifiedADData> nativeAdList, ABAdSlot slot, AdLoadResult loadResult) {
        if (nativeAdList == null) {
            return null;
        }
        List<ABNativeAd> ads = new ArrayList<>();
        for (NativeUnifiedADData NativeUnifiedADData : nativeAdList) {
            GdtNativeAd nativeAd = new GdtNativeAd(NativeUnifiedADData, abPlatformId, appId, gdtPlacementId, slot, loadResult);
            ads.add(nativeAd);
        }
        return ads;
    }

    /**
     * Works like wrapNativeAds but for express views. Each wrapper is also given its view through
     * setExpressView and added to nativeExpressAds, so later render, exposure, click and close
     * events can be routed back to it. A null list returns null and leaves nativeExpressAds
     * untouched.
     */
    private List<ABNativeExpressAd> wrapNativeExpressAds(List<NativeExpressADView> nativeAdList, ABAdSlot slot, AdLoadResult loadResult) {
        if (nativeAdList == null) {
            return null;
        }
        List<ABNativeExpressAd> ads = new ArrayList<>();
        for (NativeExpressADView expressAd : nativeAdList) {
            // Logs each view before it is wrapped.
            LogUtils.e(XorDecoderD.decrypt(new byte[]{}, "") + expressAd, true);
            GdtNativeExpressAd nativeAd = new GdtNativeExpressAd(expressAd, abPlatformId, appId, gdtPlacementId, slot, loadResult);
            nativeAd.setExpressView(expressAd);
            nativeExpressAds.add(nativeAd);
            ads.add(nativeAd);
        }
        return ads;
    }


    /**
     * Wraps each NativeUnifiedADData in a DrawAdWrapper together with the requested size and the
     * construction context; the same data object fills two constructor arguments. A null list
     * gives null.
     */
    private List<ABDrawExpressVideoAd> wrapDrawAds(List<NativeUnifiedADData> nativeAdList, final ABAdSize size, ABAdSlot slot, AdLoadResult loadResult) {
        if (nativeAdList == null) {
            return null;
        }
        List<ABDrawExpressVideoAd> ads = new ArrayList<>();
        for (NativeUnifiedADData expressAd : nativeAdList) {
            DrawAdWrapper nativeAd = new DrawAdWrapper(expressAd, abPlatformId, appId, gdtPlacementId, size, context, expressAd, slot, loadResult);
            ads.add(nativeAd);
        }
        return ads;
    }

    @Override
    public void loadNativeAd(final ABAdSlot slot, final AdLoadResult loadResult, final NativeAdCallback callback) {
        Map<AdPlatform, String> unionPlacementMap = slot.getUnionPlacementMap();
        // If the map has no GDT entry, Map.get yields null and that null is passed to the SDK as
        // the code id.
        String gdtCodeId = unionPlacementMap.get(AdPlatform.kGDTPlatform);
        abPlatformId = slot.getAbPlatformId();
        nativeUnifiedAd = new NativeUnifiedAD(context, gdtCodeId, new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                LogUtils.w(XorDecoderD.decrypt(new byte[]{}, ""), adError.getErrorMsg(), true);
                callback.onLoadFailed(adError.getErrorCode(), adError.getErrorMsg(), loadResult);
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                callback.onAdLoaded(wrapNativeAds(ads, slot, loadResult), loadResult);
            }
        });
        // getNeedCount is the number of ads requested from the SDK.
        nativeUnifiedAd.loadData(slot.getNeedCount());
        // Set after loadData starts; wrapNativeAds reads the field only when onADLoaded runs.
        gdtPlacementId = gdtCodeId;
    }

    @Override
    public void loadNativeExpressAd(final ABAdSlot slot, final AdLoadResult loadResult, final NativeExpressAdCallback callback) {
        Map<AdPlatform, String> unionPlacementMap = slot.getUnionPlacementMap();
        String gdtCodeId = unionPlacementMap.get(AdPlatform.kGDTPlatform);
        abPlatformId = slot.getAbPlatformId();
        // Set before the SDK object exists, so the callbacks below and wrapNativeExpressAds see
        // this load's code id unless a later load replaces it.
        gdtPlacementId = gdtCodeId;
        ADSize adSize = null;
        // A non-zero slot width is cast to int, so a width of 360 gives ADSize(360, -2). A width
        // of 0 gives ADSize(-1, -2), the GDT ADSize values for full width and automatic height.
        if (slot.getWidth() != 0) {
            adSize = new ADSize((int) slot.getWidth(), -2);
        } else {
            adSize = new ADSize(-1, -2);
        }
        nativeExpressAd = new NativeExpressAD(context, adSize, gdtCodeId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> ads) {
                // The SDK can return more views than requested, and only the first getNeedCount
                // are wrapped. For example, 3 views with a need count of 2 wraps views 0 and 1,
                // and the third view never enters nativeExpressAds.
                if (ads.size() > slot.getNeedCount()) {
                    callback.onAdLoaded(wrapNativeExpressAds(ads.subList(0, slot.getNeedCount()), slot, loadResult), loadResult);
                } else {
                    callback.onAdLoaded(wrapNativeExpressAds(ads, slot, loadResult), loadResult);
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                // A render failure is only logged; the wrapper's listener is not told.
                LogUtils.e(XorDecoderD.decrypt(new byte[]{}, ""), true);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                LogUtils.e(XorDecoderD.decrypt(new byte[]{}, ""), true);
                // There is no break here, so every tracked wrapper whose view equals the rendered
                // one and that has a listener receives onRenderSuccess.
                for (ABNativeExpressAd ad : nativeExpressAds) {
                    GdtNativeExpressAd nativeAd = (GdtNativeExpressAd) ad;
                    if (ad.getABNativeExpressView().equals(nativeExpressADView) && nativeAd.getInteractionListener() != null) {
                        nativeAd.getInteractionListener().onRenderSuccess(nativeAd);
                    }
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                LogUtils.e(XorDecoderD.decrypt(new byte[]{}, ""), true);
                GdtNativeExpressAd nativeAd = null;
                // Finds the first wrapper whose view equals the exposed view, logging both views
                // on each pass.
                for (int i = 0; i < nativeExpressAds.size(); i++) {
                    LogUtils.e(XorDecoderD.decrypt(new byte[]{}, "") + nativeExpressAds.get(i).getABNativeExpressView(), true);
                    LogUtils.e(XorDecoderD.decrypt(new byte[]{}, "") + nativeExpressADView, true);
                    if (nativeExpressAds.get(i).getABNativeExpressView().equals(nativeExpressADView)) {
                        nativeAd = (GdtNativeExpressAd) nativeExpressAds.get(i);
                        break;
                    }
                }
                // A missing wrapper is logged, but the exposure report below is still built and
                // handed on.
                if (nativeAd == null) {
                    LogUtils.e(XorDecoderD.decrypt(new byte[]{}, ""), true);
                }
                if (nativeAd != null) {
                    if (nativeAd.getInteractionListener() != null) {
                        nativeAd.getInteractionListener().onADShow(nativeAd);
                    }
                }
                // The AdShowData fields hold other values than their names suggest: rewardName
                // carries the slot's platform id, sign its unique id, channel the GDT code id, and
                // rewardAmount the event type.
                GdtAdapter.this.report = new AdShowData();
                GdtAdapter.this.report.setRewardName(slot.getAbPlatformId());
                GdtAdapter.this.report.setSign(slot.getUniqueId());
                GdtAdapter.this.report.setChannel(gdtPlacementId);
                GdtAdapter.this.report.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                // The report is stored on loadResult rather than sent here. It is sent from
                // response once the proxy answers with code 109.
                loadResult.setShowData(GdtAdapter.this.report);
                LogUtils.e(XorDecoderD.decrypt(new byte[]{}, ""), true);
                // Express ad exposures are reported under the NATIVE_AD format type.
                exposureReporter.reportErrorLog(abPlatformId, appId, gdtPlacementId, AdPlatformType.GDT.getPlatformType(), AdFormat.NATIVE_AD.getAdType(), loadResult);
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                LogUtils.e(XorDecoderD.decrypt(new byte[]{}, ""), true);
                // Same lookup as in onADExposure but without logging; an unmatched view skips the
                // listener but still produces the click reports.
                GdtNativeExpressAd nativeAd = null;
                for (int i = 0; i < nativeExpressAds.size(); i++) {
                    if (nativeExpressAds.get(i).getABNativeExpressView().equals(nativeExpressADView)) {
                        nativeAd = (GdtNativeExpressAd) nativeExpressAds.get(i);
                        break;
                    }
                }
                if (nativeAd != null) {
                    if (nativeAd.getInteractionListener() != null) {
                        nativeAd.getInteractionListener().onADClicked(nativeAd, new ABAdNativeData());
                    }
                }
                // A click takes two paths: reportClick on the shared helper, and an AdShowData of
                // type CLICK sent at once through sendReport.
                reportManager.reportClick(abPlatformId, appId, gdtPlacementId, AdPlatformType.GDT.getPlatformType(), AdFormat.NATIVE_AD.getAdType(), loadResult);
                GdtAdapter.this.report = new AdShowData();
                GdtAdapter.this.report.setRewardName(slot.getAbPlatformId());
                GdtAdapter.this.report.setSign(slot.getUniqueId());
                GdtAdapter.this.report.setChannel(gdtPlacementId);
                GdtAdapter.this.report.setRewardAmount(ReportEventType.CLICK.getReportType());
                sendReport(report, loadResult);
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // A close only notifies the matching wrapper's listener; the wrapper stays in
                // nativeExpressAds.
                GdtNativeExpressAd nativeAd = null;
                for (int i = 0; i < nativeExpressAds.size(); i++) {
                    if (nativeExpressAds.get(i).getABNativeExpressView().equals(nativeExpressADView)) {
                        nativeAd = (GdtNativeExpressAd) nativeExpressAds.get(i);
                        break;
                    }
                }
                if (nativeAd != null) {
                    if (nativeAd.getInteractionListener() != null) {
                        nativeAd.getInteractionListener().onADClosed(nativeAd);
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.w(XorDecoderD.decrypt(new byte[]{}, ""), String.format(XorDecoderD.decrypt(new byte[]{}, ""), adError.getErrorCode(), adError.getErrorMsg()), true);
                // Load failure forwards the SDK code and message after logging them together.
                callback.onLoadFailed(adError.getErrorCode(), adError.getErrorMsg(), loadResult);
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {


            }
        });
        // The need count goes straight to the SDK; any surplus views are trimmed in onADLoaded.
        nativeExpressAd.loadAD(slot.getNeedCount());
    }

    @Override
    public void loadLinkageAd(List<String> adTypeList, ABAdSlot slot, AdLoadResult loadResult, NativeAdCallback callback) {
        // Linkage loading is not served by this adapter: the callback fails at once with
        // errorCode09 and the type list is ignored.
        callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09, loadResult);
    }

    @Override
    public void loadSplashAd(ABAdSlot slot, final AdLoadResult loadResult, final SplashAdCallback callback) {
        Context context = slot.getContext();
        // SplashAD needs an Activity, so any other context fails with errorCode09 before any field
        // changes.
        if (!(context instanceof Activity)) {
            callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09, loadResult);
            return;
        }
        Map<AdPlatform, String> unionPlacementMap = slot.getUnionPlacementMap();
        String abPlatformId = slot.getAbPlatformId();
        ViewGroup containerView = null;
        // When the caller gives no container, a new match-parent FrameLayout is made. This
        // container is the one setSplashAd receives and the one onAdClicked reports.
        if (slot.getContainer() == null) {
            containerView = new FrameLayout(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            containerView.setLayoutParams(layoutParams);
        } else {
            containerView = slot.getContainer();
        }
        final ViewGroup finalContainerView = containerView;
        String gdtCodeId = unionPlacementMap.get(AdPlatform.kGDTPlatform);
        this.abPlatformId = abPlatformId;
        this.gdtPlacementId = gdtCodeId;
        // A separate, empty FrameLayout is given to the GdtSplashAd constructor, apart from
        // finalContainerView.
        FrameLayout frameLayout = new FrameLayout(context);
        final GdtSplashAd gdtSplashAd = new GdtSplashAd(frameLayout, abPlatformId, appId, gdtCodeId, loadResult);
        splashAd = new SplashAD((Activity) context, gdtCodeId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                // The dismiss event is forwarded only when a listener has been set on the wrapper.
                ABSplashInteractionListener interactionListener = gdtSplashAd.getInteractionListener();
                if (interactionListener != null) {
                    LogUtils.w(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""), true);
                    interactionListener.onAdDismiss();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Fetch failure forwards the SDK's code and message unchanged.
                callback.onLoadFailed(adError.getErrorCode(), adError.getErrorMsg(), loadResult);
            }

            @Override
            public void onADPresent() {
                LogUtils.e(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""), true);
                if (gdtSplashAd.getInteractionListener() != null) {
                    gdtSplashAd.getInteractionListener().onAdShow();
                }
            }

            @Override
            public void onADClicked() {
                ABSplashInteractionListener interactionListener = gdtSplashAd.getInteractionListener();
                if (interactionListener != null) {
                    LogUtils.w(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""), true);
                    interactionListener.onAdClicked(finalContainerView, new ABAdNativeData());
                }
                // Uses the adapter fields rather than the local abPlatformId, so a load that ran
                // after this one changes the ids in this click report.
                reportManager.reportClick(GdtAdapter.this.abPlatformId, appId, gdtPlacementId, AdPlatformType.GDT.getPlatformType(), AdFormat.SPLASH_AD.getAdType(), loadResult);
                GdtAdapter.this.report = new AdShowData();
                GdtAdapter.this.report.setRewardName(slot.getAbPlatformId());
                GdtAdapter.this.report.setSign(slot.getUniqueId());
                GdtAdapter.this.report.setChannel(gdtPlacementId);
                GdtAdapter.this.report.setRewardAmount(ReportEventType.CLICK.getReportType());
                sendReport(report, loadResult);
            }

            @Override
            public void onADExposure() {
                LogUtils.e(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""), true);
                if (gdtSplashAd.getInteractionListener() != null) {
                    gdtSplashAd.getInteractionListener().onAdExposure();
                }
                GdtAdapter.this.report = new AdShowData();
                GdtAdapter.this.report.setRewardName(slot.getAbPlatformId());
                GdtAdapter.this.report.setSign(slot.getUniqueId());
                GdtAdapter.this.report.setChannel(gdtPlacementId);
                GdtAdapter.this.report.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                loadResult.setShowData(GdtAdapter.this.report);
                // As with other formats, the exposure is stored on loadResult and goes out through
                // the proxy and response.
                exposureReporter.reportErrorLog(GdtAdapter.this.abPlatformId, appId, gdtPlacementId, AdPlatformType.GDT.getPlatformType(), AdFormat.SPLASH_AD.getAdType(), loadResult);
            }

            @Override
            public void onADLoaded(long expireTime) {
                LogUtils.e(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""), true);
                // Loaded means fetched only; the caller receives the wrapper and decides when to
                // show it.
                callback.onAdLoaded(gdtSplashAd, loadResult);
            }

            @Override
            public void onADTick(long l) {

            }
        }, slot.getGDTTimeout());
        // fetchAdOnly loads without showing. setSplashAd then gives the wrapper the SDK object and
        // the container it needs to show the ad later.
        splashAd.fetchAdOnly();
        gdtSplashAd.setSplashAd(splashAd, finalContainerView);
    }

    @Override
    public void loadBannerAd(final ABAdSlot slot, final AdLoadResult loadResult, final BannerAdCallback callback) {
        LogUtils.w(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""), true);
        Context context = slot.getContext();
        // UnifiedBannerView needs an Activity, so any other context fails with errorCode09 before
        // the fields change.
        if (!(context instanceof Activity)) {
            callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09, loadResult);
            return;
        }
        Map<AdPlatform, String> unionPlacementMap = slot.getUnionPlacementMap();
        String gdtCodeId = unionPlacementMap.get(AdPlatform.kGDTPlatform);
        ViewGroup container = slot.getContainer();
        this.abPlatformId = slot.getAbPlatformId();
        this.gdtPlacementId = gdtCodeId;
        // When replacing a banner, the old view is removed from the current slot's container and
        // destroyed before the new one is created.
        if (bannerView != null) {
            container.removeView(bannerView);
            bannerView.destroy();
        }
        // The wrapper captures the ids current at this point, not at event time.
        final BannerAdWrapper bannerAdWrapper = new BannerAdWrapper(abPlatformId, appId, gdtPlacementId, loadResult);
        bannerView = new UnifiedBannerView((Activity) context, gdtPlacementId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                LogUtils.w(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""), true);
                callback.onLoadFailed(adError.getErrorCode(), adError.getErrorMsg(), loadResult);
            }

            // onADReceive counts as loaded; the wrapper passed back is the one already bound
            // below.
            @Override
            public void onADReceive() {
                callback.onAdLoaded(bannerAdWrapper, loadResult);
            }

            @Override
            public void onADExposure() {
                if (bannerAdWrapper.getInteractionListener() != null) {
                    // Exposure and click events pass the slot container and the kWeb interaction
                    // type to the listener.
                    bannerAdWrapper.getInteractionListener().onAdShow(container, AdInteractType.kWeb);
                }
                GdtAdapter.this.report = new AdShowData();
                GdtAdapter.this.report.setRewardName(slot.getAbPlatformId());
                GdtAdapter.this.report.setSign(slot.getUniqueId());
                GdtAdapter.this.report.setChannel(gdtPlacementId);
                GdtAdapter.this.report.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                loadResult.setShowData(GdtAdapter.this.report);
                exposureReporter.reportErrorLog(abPlatformId, appId, gdtPlacementId, AdPlatformType.GDT.getPlatformType(), AdFormat.BANNER_AD.getAdType(), loadResult);
            }

            @Override
            public void onADClosed() {
                if (bannerAdWrapper.getInteractionListener() != null) {
                    bannerAdWrapper.getInteractionListener().onClose();
                }
                LogUtils.w(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""), true);
                // Closing a banner also flags the destroy listener, when one was given.
                if (bannerDestroyListener != null) {
                    bannerDestroyListener.setIsDestroy(true);
                }
            }

            @Override
            public void onADClicked() {
                if (bannerAdWrapper.getInteractionListener() != null) {
                    bannerAdWrapper.getInteractionListener().onAdClicked(container, AdInteractType.kWeb, new ABAdNativeData());
                }
                reportManager.reportClick(abPlatformId, appId, gdtPlacementId, AdPlatformType.GDT.getPlatformType(), AdFormat.BANNER_AD.getAdType(), loadResult);
                GdtAdapter.this.report = new AdShowData();
                GdtAdapter.this.report.setRewardName(slot.getAbPlatformId());
                GdtAdapter.this.report.setSign(slot.getUniqueId());
                GdtAdapter.this.report.setChannel(gdtPlacementId);
                GdtAdapter.this.report.setRewardAmount(ReportEventType.CLICK.getReportType());
                sendReport(report, loadResult);
            }

            @Override
            public void onADLeftApplication() {
            }
        });
        // The slot's width and height are copied into an ABAdSize for bind.
        ABAdSize size = new ABAdSize();
        size.setWidth(slot.getWidth());
        size.setHeight(slot.getHeight());
        // The wrapper is bound to the view, container, activity and size before loadAD starts the
        // request.
        bannerAdWrapper.bind(bannerView, container, (Activity) context, size);
        bannerView.loadAD();
        // A refresh value of 0 is set after the load starts.
        bannerView.setRefresh(0);
    }

    @Override
    public void destroyBannerAd() {
        // Destroys the current banner but leaves the field pointing at it.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void loadInterstitialAd(ABAdSlot slot, final AdLoadResult loadResult, final InterstitialAdCallback callback) {
        Context context = slot.getContext();
        if (!(context instanceof Activity)) {
            callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09, loadResult);
            return;
        }
        final ViewGroup container = slot.getContainer();
        // A missing container fails here with errorCode09, because exposure and click events pass
        // the container to the listener.
        if (container == null) {
            callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09, loadResult);
            return;
        }
        Map<AdPlatform, String> unionPlacementMap = slot.getUnionPlacementMap();
        String gdtCodeId = unionPlacementMap.get(AdPlatform.kGDTPlatform);
        abPlatformId = slot.getAbPlatformId();
        gdtPlacementId = gdtCodeId;
        final InterstitialAdWrapper interstitialAdWrapper = new InterstitialAdWrapper(abPlatformId, appId, gdtPlacementId, loadResult);
        UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
                // Receiving the ad is only logged; success is reported to the caller only at
                // onRenderSuccess.
                LogUtils.w(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""), true);
            }

            @Override
            public void onVideoCached() {
                LogUtils.w(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""), true);
            }

            @Override
            public void onNoAD(AdError adError) {
                // The SDK's error is forwarded first, then logged.
                callback.onLoadFailed(adError.getErrorCode(), adError.getErrorMsg(), loadResult);
                LogUtils.w(XorDecoderD.decrypt(new byte[]{}, ""), String.format(XorDecoderD.decrypt(new byte[]{}, ""), adError.getErrorCode(), adError.getErrorMsg()), true);
            }

            @Override
            public void onADOpened() {
                LogUtils.w(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""), true);
            }

            @Override
            public void onADExposure() {
                LogUtils.w(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""), true);
                if (interstitialAdWrapper.getInteractionListener() != null) {
                    interstitialAdWrapper.getInteractionListener().onAdShow(container, AdInteractType.kWeb);
                }
                GdtAdapter.this.report = new AdShowData();
                GdtAdapter.this.report.setRewardName(slot.getAbPlatformId());
                GdtAdapter.this.report.setSign(slot.getUniqueId());
                GdtAdapter.this.report.setChannel(gdtPlacementId);
                GdtAdapter.this.report.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                loadResult.setShowData(GdtAdapter.this.report);
                exposureReporter.reportErrorLog(abPlatformId, appId, gdtPlacementId, AdPlatformType.GDT.getPlatformType(), AdFormat.INTERSTITIAL.getAdType(), loadResult);
            }

            @Override
            public void onADClicked() {
                if (interstitialAdWrapper.getInteractionListener() != null) {
                    interstitialAdWrapper.getInteractionListener().onAdClicked(container, AdInteractType.kWeb, new ABAdNativeData());
                }
                reportManager.reportClick(abPlatformId, appId, gdtPlacementId, AdPlatformType.GDT.getPlatformType(), AdFormat.INTERSTITIAL.getAdType(), loadResult);
                GdtAdapter.this.report = new AdShowData();
                GdtAdapter.this.report.setRewardName(slot.getAbPlatformId());
                GdtAdapter.this.report.setSign(slot.getUniqueId());
                GdtAdapter.this.report.setChannel(gdtPlacementId);
                GdtAdapter.this.report.setRewardAmount(ReportEventType.CLICK.getReportType());
                sendReport(report, loadResult);
            }

            @Override
            public void onADClosed() {
                if (interstitialAdWrapper.getInteractionListener() != null) {
                    interstitialAdWrapper.getInteractionListener().onAdClose();
                }
            }

            @Override
            public void onRenderSuccess() {
                LogUtils.w(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""), true);
                // The caller gets onAdLoaded only after rendering succeeds, so a received ad that
                // fails to render never reaches it as loaded.
                callback.onAdLoaded(interstitialAdWrapper, loadResult);
            }

            @Override
            public void onRenderFail() {
                LogUtils.w(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""), true);
                // A render failure is mapped to errorCode01 instead of an SDK code.
                callback.onLoadFailed(AdErrorCodes.errorCode01, AdErrorCodes.encodedString01, loadResult);
            }

            @Override
            public void onADLeftApplication() {

            }
        };
        // Built with the slot's Activity and stored in the shared field that destroyInterstitialAd
        // uses.
        interstitialAd = new UnifiedInterstitialAD((Activity) context, gdtPlacementId, interstitialADListener);
        interstitialAdWrapper.setInterstitialAd(interstitialAd);
        interstitialAd.loadAD();
    }

    @Override
    public void destroyInterstitialAd() {
        // Destroys the last interstitial or full-screen SDK object; the field is not cleared.
        LogUtils.w(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""), true);
        if (interstitialAd != null) {
            LogUtils.w(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""), true);
            interstitialAd.destroy();
        }
    }

    @Override
    public void loadRewardVideoAd(final ABAdSlot slot, final AdLoadResult loadResult, final RewardVideoAdCallback callback) {
        Context context = slot.getContext();
        if (!(context instanceof Activity)) {
            callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09, loadResult);
            return;
        }
        final ABRewardInfo rewardInfo = slot.getRewardInfo();
        // Reward info is required: it fills the reports and the default custom data. Without it
        // the load fails with errorCode09.
        if (rewardInfo == null) {
            callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09, loadResult);
            return;
        }
        Map<AdPlatform, String> unionPlacementMap = slot.getUnionPlacementMap();
        final String abPlatformId = slot.getAbPlatformId();
        final String gdtCodeId = unionPlacementMap.get(AdPlatform.kGDTPlatform);
        this.abPlatformId = abPlatformId;
        this.gdtPlacementId = gdtCodeId;
        // The AB wrapper is a local variable named rewardVideoAd; the GDT object is
        // this.rewardVideoAd.
        final GdtRewardVideoAd rewardVideoAd = new GdtRewardVideoAd(abPlatformId, appId, gdtPlacementId, (Activity) context, slot, loadResult);
        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                callback.onAdLoaded(rewardVideoAd, loadResult);
            }

            @Override
            public void onVideoCached() {
                // Video caching is reported to the load callback, not to the interaction listener.
                callback.onAdRewardVideoCached();
            }

            @Override
            public void onADExpose() {
                if (rewardVideoAd.getInteractionListener() != null) {
                    rewardVideoAd.getInteractionListener().onAdShow();
                }

                GdtAdapter.this.report = new AdShowData();
                GdtAdapter.this.report.setRewardName(abPlatformId);
                GdtAdapter.this.report.setSign(slot.getUniqueId());
                GdtAdapter.this.report.setChannel(gdtPlacementId);
                // Unlike the other formats, the reward exposure report also carries the reward
                // info.
                GdtAdapter.this.report.setRewardInfo(rewardInfo);
                GdtAdapter.this.report.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                loadResult.setShowData(GdtAdapter.this.report);
                exposureReporter.reportErrorLog(GdtAdapter.this.abPlatformId, appId, gdtPlacementId, AdPlatformType.GDT.getPlatformType(), AdFormat.REWARD_VIDEO_AD.getAdType(), loadResult);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The reward is verified and reported only when a listener is set; without one,
                // onReward does nothing.
                if (rewardVideoAd.getInteractionListener() != null) {
                    // assignRewardInfo is the same object as rewardInfo, so the trans id set here
                    // also appears in later reports that use rewardInfo. The id is read from the
                    // SDK map under a key produced by XorDecoderD.decrypt and cast to String.
                    ABRewardInfo assignRewardInfo = rewardInfo;
                    assignRewardInfo.setTransId((String) map.get(XorDecoderD.decrypt(new byte[]{}, "")));
                    rewardVideoAd.getInteractionListener().onRewardVerify(true, assignRewardInfo);

                    GdtAdapter.this.report = new AdShowData();
                    GdtAdapter.this.report.setRewardName(abPlatformId);
                    GdtAdapter.this.report.setSign(slot.getUniqueId());
                    GdtAdapter.this.report.setChannel(gdtPlacementId);
                    GdtAdapter.this.report.setRewardInfo(assignRewardInfo);
                    GdtAdapter.this.report.setRewardAmount(ReportEventType.REWARD.getReportType());
                    // The payload is another value from the SDK map, stored as it is.
                    GdtAdapter.this.report.setPayload(map.get(XorDecoderD.decrypt(new byte[]{}, "")));
                    sendReport(report, loadResult);
                }
            }

            @Override
            public void onADClick() {
                if (rewardVideoAd.getInteractionListener() != null) {
                    ABAdNativeData adNativeData = new ABAdNativeData();
                    rewardVideoAd.getInteractionListener().onAdClick(adNativeData);
                }
                reportManager.reportClick(GdtAdapter.this.abPlatformId, appId, gdtPlacementId, AdPlatformType.GDT.getPlatformType(), AdFormat.REWARD_VIDEO_AD.getAdType(), loadResult);
                GdtAdapter.this.report = new AdShowData();
                GdtAdapter.this.report.setRewardName(abPlatformId);
                GdtAdapter.this.report.setSign(slot.getUniqueId());
                GdtAdapter.this.report.setChannel(gdtPlacementId);
                GdtAdapter.this.report.setRewardInfo(rewardInfo);
                GdtAdapter.this.report.setRewardAmount(ReportEventType.CLICK.getReportType());
                sendReport(report, loadResult);
            }

            @Override
            public void onVideoComplete() {
                // Completion is reported only when a listener exists.
                if (rewardVideoAd.getInteractionListener() != null) {
                    rewardVideoAd.getInteractionListener().onVideoComplete();
                    GdtAdapter.this.report = new AdShowData();
                    GdtAdapter.this.report.setRewardName(abPlatformId);
                    GdtAdapter.this.report.setSign(slot.getUniqueId());
                    GdtAdapter.this.report.setChannel(gdtPlacementId);
                    GdtAdapter.this.report.setRewardInfo(rewardInfo);
                    GdtAdapter.this.report.setRewardAmount(ReportEventType.VIDEO_COMPLETE.getReportType());
                    sendReport(report, loadResult);
                }
            }

            @Override
            public void onADClose() {
                if (rewardVideoAd.getInteractionListener() != null) {
                    rewardVideoAd.getInteractionListener().onAdClose();
                }
            }

            @Override
            public void onError(AdError adError) {
                // An error goes to the load callback as a failure, even after a successful load,
                // and also to the listener as onVideoError.
                callback.onLoadFailed(adError.getErrorCode(), adError.getErrorMsg(), loadResult);
                LogUtils.w(XorDecoderD.decrypt(new byte[]{}, ""), String.format(XorDecoderD.decrypt(new byte[]{}, ""), adError.getErrorCode(), adError.getErrorMsg()), true);
                if (rewardVideoAd.getInteractionListener() != null) {
                    rewardVideoAd.getInteractionListener().onVideoError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADShow() {

            }
        };
        Gson gson = new GsonBuilder().create();
        // The user id is the slot's unique id, falling back to the reward user id when the unique
        // id is null.
        String userId = slot.getUniqueId() != null ? slot.getUniqueId() : rewardInfo.getRewardUserId();
        // The custom data is the slot's JSON param when present; otherwise Gson serializes the
        // reward info.
        String aw = slot.getJsonParam() != null ? slot.getJsonParam() : gson.toJson(rewardInfo);
        // Six values go into the map: the load result's app and position ids, the platform id, the
        // GDT app id, the code id and the custom data string. Gson then turns the map into one
        // JSON string.
        Map<String, Object> params = new HashMap<>();
        params.put(XorDecoderD.decrypt(new byte[]{}, ""), loadResult.getAppId());
        params.put(XorDecoderD.decrypt(new byte[]{}, ""), loadResult.getPosId());
        params.put(XorDecoderD.decrypt(new byte[]{}, ""), abPlatformId);
        params.put(XorDecoderD.decrypt(new byte[]{}, ""), appId);
        params.put(XorDecoderD.decrypt(new byte[]{}, ""), gdtCodeId);
        params.put(XorDecoderD.decrypt(new byte[]{}, ""), aw);
        String reportJson = gson.toJson(params);
        LogUtils.e(XorDecoderD.decrypt(new byte[]{}, "") + reportJson, true);
        // Built with the slot's context (the local variable), not the field.
        this.rewardVideoAd = new RewardVideoAD(context, gdtPlacementId, rewardVideoADListener);
        //设置服务器验证参数的可选性
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setCustomData(reportJson)
                .setUserId(userId)
                .build();
        // The verification options are set before loadAD is called.
        this.rewardVideoAd.setServerSideVerificationOptions(options);
        this.rewardVideoAd.loadAD();
        // The wrapper receives the GDT object after loadAD is called.
        rewardVideoAd.setRewardVideoAd(this.rewardVideoAd);
    }

    @Override
    public void loadDrawExpressAd(ABAdSlot slot, final AdLoadResult loadResult, final DrawVideoAdCallback callback) {
        Map<AdPlatform, String> unionPlacementMap = slot.getUnionPlacementMap();
        final String abPlatformId = slot.getAbPlatformId();
        final int needCount = slot.getNeedCount();
        final ABAdSize size = new ABAdSize(slot.getWidth(), slot.getHeight());
        String gdtCodeId = unionPlacementMap.get(AdPlatform.kGDTPlatform);
        this.abPlatformId = abPlatformId;
        this.gdtPlacementId = gdtCodeId;
        // Overwrites nativeUnifiedAd, the same field loadNativeAd uses.
        nativeUnifiedAd = new NativeUnifiedAD(context, gdtCodeId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                callback.onAdLoaded(wrapDrawAds(ads, size, slot, loadResult), loadResult);
            }

            @Override
            public void onNoAD(AdError adError) {
                callback.onLoadFailed(adError.getErrorCode(), adError.getErrorMsg(), loadResult);
            }
        });
        nativeUnifiedAd.loadData(needCount);
    }

    @Override
    public void loadAudioAd(ABAdSlot slot, AdLoadResult loadResult, NativeAudioAdCallback callback) {
        // Audio ads are not served: the callback fails at once with errorCode09.
        callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09, loadResult);
    }


    @Override
    public void loadFullScreenVideoAd(ABAdSlot slot, AdLoadResult loadResult, FullScreenVideoAdCallback callback) {
        Map<AdPlatform, String> unionPlacementMap = slot.getUnionPlacementMap();
        String abPlatformId = slot.getAbPlatformId();
        ABFullScreenInfo fullScreenInfo = new ABFullScreenInfo();
        fullScreenInfo.setOrientation(slot.getOrientation());
        fullScreenInfo.setWidth(slot.getWidth());
        fullScreenInfo.setHeight(slot.getHeight());
        // Both dimensions must be non-zero. For example, width 1080 with height 0 fails with
        // errorCode09 and an appended message before any field changes.
        if (fullScreenInfo.getWidth() == 0 || fullScreenInfo.getHeight() == 0) {
            callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09 + XorDecoderD.decrypt(new byte[]{}, ""), loadResult);
            return;
        }
        String gdtCodeId = unionPlacementMap.get(AdPlatform.kGDTPlatform);
        // These fields and fullScreenVideoListener are set before the Activity check, so a failing
        // check still leaves them updated.
        this.abPlatformId = abPlatformId;
        this.gdtPlacementId = gdtCodeId;
        this.fullScreenVideoListener = callback;
        if (!(slot.getContext() instanceof Activity)) {
            callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09 + XorDecoderD.decrypt(new byte[]{}, ""), loadResult);
            return;
        }
        final FullScreenAdWrapper fullScreenAdWrapper = new FullScreenAdWrapper((Activity) slot.getContext(), abPlatformId, appId, gdtPlacementId, loadResult);
        UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
                LogUtils.w(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""), true);
            }

            @Override
            public void onVideoCached() {
                LogUtils.w(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""), true);
            }

            @Override
            public void onNoAD(AdError adError) {
                // The SDK failure is forwarded first, then logged.
                callback.onLoadFailed(adError.getErrorCode(), adError.getErrorMsg(), loadResult);
                LogUtils.w(XorDecoderD.decrypt(new byte[]{}, ""), String.format(XorDecoderD.decrypt(new byte[]{}, ""), adError.getErrorCode(), adError.getErrorMsg()), true);
            }

            @Override
            public void onADOpened() {
                LogUtils.w(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""), true);
            }

            @Override
            public void onADExposure() {
                LogUtils.w(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""), true);
                if (fullScreenAdWrapper.getInteractionListener() != null) {
                    fullScreenAdWrapper.getInteractionListener().onAdShow();
                }
                GdtAdapter.this.report = new AdShowData();
                GdtAdapter.this.report.setRewardName(slot.getAbPlatformId());
                GdtAdapter.this.report.setSign(slot.getUniqueId());
                GdtAdapter.this.report.setChannel(gdtPlacementId);
                GdtAdapter.this.report.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                loadResult.setShowData(GdtAdapter.this.report);
                // The exposure is stored on loadResult and reported under the FULLSCREEN_VIDEO_AD
                // format.
                exposureReporter.reportErrorLog(GdtAdapter.this.abPlatformId, appId, gdtPlacementId, AdPlatformType.GDT.getPlatformType(), AdFormat.FULLSCREEN_VIDEO_AD.getAdType(), loadResult);
            }

            @Override
            public void onADClicked() {
                if (fullScreenAdWrapper.getInteractionListener() != null) {
                    fullScreenAdWrapper.getInteractionListener().onAdClick(new ABAdNativeData());
                }
                reportManager.reportClick(GdtAdapter.this.abPlatformId, appId, gdtPlacementId, AdPlatformType.GDT.getPlatformType(), AdFormat.FULLSCREEN_VIDEO_AD.getAdType(), loadResult);
                GdtAdapter.this.report = new AdShowData();
                GdtAdapter.this.report.setRewardName(slot.getAbPlatformId());
                GdtAdapter.this.report.setSign(slot.getUniqueId());
                GdtAdapter.this.report.setChannel(gdtPlacementId);
                GdtAdapter.this.report.setRewardAmount(ReportEventType.CLICK.getReportType());
                sendReport(report, loadResult);
            }

            @Override
            public void onADClosed() {
                if (fullScreenAdWrapper.getInteractionListener() != null) {
                    fullScreenAdWrapper.getInteractionListener().onAdClose();
                }
            }

            @Override
            public void onRenderSuccess() {
                LogUtils.w(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""), true);
                // The caller gets onAdLoaded only after rendering succeeds, as with interstitials.
                callback.onAdLoaded(fullScreenAdWrapper, loadResult);
                // The media listener is attached only after rendering succeeds. It is set on the
                // interstitialAd field, which holds this load's object unless another interstitial
                // or full-screen load has run since.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {


                    }

                    @Override
                    public void onVideoLoading() {

                    }

                    @Override
                    public void onVideoReady(long l) {

                    }

                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoComplete() {
                        // Video completion and video errors are forwarded to the listener; no
                        // report is sent for them here.
                        if (fullScreenAdWrapper.getInteractionListener() != null) {
                            fullScreenAdWrapper.getInteractionListener().onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        if (fullScreenAdWrapper.getInteractionListener() != null) {
                            fullScreenAdWrapper.getInteractionListener().onVideoError(adError.getErrorCode(), adError.getErrorMsg());
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {

                    }

                    @Override
                    public void onVideoPageClose() {

                    }
                });
            }

            @Override
            public void onRenderFail() {
                // A render failure maps to errorCode01.
                callback.onLoadFailed(AdErrorCodes.errorCode01, AdErrorCodes.encodedString01, loadResult);
            }

            @Override
            public void onADLeftApplication() {

            }
        };
        // Stored in the shared interstitialAd field, so destroyInterstitialAd also destroys
        // full-screen ads.
        interstitialAd = new UnifiedInterstitialAD((Activity) slot.getContext(), gdtPlacementId, interstitialADListener);

        // Video autoplays with sound (setAutoPlayMuted(false)); autoplay policy 0 is passed as
        // given.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setAutoPlayPolicy(0)
                .build();
        interstitialAd.setVideoOption(videoOption);
        fullScreenAdWrapper.setInterstitialAd(interstitialAd);
        // loadFullScreenAD, not loadAD, makes the full-screen request. The wrapper already holds
        // the object by this point.
        interstitialAd.loadFullScreenAD();
    }

    @Override
    public AdPlatformType getPlatform() {
        // Always the GDT platform type.
        return AdPlatformType.GDT;
    }

    @Override
    public String getAppId() {
        // The app id given at construction.
        return appId;
    }

    /**
     * 发送上报
     *
     * @param data 要上报的数据
     */
    private void sendReport(AdShowData data, AdLoadResult loadResult) {
        // Fills in the app id and the platform type as a String, then sends through the holder's
        // helper. data must be non-null; from response it is loadResult.getShowData().
        data.setAppId(appId);
        data.setPlatformType(AdPlatformType.GDT.getPlatformType() + "");
        GDTReportHolder.getInstance().getReportHelper().reportEvent(data, loadResult);
    }

    @Override
    public void response(int code, Object status, String message, Object extra) {
        // Only code 109 with an AdLoadResult as extra causes a send. Exposure callbacks set the
        // show data on that loadResult before calling the proxy, so this forwards the stored
        // exposure report. Any other code is ignored.
        if (code == 109 && extra instanceof AdLoadResult) {
            AdLoadResult loadResult = (AdLoadResult) extra;
            sendReport(loadResult.getShowData(), loadResult);
            LogUtils.e(XorDecoderD.decrypt(new byte[]{}, ""), true);
        }
    }

    @Override
    public void fail(int code, String status, int detailCode, Object errorMsg, Exception emsg) {
        // A failure is only logged, with its code and status; no report is sent.
        LogUtils.e(code + XorDecoderD.decrypt(new byte[]{}, "") + status, true);
    }
}
