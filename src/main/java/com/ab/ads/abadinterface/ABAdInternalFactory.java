/*
 * Declares the per-network loading contract: one load method per ad format, each taking the
 * requested ABAdSlot, an AdLoadResult and a callback for that format. Callers can drive any
 * implementation through the same calls and get results asynchronously through the callback, since
 * every method returns void. Only the banner and interstitial formats have matching destroy
 * methods.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.entity.ABAdSlot;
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

import java.util.List;

/**
 * 创建内部广告工厂接口
 */

public interface ABAdInternalFactory {

    void loadSplashAd(ABAdSlot mABAdSlot, AdLoadResult adLoadResult, SplashAdCallback splashAdCallback);

    void loadNativeAd(ABAdSlot nativeAdSlot, AdLoadResult adLoadResult, NativeAdCallback nativeAdCallback);

    /**
     * Unlike loadNativeAd, this also receives a list of placement ids, yet it reports through the
     * same NativeAdCallback type.
     */
    void loadLinkageAd(List<String> mPlacementIds, ABAdSlot nativeAdSlot, AdLoadResult adLoadResult, NativeAdCallback nativeAdCallback);
    
    void loadAudioAd(ABAdSlot adSlot, AdLoadResult adLoadResult, NativeAudioAdCallback adCallback);

    void loadBannerAd(ABAdSlot bannerAdSlot, AdLoadResult adLoadResult, final BannerAdCallback callback);

    /**
     * Takes no slot or callback, so an implementation has to keep the banner it loaded in order to
     * release it here.
     */
    void destroyBannerAd();

    void loadInterstitialAd(ABAdSlot bannerAdSlot, AdLoadResult adLoadResult, InterstitialAdCallback mCallback);

    /**
     * Like destroyBannerAd, this has no arguments and depends on state the implementation kept
     * from loadInterstitialAd.
     */
    void destroyInterstitialAd();

    void loadFullScreenVideoAd(ABAdSlot bannerAdSlot, AdLoadResult adLoadResult, FullScreenVideoAdCallback mCallback);

    void loadRewardVideoAd(ABAdSlot bannerAdSlot, AdLoadResult adLoadResult, RewardVideoAdCallback mCallback);

    void loadDrawExpressAd(ABAdSlot bannerAdSlot, AdLoadResult adLoadResult, DrawVideoAdCallback callBack);

    void loadNativeExpressAd(ABAdSlot bannerAdSlot, AdLoadResult adLoadResult, NativeExpressAdCallback callback);
}
