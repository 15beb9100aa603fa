/*
 * Loads one to three native ads through a deque of ad factories and returns them to the caller's
 * listener. loadNativeAds clamps the count, rejects a slot with no platform id, puts the preferred
 * factory first and starts the request through an ABLogicConfig. doRequest, called by the base
 * class, asks one factory for ads. nativeListener forwards that outcome to the fetch callback, and
 * the config callback then passes the final list or error on to the caller. Native ads are
 * returned without any view or refresh handling.
 */
package com.ab.ads.a.nativead;

import android.content.Context;

import com.XorDecoderA;
import com.ads.core.AdErrorCodes;
import com.ab.ads.core.BaseAdRequester;
import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABLogicConfig;
import com.ab.ads.abadinterface.ABLogicReturnDataCallback;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABNativeAdListener;
import com.ab.ads.abadinterface.listener.callback.NativeAdCallback;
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

public class NativeAdLoader extends BaseAdRequester {
    private static final String DECODED_TEXT = XorDecoderA.decrypt(new byte[]{}, "");
    private List<Integer> sortList;
    private ABAdInternalFactory factory;
    private Context context;
    /**
     * Read once at construction and used for report data; loadNativeAds checks the slot's platform
     * id, not this value.
     */
    private String appId = SharePreferUtil.getString(ABConstants.AB_SP_KEY.APP_ID_S);

    public NativeAdLoader(ABAdInternalFactory factory, List<Integer> sortList, Context context) {
        this.factory = factory;
        this.sortList = sortList;
        // A null sortList is replaced with an empty list before it reaches the config builder.
        if (sortList == null) {
            this.sortList = new ArrayList<>();
        }
        this.context = context;
    }

    @Override
    public void doRequest(ABAdInternalFactory factory, int adCount, ABAdSlot adSlot,
                          AdLoadResult adLoadResult) {
        // Never asks a factory for fewer than one ad: -1 gives 1, 2 gives 2.
        if (adCount < 1) {
            adSlot.setNeedCount(1);
        } else {
            adSlot.setNeedCount(adCount);
        }
        factory.loadNativeAd(adSlot, adLoadResult, nativeListener);
    }

    @Override
    public String getLogTag() {
        return this.getClass().getName();
    }

    @Override
    public String getAdTypeName() {
        return XorDecoderA.decrypt(new byte[]{},
                "");
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ABReportData createReportData(Object adinfo, Map<AdPlatform, String> originIdMap, String showSeatId) {
        return ReportDataDispatcher.getNativeReportData(adinfo, originIdMap, appId, showSeatId, AdFormat.NATIVE_AD.getAdType());
    }

    /**
     * Only onAdLoaded and onLoadFailed do work; they pass a single factory's outcome to the base
     * class's fetch callback.
     */
    private NativeAdCallback nativeListener = new NativeAdCallback() {
        @Override
        public void onAdLoadFailed(int code, String msg, AdExtraVo extra) {
            //不需处理，前面已经处理了
        }

        @Override
        public void onAdLoadSucceeded(List<ABNativeAd> adinfo, AdExtraVo extra) {
            //不需处理，前面已经处理了
        }

        @Override
        public void onAdLoaded(List<ABNativeAd> adExpressAdInfos, AdLoadResult adLoadResult) {
            // The factory's list goes straight to the fetch callback without a copy.
            getFetchCallback().onLoadSuccess(adExpressAdInfos, adLoadResult);
        }

        @Override
        public void onLoadFailed(int code, String msg, AdLoadResult adLoadResult) {
            getFetchCallback().onLoadFail(code, msg, adLoadResult);
        }
    };

    public void loadNativeAds(final ABAdSlot adSlot, Deque<ABAdInternalFactory> factoryStacks,
                              final ABNativeAdListener adListener) {
        int appAdCount = adSlot.getAdCount();
        String appId = adSlot.getAbPlatformId();
        // request between 1 and 3 ads
        if (appAdCount > 3) {
            appAdCount = 3;
        }
        if (appAdCount <= 0) {
            appAdCount = 1;
        }
        // A missing platform id reports the fixed error code and returns before the deque is
        // changed or a request starts.
        if (StringUtils.isEmpty(appId)) {
            adListener.onAdLoadFailed(AdErrorCodes.errorCode05, AdErrorCodes.encodedString05, null);
            return;
        }

        if (factory != null) {
            // The preferred factory goes to the head of the deque so it is tried before the
            // passed-in ones.
            factoryStacks.offerFirst(factory);
        }

        // The clamped count and the native ad type define the request the base class runs.
        ABLogicConfig config = new ABLogicConfig.Builder()
                .adCount(appAdCount)
                .adSlot(adSlot)
                .mABAdFactoryDeque(factoryStacks)
                .adType(AdFormat.NATIVE_AD.getAdType())
                .mSortLists(sortList)
                .mCallBack(new ABLogicReturnDataCallback<ABNativeAd>() {
                    @Override
                    public void onLoadSuccess(List<ABNativeAd> inter, AdExtraVo adExtraVo) {
                        // Results are dropped without error when no listener was given.
                        if (adListener != null) {
                            adListener.onAdLoadSucceeded(inter, adExtraVo);
                        }
                    }

                    @Override
                    public void onLoadFail(int errorCode, String errorStr, AdExtraVo adExtraVo) {
                        if (adListener != null) {
                            adListener.onAdLoadFailed(errorCode, errorStr, adExtraVo);
                        }
                    }

                }).build();

        startRequest(config);
    }

}
