/*
 * Loads one banner ad through a deque of ad factories and, when the slot asks for it, reloads it
 * on a timer. loadBanner builds an ABLogicConfig around the deque and hands it to startRequest.
 * doRequest, called by the base class, starts a load on one factory, and its outcome reaches the
 * base class's fetch callback through loadListener. The config's callback then notifies the
 * caller, shows the view and schedules the next refresh. Refresh state lives in refreshSeconds,
 * refreshTask, the cached factory deque and a main-thread Handler that is static and so shared by
 * every loader instance.
 */
package com.ab.ads.a.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.XorDecoderA;
import com.ads.core.AdErrorCodes;
import com.ab.ads.core.BaseAdRequester;
import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABBannerAd;
import com.ab.ads.abadinterface.ABLogicConfig;
import com.ab.ads.abadinterface.ABLogicReturnDataCallback;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.ShowViewInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABBannerAdListener;
import com.ab.ads.abadinterface.listener.callback.BannerAdCallback;
import com.ab.ads.report.ReportDataDispatcher;
import com.ab.ads.entity.ABReportData;
import com.ab.ads.entity.AdExtraVo;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.enums.AdFormat;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

public class BannerAdLoader extends BaseAdRequester {
    private List<Integer> sortList;
    private ABAdInternalFactory factory;
    private Context context;
    private BannerDestroyInterface destroyInterface;
    /**
     * Read once at construction from shared preferences and used for report data; loadBanner's
     * emptiness check reads the slot's own platform id instead.
     */
    private String appId = SharePreferUtil.getString(ABConstants.AB_SP_KEY.APP_ID_S);
    /**
     * Delay between refreshes in seconds; 0 makes scheduleRefresh do nothing.
     */
    private int refreshSeconds;
    private boolean express;
    private ViewGroup container;
    /**
     * Static, so one Handler is shared by all banner loaders; it is created lazily in
     * scheduleRefresh and set to null when the page is found destroyed.
     */
    private static Handler mainHandler;
    private Runnable refreshTask;
    /**
     * Copy of the factory deque taken on the first load with a positive interval, so later
     * refreshes can restore the same order.
     */
    private Deque<ABAdInternalFactory> cachedFactories;

    public BannerAdLoader(ABAdInternalFactory factory, List<Integer> sortList, Context context, BannerDestroyInterface destroyInterface) {
        this.factory = factory;
        this.sortList = sortList;
        this.destroyInterface = destroyInterface;
        // A null sortList is replaced with an empty list so the config builder always gets a list.
        if (sortList == null) {
            this.sortList = new ArrayList<>();
        }
        this.context = context;
    }

    @Override
    public void doRequest(ABAdInternalFactory factory, int adCount, ABAdSlot adSlot,
                          AdLoadResult adLoadResult) {
        // adCount is not used; a banner load yields one ad, which loadListener wraps in a list.
        factory.loadBannerAd(adSlot, adLoadResult, loadListener);
    }

    @Override
    public String getLogTag() {
        return this.getClass().getName();
    }

    @Override
    public String getAdTypeName() {
        return XorDecoderA.decrypt(new byte[]{}, "");
    }

    @Override
    public Context getContext() {
        return context;
    }


    @Override
    public ABReportData createReportData(Object adinfo, Map<AdPlatform, String> originIdMap, String showSeatId) {
        // Unlike the other formats, banner report data also carries the express flag taken from
        // the latest loadBanner call.
        return ReportDataDispatcher.getBannerReportData(adinfo, originIdMap, appId,
                showSeatId, AdFormat.BANNER_AD.getAdType(), express);
    }

    /**
     * Only onAdLoaded and onLoadFailed forward anything; they pass one factory's outcome to the
     * base class's fetch callback.
     */
    private BannerAdCallback loadListener = new BannerAdCallback() {
        @Override
        public void onAdLoadFailed(int code, String msg, AdExtraVo extra) {
            //不需处理，前面已经处理了
        }

        @Override
        public void onAdLoadSucceeded(ABBannerAd adinfo, AdExtraVo extra) {
            //不需处理，前面已经处理了
        }

        @Override
        public void onAdLoaded(ABBannerAd adInfo, AdLoadResult adLoadResult) {
            // Wraps the single banner in a one-element list to match the list-based fetch
            // callback.
            List<ABBannerAd> adResult = new ArrayList<>();
            adResult.add(adInfo);
            getFetchCallback().onLoadSuccess(adResult, adLoadResult);
        }

        @Override
        public void onLoadFailed(int code, String msg, AdLoadResult adLoadResult) {
            getFetchCallback().onLoadFail(code, msg, adLoadResult);
        }
    };

    /**
     * Each refresh builds a new BannerAdLoader on the same slot and listener and passes it the
     * cached factory deque. The chain continues until the page reports destroyed or the interval
     * turns refresh off.
     */
    public void loadBanner(final ABAdSlot adSlot, Deque<ABAdInternalFactory> factoryStacks, final ABBannerAdListener adListener) {
        //当前页面已经销毁，不再走请求刷新
        if (this.destroyInterface != null && this.destroyInterface.isDestroy()) {
            // Cancels this loader's pending refresh and drops the shared Handler, which ends the
            // refresh chain.
            if (mainHandler != null) {
                refreshSeconds = 0;
                mainHandler.removeCallbacks(refreshTask);
                mainHandler = null;
            }
            return;
        }
        int refreshInterval = adSlot.getUpdateTime();
        express = adSlot.isExpress();
        container = adSlot.getContainer();
        String appId = adSlot.getAbPlatformId();
        // On the first load with a positive interval, the incoming deque is copied before the
        // preferred factory is pushed on. Later loads clear the deque passed in and refill it from
        // that copy, so the factory order stays the same across refreshes.
        if (refreshInterval > 0 && cachedFactories == null) {
            cachedFactories = new ArrayDeque<>(factoryStacks);
        } else if (refreshInterval > 0 && cachedFactories != null) {
            factoryStacks.clear();
            factoryStacks.addAll(cachedFactories);
        }
        // only intervals from 30 to 120 seconds enable auto refresh
        if (refreshInterval < 30 || refreshInterval > 120) {
            // Values such as 20 or 150 land here and turn refresh off, although the factory cache
            // above was still set up because that only needs a positive interval.
            refreshSeconds = 0;
        } else {
            // For example, 45 stays 45 and is later posted as 45 * 1000 = 45000 ms.
            refreshSeconds = refreshInterval;
        }
        // The task reaches the context through a weak reference and does nothing once it has been
        // cleared.
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        // Removes any refresh still pending from an earlier call before refreshTask is replaced,
        // so one loader does not keep two timers.
        if (mainHandler != null && refreshTask != null) {
            mainHandler.removeCallbacks(refreshTask);
        }
        refreshTask = new Runnable() {
            @Override
            public void run() {
                if (contextRef.get() != null) {
                    // Reloads only while the container is on screen; isShown also needs every
                    // ancestor view to be visible.
                    boolean currentVisible = adSlot.getContainer().getVisibility() == View.VISIBLE && adSlot.getContainer().isShown();
                    if (currentVisible) {
                        // Clears the old banner before the new loader adds its view.
                        BannerAdLoader.this.container.removeAllViews();
                        new BannerAdLoader(BannerAdLoader.this.factory, BannerAdLoader.this.sortList,
                                adSlot.getContext(), BannerAdLoader.this.destroyInterface)
                                .loadBanner(adSlot, BannerAdLoader.this.cachedFactories, adListener);
                    } else if (BannerAdLoader.this.destroyInterface == null || !BannerAdLoader.this.destroyInterface.isDestroy()) {
                        // While the banner is hidden and the page is not destroyed, the same task
                        // is posted again after another interval, so reloading waits until the
                        // banner is visible.
                        LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), true);
                        BannerAdLoader.this.scheduleRefresh();
                    }
                }
            }
        };
        // Fails at once with the fixed error code, before the factory deque is changed or any
        // request starts.
        if (StringUtils.isEmpty(appId)) {
            adListener.onAdLoadFailed(AdErrorCodes.errorCode05, AdErrorCodes.encodedString05, null);
            return;
        }
        if (factory != null) {
            // Puts the preferred factory, if any, at the head of the deque so it is tried first.
            factoryStacks.offerFirst(factory);
        }
        ABLogicConfig config = new ABLogicConfig.Builder()
                .adCount(1)
                .adSlot(adSlot)
                .mABAdFactoryDeque(factoryStacks)
                .adType(AdFormat.BANNER_AD.getAdType())
                .mSortLists(sortList)
                .mCallBack(new ABLogicReturnDataCallback<ABBannerAd>() {
                    @Override
                    public void onLoadSuccess(List<ABBannerAd> inter, AdExtraVo adExtraVo) {
                        if (adListener != null) {
                            // Takes the first element, since only one ad was requested.
                            ABBannerAd adInfo = inter.get(0);
                            adListener.onAdLoadSucceeded(adInfo, adExtraVo);
                            showBannerView(adInfo);
                            scheduleRefresh();
                        }
                    }

                    @Override
                    public void onLoadFail(int errorCode, String errorInfo, AdExtraVo adExtraVo) {
                        if (adListener != null) {
                            adListener.onAdLoadFailed(errorCode, errorInfo, adExtraVo);
                            // Refresh is scheduled after a failure too, so a failed load is tried
                            // again after the interval; both paths skip it when adListener is
                            // null.
                            scheduleRefresh();
                        }
                    }
                }).build();
        startRequest(config);
    }

    private void scheduleRefresh() {
        // Posts refreshTask on the main looper after refreshSeconds * 1000 ms; with refreshSeconds
        // at 0 nothing is scheduled.
        if (refreshSeconds > 0) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.postDelayed(refreshTask, refreshSeconds * 1000);
        }
    }

    private void showBannerView(final ABBannerAd banner) {
        // Banners that do not implement ShowViewInterface are not shown here.
        if (banner instanceof ShowViewInterface) {
            ((ShowViewInterface) banner).showView();
        }
    }

}
