/*
 * Builds, for each load call, a loader for the ad format together with the chain of union adapters
 * that loader works through. The chain comes from the format's ordering list of AdPlatform
 * ordinals. Each ordinal is kept only when the slot names a union placement for that platform. It
 * is then turned into an adapter by the first registered maker whose platform type matches. The
 * SDK's own adapter is made separately and handed to every loader beside the chain. This factory's
 * destroy flag reaches adapters and the banner loader as their BannerDestroyInterface.
 */
package com.ab.ads.core;

import android.content.Context;

import com.ab.ads.a.banner.BannerAdLoader;
import com.ab.ads.a.drawexpress.DrawExpressAdLoader;
import com.ab.ads.a.fullscreenvideo.FullScreenVideoLoader;
import com.ab.ads.a.interstitial.InterstitialLoader;
import com.ab.ads.a.nativead.NativeAdLoader;
import com.ab.ads.a.nativeexpress.NativeExpressLoader;
import com.ab.ads.abadinterface.ABAdFactory;
import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABAudioAdListener;
import com.ab.ads.abadinterface.listener.ABBannerAdListener;
import com.ab.ads.abadinterface.listener.ABDrawExpressVideoListener;
import com.ab.ads.abadinterface.listener.ABFullScreenVideoListener;
import com.ab.ads.abadinterface.listener.ABInterstitialAdListener;
import com.ab.ads.abadinterface.listener.ABNativeAdListener;
import com.ab.ads.abadinterface.listener.ABNativeExpressAdListener;
import com.ab.ads.abadinterface.listener.ABRewardVideoAdListener;
import com.ab.ads.abadinterface.listener.ABSplashAdListener;
import com.ab.ads.core.loader.AudioAdLoader;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.linkage.LinkageAdLoader;
import com.ab.ads.reward.RewardVideoAdLoader;
import com.ab.ads.splash.SplashAdLoader;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;

/**
 * The ad factory of an app screen: each load asks the SDK's own (Bellalor) network first, then the
 * union platforms of the placement in the configured order, through the adapters their modules
 * registered. Once the screen is gone (setIsDestroy(true)) banners stop refreshing.
 */
public class AdFactoryImpl implements ABAdFactory {

    /**
     * Static and overwritten by every constructor, so the static createFactories overloads and
     * every adapter use the context and destroy interface of the most recently built factory.
     */
    private static Context context;
    private static BannerDestroyInterface destroyInterface;

    /**
     * False until setIsDestroy(true) is called; it is read by whatever holds this factory as its
     * BannerDestroyInterface.
     */
    private boolean destroyed;

    public AdFactoryImpl(Context context) {
        AdFactoryImpl.context = context;
        AdFactoryImpl.destroyInterface = this;
    }

    /** The union adapters for an ad type, in the order configured for the type. */
    public static Deque<ABAdInternalFactory> createFactories(int adType, Map<AdPlatform, String> unionPlacementMap) {
        // Takes the ordering for a type code, such as 1 for AdFormat.SPLASH_AD. Adapters made here
        // get the static destroyInterface, not any particular factory.
        return createFactories(AbAdConfigManager.getInstance().getListByAdIdx(adType), unionPlacementMap);
    }

    /** The union adapters for a placement, in the order its frequency control gave. */
    public static Deque<ABAdInternalFactory> createFactories(String placementId, Map<AdPlatform, String> unionPlacementMap) {
        return createFactories(AbAdConfigManager.getInstance().getListByAdPlacementId(placementId), unionPlacementMap);
    }

    private static Deque<ABAdInternalFactory> createFactories(List<Integer> sortList, Map<AdPlatform, String> unionPlacementMap) {
        return createFactories(sortList, unionPlacementMap, destroyInterface);
    }

    private static Deque<ABAdInternalFactory> createFactories(List<Integer> sortList, Map<AdPlatform, String> unionPlacementMap,
                                                              BannerDestroyInterface destroy) {
        Deque<ABAdInternalFactory> factories = new ArrayDeque<>();
        Map<Integer, String> unionAppIdMap = AbAdConfigManager.getInstance().getUnionAppIdMap();
        // Each entry is an AdPlatform ordinal and must lie inside that enum's range, or
        // values()[ordinal] throws. Example: with list [0, 2, 1] and a map holding only
        // kTTPlatform and kGDTPlatform, 0 is skipped as the own network, and the result is GDT
        // then TT, in list order.
        for (Integer ordinal : sortList) {
            AdPlatform platform = AdPlatform.values()[ordinal];
            // The own network is left out because each load makes its adapter separately through
            // bellalor(). A null map or a platform without a union placement gives no adapter, so
            // a null map yields an empty deque.
            if (platform == AdPlatform.kABPlatform || unionPlacementMap == null || unionPlacementMap.get(platform) == null) {
                continue;
            }
            // The app id is looked up by the same Integer ordinal. A platform for which no module
            // registered a maker is dropped without notice.
            ABAdInternalFactory factory = createAdapter(platform, unionAppIdMap.get(ordinal), destroy);
            if (factory != null) {
                factories.add(factory);
            }
        }
        return factories;
    }

    private static ABAdInternalFactory createAdapter(AdPlatform platform, String appId, BannerDestroyInterface destroy) {
        // The first maker whose type matches wins, and later makers of the same type are never
        // asked. The adapter always gets the static context, whichever factory asked for it.
        for (AdapterMakerInterface maker : AbAdConfigManager.getInstance().getAdapterMakerInterfaceList()) {
            if (maker.getPlatform() == platformType(platform)) {
                return maker.createAdapter(context, appId, destroy, null);
            }
        }
        return null;
    }

    /** The adapter of the SDK's own network, which every request asks first. */
    private ABAdInternalFactory bellalor() {
        // No app id is passed for the own network. The result is null when no registered maker has
        // the BELLALOR type, and that null goes on to the loader.
        return createAdapter(AdPlatform.kABPlatform, null, this);
    }

    /**
     * The first five AdPlatform constants map one to one onto AdPlatformType, whose codes equal
     * their AdPlatform ordinals (kKSPlatform, ordinal 4, maps to KS, code 4). kInMobiPlatform
     * falls to default and gets null.
     */
    private static AdPlatformType platformType(AdPlatform platform) {
        switch (platform) {
            case kABPlatform:
                return AdPlatformType.BELLALOR;
            case kTTPlatform:
                return AdPlatformType.TT;
            case kGDTPlatform:
                return AdPlatformType.GDT;
            case kBDPlatform:
                return AdPlatformType.BD;
            case kKSPlatform:
                return AdPlatformType.KS;
            default:
                return null;
        }
    }

    private static List<Integer> sortList(AdFormat format) {
        return AbAdConfigManager.getInstance().getListByAdIdx(format.getAdType());
    }

    /**
     * Unlike the static overloads, this passes this factory as the destroy interface, so the
     * adapters follow its own flag.
     */
    private Deque<ABAdInternalFactory> factories(AdFormat format, ABAdSlot adSlot) {
        return createFactories(sortList(format), adSlot.getUnionPlacementMap(), this);
    }

    @Override
    public void loadSplashAd(ABAdSlot adSlot, ABSplashAdListener listener) {
        // Every load builds a fresh loader and a fresh adapter chain, so nothing is shared between
        // calls. The ordering list goes to the loader as well as into the chain.
        new SplashAdLoader(bellalor(), sortList(AdFormat.SPLASH_AD), context)
                .loadSplashAds(adSlot, factories(AdFormat.SPLASH_AD, adSlot), listener);
    }

    @Override
    public void loadBannerAd(ABAdSlot adSlot, ABBannerAdListener listener) {
        // The banner loader is the only loader that is also handed this factory, through which it
        // can check isDestroy.
        new BannerAdLoader(bellalor(), sortList(AdFormat.BANNER_AD), context, this)
                .loadBanner(adSlot, factories(AdFormat.BANNER_AD, adSlot), listener);
    }

    @Override
    public void loadInterstitialAd(ABAdSlot adSlot, ABInterstitialAdListener listener) {
        new InterstitialLoader(bellalor(), sortList(AdFormat.INTERSTITIAL), context)
                .loadInterstitialAd(adSlot, factories(AdFormat.INTERSTITIAL, adSlot), listener);
    }

    @Override
    public void loadNativeAd(ABAdSlot adSlot, ABNativeAdListener listener) {
        new NativeAdLoader(bellalor(), sortList(AdFormat.NATIVE_AD), context)
                .loadNativeAds(adSlot, factories(AdFormat.NATIVE_AD, adSlot), listener);
    }

    @Override
    public void loadNativeExpressAd(ABAdSlot adSlot, ABNativeExpressAdListener listener) {
        // Native express ads use the same NATIVE_AD ordering and adapter chain as native ads.
        new NativeExpressLoader(bellalor(), sortList(AdFormat.NATIVE_AD), context)
                .loadNativeExpressAds(adSlot, factories(AdFormat.NATIVE_AD, adSlot), listener);
    }

    @Override
    public void loadRewardVideoAd(ABAdSlot adSlot, ABRewardVideoAdListener listener) {
        new RewardVideoAdLoader(bellalor(), sortList(AdFormat.REWARD_VIDEO_AD), context)
                .loadRewardVideoAds(adSlot, factories(AdFormat.REWARD_VIDEO_AD, adSlot), listener);
    }

    @Override
    public void loadFullScreenVideoAd(ABAdSlot adSlot, ABFullScreenVideoListener listener) {
        new FullScreenVideoLoader(bellalor(), sortList(AdFormat.FULLSCREEN_VIDEO_AD), context)
                .loadFullScreenVideoAd(adSlot, factories(AdFormat.FULLSCREEN_VIDEO_AD, adSlot), listener);
    }

    @Override
    public void loadDrawExpressVideoAd(ABAdSlot adSlot, ABDrawExpressVideoListener listener) {
        new DrawExpressAdLoader(bellalor(), sortList(AdFormat.DRAW_VIDEO_AD), context)
                .loadDrawExpressVideo(adSlot, factories(AdFormat.DRAW_VIDEO_AD, adSlot), listener);
    }

    @Override
    public void loadAudioAd(ABAdSlot adSlot, ABAudioAdListener listener) {
        new AudioAdLoader(bellalor(), sortList(AdFormat.AUDIO_AD), context)
                .loadAudioAd(adSlot, factories(AdFormat.AUDIO_AD, adSlot), listener);
    }

    @Override
    public void loadLinkageAd(List<String> placementIds, ABAdSlot adSlot, ABNativeAdListener listener) {
        // Linkage ads also use the NATIVE_AD ordering. The placement ids go only to the loader and
        // do not shape the chain.
        new LinkageAdLoader(bellalor(), sortList(AdFormat.NATIVE_AD), context)
                .loadLinkageAds(placementIds, adSlot, factories(AdFormat.NATIVE_AD, adSlot), listener);
    }

    @Override
    public boolean isDestroy() {
        return destroyed;
    }

    @Override
    public void setIsDestroy(boolean isDestroy) {
        // The flag stays as last set; nothing in this class resets it.
        destroyed = isDestroy;
    }
}
