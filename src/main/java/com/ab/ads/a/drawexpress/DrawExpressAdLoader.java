/*
 * Loads one to three draw express video ads through a deque of ad factories and passes them to the
 * caller's listener. loadDrawExpressVideo clamps the count, checks the slot's platform id, puts
 * the preferred factory at the head of the deque and hands an ABLogicConfig to startRequest.
 * doRequest, called from the base class, asks one factory for the ads. Its result goes through
 * drawListener to the fetch callback, and the config's callback then passes the final list or
 * error on to the listener. There is no refresh or view handling here.
 */
package com.ab.ads.a.drawexpress;

import android.content.Context;

import com.XorDecoderA;
import com.ads.core.AdErrorCodes;
import com.ab.ads.core.BaseAdRequester;
import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.ABLogicConfig;
import com.ab.ads.abadinterface.ABLogicReturnDataCallback;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABDrawExpressVideoListener;
import com.ab.ads.abadinterface.listener.callback.DrawVideoAdCallback;
import com.ab.ads.report.ReportDataDispatcher;
import com.ab.ads.entity.ABReportData;
import com.ab.ads.entity.AdExtraVo;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.enums.AdFormat;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

public class DrawExpressAdLoader extends BaseAdRequester {
    private List<Integer> sortList;
    private ABAdInternalFactory factory;
    private Context context;
    /**
     * Read at construction and used only for report data; loadDrawExpressVideo checks the slot's
     * own platform id instead.
     */
    private String appId = SharePreferUtil.getString(ABConstants.AB_SP_KEY.APP_ID_S);

    public DrawExpressAdLoader(ABAdInternalFactory factory, List<Integer> sortList, Context context) {
        this.factory = factory;
        this.sortList = sortList;
        // A null sortList becomes an empty list, so the config always gets a list.
        if (sortList == null) {
            this.sortList = new ArrayList<>();
        }
        this.context = context;
    }

    @Override
    public void doRequest(ABAdInternalFactory factory, int adCount, ABAdSlot adSlot,
                          AdLoadResult adLoadResult) {
        // Sets the slot's needed count to at least 1: 0 or -2 become 1, and 3 stays 3.
        if (adCount < 1) {
            adSlot.setNeedCount(1);
        } else {
            adSlot.setNeedCount(adCount);
        }
        factory.loadDrawExpressAd(adSlot, adLoadResult, drawListener);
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
        return ReportDataDispatcher.getDrawExpressReportData(adinfo, originIdMap, appId, showSeatId, AdFormat.DRAW_VIDEO_AD.getAdType());
    }

    /**
     * Passes one factory's list or error to the base class's fetch callback; the other two methods
     * stay empty.
     */
    private DrawVideoAdCallback drawListener = new DrawVideoAdCallback() {
        @Override
        public void onAdLoadFailed(int code, String msg, AdExtraVo extra) {
            //不需处理，前面已经处理了
        }

        @Override
        public void onAdLoadSucceeded(List<ABDrawExpressVideoAd> adinfo, AdExtraVo extra) {
            //不需处理，前面已经处理了
        }

        @Override
        public void onAdLoaded(List<ABDrawExpressVideoAd> adInfo, AdLoadResult adLoadResult) {
            // The list is passed on as is, with no copy and no trimming to the requested count.
            getFetchCallback().onLoadSuccess(adInfo, adLoadResult);
        }

        @Override
        public void onLoadFailed(int code, String msg, AdLoadResult adLoadResult) {
            getFetchCallback().onLoadFail(code, msg, adLoadResult);
        }
    };

    public void loadDrawExpressVideo(final ABAdSlot adSlot, Deque<ABAdInternalFactory> factoryStacks,
                                     final ABDrawExpressVideoListener videoListener) {
        int adCount = adSlot.getAdCount();
        String appId = adSlot.getAbPlatformId();
        // request between 1 and 3 ads
        if (adCount > 3) {
            adCount = 3;
        }
        if (adCount <= 0) {
            adCount = 1;
        }
        // An empty platform id ends the call with the fixed error code before the deque is touched
        // or a request starts.
        if (StringUtils.isEmpty(appId)) {
            videoListener.onAdLoadFailed(AdErrorCodes.errorCode05, AdErrorCodes.encodedString05, null);
            return;
        }

        if (factory != null) {
            // Pushes the preferred factory to the head of the deque so it is tried before the ones
            // passed in.
            factoryStacks.offerFirst(factory);
        }

        // The clamped count goes into the config, and doRequest later writes it onto the slot as
        // the needed count.
        ABLogicConfig config = new ABLogicConfig.Builder()
                .adCount(adCount)
                .adSlot(adSlot)
                .mABAdFactoryDeque(factoryStacks)
                .adType(AdFormat.DRAW_VIDEO_AD.getAdType())
                .mSortLists(sortList)
                .mCallBack(new ABLogicReturnDataCallback<ABDrawExpressVideoAd>() {
                    @Override
                    public void onLoadSuccess(List<ABDrawExpressVideoAd> inter, AdExtraVo adExtraVo) {
                        // With a null listener the result is dropped without any error.
                        if (videoListener != null) {
                            videoListener.onAdLoadSucceeded(inter, adExtraVo);
                        }
                    }

                    @Override
                    public void onLoadFail(int errorCode, String errorStr, AdExtraVo adExtraVo) {
                        if (videoListener != null) {
                            videoListener.onAdLoadFailed(errorCode, errorStr, adExtraVo);
                        }
                    }

                }).build();

        startRequest(config);
    }

}
