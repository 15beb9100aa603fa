/*
 * Loads one splash ad. It checks the slot's platform id, puts its own factory at the head of the
 * deque and builds an ABLogicConfig for the base requester's startRequest. Each factory's result
 * goes through splashListener, which wraps the ad in a one-element list for the base class fetch
 * callback. The config callback delivers the first ad, or the failure, to the caller's
 * ABSplashAdListener. createReportData builds splash report data from the app id stored in shared
 * preferences.
 */
package com.ab.ads.splash;

import android.content.Context;

import com.ads.core.AdErrorCodes;
import com.ab.ads.core.BaseAdRequester;
import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABLogicConfig;
import com.ab.ads.abadinterface.ABLogicReturnDataCallback;
import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABSplashAdListener;
import com.ab.ads.abadinterface.listener.callback.SplashAdCallback;
import com.ab.ads.report.ReportDataDispatcher;
import com.ab.ads.entity.ABReportData;
import com.ab.ads.entity.AdExtraVo;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.enums.AdFormat;
import com.XorDecoderA;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

public class SplashAdLoader extends BaseAdRequester {
    private static final String tag = XorDecoderA.decrypt(new byte[]{}, "");
    private Context context;
    /**
     * Read once at construction and used only when report data is built.
     */
    private String appId = SharePreferUtil.getString(ABConstants.AB_SP_KEY.APP_ID_S);
    private ABAdInternalFactory factory;
    /**
     * Never null after the constructor, which replaces null with an empty list.
     */
    private List<Integer> sortLists;

    public SplashAdLoader(ABAdInternalFactory factory, List<Integer> sortLists, Context context) {
        this.factory = factory;
        this.sortLists = sortLists;
        if (this.sortLists == null) {
            this.sortLists = new ArrayList<>();
        }
        this.context = context;
    }

    @Override
    public void doRequest(ABAdInternalFactory factory, int adCount, ABAdSlot adSlot, final AdLoadResult adLoadResult) {
        // Passes only the slot and result holder; the adCount argument is not used for splash.
        factory.loadSplashAd(adSlot, adLoadResult, splashListener);
    }

    /**
     * Package-private, unlike the private callbacks in the other loaders, so code in the same
     * package can reach it.
     */
    SplashAdCallback splashListener = new SplashAdCallback() {

        @Override
        public void onLoadFailed(int errorCode, String error, AdLoadResult adLoadResult) {
            getFetchCallback().onLoadFail(errorCode, error, adLoadResult);
        }

        @Override
        public void onAdLoaded(ABSplashAd splashAd, AdLoadResult adLoadResult) {
            // Wraps the single splash ad so it fits the list-based fetch callback.
            List<ABSplashAd> splashAdList = new ArrayList<>();
            splashAdList.add(splashAd);
            getFetchCallback().onLoadSuccess(splashAdList, adLoadResult);
        }

        @Override
        public void onAdLoadSucceeded(ABSplashAd abSplashAd, AdExtraVo adExtraVo) {

        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorDetail, AdExtraVo adExtraVo) {

        }
    };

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
    public ABReportData createReportData(Object obj, Map<AdPlatform, String> splashUrl, String abPlatformId) {
        // Tags the report with the stored app id and the splash ad type.
        ABReportData reportData = ReportDataDispatcher.getSplashReportData(obj, splashUrl, appId, abPlatformId, AdFormat.SPLASH_AD.getAdType());
        return reportData;
    }

    public void loadSplashAds(ABAdSlot adSlot, Deque<ABAdInternalFactory> deque, final ABSplashAdListener splashAdListener) {
        // adSlot must be non-null; it is read before any check.
        String abPlatformId = adSlot.getAbPlatformId();
        // An empty platform id is reported at once with errorCode05 and null extra data, and no
        // request starts.
        if (StringUtils.isEmpty(abPlatformId)) {
            splashAdListener.onAdLoadFailed(AdErrorCodes.errorCode05, AdErrorCodes.encodedString05, null);
            return;
        }

        // For example, [A, B] becomes [F, A, B]. The caller's deque changes, and reusing it adds F
        // again.
        if (this.factory != null){
            deque.offerFirst(this.factory);
        }

        // Splash always asks for exactly one ad, whatever the slot's count.
        ABLogicConfig mABLogicConfig = new ABLogicConfig.Builder()
                .mABAdFactoryDeque(deque)
                .adCount(1)
                .adSlot(adSlot)
                .adType(AdFormat.SPLASH_AD.getAdType())
                .mSortLists(this.sortLists)
                .mCallBack(new ABLogicReturnDataCallback<ABSplashAd>() {
                    @Override
                    public void onLoadSuccess(List<ABSplashAd> adList, AdExtraVo adExtraVo) {
                        if (splashAdListener != null) {
                            // An empty success list calls neither listener method, so the caller
                            // hears nothing.
                            if (adList.size() > 0) {
                                splashAdListener.onAdLoadSucceeded(adList.get(0), adExtraVo);
                            }
                        }
                    }

                    @Override
                    public void onLoadFail(int adFailedCode, String adFailedMessage, AdExtraVo adExtraVo) {
                        if (splashAdListener != null) {
                            splashAdListener.onAdLoadFailed(adFailedCode, adFailedMessage, adExtraVo);
                        }
                    }
                }).build();
        // Hands the config to the base requester, which reports back through the callback above.
        this.startRequest(mABLogicConfig);
    }


}
