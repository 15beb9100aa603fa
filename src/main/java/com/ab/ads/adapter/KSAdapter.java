/*
 * Loads KS ads for a slot through the KS SDK's load manager and hands each loaded ad to the
 * caller's callback, wrapped in a KS adapter type for splash, native or reward video. Every load
 * first turns the slot's KS placement into a KsScene. If that fails, the callback gets errorCode09
 * at once and no SDK call is made. Results arrive later in the SDK listeners, which forward SDK
 * errors with the SDK's own code and message. The app id given at construction goes into every
 * wrapper and is returned by getAppId.
 */
package com.ab.ads.adapter;

import android.app.Activity;
import android.content.Context;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABFactoryPlatformInterface;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;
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
import com.ads.core.AdErrorCodes;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The KS union's ad factory: splash, native and reward video ads through the KS SDK's load manager.
 * KS serves none of the other formats here, which fail at once.
 */
public class KSAdapter implements ABAdInternalFactory, ABFactoryPlatformInterface {

    /**
     * The context the splash and native wrappers are built with; the reward wrapper takes the
     * slot's activity instead.
     */
    private final Context context;
    private final String appId;

    /**
     * The third argument is not stored; only the context and app id are kept.
     */
    public KSAdapter(Context context, String appId, BannerDestroyInterface bannerDestroyInterface) {
        this.context = context;
        this.appId = appId;
    }

    /** The KS scene of the slot's KS placement, or null when the placement is not a KS position id. */
    private KsScene scene(ABAdSlot adSlot, int adCount) {
        // Long.parseLong throws NumberFormatException on null too, so a slot with no KS entry and
        // one with a non-numeric id both yield null. Example: "7001" with adCount 3 gives a scene
        // for position 7001 asking for 3 ads, while "abc" gives null.
        try {
            long posId = Long.parseLong(adSlot.getUnionPlacementMap().get(AdPlatform.kKSPlatform));
            return new KsScene.Builder(posId).adNum(adCount).build();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void loadSplashAd(final ABAdSlot adSlot, final AdLoadResult adLoadResult, final SplashAdCallback callback) {
        // The placement string is read as configured so the wrapper can carry it alongside the
        // parsed scene.
        final String placementId = adSlot.getUnionPlacementMap().get(AdPlatform.kKSPlatform);
        KsScene scene = scene(adSlot, 1);
        // A null scene means there is no usable KS position id, so the load fails here before the
        // SDK is called.
        if (scene == null) {
            callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09, adLoadResult);
            return;
        }
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String message) {
                // SDK errors pass through with the SDK's own code and message, not errorCode09.
                callback.onLoadFailed(code, message, adLoadResult);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                // Without a container, the wrapper constructor without a view group is used; with
                // one, the overload that also takes the container is used.
                if (adSlot.getContainer() == null) {
                    callback.onAdLoaded(new KsSplashAdAdapter(ad, adSlot.getAbPlatformId(), appId, placementId, false,
                            context, adSlot, adLoadResult), adLoadResult);
                } else {
                    callback.onAdLoaded(new KsSplashAdAdapter(ad, adSlot.getAbPlatformId(), appId, placementId, false,
                            context, adSlot.getContainer(), adSlot, adLoadResult), adLoadResult);
                }
            }
        });
    }

    @Override
    public void loadNativeAd(final ABAdSlot adSlot, final AdLoadResult adLoadResult, final NativeAdCallback callback) {
        final String placementId = adSlot.getUnionPlacementMap().get(AdPlatform.kKSPlatform);
        // Native loads ask KS for as many ads as the slot needs, unlike splash and reward loads,
        // which ask for one.
        KsScene scene = scene(adSlot, adSlot.getNeedCount());
        if (scene == null) {
            callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09, adLoadResult);
            return;
        }
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onLoadFailed(code, message, adLoadResult);
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> ads) {
                // Every ad KS returns is wrapped in its order, so an empty list reaches the
                // callback as an empty list rather than as a failure.
                List<ABNativeAd> nativeAds = new ArrayList<>();
                for (KsNativeAd ad : ads) {
                    nativeAds.add(new KsNativeAdAdapter(adSlot.getAbPlatformId(), appId, placementId, ad, context,
                            adSlot, adLoadResult));
                }
                callback.onAdLoaded(nativeAds, adLoadResult);
            }
        });
    }

    @Override
    public void loadRewardVideoAd(final ABAdSlot adSlot, final AdLoadResult adLoadResult, final RewardVideoAdCallback callback) {
        final String placementId = adSlot.getUnionPlacementMap().get(AdPlatform.kKSPlatform);
        KsScene scene = scene(adSlot, 1);
        // Reward video also needs the slot's context to be an Activity and needs reward info,
        // because the wrapper below is built with both. Missing any of these fails before loading.
        if (scene == null || !(adSlot.getContext() instanceof Activity) || adSlot.getRewardInfo() == null) {
            callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09, adLoadResult);
            return;
        }
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onLoadFailed(code, message, adLoadResult);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                // Only the first returned ad is used, since the scene asked for one.
                // onAdRewardVideoCached is called right after onAdLoaded, in that order, within
                // the same SDK callback.
                callback.onAdLoaded(new KsRewardVideoAdAdapter(ads.get(0), adSlot.getAbPlatformId(), appId, placementId,
                        adSlot.getRewardInfo(), (Activity) adSlot.getContext(), adSlot, adLoadResult), adLoadResult);
                callback.onAdRewardVideoCached();
            }
        });
    }

    /**
     * Linkage, audio, banner, interstitial, full-screen, draw and native express loads all fail
     * straight away with errorCode09, the same code used for a bad KS placement.
     */
    @Override
    public void loadLinkageAd(List<String> placementIds, ABAdSlot adSlot, AdLoadResult adLoadResult, NativeAdCallback callback) {
        callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09, adLoadResult);
    }

    @Override
    public void loadAudioAd(ABAdSlot adSlot, AdLoadResult adLoadResult, NativeAudioAdCallback callback) {
        callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09, adLoadResult);
    }

    @Override
    public void loadBannerAd(ABAdSlot adSlot, AdLoadResult adLoadResult, BannerAdCallback callback) {
        callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09, adLoadResult);
    }

    /** No KS banner is ever loaded, so none is to be destroyed. */
    @Override
    public void destroyBannerAd() {
    }

    @Override
    public void loadInterstitialAd(ABAdSlot adSlot, AdLoadResult adLoadResult, InterstitialAdCallback callback) {
        callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09, adLoadResult);
    }

    /** No KS interstitial is ever loaded, so none is to be destroyed. */
    @Override
    public void destroyInterstitialAd() {
    }

    @Override
    public void loadFullScreenVideoAd(ABAdSlot adSlot, AdLoadResult adLoadResult, FullScreenVideoAdCallback callback) {
        callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09, adLoadResult);
    }

    @Override
    public void loadDrawExpressAd(ABAdSlot adSlot, AdLoadResult adLoadResult, DrawVideoAdCallback callback) {
        callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09, adLoadResult);
    }

    @Override
    public void loadNativeExpressAd(ABAdSlot adSlot, AdLoadResult adLoadResult, NativeExpressAdCallback callback) {
        callback.onLoadFailed(AdErrorCodes.errorCode09, AdErrorCodes.encodedString09, adLoadResult);
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public AdPlatformType getPlatform() {
        // Reports KS as this factory's platform type, matching the kKSPlatform key used to read
        // placements.
        return AdPlatformType.KS;
    }
}
