/*
 * Loads one audio ad through the request flow of BaseAdRequester. loadAudioAd checks the slot,
 * puts this loader's own factory at the front of the factory queue, and builds an ABLogicConfig
 * for one AUDIO_AD result. It then calls startRequest. For each factory, doRequest asks it to load
 * an audio ad and reports back through the shared NativeAudioAdCallback. That callback wraps the
 * ad into a list for getFetchCallback(). The config callback then passes the first ad, or the
 * failure, to the caller's ABAudioAdListener.
 */
package com.ab.ads.core.loader;

import android.content.Context;

import com.XorDecoderA;
import com.ads.core.AdErrorCodes;
import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABLogicConfig;
import com.ab.ads.abadinterface.ABLogicReturnDataCallback;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABAudioAdListener;
import com.ab.ads.abadinterface.listener.callback.NativeAudioAdCallback;
import com.ab.ads.core.BaseAdRequester;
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

public class AudioAdLoader extends BaseAdRequester {
    private ABAdInternalFactory factory;
    private List<Integer> sortLists;
    private Context context;
    /**
     * Field initializers run before the constructor body, so this SharedPreferences value is read
     * once, when the loader is created.
     */
    private String appIdS = SharePreferUtil.getString(ABConstants.AB_SP_KEY.APP_ID_S);

    public AudioAdLoader(ABAdInternalFactory factory, List<Integer> sortLists, Context context) {
        this.factory = factory;
        this.sortLists = sortLists;
        // A null sort list becomes an empty list, so the config never gets null for mSortLists.
        if (this.sortLists == null) {
            this.sortLists = new ArrayList<>();
        }
        this.context = context;
    }

    @Override
    public void doRequest(ABAdInternalFactory f, int adCount, ABAdSlot s, AdLoadResult adLoadResult) {
        // Every factory gets the same listener instance, so its results all reach
        // getFetchCallback().
        f.loadAudioAd(s, adLoadResult, listener);
    }

    @Override
    public String getLogTag() {
        // Uses the runtime class, so a subclass logs under its own name.
        return this.getClass().getName();
    }

    @Override
    public String getAdTypeName() {
        return XorDecoderA.decrypt(new byte[]{}, "");
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    public void loadAudioAd(ABAdSlot adSlot, Deque<ABAdInternalFactory> facQueue,
                            ABAudioAdListener audioAdListener) {
        // An empty platform id fails right away with errorCode05, before the queue is touched or
        // any request starts.
        if (StringUtils.isEmpty(adSlot.getAbPlatformId())) {
            audioAdListener.onAdLoadFailed(AdErrorCodes.errorCode05, AdErrorCodes.encodedString05, null);
            return;
        }
        if (factory != null) {
            // offerFirst changes the caller's deque. This loader's factory is put ahead of all the
            // others there.
            facQueue.offerFirst(factory);
        }
        ABLogicConfig config = new ABLogicConfig.Builder()
                .adCount(1)
                .adSlot(adSlot)
                .mABAdFactoryDeque(facQueue)
                .adType(AdFormat.AUDIO_AD.getAdType())
                .mSortLists(sortLists)
                .mCallBack(new ABLogicReturnDataCallback<ABNativeAd>() {

                    @Override
                    public void onLoadSuccess(List<ABNativeAd> listResult, AdExtraVo adExtraVo) {
                        // Only the first ad is passed on, matching adCount(1). An empty result
                        // list leads to no callback at all.
                        if (audioAdListener != null && listResult.size() > 0) {
                            audioAdListener.onAdLoadSucceeded(listResult.get(0), adExtraVo);
                        }
                    }

                    @Override
                    public void onLoadFail(int i, String s, AdExtraVo adExtraVo) {
                        if (audioAdListener != null) {
                            audioAdListener.onAdLoadFailed(i, s, adExtraVo);
                        }
                    }
                })
                .build();
        startRequest(config);
    }

    private NativeAudioAdCallback listener = new NativeAudioAdCallback() {
        @Override
        public void onAdLoaded(ABNativeAd audioInterface, AdLoadResult adLoadResult) {
            // The single ad is wrapped in a list so it fits the list-based fetch callback. The
            // AdLoadResult is passed where an AdExtraVo is expected.
            List<ABNativeAd> listResult = new ArrayList<>();
            listResult.add(audioInterface);
            getFetchCallback().onLoadSuccess(listResult, adLoadResult);
        }

        @Override
        public void onLoadFailed(int i, String s, AdLoadResult adLoadResult) {
            getFetchCallback().onLoadFail(i, s, adLoadResult);
        }

        @Override
        public void onAdLoadFailed(int i, String s, AdExtraVo adExtraVo) {

        }

        @Override
        public void onAdLoadSucceeded(ABNativeAd audioInterface, AdExtraVo adExtraVo) {

        }
    };

    @Override
    public ABReportData createReportData(Object o, Map<AdPlatform, String> map, String s) {
        return null;
    }
}
