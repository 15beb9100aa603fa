/*
 * Loads up to three native express ads through the BaseAdRequester flow and passes the whole
 * result list to the caller's listener. loadNativeExpressAds clamps the count, checks the platform
 * id, puts this loader's factory at the head of the deque and starts the request. doRequest writes
 * the count into the slot as its need count before calling the factory with loadListener. That
 * listener forwards lists and failures into the fetch callback, and the config's callback then
 * reaches the caller.
 */
package com.ab.ads.a.nativeexpress;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABLogicConfig;
import com.ab.ads.abadinterface.ABLogicReturnDataCallback;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABNativeExpressAdListener;
import com.ab.ads.abadinterface.listener.callback.NativeExpressAdCallback;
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

public class NativeExpressLoader extends BaseAdRequester {
    /**
     * Taken from shared preferences once, when the loader is built, and passed into every report.
     */
    private String acs5 = SharePreferUtil.getString(ABConstants.AB_SP_KEY.APP_ID_S);

    private ABAdInternalFactory adFactory;
    private List<Integer> sortList5;
    private Context context;

    public NativeExpressLoader(ABAdInternalFactory adFactory, List<Integer> sortList5, Context c) {
        this.adFactory = adFactory;
        this.sortList5 = sortList5;
        // A null sort list is replaced by an empty one, so the config always holds a list.
        if (sortList5 == null) {
            this.sortList5 = new ArrayList<>();
        }
        this.context = c;
    }

    @Override
    public void doRequest(ABAdInternalFactory adFactory, int adCount, ABAdSlot adSlotExt, AdLoadResult adLoadResult) {
        // Before each factory call the slot's need count is set from adCount with a floor of one:
        // a count of 0 becomes 1, and 2 stays 2.
        if (adCount < 1) {
            adSlotExt.setNeedCount(1);
        } else {
            adSlotExt.setNeedCount(adCount);
        }
        adFactory.loadNativeExpressAd(adSlotExt, adLoadResult, loadListener);
    }

    @Override
    public String getLogTag() {
        return getClass().getName();
    }

    @Override
    public String getAdTypeName() {
        String n5 = XorDecoderA.decrypt(new byte[]{},"");
        return n5;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ABReportData createReportData(Object ad, Map<AdPlatform, String> abIdMap, String keyword) {
        // Reports use NATIVE_AD, the same ad type the request config is built with.
        return ReportDataDispatcher.getNativeExpressReportData(ad, abIdMap, acs5, keyword, AdFormat.NATIVE_AD.getAdType());
    }

    /**
     * 广告底层脚本封装SDK返回数据处理
     */
    private NativeExpressAdCallback loadListener = new NativeExpressAdCallback() {
        @Override
        public void onAdLoaded(List<ABNativeExpressAd> ads, AdLoadResult adLoadResult) {
            // The factory already delivers a list, so it is forwarded unchanged, unlike the
            // single-ad loaders.
            getFetchCallback().onLoadSuccess(ads, adLoadResult);
        }

        @Override
        public void onLoadFailed(int errorCode, String error, AdLoadResult adLoadResult) {
            getFetchCallback().onLoadFail(errorCode, error, adLoadResult);
        }

        @Override
        public void onAdLoadSucceeded(List<ABNativeExpressAd> ads, AdExtraVo extraVo) {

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
     * @param adListener       接入者自己创建的关于广告的监听器，用于广告回调
     */
    public void loadNativeExpressAds(ABAdSlot adSlotExt, Deque<ABAdInternalFactory> adFactoryQueue, ABNativeExpressAdListener adListener) {
        // The count is clamped to the range one to three: 7 becomes 3, and 0 or a negative count
        // becomes 1.
        int adCount = adSlotExt.getAdCount();
        String sn5 = adSlotExt.getAbPlatformId();
        if (adCount > 3) { //原生广告最大请求数量为三个
            adCount = 3;
        }
        if (adCount <= 0) {
            adCount = 1;
        }
        // An empty platform id fails at once with errorCode05 and a null extra value, before the
        // deque is changed.
        if (StringUtils.isEmpty(sn5)) {
            adListener.onAdLoadFailed(AdErrorCodes.errorCode05, AdErrorCodes.encodedString05, null);
            return;
        }
        // offerFirst puts this loader's factory at the head of the caller's deque in place, and
        // each call with the same deque adds it again.
        if (adFactory != null) {
            adFactoryQueue.offerFirst(adFactory);
        }
        startRequest(new ABLogicConfig.Builder()
                .adCount(adCount)
                .adSlot(adSlotExt)
                .mABAdFactoryDeque(adFactoryQueue)
                .adType(AdFormat.NATIVE_AD.getAdType())
                .mSortLists(sortList5)
                .mCallBack(new ABLogicReturnDataCallback<ABNativeExpressAd>() {
                    @Override
                    public void onLoadSuccess(List<ABNativeExpressAd> ads, AdExtraVo extraVo) {
                        if (adListener != null) {
                            // The full list reaches the caller, so all ads loaded up to the
                            // clamped count are delivered.
                            adListener.onAdLoadSucceeded(ads, extraVo);
                        }
                    }

                    @Override
                    public void onLoadFail(int errorCode, String error, AdExtraVo extraVo) {
                        if (adListener != null) {
                            adListener.onAdLoadFailed(errorCode, error, extraVo);
                        }
                    }
                })
                .build());
    }

}
