/*
 * Loads a single full-screen video ad through the BaseAdRequester flow and reports it to the
 * caller's listener. loadFullScreenVideoAd checks the slot, puts this loader's own factory at the
 * head of the factory deque and starts the request. doRequest passes loadListener to the factory,
 * and that listener wraps each loaded ad in a list for the fetch callback. The config's callback
 * then hands the first ad in that list to the caller's listener.
 */
package com.ab.ads.a.fullscreenvideo;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.ABLogicConfig;
import com.ab.ads.abadinterface.ABLogicReturnDataCallback;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABFullScreenVideoListener;
import com.ab.ads.abadinterface.listener.callback.FullScreenVideoAdCallback;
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

public class FullScreenVideoLoader extends BaseAdRequester {
    /**
     * Read from shared preferences once, when the loader is created, and passed into every report
     * that createReportData builds.
     */
    private String acs6 = SharePreferUtil.getString(ABConstants.AB_SP_KEY.APP_ID_S);
    private ABAdInternalFactory adFactory;
    private List<Integer> sortList6;
    private Context context;

    public FullScreenVideoLoader(ABAdInternalFactory adFactory, List<Integer> sortList6, Context c) {
        this.adFactory = adFactory;
        this.sortList6 = sortList6;
        // A null sort list is replaced by an empty one, so the request config always gets a list.
        if (sortList6 == null) {
            this.sortList6 = new ArrayList<>();
        }
        this.context = c;
    }

    @Override
    public void doRequest(ABAdInternalFactory adFactory, int adCount, ABAdSlot adSlotExt, AdLoadResult adLoadResult) {
        // The factory gets loadListener rather than the caller's listener, so factory results go
        // through this requester's fetch callback first.
        adFactory.loadFullScreenVideoAd(adSlotExt, adLoadResult, loadListener);
    }

    @Override
    public String getLogTag() {
        return getClass().getName();
    }

    @Override
    public String getAdTypeName() {
        String n6 = XorDecoderA.decrypt(new byte[]{},"");
        return n6;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ABReportData createReportData(Object ad, Map<AdPlatform, String> abIdMap, String keyword) {
        // The ad type comes from the same AdFormat constant used in the request config, so reports
        // and requests carry the same type.
        return ReportDataDispatcher.getFullscreenVideoReportData(ad, abIdMap, acs6, keyword, AdFormat.FULLSCREEN_VIDEO_AD.getAdType());
    }

    /**
     * 广告底层脚本封装SDK返回数据处理
     */
    private FullScreenVideoAdCallback loadListener = new FullScreenVideoAdCallback() {
        @Override
        public void onAdLoaded(ABFullScreenVideoAd ad, AdLoadResult adLoadResult) {
            // The factory delivers one ad but the fetch callback takes a list, so the ad is
            // wrapped in a one-element list.
            List<ABFullScreenVideoAd> list = new ArrayList<>();
            list.add(ad);
            getFetchCallback().onLoadSuccess(list, adLoadResult);
        }

        @Override
        public void onLoadFailed(int errorCode, String error, AdLoadResult adLoadResult) {
            getFetchCallback().onLoadFail(errorCode, error, adLoadResult);
        }

        @Override
        public void onAdLoadSucceeded(ABFullScreenVideoAd ad, AdExtraVo extraVo) {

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
    public void loadFullScreenVideoAd(ABAdSlot adSlotExt, Deque<ABAdInternalFactory> adFactoryQueue, ABFullScreenVideoListener adListener) {
        String sn6 = adSlotExt.getAbPlatformId();
        // A slot without a platform id fails at once with errorCode05 and a null extra value,
        // before the deque is changed or any request starts.
        if (StringUtils.isEmpty(sn6)) {
            adListener.onAdLoadFailed(AdErrorCodes.errorCode05, AdErrorCodes.encodedString05, null);
            return;
        }
        // offerFirst changes the caller's deque in place by putting this loader's factory at its
        // head, and each call with the same deque adds it again.
        if (adFactory != null) {
            adFactoryQueue.offerFirst(adFactory);
        }
        startRequest(new ABLogicConfig.Builder()
                .mABAdFactoryDeque(adFactoryQueue)
                .adCount(1)
                .adSlot(adSlotExt)
                .adType(AdFormat.FULLSCREEN_VIDEO_AD.getAdType())
                .mSortLists(sortList6)
                .mCallBack(new ABLogicReturnDataCallback() {
                    @Override
                    public void onLoadSuccess(List data, AdExtraVo extraVo) {
                        if (adListener != null) {
                            // The raw list's first element is cast to the video ad type, and an
                            // empty list produces no callback to the caller's listener.
                            if (data.size() > 0) {
                                ABFullScreenVideoAd ad = (ABFullScreenVideoAd) data.get(0);
                                adListener.onAdLoadSucceeded(ad, extraVo);
                            }
                        }
                    }

                    @Override
                    public void onLoadFail(int errorCode, String error, AdExtraVo extraVo) {
                        if (adListener != null) {
                            adListener.onAdLoadFailed(errorCode, error, extraVo);
                        }
                    }
                }).build());
    }

}
