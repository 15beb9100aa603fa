/*
 * Wraps a KS SDK splash ad, shown either as a View or as a Fragment as chosen by useFragment.
 * setInteractionListener builds the SDK view or fragment with a listener that forwards callbacks
 * to the caller and sends click and exposure reports. In view mode it must run before showAd,
 * because showAd adds splashView to the adapter's own RelativeLayout container. The second
 * constructor attaches that container to a given ViewGroup at once, while showAd(ViewGroup)
 * attaches it to the caller's group and sends the report only once. The shared AdShowData and the
 * code-109 response follow the same pattern as the other KS adapters.
 */
package com.ab.ads.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.XorDecoderC;
import com.ads.core.AdRequestProxy;
import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashInteractionListener;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.ks.KSReportHolder;
import com.ab.ads.callback.ResponseCallback;
import com.bellalor.commonlib.utils.LogUtils;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * 快手开屏广告适配器
 */
public class KsSplashAdAdapter extends ResultReporter implements ABSplashAd, ResponseCallback {
    private static final String logTag = XorDecoderC.decrypt(new byte[]{}, "");

    private KsSplashScreenAd ksSplashScreenAd;
    private String requestId;
    private String adUnitId;
    private String placementId;
    /**
     * Chooses between the view path and the fragment path in setInteractionListener, and decides
     * whether showAd adds splashView to the container.
     */
    private boolean useFragment;
    private AdLoadResult requestInfo;
    private Context context;

    private Fragment splashFragment;
    private View splashView;
    /**
     * Once true, isAdValid returns false. The no-argument showAd sets it only in view mode.
     */
    private boolean adShown = false;
    /**
     * Only showAd(ViewGroup) reads and sets this, so the no-argument showAd reports on every call.
     */
    private boolean impressionReported = false;
    private final ViewGroup.LayoutParams layoutParams;
    private RelativeLayout container;
    private final AdShowData reportEntity;
    private AdRequestProxy reporter;

    public KsSplashAdAdapter(KsSplashScreenAd ksSplashScreenAd, String requestId, String adUnitId,
                             String placementId, boolean useFragment, Context context, ABAdSlot slot,
                             AdLoadResult requestInfo) {
        this.ksSplashScreenAd = ksSplashScreenAd;
        this.requestId = requestId;
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        this.useFragment = useFragment;
        this.requestInfo = requestInfo;
        this.context = context;

        // The container exists from construction in both modes. It is what showAd attaches, and it
        // is the view handed to the caller on a click.
        container = new RelativeLayout(context);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        reportEntity = new AdShowData();
        reportEntity.setRewardName(requestId);
        reportEntity.setScene(adUnitId);
        reportEntity.setChannel(placementId);
        reportEntity.setSign(slot.getUniqueId());
        reportEntity.setRuleId(AdPlatformType.KS.getPlatformType()+"");
        reporter = new AdRequestProxy(this);
    }

    public KsSplashAdAdapter(KsSplashScreenAd ksSplashScreenAd, String requestId, String adUnitId,
                             String placementId, boolean useFragment, Context context,
                             ViewGroup viewGroup, ABAdSlot slot, AdLoadResult requestInfo) {
        this.ksSplashScreenAd = ksSplashScreenAd;
        this.requestId = requestId;
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        this.useFragment = useFragment;
        this.requestInfo = requestInfo;
        this.context = context;
        container = new RelativeLayout(context);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The container already has a parent after this, and Android refuses to add a view that
        // has one. Use the no-argument showAd with this constructor, not showAd(ViewGroup).
        viewGroup.addView(container);
        reportEntity = new AdShowData();
        reportEntity.setRewardName(requestId);
        reportEntity.setScene(adUnitId);
        reportEntity.setChannel(placementId);
        reportEntity.setSign(slot.getUniqueId());
        reportEntity.setRuleId(AdPlatformType.KS.getPlatformType()+"");
        reporter = new AdRequestProxy(this);
    }

    public KsSplashScreenAd getKsSplashScreenAd() {
        return ksSplashScreenAd;
    }

    @Override
    public void setInteractionListener(final ABSplashInteractionListener interactionListener) {
        // The two paths install identical callbacks and differ only in whether the SDK returns a
        // View or a Fragment.
        if (!useFragment) {
            showSplashView(interactionListener);
        } else {
            showSplashFragment(interactionListener);
        }
    }

    private void showSplashView(final ABSplashInteractionListener interactionListener) {
        splashView = ksSplashScreenAd.getView(context,
                new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (interactionListener != null) {
                            // The caller gets the adapter's container and a null second argument,
                            // not the SDK view.
                            interactionListener.onAdClicked(container, null);
                        }
                        KSReportHolder.getInstance().getReportHelper().reportClick(requestId, adUnitId,
                                placementId, AdPlatformType.KS.getPlatformType(), AdFormat.SPLASH_AD
                                        .getAdType(), requestInfo);
                        reportEntity.setRewardAmount(ReportEventType.CLICK.getReportType());
                        KSReportHolder.getInstance().getReportHelper().reportEvent(reportEntity, requestInfo);
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                    @Override
                    public void onAdShowStart() {
                        if (interactionListener != null) {
                            // Exposure is signalled before show, and both fire only when a
                            // listener is set, while the report below is sent either way.
                            interactionListener.onAdExposure();
                            interactionListener.onAdShow();
                        }
                        reportEntity.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                        requestInfo.setShowData(reportEntity);
                        // The entity is attached to requestInfo first so that the exposure request
                        // carries the show data.
                        reporter.reportErrorLog(requestId, adUnitId, placementId,
                                AdPlatformType.KS.getPlatformType(), AdFormat.SPLASH_AD
                                        .getAdType(), requestInfo);
                    }

                    @Override
                    public void onAdShowEnd() {
                        // Both the normal end and a skip map to onAdDismiss, so the caller cannot
                        // tell them apart.
                        if (interactionListener != null) {
                            interactionListener.onAdDismiss();
                        }
                    }

                    @Override
                    public void onAdShowError(int code, String extra) {
                        // Show errors are only logged; the caller's listener is not told.
                        LogUtils.e(XorDecoderC.decrypt(new byte[]{}, ""), XorDecoderC.decrypt(new byte[]{}, "")+code+XorDecoderC.decrypt(new byte[]{}, "")+extra, true);
                    }

                    @Override
                    public void onSkippedAd() {
                        if (interactionListener != null) {
                            interactionListener.onAdDismiss();
                        }
                    }
                });
    }

    private void showSplashFragment(final ABSplashInteractionListener interactionListener) {
        // The fragment built here is kept in splashFragment. splashView stays null on this path,
        // so isAdValid returns false in fragment mode.
        splashFragment =
                ksSplashScreenAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (interactionListener != null) {
                            interactionListener.onAdClicked(container, null);
                        }
                        KSReportHolder.getInstance().getReportHelper().reportClick(requestId, adUnitId,
                                placementId, AdPlatformType.KS.getPlatformType(), AdFormat.SPLASH_AD
                                        .getAdType(), requestInfo);
                        reportEntity.setRewardAmount(ReportEventType.CLICK.getReportType());
                        KSReportHolder.getInstance().getReportHelper().reportEvent(reportEntity, requestInfo);
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                    }

                    @Override
                    public void onAdShowStart() {
                        if (interactionListener != null) {
                            interactionListener.onAdExposure();
                            interactionListener.onAdShow();
                        }
                        reportEntity.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                        requestInfo.setShowData(reportEntity);
                        reporter.reportErrorLog(requestId, adUnitId, placementId,
                                AdPlatformType.KS.getPlatformType(), AdFormat.SPLASH_AD
                                        .getAdType(), requestInfo);
                    }

                    @Override
                    public void onAdShowEnd() {
                        if (interactionListener != null) {
                            interactionListener.onAdDismiss();
                        }
                    }

                    @Override
                    public void onAdShowError(int code, String extra) {
                        LogUtils.e(XorDecoderC.decrypt(new byte[]{}, ""), XorDecoderC.decrypt(new byte[]{}, "")+code+XorDecoderC.decrypt(new byte[]{}, "")+extra, true);
                    }

                    @Override
                    public void onSkippedAd() {
                        if (interactionListener != null) {
                            interactionListener.onAdDismiss();
                        }
                    }
                });
    }

    @Override
    public void showAd() {
        // In fragment mode nothing is attached and adShown stays false; only the report is sent.
        if (!useFragment) {
            adShown = true;
            container.addView(splashView, layoutParams);
        }
        report(KSReportHolder.getInstance().getReportHelper(),
        requestInfo.getRequestData().copyBaseData(), AdPlatformType.KS.getPlatformType(),
        unionPlacementId(), adUnitId);
    }

    @Override
    public void showAd(final ViewGroup adContainer) {
        // Unlike the no-argument overload, this marks the ad shown in both modes.
        adShown = true;
        if (!useFragment) {
            container.addView(splashView, layoutParams);
        }
        adContainer.addView(container);
        // A later call still attaches views but skips the report, so the report is sent once per
        // adapter through this overload.
        if (impressionReported) {
            return;
        }
        report(KSReportHolder.getInstance().getReportHelper(),
        requestInfo.getRequestData().copyBaseData(), AdPlatformType.KS.getPlatformType(),
        unionPlacementId(), adUnitId);
        impressionReported = true;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public boolean isAdValid() {
        // Worked cases: fragment mode gives false because splashView is null. View mode gives
        // false before setInteractionListener, true after it, and false again once showAd has set
        // adShown.
        if (adShown) {
            return false;
        }
        return splashView != null;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kKSPlatform;
    }

    @Override
    public String unionPlacementId() {
        return placementId;
    }

    @Override
    public void response(int code, Object tag, String req, Object item) {
        // Only code 109 with an AdLoadResult item sends the shared entity, carrying whatever
        // rewardAmount the last callback set.
        switch (code) {
            case 109:
                if(item instanceof AdLoadResult){
                    KSReportHolder.getInstance().getReportHelper().reportEvent(reportEntity, requestInfo);
                }
                break;
        }
    }

    @Override
    public void fail(int code, String tag, int req, Object item, Exception e) {
        // Failures are only logged with the code and tag; the exception is not included.
        LogUtils.e(code+XorDecoderC.decrypt(new byte[]{}, "")+tag, true);
    }
}
