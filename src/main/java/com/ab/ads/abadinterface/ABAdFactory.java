/*
 * Declares one load call per ad format, each taking the ABAdSlot that describes the request and a
 * listener for that format. None returns a value, so the loaded ad or the failure code reaches the
 * caller only through that listener. Through BannerDestroyInterface a factory also carries a
 * destroyed flag.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.listener.ABAudioAdListener;
import com.ab.ads.abadinterface.listener.ABBannerAdListener;
import com.ab.ads.abadinterface.listener.ABDrawExpressVideoListener;
import com.ab.ads.abadinterface.listener.ABFullScreenVideoListener;
import com.ab.ads.abadinterface.listener.ABInterstitialAdListener;
import com.ab.ads.abadinterface.listener.ABNativeAdListener;
import com.ab.ads.abadinterface.listener.ABNativeExpressAdListener;
import com.ab.ads.abadinterface.listener.ABRewardVideoAdListener;
import com.ab.ads.abadinterface.listener.ABSplashAdListener;

import java.util.List;

/**
 * Loads the ads of a placement (the ad slot) from the union platforms in the configured order.
 */
public interface ABAdFactory extends BannerDestroyInterface {

    /**
     * Each call gets only the slot and a listener, so size, count, timeouts and placements all
     * travel inside ABAdSlot.
     */
    void loadSplashAd(ABAdSlot adSlot, ABSplashAdListener listener);

    void loadBannerAd(ABAdSlot adSlot, ABBannerAdListener listener);

    void loadInterstitialAd(ABAdSlot adSlot, ABInterstitialAdListener listener);

    void loadNativeAd(ABAdSlot adSlot, ABNativeAdListener listener);

    void loadNativeExpressAd(ABAdSlot adSlot, ABNativeExpressAdListener listener);

    void loadRewardVideoAd(ABAdSlot adSlot, ABRewardVideoAdListener listener);

    void loadFullScreenVideoAd(ABAdSlot adSlot, ABFullScreenVideoListener listener);

    void loadDrawExpressVideoAd(ABAdSlot adSlot, ABDrawExpressVideoListener listener);

    void loadAudioAd(ABAdSlot adSlot, ABAudioAdListener listener);

    /**
     * Takes several placement ids besides the slot, and reports back through the same native ad
     * listener type that loadNativeAd uses.
     */
    void loadLinkageAd(List<String> placementIds, ABAdSlot adSlot, ABNativeAdListener listener);
}
