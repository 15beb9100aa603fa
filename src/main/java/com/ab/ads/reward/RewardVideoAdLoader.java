/*
 * Loads rewarded video ads by clamping the slot's ad count, checking its platform id and building
 * an ABLogicConfig for the base requester's startRequest. Each factory's result comes back through
 * rewardListener, which wraps the single ad into a list for the base class fetch callback. The
 * final outcome reaches the caller's ABRewardVideoAdListener through the config callback.
 * createReportData builds report data using the app id read from shared preferences.
 */
package com.ab.ads.reward;

import android.content.Context;

import com.ads.core.AdErrorCodes;
import com.ab.ads.core.BaseAdRequester;
import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABLogicConfig;
import com.ab.ads.abadinterface.ABLogicReturnDataCallback;
import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABRewardVideoAdListener;
import com.ab.ads.abadinterface.listener.callback.RewardVideoAdCallback;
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

public class RewardVideoAdLoader extends BaseAdRequester {
    private Context context;
    /**
     * Read once when the loader is built; later changes to the stored app id are not seen.
     */
    private String appId = SharePreferUtil.getString(ABConstants.AB_SP_KEY.APP_ID_S);
    /**
     * Optional factory added to the head of the caller's deque on each load; null adds nothing.
     */
    private ABAdInternalFactory factory;
    private List<Integer> sortLists;

    public RewardVideoAdLoader(ABAdInternalFactory factory, List<Integer> sortLists, Context context) {
        this.factory = factory;
        this.sortLists = sortLists;
        // A null sort list becomes an empty one, so the config never receives null.
        if (this.sortLists == null) {
            this.sortLists = new ArrayList<>();
        }
        this.context = context;
    }

    @Override
    public void doRequest(ABAdInternalFactory factory, int adCount, ABAdSlot adSlot, final AdLoadResult adLoadResult) {
        // The adCount argument is not passed on; the factory receives only the slot.
        factory.loadRewardVideoAd(adSlot, adLoadResult, rewardListener);
    }


    /**
     * The fetch callback takes lists, so each single ad is wrapped in a one-element list before it
     * is passed on.
     */
    private RewardVideoAdCallback rewardListener = new RewardVideoAdCallback() {
        @Override
        public void onLoadFailed(int errorCode, String error, AdLoadResult adLoadResult) {
            getFetchCallback().onLoadFail(errorCode, error, adLoadResult);
        }

        @Override
        public void onAdLoaded(ABRewardVideoAd rewardVideoAd, AdLoadResult adLoadResult) {
            List<ABRewardVideoAd> splashAdList = new ArrayList<>();
            splashAdList.add(rewardVideoAd);
            getFetchCallback().onLoadSuccess(splashAdList, adLoadResult);
        }

        @Override
        public void onAdRewardVideoCached() {

        }

        @Override
        public void onAdLoadSucceeded(ABRewardVideoAd rewardVideoAd, AdExtraVo adExtraVo) {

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
        // Tags the report with the stored app id and the rewarded video ad type.
        return ReportDataDispatcher.getRewardVideoReportData(obj, splashUrl, appId, abPlatformId, AdFormat.REWARD_VIDEO_AD.getAdType());
    }

    public void loadRewardVideoAds(ABAdSlot adSlot, Deque<ABAdInternalFactory> deque, final ABRewardVideoAdListener rewardVideoAdListener) {
        // adSlot must be non-null, because it is read here before any check.
        int adCount = adSlot.getAdCount();
        String abPlatformId = adSlot.getAbPlatformId();


        //激励视频请求的广告数默认为1
        if (adCount > 3) {
            // Clamps the count to the range 1 to 3: a requested 5 becomes 3, 0 or -2 becomes 1,
            // and 2 stays 2.
            adCount = 3;
        }
        if (adCount <= 0) {
            adCount = 1;
        }

        // An empty platform id fails at once with errorCode05 and null extra data, before the
        // deque is touched.
        if (StringUtils.isEmpty(abPlatformId)) {
            rewardVideoAdListener.onAdLoadFailed(AdErrorCodes.errorCode05, AdErrorCodes.encodedString05, null);
            return;
        }

        // The own factory goes in front of the caller's entries, and the caller's deque is changed
        // in place.
        if (this.factory != null){
            deque.offerFirst(this.factory);
        }


        // Uses the clamped count and the rewarded video ad type, with no linkage flag.
        ABLogicConfig mABLogicConfig = new ABLogicConfig.Builder()
                .adCount(adCount)
                .adSlot(adSlot)
                .mABAdFactoryDeque(deque)
                .adType(AdFormat.REWARD_VIDEO_AD.getAdType())
                .mSortLists(this.sortLists)
                .mCallBack(new ABLogicReturnDataCallback<ABRewardVideoAd>() {
                    @Override
                    public void onLoadSuccess(List<ABRewardVideoAd> adList, AdExtraVo adExtraVo) {
                        if (rewardVideoAdListener != null) {
                            // Only the first ad is handed on, even when up to three were
                            // requested.
                            rewardVideoAdListener.onAdLoadSucceeded(adList.get(0), adExtraVo);
                        }
                    }

                    @Override
                    public void onLoadFail(int adFailedCode, String adFailedMessage, AdExtraVo adExtraVo) {
                        if (rewardVideoAdListener != null) {
                            rewardVideoAdListener.onAdLoadFailed(adFailedCode, adFailedMessage, adExtraVo);
                        }
                    }
                }).build();
        this.startRequest(mABLogicConfig);
    }
}
