/*
 * Adapts one ad platform's native loader to the shared factory interfaces. Each load method that
 * passes its checks turns an ABAdSlot into a list of placement ids, builds a NativeAdLoader with a
 * status listener, stores it in the adLoader field and then calls loadAd, which starts that stored
 * loader. When the listener's onLoaded fires, the loaded items are wrapped in format-specific
 * objects and passed to the caller's callback with the request's ad info, while onFailed forwards
 * the platform's code and message. Missing context, Activity, container, reward info or size is
 * reported through onLoadFailed with codes from AdErrorCodes.
 */
package com.ab.ads.adapter.adbrightadapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.XorDecoderA;
import com.ads.core.AdErrorCodes;
import com.ads.core.AdRequest;
import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.ABFactoryPlatformInterface;
import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.ab.ads.abadinterface.listener.callback.BannerAdCallback;
import com.ab.ads.abadinterface.listener.callback.DrawVideoAdCallback;
import com.ab.ads.abadinterface.listener.callback.FullScreenVideoAdCallback;
import com.ab.ads.abadinterface.listener.callback.InterstitialAdCallback;
import com.ab.ads.abadinterface.listener.callback.NativeAdCallback;
import com.ab.ads.abadinterface.listener.callback.NativeAudioAdCallback;
import com.ab.ads.abadinterface.listener.callback.NativeExpressAdCallback;
import com.ab.ads.abadinterface.listener.callback.RewardVideoAdCallback;
import com.ab.ads.abadinterface.listener.callback.SplashAdCallback;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.abnativead.NativeAdLoader;
import com.ab.ads.abnativead.NativeAdRenderer;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.enums.AdPlatformType;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both the internal factory, whose load methods report results through callbacks, and
 * the platform interface, which reports the platform type and app id.
 */
public class BellaLorAdFactoryAdapter implements ABAdInternalFactory, ABFactoryPlatformInterface {

    /**
     * Tag for the error logs written when the weakly held context has been cleared.
     */
    private static final String TAG = XorDecoderA.decrypt(new byte[]{}, "");
    /**
     * Loader of the most recent request, shared by every format: each load method assigns it
     * before calling loadAd, and the listeners read this field, not a local, when the request
     * completes.
     */
    protected NativeAdLoader adLoader;
    /**
     * Held weakly so the adapter does not keep the context alive; when get() returns null, the
     * load methods that use it fail with errorCode12 before any request is made.
     */
    private WeakReference<Context> contextRef;
    /**
     * Only handed on to each BellalorBannerAd built in loadBannerAd.
     */
    private BannerDestroyInterface bannerDestroyInterface;

    public BellaLorAdFactoryAdapter(Context context, BannerDestroyInterface bannerDestroyInterface) {
        this.contextRef = new WeakReference<>(context);
        this.bannerDestroyInterface = bannerDestroyInterface;
    }

    @Override
    public void destroyInterstitialAd() {

    }

    @Override
    public void destroyBannerAd() {

    }

    /**
     * Wraps each loaded item in a BellalorNativeAd sharing the same slot and result, keeping the
     * loader's order; a null list gives null and an empty list gives an empty list, and callers
     * pass either straight to onAdLoaded.
     */
    private List<ABNativeAd> toNativeAds(List<ABAdNative> nativeAdList, ABAdSlot abAdSlot, AdLoadResult adResult) {
        if (nativeAdList == null) {
            return null;
        }
        List<ABNativeAd> nativeAdsList = new ArrayList<>();

        for (ABAdNative nativeAd : nativeAdList) {
            nativeAdsList.add(new BellalorNativeAd(nativeAd, abAdSlot, adResult));
        }
        return nativeAdsList;
    }


    /**
     * Same mapping for full-screen video; the context is read from the weak reference before the
     * null check and may itself be null if it has been collected, in which case it is passed to
     * each BellalorFullScreenAd as it is.
     */
    private List<ABFullScreenVideoAd> toFullScreenVideoAds(List<ABAdNative> nativeAdList, ABFullScreenInfo fullScreenInfo, ABAdSlot abAdSlot, AdLoadResult adResult) {
        Context context = contextRef.get();
        if (nativeAdList == null) {
            return null;
        }

        List<ABFullScreenVideoAd> nativeAdsList = new ArrayList<>();
        for (ABAdNative nativeAd : nativeAdList) {
            nativeAdsList.add(new BellalorFullScreenAd(context, nativeAd, fullScreenInfo, abAdSlot, adResult));
        }
        return nativeAdsList;
    }


    /**
     * Takes renderers rather than ABAdNative items, because express ads come from
     * getNativeAdViews; every wrapper gets the same size object.
     */
    private List<ABNativeExpressAd> toNativeExpressAds(List<NativeAdRenderer> nativeAdsList, ABAdSize adSize, ABAdSlot abAdSlot, AdLoadResult adResult) {
        if (nativeAdsList == null) {
            return null;
        }
        List<ABNativeExpressAd> nativeAdList = new ArrayList<>();
        for (NativeAdRenderer nativeAdView : nativeAdsList) {
            nativeAdList.add(new BellalorNativeExpressAd(nativeAdView, adSize, abAdSlot, adResult));
        }
        return nativeAdList;
    }


    /**
     * Builds one BellalorAdapter per item, all sharing one size and the context current at
     * conversion time; null in gives null out.
     */
    private List<ABDrawExpressVideoAd> toDrawExpressVideoAds(List<ABAdNative> nativeAdsList, ABAdSize adSize, ABAdSlot abAdSlot, AdLoadResult adResult) {
        Context context = contextRef.get();
        if (nativeAdsList == null) {
            return null;
        }
        List<ABDrawExpressVideoAd> nativeAdList = new ArrayList<>();
        for (ABAdNative nativeAdView : nativeAdsList) {

            nativeAdList.add(new BellalorAdapter(nativeAdView, context, adSize, abAdSlot, adResult));
        }
        return nativeAdList;
    }

    /**
     * Requests a single placement, the slot's platform id, and reports the whole converted list to
     * the callback once the loader signals success.
     */
    @Override
    public void loadNativeAd(ABAdSlot abAdSlot, final AdLoadResult adLoadResult, final NativeAdCallback mABNativeAdInteractionCallback) {
        List<String> becIds = new ArrayList<>();
        becIds.add(abAdSlot.getAbPlatformId());

        // Final copies let the anonymous listener capture the slot and callback.
        final ABAdSlot adSlot = abAdSlot;
        final NativeAdCallback callback = mABNativeAdInteractionCallback;

        Context context = contextRef.get();
        // This early failure calls the callback without the null check the listener uses, and
        // reports the caller's own load result because no request exists yet.
        if (context == null) {
            LogUtils.e(TAG, XorDecoderA.decrypt(new byte[]{}, ""), true);
            callback.onLoadFailed(AdErrorCodes.errorCode12, AdErrorCodes.encodedString12, adLoadResult);
            return;
        }
        // The third argument is false for every single-placement format; only loadLinkageAd passes
        // true.
        adLoader = new NativeAdLoader(context, becIds, false, new AdRequest.StatusListener() {
            @Override
            public void onLoaded(AdRequest adRequest) {
                // Runs on the loader read from the field when this callback fires, and yields the
                // loaded native items.
                List<ABAdNative> list = adLoader.initialize();
                if (callback != null) {
                    callback.onAdLoaded(toNativeAds(list, adSlot, adRequest.getAdInfo()), adRequest.getAdInfo());
                }

            }

            @Override
            public void onFailed(AdRequest adRequest, int errorCode, String message) {
                if (callback != null) {


                    callback.onLoadFailed(errorCode, message, adRequest.getAdInfo());
                }
            }

            // Only onLoaded and onFailed reach the callback; onFinish and onError are left empty
            // in every listener in this class.
            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int errorCode, String message) {
            }
        });
        // Must follow the assignment above, because loadAd starts whatever loader the field holds;
        // run first, it would start the previous request's loader or only log when there is none.
        loadAd(adSlot, adLoadResult);
    }


    /**
     * Express ads come back as renderers from the loader, so onLoaded wraps those with a size
     * taken from the slot; a 640 by 360 slot, for example, gives every ad an ABAdSize of 640 by
     * 360.
     */
    @Override
    public void loadNativeExpressAd(ABAdSlot abAdSlot, final AdLoadResult adLoadResult,
                                    final NativeExpressAdCallback mABNativeExpressAdCallback) {
        List<String> becIds = new ArrayList<>();
        becIds.add(abAdSlot.getAbPlatformId());

        final ABAdSlot mABAdSlot = abAdSlot;

        Context context = contextRef.get();
        if (context == null) {
            LogUtils.e(TAG, XorDecoderA.decrypt(new byte[]{}, ""), true);
            mABNativeExpressAdCallback.onLoadFailed(AdErrorCodes.errorCode12, AdErrorCodes.encodedString12, adLoadResult);
            return;
        }

        final ABAdSlot adSlot = mABAdSlot;
        // Built once before the request and shared by every express ad this request produces.
        final ABAdSize mABAdSize = new ABAdSize(adSlot.getWidth(), adSlot.getHeight());
        final NativeExpressAdCallback callback = mABNativeExpressAdCallback;

        adLoader = new NativeAdLoader(context, becIds, false, new AdRequest.StatusListener() {
            @Override
            public void onLoaded(AdRequest adRequest) {

                LogUtils.w(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, ""), true);
                // getNativeAdViews is used here instead of initialize; a null list passes through
                // toNativeExpressAds as null.
                List<NativeAdRenderer> nativeAdViews = adLoader.getNativeAdViews();
                if (callback != null) {
                    callback.onAdLoaded(toNativeExpressAds(nativeAdViews, mABAdSize, adSlot, adRequest.getAdInfo()), adRequest.getAdInfo());
                }

            }

            @Override
            public void onFailed(AdRequest adRequest, int errorCode, String message) {
                if (callback != null) {
                    callback.onLoadFailed(errorCode, message, adRequest.getAdInfo());
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int errorCode, String message) {
            }
        });
        loadAd(adSlot, adLoadResult);
    }


    /**
     * Requests several placements in one call, taken from the given id list rather than the slot's
     * platform id, and reports all loaded items as native ads.
     */
    @Override
    public void loadLinkageAd(List<String> becIds, ABAdSlot abAdSlot, final AdLoadResult adLoadResult,
                              final NativeAdCallback nativeAdCallback) {

        List<String> becidList = new ArrayList<>();
        final NativeAdCallback callback = nativeAdCallback;
        final ABAdSlot adSlot = abAdSlot;
        Context context = contextRef.get();
        if (context == null) {
            LogUtils.e(TAG, XorDecoderA.decrypt(new byte[]{}, ""), true);
            callback.onLoadFailed(AdErrorCodes.errorCode12, AdErrorCodes.encodedString12, adLoadResult);
            return;
        }
        // Only the first three ids are requested
        if (becIds.size() > 3) {
            // For example, five ids yield those at indexes 0, 1 and 2, while two ids are both
            // copied by the else branch; an empty list makes an empty request.
            int becIdsCount = 3;
            for (int i = 0; i < becIdsCount; i++) {
                becidList.add(becIds.get(i));
            }
        } else {
            becidList.addAll(becIds);
        }

        // The only loader in this class built with true as its third argument; every other format
        // passes false.
        adLoader = new NativeAdLoader(context, becidList,
                true, new AdRequest.StatusListener() {
            @Override
            public void onLoaded(AdRequest adRequest) {
                LogUtils.w(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, ""), true);
                List<ABAdNative> list = adLoader.initialize();
                if (callback != null) {
                    callback.onAdLoaded(toNativeAds(list, adSlot, adRequest.getAdInfo()), adRequest.getAdInfo());
                }
            }

            @Override
            public void onFailed(AdRequest adRequest, int errorCode, String message) {
                if (callback != null) {
                    callback.onLoadFailed(errorCode, message, adRequest.getAdInfo());
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(int errorCode, String message) {
            }
        });
        // Passes the original slot, the same object as adSlot, to start the request.
        loadAd(abAdSlot, adLoadResult);
    }

    /**
     * Loads one splash ad: the first loaded item is flagged as a splash and wrapped together with
     * a container.
     */
    @Override
    public void loadSplashAd(ABAdSlot abAdSlot, final AdLoadResult adLoadResult,
                             final SplashAdCallback splashAdCallback) {
        String becId = abAdSlot.getAbPlatformId();

        final SplashAdCallback callback = splashAdCallback;
        final ABAdSlot adSlot = abAdSlot;
        // The slot's own context is used for the container and the splash wrapper, while the
        // request itself uses the weakly held adapter context checked below.
        final Context context = adSlot.getContext();
        final ViewGroup container;
        // Without a caller container, a new FrameLayout that fills its parent in both directions
        // is created, so the wrapper always receives a non-null container.
        if (adSlot.getContainer() == null) {
            container = new FrameLayout(context);
            container.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            container = adSlot.getContainer();
        }

        List<String> becidList = new ArrayList<>();
        becidList.add(becId);
        Context mContext = contextRef.get();
        // A cleared weak context fails with errorCode12 here even though a container may already
        // have been created above.
        if (mContext == null) {
            LogUtils.e(TAG, XorDecoderA.decrypt(new byte[]{}, ""), true);
            callback.onLoadFailed(AdErrorCodes.errorCode12, AdErrorCodes.encodedString12, adLoadResult);
            return;
        }

        adLoader = new NativeAdLoader(mContext, becidList,
                false, new AdRequest.StatusListener() {
            @Override
            public void onLoaded(AdRequest adRequest) {
                LogUtils.w(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, ""), true);
                List<ABAdNative> list = adLoader.initialize();
                // Only the first item is used; any further items from the loader are ignored.
                if (list.size() > 0) {
                    if (callback != null) {
                        ABAdNative adNative = list.get(0);
                        // The flag is set before the wrapper is built, so BellalorSplashAdapter
                        // receives an item already marked as a splash.
                        adNative.setSplash(true);
                        BellalorSplashAdapter mABSplashAd = new BellalorSplashAdapter(adSlot,
                                adNative, context, container, adRequest.getAdInfo());
                        callback.onAdLoaded(mABSplashAd, adRequest.getAdInfo());
                    }
                } else {
                    // An empty result is reported as errorCode01 with the request's ad info rather
                    // than the caller's load result.
                    callback.onLoadFailed(AdErrorCodes.errorCode01, AdErrorCodes.encodedString01, adRequest.getAdInfo());
                }


            }

            @Override
            public void onFailed(AdRequest adRequest, int errorCode, String message) {
                if (callback != null) {
                    callback.onLoadFailed(errorCode, message, adRequest.getAdInfo());
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(int errorCode, String message) {
            }
        });
        loadAd(adSlot, adLoadResult);

    }

    /**
     * Loads one banner from the slot's own context, which must be an Activity because the wrapper
     * receives it cast to Activity; the adapter's weak context is not used.
     */
    @Override
    public void loadBannerAd(ABAdSlot abAdSlot, final AdLoadResult adLoadResult,
                             final BannerAdCallback bannerAdCallback) {

        String becId = abAdSlot.getAbPlatformId();

        final BannerAdCallback callback = bannerAdCallback;
        final ABAdSlot adSlot = abAdSlot;
        final Context context = adSlot.getContext();
        // A non-Activity context, or a null one since instanceof is false for null, fails here
        // with errorCode09 and no request is made.
        if (!(context instanceof Activity)) {
            callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09, adLoadResult);
            return;
        }
        // The container is not checked, so a null one reaches BellalorBannerAd as it is.
        final ViewGroup container = adSlot.getContainer();
        List<String> becidList = new ArrayList<>();
        becidList.add(becId);
        adLoader = new NativeAdLoader(context, becidList,
                false, new AdRequest.StatusListener() {
            @Override
            public void onLoaded(AdRequest adRequest) {
                List<ABAdNative> list = adLoader.initialize();
                if (list.size() > 0) {
                    // Gets the first loaded item plus the bannerDestroyInterface given to the
                    // constructor.
                    BellalorBannerAd mABBannerAd = new BellalorBannerAd(list.get(0), (Activity) context, container,
                            adSlot, bannerDestroyInterface, adRequest.getAdInfo());
                    if (callback != null) {
                        callback.onAdLoaded(mABBannerAd, adRequest.getAdInfo());
                    }
                } else {
                    callback.onLoadFailed(AdErrorCodes.errorCode01, AdErrorCodes.encodedString01, adRequest.getAdInfo());
                }

            }

            @Override
            public void onFailed(AdRequest adRequest, int errorCode, String message) {
                if (callback != null) {
                    callback.onLoadFailed(errorCode, message, adRequest.getAdInfo());
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
        loadAd(adSlot, adLoadResult);
    }


    /**
     * Loads one interstitial; besides the Activity requirement the slot must also supply a
     * container, and both failures report errorCode09.
     */
    @Override
    public void loadInterstitialAd(ABAdSlot abAdSlot, final AdLoadResult adLoadResult,
                                   final InterstitialAdCallback interstitialAdCallback) {

        String becId = abAdSlot.getAbPlatformId();

        final InterstitialAdCallback callback = interstitialAdCallback;
        final ABAdSlot adSlot = abAdSlot;
        final Context context = adSlot.getContext();
        if (!(context instanceof Activity)) {
            callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09, adLoadResult);
            return;
        }
        final ViewGroup container = adSlot.getContainer();
        if (container == null) {
            callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09, adLoadResult);
            return;
        }
        List<String> becidList = new ArrayList<>();
        becidList.add(becId);
        // The slot's Activity, not the weak adapter context, drives this request.
        adLoader = new NativeAdLoader((Activity) context, becidList,
                false, new AdRequest.StatusListener() {
            @Override
            public void onLoaded(AdRequest adRequest) {
                List<ABAdNative> list = adLoader.initialize();
                // Only the first item is wrapped; an empty list is reported as errorCode01.
                if (list.size() > 0) {
                    BellalorInterstitialAd mABInterstitialAd = new BellalorInterstitialAd(list.get(0), (Activity) context, container,
                            adSlot, adRequest.getAdInfo());
                    if (callback != null) {
                        callback.onAdLoaded(mABInterstitialAd, adRequest.getAdInfo());
                    }
                } else {
                    callback.onLoadFailed(AdErrorCodes.errorCode01, AdErrorCodes.encodedString01, adRequest.getAdInfo());
                }

            }

            @Override
            public void onFailed(AdRequest adRequest, int errorCode, String message) {
                if (callback != null) {
                    callback.onLoadFailed(errorCode, message, adRequest.getAdInfo());
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
        loadAd(adSlot, adLoadResult);
    }

    /**
     * Loads one rewarded video; needs an Activity context and the slot's reward info, and each
     * missing one fails with errorCode09 before any request.
     */
    @Override
    public void loadRewardVideoAd(final ABAdSlot abAdSlot, final AdLoadResult adLoadResult,
                                  final RewardVideoAdCallback rewardVideoAdCallback) {
        final ABAdSlot adSlot = abAdSlot;
        String becId = abAdSlot.getAbPlatformId();

        final RewardVideoAdCallback callback = rewardVideoAdCallback;
        final Context context = adSlot.getContext();
        if (!(context instanceof Activity)) {
            callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09, adLoadResult);

            return;
        }
        // Read once here and handed to the wrapper built on success.
        final ABRewardInfo rewardInfo = adSlot.getRewardInfo();
        if (rewardInfo == null) {
            callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09, adLoadResult);
            return;
        }

        List<String> becidList = new ArrayList<>();
        becidList.add(becId);
        adLoader = new NativeAdLoader((Activity) context, becidList,
                false, new AdRequest.StatusListener() {
            @Override
            public void onLoaded(AdRequest adRequest) {
                LogUtils.w(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, ""), true);
                List<ABAdNative> list = adLoader.initialize();
                if (list.size() > 0) {
                    BellalorRewardVideoAd mABRewardVideoAd = new BellalorRewardVideoAd(list.get(0), (Activity) context, rewardInfo,
                            adSlot, adRequest.getAdInfo());
                    if (callback != null) {
                        // The loaded notification comes first and the cached notification right
                        // after it, in the same onLoaded call, so a caller sees the ad before
                        // being told it is cached.
                        callback.onAdLoaded(mABRewardVideoAd, adRequest.getAdInfo());
                        callback.onAdRewardVideoCached();
                    }
                } else {
                    callback.onLoadFailed(AdErrorCodes.errorCode01, AdErrorCodes.encodedString01, adRequest.getAdInfo());
                }

            }

            @Override
            public void onFailed(AdRequest adRequest, int errorCode, String message) {
                if (callback != null) {
                    callback.onLoadFailed(errorCode, message, adRequest.getAdInfo());
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
        loadAd(adSlot, adLoadResult);
    }

    /**
     * Loads draw-style express video ads from one placement and reports every loaded item, each
     * wrapped with the slot's size.
     */
    @Override
    public void loadDrawExpressAd(ABAdSlot abAdSlot, final AdLoadResult adLoadResult,
                                  final DrawVideoAdCallback drawAdInteractionCallback) {

        List<String> becIds = new ArrayList<>();
        String becId = abAdSlot.getAbPlatformId();
        becIds.add(becId);

        final DrawVideoAdCallback callback = drawAdInteractionCallback;
        final ABAdSlot adSlot = abAdSlot;
        final ABAdSize abAdSize = new ABAdSize(abAdSlot.getWidth(), abAdSlot.getHeight());
        // The context is checked after the size is built; a cleared reference fails with
        // errorCode12.
        Context context = contextRef.get();
        if (context == null) {
            LogUtils.e(TAG, XorDecoderA.decrypt(new byte[]{}, ""), true);
            callback.onLoadFailed(AdErrorCodes.errorCode12, AdErrorCodes.encodedString12, adLoadResult);
            return;
        }
        adLoader = new NativeAdLoader(context, becIds, false, new AdRequest.StatusListener() {
            @Override
            public void onLoaded(AdRequest adRequest) {
                List<ABAdNative> list = adLoader.initialize();
                if (callback != null) {
                    callback.onAdLoaded(toDrawExpressVideoAds(list, abAdSize, adSlot, adRequest.getAdInfo()), adRequest.getAdInfo());
                }

            }

            @Override
            public void onFailed(AdRequest adRequest, int errorCode, String message) {
                if (callback != null) {
                    callback.onLoadFailed(errorCode, message, adRequest.getAdInfo());
                }

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(int errorCode, String message) {
            }
        });
        loadAd(adSlot, adLoadResult);
    }

    /**
     * Loads one audio ad from one placement and reports it as a native ad.
     */
    @Override
    public void loadAudioAd(ABAdSlot abAdSlot, final AdLoadResult adLoadResult,
                            final NativeAudioAdCallback nativeAudioAdCallback) {


        List<String> becIds = new ArrayList<>();
        String becId = abAdSlot.getAbPlatformId();
        becIds.add(becId);

        // Final copy so the listener can pass the caller's load result into the wrapper.
        final AdLoadResult loadResult = adLoadResult;
        final NativeAudioAdCallback callback = nativeAudioAdCallback;
        final ABAdSlot adSlot = abAdSlot;
        Context context = contextRef.get();
        if (context == null) {
            LogUtils.e(TAG, XorDecoderA.decrypt(new byte[]{}, ""), true);
            callback.onLoadFailed(AdErrorCodes.errorCode12, AdErrorCodes.encodedString12, loadResult);
            return;
        }
        adLoader = new NativeAdLoader(context, becIds, false, new AdRequest.StatusListener() {
            @Override
            public void onLoaded(AdRequest adRequest) {
                List<ABAdNative> list = adLoader.initialize();
                // The item is wrapped only when a callback exists and at least one item arrived;
                // only the first is used.
                if (callback != null && list.size() > 0) {
                    // The wrapper gets the caller's load result, while onAdLoaded receives the
                    // request's ad info.
                    BellalorNativeAd nativeAd = new BellalorNativeAd(list.get(0), adSlot, loadResult);
                    callback.onAdLoaded(nativeAd, adRequest.getAdInfo());
                }

            }

            @Override
            public void onFailed(AdRequest adRequest, int errorCode, String message) {
                if (callback != null) {
                    callback.onLoadFailed(errorCode, message, adRequest.getAdInfo());
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int errorCode, String message) {
            }
        });
        loadAd(adSlot, adLoadResult);
    }

    /**
     * Loads one full-screen video ad; width, height and orientation from the slot go into one
     * ABFullScreenInfo that every wrapper shares.
     */
    @Override
    public void loadFullScreenVideoAd(ABAdSlot abAdSlot, final AdLoadResult adLoadResult,
                                      final FullScreenVideoAdCallback fullScreenCallback) {

        List<String> becIds = new ArrayList<>();
        String becId = abAdSlot.getAbPlatformId();
        becIds.add(becId);

        final FullScreenVideoAdCallback callback = fullScreenCallback;
        final ABAdSlot adSlot = abAdSlot;
        final AdLoadResult loadResult = adLoadResult;

        ABFullScreenInfo fullScreenInfo = new ABFullScreenInfo();
        fullScreenInfo.setHeight(abAdSlot.getHeight());
        fullScreenInfo.setWidth(abAdSlot.getWidth());
        fullScreenInfo.setOrientation(abAdSlot.getOrientation());
        // Either dimension at zero fails with errorCode09; a 1080 by 0 slot fails here, while 1080
        // by 1920 goes on to the context check.
        if (abAdSlot.getWidth() == 0 || abAdSlot.getHeight() == 0) {
            callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09 + XorDecoderA.decrypt(new byte[]{}, ""), loadResult);
            return;
        }
        // Checked only after the size, so a zero-size slot reports errorCode09 even when the
        // context is also gone.
        Context context = contextRef.get();
        if (context == null) {
            LogUtils.e(TAG, XorDecoderA.decrypt(new byte[]{}, ""), true);
            callback.onLoadFailed(AdErrorCodes.errorCode12, AdErrorCodes.encodedString12, loadResult);
            return;
        }

        final ABFullScreenInfo adFullScreenInfo = fullScreenInfo;

        adLoader = new NativeAdLoader(context, becIds, false, new AdRequest.StatusListener() {
            @Override
            public void onLoaded(AdRequest adRequest) {
                List<ABAdNative> list = adLoader.initialize();
                if (callback != null) {
                    // A null item list makes the conversion return null, and nothing is reported.
                    List<ABFullScreenVideoAd> videoAds = toFullScreenVideoAds(list, adFullScreenInfo, adSlot, adRequest.getAdInfo());
                    if ((videoAds != null)) {
                        List<ABFullScreenVideoAd> abFullScreenVideoAds = toFullScreenVideoAds(list, adFullScreenInfo, adSlot, adRequest.getAdInfo());
                        // Of the converted list, only the first ad is passed to onAdLoaded.
                        if (abFullScreenVideoAds != null && abFullScreenVideoAds.size() > 0) {
                            ABFullScreenVideoAd abFullScreenVideoAd = abFullScreenVideoAds.get(0);
                            callback.onAdLoaded(abFullScreenVideoAd, adRequest.getAdInfo());
                        }

                    }

                }

            }

            @Override
            public void onFailed(AdRequest adRequest, int errorCode, String message) {
                if (callback != null) {
                    callback.onLoadFailed(errorCode, message, adRequest.getAdInfo());
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int errorCode, String message) {
            }
        });
        loadAd(adSlot, adLoadResult);
    }


    /**
     * Starts the request on whatever loader the field holds at call time, which is why each load
     * method sets the field first.
     */
    private final void loadAd(ABAdSlot abAdSlot, AdLoadResult adResult) {
        try {
            NativeAdLoader loader = this.adLoader;
            // A null loader is only logged; nothing is requested and no callback fires.
            if (loader != null) {
                // The loader is passed to its own requestAd together with the slot and the
                // caller's result.
                loader.requestAd(loader, abAdSlot, adResult);
            } else {
                LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, ""), true);
            }
        } catch (Exception exception) {
            // An exception from requestAd is logged with its stack trace and not rethrown, so the
            // calling load method returns normally and its callback hears nothing from this path.
            LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), false);
            exception.printStackTrace();
        }
    }

    /**
     * Tells the factory that ads from this adapter belong to the BELLALOR platform type.
     */
    @Override
    public AdPlatformType getPlatform() {
        return AdPlatformType.BELLALOR;
    }

    /**
     * Read from shared preferences under the APP_ID_S key on each call, so it returns whatever
     * value is stored at that moment.
     */
    @Override
    public String getAppId() {
        return SharePreferUtil.getString(ABConstants.AB_SP_KEY.APP_ID_S);
    }

}
