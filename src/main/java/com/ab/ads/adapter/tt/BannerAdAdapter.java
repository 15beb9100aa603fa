/*
 * Wraps a TT banner ad behind ABBannerAd; the ad is either a TTBannerAd or a TTNativeExpressAd,
 * depending on which constructor is used. The constructor empties the host ViewGroup, nests a new
 * RelativeLayout in it and prepares an AdShowData record. showView later puts the ad's view into
 * that layout and fires the base class's report. setInteractionListener hooks the SDK's click,
 * show and dislike callbacks and forwards them to the caller's listener and to
 * TTReportHelperHolder's report helper. The exposed flag, set on the first show callback, turns
 * later shows into no-ops and makes isAdValid false; the AdRequestProxy built on this instance
 * calls back into response and fail.
 */
package com.ab.ads.adapter.tt;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.XorDecoderA;
import com.ads.core.AdRequestProxy;
import com.ab.ads.abadinterface.ABBannerAd;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.ShowViewInterface;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABBannerInteractionListener;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.callback.ResponseCallback;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.tt.TTReportHelperHolder;
import com.bellalor.commonlib.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class BannerAdAdapter extends ResultReporter implements ABBannerAd, ShowViewInterface, ResponseCallback {
    /**
     * Set only by the TTBannerAd constructor, while expressAd is set only by the other one, so
     * each instance holds exactly one of the two and the other stays null.
     */
    private TTBannerAd bannerAd;
    private TTNativeExpressAd expressAd;
    private String adSpaceId;
    private String requestId;
    private String placementId;
    /**
     * Taken from the caller, not derived from which ad is held. setInteractionListener takes the
     * express path only when this is true and expressAd is non-null; otherwise it uses bannerAd.
     */
    private boolean isExpressAd;
    private Activity activity;
    /**
     * Inner layout created by the constructor and nested in the caller's container. showView adds
     * ad views here and destroy empties it, so the caller's container keeps only this layout.
     */
    private RelativeLayout container;
    /**
     * Flipped to true by the first onAdShow callback. Later show callbacks return early, so the
     * exposure is handled once, and isAdValid reports false from then on.
     */
    private boolean exposed = false;
    private boolean loaded = false;
    private boolean ready = false;
    private ViewGroup.LayoutParams layoutParams;
    private ABAdSlot adSlot;
    private AdLoadResult adSession;
    /**
     * Built with this adapter as its ResponseCallback, so the results of its reportErrorLog calls
     * arrive in response and fail.
     */
    private AdRequestProxy reporter;
    /**
     * One record reused for every event: each click or exposure overwrites its reward amount with
     * the event type before it is sent.
     */
    private AdShowData reportData;
    private final BannerDestroyInterface destroyCallback;

    public BannerAdAdapter(TTBannerAd ad, String adSpaceId, String requestId, String placementId, Activity activity,
                           ViewGroup container, boolean isExpressAd, BannerDestroyInterface destroyCallback,
                           ABAdSlot adSlot, AdLoadResult adSession) {
        this.bannerAd = ad;
        this.adSpaceId = adSpaceId;
        this.requestId = requestId;
        this.placementId = placementId;
        this.isExpressAd = isExpressAd;
        this.activity = activity;
        this.adSlot = adSlot;
        this.adSession = adSession;
        this.destroyCallback = destroyCallback;
        // Clears whatever the host container held, such as an earlier banner, so after the addView
        // below it holds only the new inner layout.
        container.removeAllViews();
        this.container = new RelativeLayout(activity);
        // Full parent width, with height wrapping the ad view; showView reuses these params for
        // every addView.
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(this.container);

        // The report record takes the slot's unique id as sign, adSpaceId as reward name,
        // requestId as scene, placementId as channel and the TT platform type, as a string, as
        // rule id.
        reportData = new AdShowData();
        reportData.setSign(adSlot.getUniqueId());
        reportData.setRewardName(adSpaceId);
        reportData.setScene(requestId);
        reportData.setChannel(placementId);
        reportData.setRuleId(AdPlatformType.TT.getPlatformType() + "");

        reporter = new AdRequestProxy(this);
    }


    /**
     * Same setup as the TTBannerAd constructor; only the stored ad field differs, here expressAd.
     */
    public BannerAdAdapter(TTNativeExpressAd ad, String adSpaceId, String requestId, String placementId, Activity activity,
                           ViewGroup container, boolean isExpressAd, BannerDestroyInterface destroyCallback,
                           ABAdSlot adSlot, AdLoadResult adSession) {
        this.expressAd = ad;
        this.adSpaceId = adSpaceId;
        this.requestId = requestId;
        this.placementId = placementId;
        this.isExpressAd = isExpressAd;
        this.activity = activity;
        this.adSlot = adSlot;
        this.adSession = adSession;
        this.destroyCallback = destroyCallback;
        container.removeAllViews();
        this.container = new RelativeLayout(activity);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(this.container);

        reportData = new AdShowData();
        reportData.setSign(adSlot.getUniqueId());
        reportData.setRewardName(adSpaceId);
        reportData.setScene(requestId);
        reportData.setChannel(placementId);
        reportData.setRuleId(AdPlatformType.TT.getPlatformType() + "");

        reporter = new AdRequestProxy(this);
    }

    @Override
    public void showView() {
        // View changes must happen on the UI thread. On the main looper the view is added at once;
        // otherwise the add is posted through the activity, and if activity is null nothing is
        // added.
        if (isMainThread()) {
            if (expressAd != null) {
                this.container.addView(expressAd.getExpressAdView(), layoutParams);

            }
            if (bannerAd != null) {
                this.container.addView(bannerAd.getBannerView(), layoutParams);
            }
        } else {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (expressAd != null) {
                            BannerAdAdapter.this.container.addView(expressAd.getExpressAdView(), layoutParams);
                        }
                        if (bannerAd != null) {
                            BannerAdAdapter.this.container.addView(bannerAd.getBannerView(), layoutParams);
                        }
                    }
                });
            }
        }
        // Runs right away on the calling thread, so when called from a worker thread the report
        // can go out before the posted addView has run.
        report(TTReportHelperHolder.getInstance().getReportHelper(), adSession.getRequestData().copyBaseData(), AdPlatformType.TT.getPlatformType(), unionPlacementId(), requestId);
    }

    public TTNativeExpressAd getExpressAd() {
        return expressAd;
    }

    public TTBannerAd getBannerAd() {
        return bannerAd;
    }


    @Override
    public void setInteractionListener(final ABBannerInteractionListener interactionListener) {
        // A TTBannerAd instance created with isExpressAd true does not match here and falls
        // through to the bannerAd branch.
        if (isExpressAd && expressAd != null) {
            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        // The SDK callback's int type is not mapped; the first AdInteractType
                        // constant and an empty ABAdNativeData are passed instead.
                        interactionListener.onAdClicked(view, AdInteractType.values()[0], new ABAdNativeData());
                    }
                    // A click is reported in two forms: first reportClick with the ids and ad
                    // format, then reportEvent with reportData marked as a click.
                    TTReportHelperHolder.getInstance().getReportHelper().reportClick(adSpaceId, requestId, placementId, AdPlatformType.TT.getPlatformType(), AdFormat.BANNER_AD.getAdType(), adSession);
                    reportData.setRewardAmount(ReportEventType.CLICK.getReportType());
                    TTReportHelperHolder.getInstance().getReportHelper().reportEvent(reportData, adSession);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (exposed) {
                        return;
                    }
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, AdInteractType.values()[0]);
                    }
                    reportData.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                    // The session keeps the exposure record, which reportErrorLog below sends with
                    // the session. A later response with status 109 sends reportData again.
                    adSession.setShowData(reportData);
                    reporter.reportErrorLog(adSpaceId, requestId, placementId, AdPlatformType.TT.getPlatformType(), AdFormat.BANNER_AD.getAdType(), adSession);
                    // For express ads the show callback also calls showInteractionExpressAd with
                    // the stored activity before marking the ad exposed.
                    expressAd.showInteractionExpressAd(activity);
                    exposed = true;
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, "") + msg, false);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {

                }
            });

            //dislike设置
            if (this.adSlot.isUnity()) return;
            // When the slot reports isUnity, the method returns just before this line, so no
            // dislike callback is installed.
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int i, String s, boolean b) {
                    // Choosing any dislike option closes the ad for the caller and, if a destroy
                    // callback was given, marks it destroyed; onShow and onCancel do nothing.
                    interactionListener.onClose();
                    if (destroyCallback != null) {
                        destroyCallback.setIsDestroy(true);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (bannerAd != null)

        {
            bannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int i) {
                    if (interactionListener != null) {
                        interactionListener.onAdClicked(view, AdInteractType.values()[0], new ABAdNativeData());
                    }
                    TTReportHelperHolder.getInstance().getReportHelper().reportClick(adSpaceId, requestId, placementId, AdPlatformType.TT.getPlatformType(), AdFormat.BANNER_AD.getAdType(), adSession);
                    reportData.setRewardAmount(ReportEventType.CLICK.getReportType());
                    TTReportHelperHolder.getInstance().getReportHelper().reportEvent(reportData, adSession);
                }

                @Override
                public void onAdShow(View view, int i) {
                    if (exposed) {
                        return;
                    }
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, AdInteractType.values()[0]);
                    }
                    reportData.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                    adSession.setShowData(reportData);
                    reporter.reportErrorLog(adSpaceId, requestId, placementId, AdPlatformType.TT.getPlatformType(), AdFormat.BANNER_AD.getAdType(), adSession);
                    // Unlike the express path, no extra show call is made here; only the listener,
                    // the exposure report and the flag run.
                    exposed = true;
                }
            });
            // Same dislike handling as the express branch, but installed without any isUnity
            // check.
            bannerAd.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int i, String s, boolean b) {
                    interactionListener.onClose();
                    if (destroyCallback != null) {
                        destroyCallback.setIsDestroy(true);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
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
    public boolean isAdValid() {
        // True until the first exposure. For example, after one onAdShow it returns false even
        // though the view may still be on screen.
        return !exposed;
    }

    @Override
    public void destroy() {
        // Only the inner layout is emptied, on the UI thread as in showView; the SDK ad object and
        // the outer container are left as they are.
        if (isMainThread()) {
            if (container != null) {
                container.removeAllViews();
            }
        } else {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (container != null) {
                            container.removeAllViews();
                        }
                    }
                });
            }
        }
    }

    public boolean isMainThread() {
        // Compares the main looper with this thread's looper. A thread without a looper gets null,
        // which never equals the main looper.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public void response(int status, Object response, String msg, Object output) {
        // Only status 109 with an AdLoadResult output triggers a send; reportData goes out with
        // whichever event type was last set on it.
        if (status == 109 && output instanceof AdLoadResult) {
            TTReportHelperHolder.getInstance().getReportHelper().reportEvent(reportData, adSession);
        }
    }

    @Override
    public void fail(int status, String msg, int platform, Object response, Exception e) {
        // Failures from the proxy are only logged with their status and message; nothing is
        // retried.
        LogUtils.e(status + XorDecoderA.decrypt(new byte[]{}, "") + msg, true);
    }


    @Override
    public String getCreativeUid() {
        // Always null for this adapter, so callers get no creative id.
        return null;
    }
}
