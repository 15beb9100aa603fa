/*
 * Wraps a loaded SDK full-screen video ad as the app's interstitial ad and adds event reporting
 * around it. The constructor fills one AdShowData from the slot and ids, and creates an
 * AdRequestProxy that calls back into this object. showView marks the ad used, shows it on the
 * context cast to an Activity, and passes request data to the inherited report method. The SDK
 * listener installed by setInteractionListener forwards show, click and close to the caller's
 * listener. Exposure goes out through the proxy, whose success in response then sends the show
 * data, while clicks are sent at once.
 */
package com.ab.ads.adapter.tt;

import android.app.Activity;
import android.content.Context;

import com.XorDecoderA;
import com.ads.core.AdRequestProxy;
import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABInterstitialInteractionListener;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.callback.ResponseCallback;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.tt.TTReportHelperHolder;
import com.bellalor.commonlib.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
* 插屏广告
 */
public class TTInterstitialAdapter extends ResultReporter implements ABInterstitialAd , ResponseCallback{

    private String appId;
    private String slotId;
    private String placementId;
    private TTFullScreenVideoAd fullScreenAd;
    private Context context;
    /**
     * Set by showView and never cleared, so isAdValid is false after the first show call even if
     * fullScreenAd was null.
     */
    private boolean shown = false;
    private boolean closed = false;
    /**
     * Single record shared by every callback; each event overwrites its reward-amount field with
     * that event's report type before sending.
     */
    private final AdShowData showData;
    private AdLoadResult adContext;

    private AdRequestProxy reporter;

    public TTInterstitialAdapter(String appId, String slotId,
                                 String placementId, TTFullScreenVideoAd fullScreenAd, Context context, ABAdSlot adSlot,
                                 AdLoadResult adContext) {
        this.appId = appId;
        this.slotId = slotId;
        this.placementId = placementId;
        this.fullScreenAd = fullScreenAd;
        this.context = context;
        this.adContext = adContext;
        showData = new AdShowData();
        showData.setSign(adSlot.getUniqueId());
        showData.setRewardName(appId);
        showData.setScene(slotId);
        showData.setChannel(placementId);
        showData.setRuleId(AdPlatformType.TT.getPlatformType() + "");
        // Passing this makes response and fail below receive the proxy's results.
        reporter = new AdRequestProxy(this);
    }

    public TTFullScreenVideoAd getFullScreenAd() {
        return fullScreenAd;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kTTPlatform;
    }

    @Override
    public String unionPlacementId() {
        return placementId;
    }

    @Override
    public void showView() {
        shown = true;
        if (fullScreenAd != null){
            // The context must be an Activity here, or the cast throws.
            fullScreenAd.showFullScreenVideoAd((Activity) context);
        }
        report(TTReportHelperHolder.getInstance().getReportHelper(), adContext.getRequestData().copyBaseData()
                , AdPlatformType.TT.getPlatformType(), unionPlacementId(), slotId);
    }

    @Override
    public boolean isAdValid() {
        return !shown;
    }

    @Override
    public void setInteractionListener(ABInterstitialInteractionListener interactionListener) {
        // fullScreenAd is used without a null check, so a listener can only be set when an ad was
        // supplied.
        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (interactionListener != null){
                    interactionListener.onAdShow(null, AdInteractType.values()[0]);
                }

                // Attaches the exposure-tagged data to adContext before the proxy call; response
                // later reads the same showData, so it reports whatever event type was set last.
                showData.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                adContext.setShowData(showData);
                reporter.reportErrorLog(appId, slotId, placementId, AdPlatformType.TT.getPlatformType()
                        ,AdFormat.INTERSTITIAL.getAdType(), adContext);
            }

            @Override
            public void onAdVideoBarClick() {
                if (interactionListener != null){
                    interactionListener.onAdClicked(null, AdInteractType.values()[0], new ABAdNativeData());
                }
                TTReportHelperHolder.getInstance().getReportHelper().reportClick(appId, slotId, placementId, AdPlatformType.TT.getPlatformType()
                        , AdFormat.FULLSCREEN_VIDEO_AD.getAdType(), adContext);
                showData.setRewardAmount(ReportEventType.CLICK.getReportType());
                TTReportHelperHolder.getInstance().getReportHelper().reportShowData(showData, adContext);
            }

            @Override
            public void onAdClose() {
                // Called without the null check used above, so this requires a non-null listener.
                interactionListener.onAdClose();
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoComplete() {

            }
        });
    }

    @Override
    public void response(int adResultType, Object extraInfo, String url, Object adResponseDate) {
        // Sends the stored show data only for result type 109 with an AdLoadResult payload; other
        // results are ignored.
        if (adResultType == 109 && adResponseDate instanceof AdLoadResult) {
            TTReportHelperHolder.getInstance().getReportHelper().reportShowData(showData, adContext);
        }
    }

    @Override
    public void fail(int dataResultCode, String url, int failType, Object extraInfo, Exception exception) {
        LogUtils.e(dataResultCode + XorDecoderA.decrypt(new byte[]{}, "") + url, true);
    }

    @Override
    public String getCreativeUid() {
        return null;
    }
}
