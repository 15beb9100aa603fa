/*
 * Adapts the openadsdk TTAdNative loader to the ABAdInternalFactory interface. Each load method
 * reads the TT placement from the slot's union placement map, builds an AdSlot, starts an
 * asynchronous SDK load, and in the listener wraps the returned SDK objects in adapter classes for
 * the caller's callback, passing back the same AdLoadResult. Several load methods first reject a
 * non-Activity slot context with errorCode09, and linkage and audio loads always fail that way.
 * The shared fields adPlatformId and codeId are overwritten at the start of each load and read
 * again inside the listeners, so a wrapper receives the values of the latest load started on this
 * instance. The first ad of the latest express banner is kept so that destroyBannerAd can destroy
 * it.
 */
package com.ab.ads.adapter.tt;

import static com.ads.core.AdErrorCodes.encodedString08;
import static com.ads.core.AdErrorCodes.encodedString09;
import static com.ads.core.AdErrorCodes.errorCode08;
import static com.ads.core.AdErrorCodes.errorCode09;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.XorDecoderB;
import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.ABFactoryPlatformInterface;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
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
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.enums.AdPlatformType;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.UIUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both the loading factory and the platform-identity interface, so the object that
 * loads ads also reports AdPlatformType.TT and its app id.
 */
public class TtAdAdapter implements ABAdInternalFactory, ABFactoryPlatformInterface {
    /**
     * SDK app id given at construction. It is passed into every wrapper, goes into the reward
     * video media extra, and is returned by getAppId.
     */
    private String appId;
    /**
     * The loader that every request reaching the SDK goes through. Each such load method calls
     * exactly one of its load methods per request, so it must be non-null by then.
     */
    private TTAdNative ttAdNative;
    /**
     * Handed unchanged to every BannerAdAdapter, express or not; this class never calls it itself.
     */
    private BannerDestroyInterface bannerDestroyer;
    /**
     * Aggregator platform id of the most recent load. Listeners read it when they build wrappers,
     * so a load started later changes the value that earlier pending loads pass on.
     */
    private String adPlatformId;
    /**
     * TT placement id of the most recent load, taken from the union placement map under
     * kTTPlatform. It is null when the map has no TT entry, and it is still passed to the builder
     * and the wrappers.
     */
    private String codeId;
    /**
     * First ad from the latest successful express banner load, kept only for destroyBannerAd;
     * non-express banners are never stored here.
     */
    private TTNativeExpressAd bannerExpressAd;
    /**
     * Constructor context, used only for the screen-width fallback in loadNativeExpressAd; the
     * other loads use the slot's own context.
     */
    private Context context;
    /**
     * Read once from shared preferences when the adapter is constructed.
     */
    private String savedAppId;
    /**
     * Replaced by a fresh list on each non-null native express result, and the same list object is
     * handed to the callback.
     */
    private List<ABNativeExpressAd> expressAds;
    /**
     * Replaced by a fresh list on each non-null draw result, and the same list object is handed to
     * the callback.
     */
    private List<ABDrawExpressVideoAd> drawAds;

    private static final String logTag = XorDecoderB.decrypt(new byte[]{}, "");

    /**
     * Stores the dependencies without checking them and reads the saved app id from
     * SharePreferUtil.
     */
    public TtAdAdapter(Context context, TTAdNative ttAdNative, String appId, BannerDestroyInterface bannerDestroyer) {
        this.appId = appId;
        this.ttAdNative = ttAdNative;
        this.context = context;
        this.bannerDestroyer = bannerDestroyer;
        savedAppId = SharePreferUtil.getString(ABConstants.AB_SP_KEY.APP_ID_S);
    }

    /**
     * Wraps each feed ad one-to-one in a NativeAdAdapter using the current adPlatformId and
     * codeId. Null in gives null out and an empty list gives an empty list; three feed ads give
     * three adapters in the same order.
     */
    private List<ABNativeAd> toNativeAds(List<TTFeedAd> originalAds, ABAdSlot slot, AdLoadResult adLoadResult) {
        if (originalAds == null) {
            return null;
        } else {
            List<ABNativeAd> list = new ArrayList<>();
            for (TTFeedAd originalAd : originalAds) {
                list.add(new NativeAdAdapter(originalAd, adPlatformId, appId, codeId, slot, adLoadResult));
            }
            return list;
        }
    }

    /**
     * Same one-to-one mapping for express ads, but the result is also kept in expressAds. The
     * context given to each wrapper is the slot's context, not the constructor's.
     */
    private List<ABNativeExpressAd> toNativeExpressAds(List<TTNativeExpressAd> originalAds, Context context, ABAdSlot slot, AdLoadResult
            adLoadResult) {
        if (originalAds == null) {
            return null;
        } else {
            expressAds = new ArrayList<>();
            for (TTNativeExpressAd originalAd : originalAds) {
                TTNativeExpressAdapter adapter = new TTNativeExpressAdapter(originalAd,
                        adPlatformId, appId, codeId, context, slot, adLoadResult);
                expressAds.add(adapter);
            }
            return expressAds;
        }
    }

    /**
     * Same one-to-one mapping into DrawExpressVideoAdAdapter, keeping the result in drawAds; null
     * in gives null out.
     */
    private List<ABDrawExpressVideoAd> toDrawExpressAds(List<TTNativeExpressAd> originalAds, ABAdSlot slot, AdLoadResult adLoadResult) {
        if (originalAds == null) {
            return null;
        } else {
            drawAds = new ArrayList<>();
            for (TTNativeExpressAd originalAd : originalAds) {
                DrawExpressVideoAdAdapter adapter = new DrawExpressVideoAdAdapter(originalAd, adPlatformId,
                        appId, codeId, slot, adLoadResult);
                drawAds.add(adapter);
            }
            return drawAds;
        }
    }

    @Override
    public void loadNativeAd(ABAdSlot abAdSlot, AdLoadResult adLoadResult, NativeAdCallback nativeAdCallback) {
        Map<AdPlatform, String> unionPlacementMap = abAdSlot.getUnionPlacementMap();
        String placement = unionPlacementMap.get(AdPlatform.kTTPlatform);
        // Appends a decoded marker and the requested count to the request id. onError and
        // onFeedAdLoad append more to this same id, so the id records both the asked and the
        // returned outcome.
        adLoadResult.setRequestId(adLoadResult.getRequestId() + XorDecoderB.decrypt(new byte[]{}, "") + abAdSlot.getNeedCount());
        LogUtils.e(XorDecoderB.decrypt(new byte[]{}, "") + abAdSlot.getNeedCount(), true);
        String abPlatformId = abAdSlot.getAbPlatformId();
        adPlatformId = abPlatformId;
        codeId = placement;
        // The requested count goes straight into setAdCount. Feed ads get no Activity check,
        // unlike the express formats.
        int needCount = abAdSlot.getNeedCount();
        AdSlot mTTAdSlot = new AdSlot.Builder()
                .setCodeId(placement)
                .setSupportDeepLink(true)
                .setAdCount(needCount)
                .build();
        // The listener runs later, and toNativeAds reads adPlatformId and codeId at that time, not
        // at request time.
        ttAdNative.loadFeedAd(mTTAdSlot, new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int i, String s) {
                // A failure appends its own marker to the request id before reporting the SDK code
                // and message, with a decoded prefix before the message.
                adLoadResult.setRequestId(adLoadResult.getRequestId() + XorDecoderB.decrypt(new byte[]{}, ""));
                nativeAdCallback.onLoadFailed(i, XorDecoderB.decrypt(new byte[]{}, "") + s, adLoadResult);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // Appends the delivered count. For example, asking for 3 and receiving 2 leaves
                // both numbers in the id, with 3 added at request time and 2 added here.
                adLoadResult.setRequestId(adLoadResult.getRequestId() + XorDecoderB.decrypt(new byte[]{}, "") + list.size());
                nativeAdCallback.onAdLoaded(toNativeAds(list, abAdSlot, adLoadResult), adLoadResult);
            }

        });
    }

    @Override
    public void loadNativeExpressAd(ABAdSlot abAdSlot, AdLoadResult adLoadResult, NativeExpressAdCallback
            nativeExpressAdCallback) {
        // Only the slot's context is checked. A non-Activity context fails at once with
        // errorCode09, and no SDK call is made.
        if (!(abAdSlot.getContext() instanceof Activity)) {
            nativeExpressAdCallback.onLoadFailed(errorCode09, encodedString09, adLoadResult);
            return;
        }
        // Fall back to the screen width when the slot has no width; height 0 lets the SDK choose
        float expressViewWidth = UIUtils.px2dip(context, context.getResources().getDisplayMetrics().widthPixels);
        float expressViewHeight = 0;
        // A width of 0 counts as unset; any other value, for example 300, replaces the
        // screen-derived width. Height stays 0 either way.
        if (abAdSlot.getWidth() != 0) {
            expressViewWidth = abAdSlot.getWidth();
        }
        Map<AdPlatform, String> unionPlacementMap = abAdSlot.getUnionPlacementMap();
        String abPlatformId = abAdSlot.getAbPlatformId();
        String placement = unionPlacementMap.get(AdPlatform.kTTPlatform);
        adPlatformId = abPlatformId;
        codeId = placement;
        AdSlot build = new AdSlot.Builder()
                .setCodeId(placement)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setAdCount(abAdSlot.getNeedCount()) // 请求广告数量
                .build();
        // SDK failures keep the SDK error code and get a decoded prefix before the message.
        ttAdNative.loadNativeExpressAd(build, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int i, String s) {
                nativeExpressAdCallback.onLoadFailed(i, XorDecoderB.decrypt(new byte[]{}, "") + s, adLoadResult);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Wrappers get the slot's context, whereas the width fallback above used the
                // constructor's context.
                List<ABNativeExpressAd> abNativeExpressAds = toNativeExpressAds(list, abAdSlot.getContext(), abAdSlot, adLoadResult);
                nativeExpressAdCallback.onAdLoaded(abNativeExpressAds, adLoadResult);
            }
        });
    }

    /**
     * Always fails synchronously with errorCode09, without contacting the SDK.
     */
    @Override
    public void loadLinkageAd(List<String> list, ABAdSlot abAdSlot, AdLoadResult adLoadResult, NativeAdCallback nativeAdCallback) {
        nativeAdCallback.onLoadFailed(errorCode09, encodedString09, adLoadResult);
    }

    @Override
    public void loadSplashAd(ABAdSlot abAdSlot, AdLoadResult adLoadResult, SplashAdCallback splashAdCallback) {
        Map<AdPlatform, String> unionPlacementMap = abAdSlot.getUnionPlacementMap();
        String placement = unionPlacementMap.get(AdPlatform.kTTPlatform);
        String abPlatformId = abAdSlot.getAbPlatformId();
        boolean express = abAdSlot.isExpress();
        ViewGroup container = abAdSlot.getContainer();
        Context context = abAdSlot.getContext();
        // Checked before any field is written, so a rejected slot leaves adPlatformId and codeId
        // as the previous load set them.
        if (!(context instanceof Activity)) {
            splashAdCallback.onLoadFailed(errorCode09, encodedString09, adLoadResult);
            return;
        }
        adPlatformId = abPlatformId;
        codeId = placement;
        // Both branches request a full-screen image size in pixels. The express branch also sets
        // an express view size from the screen width in dp and UIUtils.getHeight of the activity.
        int imgSizeW = UIUtils.getScreenWidthInPx(context);
        int imgSizeH = UIUtils.getScreenHeight(context);
        AdSlot mTTAdSlot;
        if (express) {
            float width = UIUtils.getScreenWidthDp(context);
            float height = UIUtils.getHeight((Activity) context);
            mTTAdSlot = new AdSlot.Builder()
                    .setCodeId(placement)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(width, height)
                    .setImageAcceptedSize(imgSizeW, imgSizeH)
                    .build();
        } else {
            mTTAdSlot = new AdSlot.Builder()
                    .setCodeId(placement)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(imgSizeW, imgSizeH)
                    .build();
        }
        // The last argument is the wait limit from abAdSlot.getTTTimeout(); if it runs out,
        // onTimeout fires instead of a load result.
        ttAdNative.loadSplashAd(mTTAdSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String message) {
                splashAdCallback.onLoadFailed(i, XorDecoderB.decrypt(new byte[]{}, "") + message, adLoadResult);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // The container is read again at callback time. Null selects the adapter
                // constructor without a container; otherwise the container captured when the load
                // started is passed in.
                if (abAdSlot.getContainer() == null) {
                    splashAdCallback.onAdLoaded(new TTSplashAdapter(ttSplashAd, adPlatformId, appId, codeId, context, abAdSlot, adLoadResult), adLoadResult);
                } else {
                    splashAdCallback.onAdLoaded(new TTSplashAdapter(ttSplashAd, adPlatformId, appId, codeId, context, container, abAdSlot, adLoadResult), adLoadResult);
                }
            }

            @Override
            public void onTimeout() {
                // A timeout is reported as a load failure with errorCode08, so it can be told
                // apart from SDK errors, which carry the SDK's own code.
                splashAdCallback.onLoadFailed(errorCode08, XorDecoderB.decrypt(new byte[]{}, "") + encodedString08, adLoadResult);
            }
        }, abAdSlot.getTTTimeout());
    }

    @Override
    public void loadBannerAd(ABAdSlot abAdSlot, AdLoadResult adLoadResult, BannerAdCallback bannerAdCallback) {
        Context context = abAdSlot.getContext();
        // A non-Activity context fails with errorCode09 before any field changes; the later
        // wrappers cast this context to Activity.
        if (!(context instanceof Activity)) {
            bannerAdCallback.onLoadFailed(errorCode09, encodedString09, adLoadResult);
            return;
        }
        LogUtils.w(XorDecoderB.decrypt(new byte[]{}, ""), XorDecoderB.decrypt(new byte[]{}, "") + abAdSlot.getWidth() + abAdSlot.getHeight(), true);
        Map<AdPlatform, String> unionPlacementMap = abAdSlot.getUnionPlacementMap();
        String placement = unionPlacementMap.get(AdPlatform.kTTPlatform);
        // Written before the branch, so both the express and non-express listeners read this
        // load's platform id unless another load starts first.
        adPlatformId = abAdSlot.getAbPlatformId();
        boolean express = abAdSlot.isExpress();
        ViewGroup container = abAdSlot.getContainer();
        codeId = placement;
        AdSlot adSlot;
        // Express banners take a float view size from the slot, while the non-express branch
        // passes an image size instead.
        if (express) {
            LogUtils.w(XorDecoderB.decrypt(new byte[]{}, ""), XorDecoderB.decrypt(new byte[]{}, "") + abAdSlot.getWidth() + abAdSlot.getHeight(), true);
            adSlot = new AdSlot.Builder()
                    .setCodeId(placement)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(abAdSlot.getWidth(), abAdSlot.getHeight())
                    .build();
            ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    bannerAdCallback.onLoadFailed(i, s, adLoadResult);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // An empty result list makes neither callback fire. Otherwise only the first
                    // ad is rendered, wrapped and remembered, and any extra ads are ignored.
                    if (list.size() > 0) {
                        list.get(0).render();
                        bannerAdCallback.onAdLoaded(new BannerAdAdapter(list.get(0), adPlatformId, appId, codeId, (Activity) context, container, express, bannerDestroyer, abAdSlot, adLoadResult), adLoadResult);
                        // Stored after onAdLoaded returns, so destroyBannerAd acts on the newest
                        // express banner.
                        bannerExpressAd = list.get(0);
                    }
                }
            });
        } else {
            // The slot sizes are truncated to int; for example, a width of 320.6 becomes 320.
            adSlot = new AdSlot.Builder()
                    .setCodeId(placement)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize((int) abAdSlot.getWidth(), (int) abAdSlot.getHeight())
                    .build();
            ttAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
                @Override
                public void onError(int i, String s) {
                    bannerAdCallback.onLoadFailed(i, s, adLoadResult);
                }

                @Override
                public void onBannerAdLoad(TTBannerAd ttBannerAd) {
                    // The wrapper receives the express flag, here false, so it can tell this plain
                    // TTBannerAd apart from the express form.
                    BannerAdAdapter bannerAdAdapter = new BannerAdAdapter(ttBannerAd, adPlatformId, appId, codeId, (Activity) context, container, express, bannerDestroyer, abAdSlot, adLoadResult);
                    bannerAdCallback.onAdLoaded(bannerAdAdapter, adLoadResult);
                }
            });
        }
    }

    @Override
    public void destroyInterstitialAd() {

    }

    @Override
    public void destroyBannerAd() {
        // Only the stored express banner is destroyed; plain banners loaded through loadBannerAd
        // are not touched.
        if (bannerExpressAd != null) {
            bannerExpressAd.destroy();
        }
    }

    @Override
    public void loadInterstitialAd(ABAdSlot abAdSlot, AdLoadResult adLoadResult, InterstitialAdCallback interstitialAdCallback) {
        Context context = abAdSlot.getContext();
        // A non-Activity context fails with errorCode09; the wrappers built below cast this
        // context to Activity.
        if (!(context instanceof Activity)) {
            interstitialAdCallback.onLoadFailed(errorCode09, encodedString09, adLoadResult);
            return;
        }
        Map<AdPlatform, String> unionPlacementMap = abAdSlot.getUnionPlacementMap();
        boolean express = abAdSlot.isExpress();
        String placement = unionPlacementMap.get(AdPlatform.kTTPlatform);
        AdSlot adSlot;
        adPlatformId = abAdSlot.getAbPlatformId();
        codeId = placement;
        // There are three paths. The new interstitial flag uses the full-screen video loader with
        // TTInterstitialAdapter. Otherwise, express uses the interaction express loader and
        // non-express uses the plain interaction loader, and both wrap the ad in
        // InterstitialAdAdapter.
        if (abAdSlot.isNewInterstitialAd()) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(placement)
                    .setExpressViewAcceptedSize(abAdSlot.getWidth(), abAdSlot.getHeight())
                    .setSupportDeepLink(true)
                    .setOrientation(abAdSlot.getOrientation())
                    .build();
            ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    interstitialAdCallback.onLoadFailed(i, s, adLoadResult);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    interstitialAdCallback.onAdLoaded(new TTInterstitialAdapter(adPlatformId, appId, codeId, ad, abAdSlot.getContext(), abAdSlot, adLoadResult), adLoadResult);
                }

                // Cache events are ignored; the wrapper is delivered as soon as the ad object
                // loads.
                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

                }

                @Override
                public void onFullScreenVideoCached() {

                }
            });
        } else {
            if (express) {
                adSlot = new AdSlot.Builder()
                        .setCodeId(placement)
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(abAdSlot.getWidth(), abAdSlot.getHeight())
                        .build();
                ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                    @Override
                    public void onError(int i, String s) {
                        interstitialAdCallback.onLoadFailed(i, s, adLoadResult);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        // An empty list produces no callback. Otherwise the first ad is rendered
                        // before it is wrapped, and the rest are ignored.
                        if (list.size() > 0) {
                            list.get(0).render();
                            interstitialAdCallback.onAdLoaded(new InterstitialAdAdapter(list.get(0), adPlatformId, appId, codeId, (Activity) context, express, abAdSlot, adLoadResult), adLoadResult);
                        }
                    }
                });
            } else {
                // The plain interaction request sets no size at all, only the placement and
                // deep-link support.
                adSlot = new AdSlot.Builder()
                        .setCodeId(placement)
                        .setSupportDeepLink(true)
                        .build();
                ttAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        interstitialAdCallback.onLoadFailed(i, s, adLoadResult);
                    }

                    @Override
                    public void onInteractionAdLoad(TTInteractionAd ad) {
                        interstitialAdCallback.onAdLoaded(new InterstitialAdAdapter(ad, adPlatformId, appId, codeId, (Activity) context, express, abAdSlot, adLoadResult), adLoadResult);
                    }
                });
            }
        }
    }

    @Override
    public void loadRewardVideoAd(ABAdSlot abAdSlot, AdLoadResult adLoadResult, RewardVideoAdCallback rewardVideoAdCallback) {
        Context context = abAdSlot.getContext();
        if (!(context instanceof Activity)) {
            rewardVideoAdCallback.onLoadFailed(errorCode09, encodedString09, adLoadResult);
            return;
        }
        ABRewardInfo rewardInfo = abAdSlot.getRewardInfo();
        // A missing reward info fails with the same errorCode09 and message used for a
        // non-Activity context, so the code alone does not distinguish the two cases.
        if (rewardInfo == null) {
            rewardVideoAdCallback.onLoadFailed(errorCode09, encodedString09, adLoadResult);
            return;
        }
        Map<AdPlatform, String> unionPlacementMap = abAdSlot.getUnionPlacementMap();
        String abPlatformId = abAdSlot.getAbPlatformId();
        boolean express = abAdSlot.isExpress();
        String placement = unionPlacementMap.get(AdPlatform.kTTPlatform);
        adPlatformId = abPlatformId;
        codeId = placement;
        AdSlot adSlot;
        Gson GSON = new GsonBuilder().create();
        String uniqueId;
        // The user id is the slot's unique id when set, otherwise the reward info's user id. For
        // example, a null unique id and a rewardUserId of "u1" give "u1".
        if (abAdSlot.getUniqueId() != null) {
            uniqueId = abAdSlot.getUniqueId();
        } else {
            uniqueId = rewardInfo.getRewardUserId();
        }
        // Caller-supplied JSON wins; otherwise the whole reward info is serialized with Gson.
        String jsonParam = abAdSlot.getJsonParam() != null ? abAdSlot.getJsonParam() : GSON.toJson(abAdSlot.getRewardInfo());
        // Bundles the result's app id and position id, the platform id, this adapter's app id, the
        // placement and the JSON parameter under decoded keys. The map is serialized to one JSON
        // string that both branches pass to setMediaExtra.
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put(XorDecoderB.decrypt(new byte[]{}, ""), adLoadResult.getAppId());
        extraMap.put(XorDecoderB.decrypt(new byte[]{}, ""), adLoadResult.getPosId());
        extraMap.put(XorDecoderB.decrypt(new byte[]{}, ""), abPlatformId);
        extraMap.put(XorDecoderB.decrypt(new byte[]{}, ""), appId);
        extraMap.put(XorDecoderB.decrypt(new byte[]{}, ""), placement);
        extraMap.put(XorDecoderB.decrypt(new byte[]{}, ""), jsonParam);
        String extra = GSON.toJson(extraMap);
        LogUtils.e(XorDecoderB.decrypt(new byte[]{}, "") + extra, true);
        // Express adds the reward info's width and height as the express view size. Both branches
        // set the user id, the media extra and the reward info's orientation.
        if (express) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(placement)
                    .setSupportDeepLink(true)
                    .setUserID(uniqueId)
                    .setExpressViewAcceptedSize(rewardInfo.getWidth(), rewardInfo.getHeight())
                    .setMediaExtra(extra)
                    .setOrientation(rewardInfo.getOrientation())
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(placement)
                    .setSupportDeepLink(true)
                    .setUserID(uniqueId)
                    .setMediaExtra(extra)
                    .setOrientation(rewardInfo.getOrientation())
                    .build();
        }

        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                rewardVideoAdCallback.onLoadFailed(i, s, adLoadResult);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The wrapper receives the same rewardInfo object that was validated above.
                rewardVideoAdCallback.onAdLoaded(new TTRewardVideoAdapter(adPlatformId, appId, codeId, ad, rewardInfo, (Activity) context, abAdSlot, adLoadResult), adLoadResult);
            }

            @Override
            public void onRewardVideoCached() {

            }

            // Only the cached variant that carries the ad forwards to onAdRewardVideoCached; the
            // no-argument variant does nothing.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                rewardVideoAdCallback.onAdRewardVideoCached();
            }
        });
    }

    @Override
    public void loadDrawExpressAd(ABAdSlot abAdSlot, AdLoadResult adLoadResult, DrawVideoAdCallback drawVideoAdCallback) {
        Map<AdPlatform, String> unionPlacementMap = abAdSlot.getUnionPlacementMap();
        String abPlatformId = abAdSlot.getAbPlatformId();
        String placement = unionPlacementMap.get(AdPlatform.kTTPlatform);
        adPlatformId = abPlatformId;
        codeId = placement;
        // Fixed 640 by 320 image size; only the express view size and the ad count come from the
        // slot. Draw ads get no Activity check.
        int imgSizeW = 640;
        int imgSizeH = 320;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placement)
                .setSupportDeepLink(true)
                .setAdCount(abAdSlot.getNeedCount()) // 请求广告数量
                .setExpressViewAcceptedSize(abAdSlot.getWidth(), abAdSlot.getHeight())
                .setImageAcceptedSize(imgSizeW, imgSizeH)
                .build();
        ttAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int i, String s) {
                drawVideoAdCallback.onLoadFailed(i, s, adLoadResult);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // The list from toDrawExpressAds, null when the SDK returned null, goes to the
                // callback unchanged.
                List<ABDrawExpressVideoAd> drawExpressVideoAds = toDrawExpressAds(list, abAdSlot, adLoadResult);
                drawVideoAdCallback.onAdLoaded(drawExpressVideoAds, adLoadResult);
            }
        });
    }

    @Override
    public void loadAudioAd(ABAdSlot abAdSlot, AdLoadResult adLoadResult, NativeAudioAdCallback nativeAudioAdCallback) {
        // Always fails synchronously with errorCode09, without contacting the SDK.
        nativeAudioAdCallback.onLoadFailed(errorCode09, encodedString09, adLoadResult);
    }

    @Override
    public void loadFullScreenVideoAd(ABAdSlot abAdSlot, AdLoadResult adLoadResult, FullScreenVideoAdCallback fullScreenVideoAdCallback) {
        if (!(abAdSlot.getContext() instanceof Activity)) {
            fullScreenVideoAdCallback.onLoadFailed(errorCode09, encodedString09, adLoadResult);
            return;
        }
        Map<AdPlatform, String> unionPlacementMap = abAdSlot.getUnionPlacementMap();
        String abPlatformId = abAdSlot.getAbPlatformId();
        boolean express = abAdSlot.isExpress();
        // The info object copies orientation and size from the slot and supplies every value for
        // the AdSlot below.
        ABFullScreenInfo fullScreenVideoInfo = new ABFullScreenInfo();
        fullScreenVideoInfo.setOrientation(abAdSlot.getOrientation());
        fullScreenVideoInfo.setWidth(abAdSlot.getWidth());
        fullScreenVideoInfo.setHeight(abAdSlot.getHeight());
        // Zero width or zero height fails before any SDK call, even on the non-express path, which
        // does not use the size. For example, 1080 by 0 is rejected with a decoded suffix added to
        // the message.
        if (abAdSlot.getWidth() == 0 || abAdSlot.getHeight() == 0) {
            fullScreenVideoAdCallback.onLoadFailed(errorCode09, encodedString09 + XorDecoderB.decrypt(new byte[]{}, ""), adLoadResult);
            return;
        }
        String placement = unionPlacementMap.get(AdPlatform.kTTPlatform);
        adPlatformId = abPlatformId;
        codeId = placement;
        AdSlot adSlot;
        if (express) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(placement)
                    .setExpressViewAcceptedSize(fullScreenVideoInfo.getWidth(), fullScreenVideoInfo.getHeight())
                    .setSupportDeepLink(true)
                    .setOrientation(fullScreenVideoInfo.getOrientation())
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(placement)
                    .setSupportDeepLink(true)
                    .setOrientation(fullScreenVideoInfo.getOrientation())
                    .build();
        }
        // Cache events are ignored; the FullScreenVideoAdAdapter is delivered as soon as the ad
        // object loads, using the slot's context.
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                fullScreenVideoAdCallback.onLoadFailed(i, s, adLoadResult);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                fullScreenVideoAdCallback.onAdLoaded(new FullScreenVideoAdAdapter(adPlatformId, appId, codeId, ad, abAdSlot.getContext(), abAdSlot, adLoadResult), adLoadResult);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    @Override
    public AdPlatformType getPlatform() {
        // Constant platform tag that identifies this adapter to the aggregator.
        return AdPlatformType.TT;
    }

    @Override
    public String getAppId() {
        // Returns the constructor's app id, not the value read from shared preferences.
        return appId;
    }
}
