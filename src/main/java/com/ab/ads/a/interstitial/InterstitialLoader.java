/*
 * Loads interstitial ads through the BaseAdRequester flow and reports the first result to the
 * caller's listener. loadInterstitialAd clamps the requested count and records the slot and its
 * express and new-interstitial flags in fields. It then puts this loader's factory at the head of
 * the deque and starts the request. doRequest gives loadListener to the factory, which passes
 * results to the fetch callback. createReportData reads the recorded fields, so reports reflect
 * the most recent load call.
 */
package com.ab.ads.a.interstitial;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.abadinterface.ABLogicConfig;
import com.ab.ads.abadinterface.ABLogicReturnDataCallback;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABInterstitialAdListener;
import com.ab.ads.abadinterface.listener.callback.InterstitialAdCallback;
import com.ab.ads.core.BaseAdRequester;
import com.ab.ads.entity.ABReportData;
import com.ab.ads.entity.AdExtraVo;
import com.ab.ads.entity.AdLoadResult;
import com.ads.core.AdErrorCodes;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.report.ReportDataDispatcher;
import com.XorDecoderA;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

public class InterstitialLoader extends BaseAdRequester {
    private boolean isExpress;
    private boolean isNewInterstitial;
    /**
     * Read from shared preferences once, at construction, and passed into every report this
     * instance builds.
     */
    private String acs7 = SharePreferUtil.getString(ABConstants.AB_SP_KEY.APP_ID_S);
    private ABAdSlot adSlot;
    private ABAdInternalFactory adFactory;
    private List<Integer> sortList7;
    private Context context;

    public InterstitialLoader(ABAdInternalFactory adFactory, List<Integer> sortList7, Context c) {
        this.adFactory = adFactory;
        this.sortList7 = sortList7;
        // A null sort list becomes an empty list, so the request config never receives null.
        if (sortList7 == null) {
            this.sortList7 = new ArrayList<>();
        }
        this.context = c;
    }

    @Override
    public void doRequest(ABAdInternalFactory adFactory, int adCount, ABAdSlot adSlotExt, AdLoadResult adLoadResult) {
        // The factory reports to loadListener, which forwards into this requester's fetch callback
        // rather than straight to the caller.
        adFactory.loadInterstitialAd(adSlotExt, adLoadResult, loadListener);
    }

    @Override
    public String getLogTag() {
        return getClass().getName();
    }

    @Override
    public String getAdTypeName() {
        String n7 = XorDecoderA.decrypt(new byte[]{},"");
        return n7;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ABReportData createReportData(Object ad, Map<AdPlatform, String> abIdMap, String keyword) {
        // Uses the slot and both flags stored by the latest loadInterstitialAd call, so a second
        // call overwrites what reports for the first call would read.
        return ReportDataDispatcher.getInterstitialReportData(ad, abIdMap, acs7, keyword, adSlot, AdFormat.INTERSTITIAL.getAdType(), isExpress, isNewInterstitial);
    }

    /**
     * 广告底层脚本封装SDK返回数据处理
     */
    private InterstitialAdCallback loadListener = new InterstitialAdCallback() {
        @Override
        public void onAdLoaded(ABInterstitialAd ad, AdLoadResult adLoadResult) {
            // The factory delivers one ad, so it is wrapped in a one-element list to match the
            // list-based fetch callback.
            List<ABInterstitialAd> list = new ArrayList<>();
            list.add(ad);
            getFetchCallback().onLoadSuccess(list, adLoadResult);
        }

        @Override
        public void onLoadFailed(int errorCode, String error, AdLoadResult adLoadResult) {
            getFetchCallback().onLoadFail(errorCode, error, adLoadResult);
        }

        @Override
        public void onAdLoadSucceeded(ABInterstitialAd ad, AdExtraVo extraVo) {

        }

        @Override
        public void onAdLoadFailed(int errorCode, String error, AdExtraVo extraVo) {

        }
    };

    /**
     * 加载广告的接口，客户接入加载广告的接口
     *
     * @param adSlotExt       广告请求的参数实体Bean：ABAdSlot
     * @param adFactoryQueue 所有ab广告Api集合
     * @param abAdListener    接入者自己创建的关于广告的监听器，用于广告回调
     */
    public void loadInterstitialAd(ABAdSlot adSlotExt, Deque<ABAdInternalFactory> adFactoryQueue, ABInterstitialAdListener abAdListener) {
        // The count is clamped to the range one to three: a requested 5 becomes 3, and 0 or -2
        // becomes 1.
        int adCount = adSlotExt.getAdCount();
        String sn7 = adSlotExt.getAbPlatformId();
        if (adCount > 3) {
            adCount = 3;
        }
        if (adCount <= 0) {
            adCount = 1;
        }
        // These fields are set before the platform-id check, so they change even when the call
        // then fails at once.
        adSlot = adSlotExt;
        isExpress = adSlotExt.isExpress();
        isNewInterstitial = adSlotExt.isNewInterstitialAd();
        // An empty platform id fails immediately with errorCode05 and a null extra value, and no
        // request starts.
        if (StringUtils.isEmpty(sn7)) {
            abAdListener.onAdLoadFailed(AdErrorCodes.errorCode05, AdErrorCodes.encodedString05, null);
            return;
        }
        // The loader's own factory goes to the head of the caller's deque, which is changed in
        // place, and repeated calls with one deque add it again.
        if (adFactory != null) {
            adFactoryQueue.offerFirst(adFactory);
        }
        startRequest(new ABLogicConfig.Builder()
                .adCount(adCount)
                .adSlot(adSlotExt)
                .mABAdFactoryDeque(adFactoryQueue)
                .adType(AdFormat.INTERSTITIAL.getAdType())
                .mSortLists(sortList7)
                .mCallBack(new ABLogicReturnDataCallback<ABInterstitialAd>() {
                    @Override
                    public void onLoadSuccess(List<ABInterstitialAd> ads, AdExtraVo extraVo) {
                        if (abAdListener != null) {
                            // Only the first ad is passed on, even when up to three were
                            // requested.
                            ABInterstitialAd ad = ads.get(0);
                            abAdListener.onAdLoadSucceeded(ad, extraVo);
                        }
                    }

                    @Override
                    public void onLoadFail(int errorCode, String error, AdExtraVo extraVo) {
                        if (abAdListener != null) {
                            abAdListener.onAdLoadFailed(errorCode, error, extraVo);
                        }
                    }
                })
                .build());
    }

}
