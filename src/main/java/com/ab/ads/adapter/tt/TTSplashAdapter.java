/*
 * Adapts an SDK splash ad to the app's ABSplashAd interface, hosting its view in a full-size
 * RelativeLayout. One constructor adds that layout to a given container at once; the other leaves
 * attaching to showAd(ViewGroup). Both build one AdShowData and an AdRequestProxy that answers
 * through response and fail. Showing puts the SDK's splash view into the layout and passes request
 * data to the inherited report method. The listener set by setInteractionListener forwards clicks,
 * exposure and dismissal, and reports clicks and exposure.
 */
package com.ab.ads.adapter.tt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.XorDecoderA;
import com.ads.core.AdRequestProxy;
import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashInteractionListener;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.callback.ResponseCallback;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.tt.TTReportHelperHolder;
import com.bellalor.commonlib.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
* 开屏广告
 */
public class TTSplashAdapter extends ResultReporter implements ABSplashAd, ResponseCallback {
    private String appId;
    private String slotId;
    private String placementId;
    private TTSplashAd splashAd;
    private boolean shown = false;
    /**
     * Set after the first report in showAd(ViewGroup), so repeat calls of that overload report
     * once; the no-argument showAd does not check it.
     */
    private boolean reported2 = false;
    /**
     * Holds the splash view; the caller's container receives this layout, not the SDK view itself.
     */
    private RelativeLayout splashContainer;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * One record shared by all callbacks; each stamps its event type into the reward-amount field
     * before sending.
     */
    private final AdShowData reportData;
    private AdLoadResult adContext;

    private AdRequestProxy reporter;

    public TTSplashAdapter(TTSplashAd ttSplashAd,
                           String appId, String slotId,
                           String placementId,
                           Context context, ViewGroup container, ABAdSlot adSlot, AdLoadResult adContext) {
        splashAd = ttSplashAd;
        this.appId = appId;
        this.slotId = slotId;
        this.placementId = placementId;
        this.adContext = adContext;
        splashContainer = new RelativeLayout(context);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The layout now has a parent, so calling showAd(container) after this constructor would
        // add it a second time, which Android rejects for a view that already has a parent.
        container.addView(splashContainer);
        reportData = new AdShowData();
        reportData.setSign(adSlot.getUniqueId());
        reportData.setRewardName(appId);
        reportData.setScene(slotId);
        reportData.setChannel(placementId);
        reportData.setRuleId(AdPlatformType.TT.getPlatformType() + "");

        reporter = new AdRequestProxy(this);
    }

    public TTSplashAdapter(TTSplashAd ttSplashAd,
                           String appId, String slotId,
                           String placementId,
                           Context context, ABAdSlot adSlot, AdLoadResult adContext) {
        splashAd = ttSplashAd;
        this.appId = appId;
        this.slotId = slotId;
        this.placementId = placementId;
        this.adContext = adContext;
        // No container here: the layout stays detached until showAd(ViewGroup) adds it.
        splashContainer = new RelativeLayout(context);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        reportData = new AdShowData();
        reportData.setSign(adSlot.getUniqueId());
        reportData.setRewardName(appId);
        reportData.setScene(slotId);
        reportData.setChannel(placementId);
        reportData.setRuleId(AdPlatformType.TT.getPlatformType() + "");

        reporter = new AdRequestProxy(this);
    }

    public TTSplashAd getSplashAd() {
        return this.splashAd;
    }

    @Override
    public void setInteractionListener(ABSplashInteractionListener interactionListener) {
        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (interactionListener != null) {
                    // Passes the SDK's clicked view and an empty ABAdNativeData.
                    interactionListener.onAdClicked(view, new ABAdNativeData());
                }
                TTReportHelperHolder.getInstance().getReportHelper().reportClick(appId, slotId, placementId, AdPlatformType.TT.getPlatformType()
                        , AdFormat.SPLASH_AD.getAdType(), adContext);
                reportData.setRewardAmount(ReportEventType.CLICK.getReportType());
                TTReportHelperHolder.getInstance().getReportHelper().reportShowData(reportData, adContext);
            }

            @Override
            public void onAdShow(View view, int type) {
                if (interactionListener != null) {
                    // Both show and exposure are signalled to the listener from this single SDK
                    // event.
                    interactionListener.onAdShow();
                    interactionListener.onAdExposure();
                }

                reportData.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                adContext.setShowData(reportData);
                // Exposure is sent through the proxy; its success in response then sends
                // reportData.
                reporter.reportErrorLog(appId, slotId, placementId, AdPlatformType.TT.getPlatformType()
                        , AdFormat.SPLASH_AD.getAdType(), adContext);
            }

            @Override
            public void onAdSkip() {
                // Skip and time-over both map to onAdDismiss, and both need a non-null listener.
                interactionListener.onAdDismiss();
            }

            @Override
            public void onAdTimeOver() {
                interactionListener.onAdDismiss();
            }
        });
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
    public void showAd() {
        shown = true;
        // Uses the preset MATCH_PARENT params so the splash view fills the layout.
        splashContainer.addView(splashAd.getSplashView(), layoutParams);
        // Unlike the overload below, this reports on every call.
        report(TTReportHelperHolder.getInstance().getReportHelper(), adContext.getRequestData().copyBaseData()
                , AdPlatformType.TT.getPlatformType(), unionPlacementId(), slotId);
    }

    @Override
    public void showAd(ViewGroup container) {
        shown = true;
        splashContainer.addView(splashAd.getSplashView(), layoutParams);
        // Attaches the layout to the given container after the splash view is in it.
        container.addView(splashContainer);

        if (reported2) {
            return;
        }
        report(TTReportHelperHolder.getInstance().getReportHelper(), adContext.getRequestData().copyBaseData()
                , AdPlatformType.TT.getPlatformType(), unionPlacementId(), slotId);
        reported2 = true;
    }

    @Override
    public boolean isAdValid() {
        // Example: with an ad it returns true before any show; after either showAd it returns
        // false for good.
        if (shown) {
            return false;
        }
        return splashAd != null;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public void response(int adResultType, Object extraInfo, String url, Object adResponseDate) {
        // Only result type 109 with an AdLoadResult sends the stored data.
        if (adResultType == 109 && adResponseDate instanceof AdLoadResult) {
            TTReportHelperHolder.getInstance().getReportHelper().reportShowData(reportData, adContext);
        }
    }

    @Override
    public void fail(int dataResultCode, String url, int failType, Object extraInfo, Exception exception) {
        // Failures are logged with the code and url only.
        LogUtils.e(dataResultCode + XorDecoderA.decrypt(new byte[]{}, "") + url, true);
    }
}
