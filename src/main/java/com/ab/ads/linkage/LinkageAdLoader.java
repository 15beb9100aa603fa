/*
 * Loads native ads in linkage mode by building an ABLogicConfig from a factory deque and handing
 * it to the base requester's startRequest. loadLinkageAds stores the placement ids in a field that
 * doRequest later reads, so a load call must come before any doRequest for the ids to be set. Each
 * factory's raw result goes through linkageListener into the base class fetch callback. The
 * overall outcome reaches the caller's ABNativeAdListener through the config callback.
 */
package com.ab.ads.linkage;

import android.content.Context;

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
import com.ab.ads.entity.ABReportData;
import com.ab.ads.entity.AdExtraVo;
import com.ab.ads.entity.AdLoadResult;
import com.XorDecoderA;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.SharePreferUtil;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

public class LinkageAdLoader extends BaseAdRequester {
    /**
     * Null until loadLinkageAds runs; each call overwrites it, and doRequest reads it.
     */
    private List<String> placementIds;
    private Context context;
    private String appId = SharePreferUtil.getString(ABConstants.AB_SP_KEY.APP_ID_S);
    /**
     * Optional factory that each load call pushes onto the head of the caller's deque; null means
     * nothing is added.
     */
    private ABAdInternalFactory factory;
    private List<Integer> sortLists;

    public LinkageAdLoader(ABAdInternalFactory factory, List<Integer> sortLists, Context context) {
        this.factory = factory;
        this.sortLists = sortLists;
        // The config always gets a non-null sort list, so a null argument becomes an empty list.
        if (this.sortLists == null) {
            this.sortLists = new ArrayList<>();
        }
        this.context = context;
    }

    @Override
    public void doRequest(ABAdInternalFactory factory, int adCount, ABAdSlot adSlot, final AdLoadResult adLoadResult) {
        // Uses the factory passed in, not the field, and the placement ids stored by the last
        // loadLinkageAds call.
        factory.loadLinkageAd(placementIds, adSlot, adLoadResult, linkageListener);
    }

    /**
     * Passes each AdLoadResult through unchanged to the base class fetch callback, on success and
     * on failure.
     */
    private NativeAdCallback linkageListener = new NativeAdCallback() {
        @Override
        public void onLoadFailed(int errorCode, String error, AdLoadResult adLoadResult) {
            getFetchCallback().onLoadFail(errorCode, error, adLoadResult);
        }

        @Override
        public void onAdLoaded(final List<ABNativeAd> dataList, AdLoadResult adLoadResult) {
            getFetchCallback().onLoadSuccess(dataList, adLoadResult);
        }



        @Override
        public void onAdLoadSucceeded(List<ABNativeAd> adList, AdExtraVo adExtraVo) {

        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorDetail, AdExtraVo adExtraVo) {

        }
    };

    @Override
    public String getLogTag() {
        // Uses the runtime class name, so a subclass would log under its own name.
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
        return null;
    }

    /**
     * Loads native ads for the given placement ids with linkage enabled.
     */
    public void loadLinkageAds(List<String> placementIds, ABAdSlot adSlot, Deque<ABAdInternalFactory> deque, final ABNativeAdListener linkageListener) {
        // Stored before validation, so a null or empty list still replaces the previous ids.
        this.placementIds = placementIds;
        // A null or empty list is reported to the listener at once with errorCode05 and no extra
        // data, and no request starts.
        if (placementIds == null || placementIds.size() == 0) {
            linkageListener.onAdLoadFailed(AdErrorCodes.errorCode05, AdErrorCodes.encodedString05, null);
            return;
        }

        // Modifies the caller's deque: [A, B] becomes [F, A, B]. Reusing one deque across calls
        // adds F again each time.
        if (this.factory != null){
            deque.offerFirst(this.factory);
        }

        // The count is fixed at 3 whatever the slot asks for. The linkage flag is set and no ad
        // type is given.
        ABLogicConfig mABLogicConfig = new ABLogicConfig.Builder()
                .adCount(3)
                .adSlot(adSlot)
                .mABAdFactoryDeque(deque)
                .setIsLinkage(true)
                .mSortLists(this.sortLists)
                .mCallBack(new ABLogicReturnDataCallback<ABNativeAd>() {
                    @Override
                    public void onLoadSuccess(List<ABNativeAd> adList, AdExtraVo adExtraVo) {
                       if (linkageListener != null) {
                                linkageListener.onAdLoadSucceeded(adList, adExtraVo);
                      }
                    }

                    @Override
                    public void onLoadFail(int adFailedCode, String adFailedMessage, AdExtraVo adExtraVo) {
                       if (linkageListener != null) {
                                linkageListener.onAdLoadFailed(adFailedCode, adFailedMessage, adExtraVo);
                      }
                    }
                }).build();

        // The base requester runs the request from this config; results arrive in the callback
        // above.
        this.startRequest(mABLogicConfig);
    }


}
