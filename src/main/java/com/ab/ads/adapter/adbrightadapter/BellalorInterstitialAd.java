/*
 * Shows one self-served ad as an interstitial. showView builds a non-cancelable dialog holding the
 * ad's first picture and a close mark, shows it, then binds the container through the ABAdNative
 * so shows and clicks reach the interstitial listener. The close mark dismisses the dialog and
 * calls onAdClose. The inherited report is called when the load result has request data, and
 * showing makes the ad invalid.
 */
package com.ab.ads.adapter.adbrightadapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.abadinterface.listener.adlistener.ABInterstitialInteractionListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.bellalor.BellalorRegistry;
import com.ab.ads.entity.ABAdDataInfo;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.enums.AdPlatformType;
import com.ads.core.R;
import com.bellalor.commonlib.utils.DensityUtils;
import com.bellalor.commonlib.utils.glide.GlideUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A self-served interstitial: the ad's picture in a dialog over the screen, with a close mark.
 */
public class BellalorInterstitialAd extends ResultReporter implements ABInterstitialAd {

    private final ABAdNative adNative;
    private final ABAdDataInfo adData;
    private final Activity activity;
    /**
     * The view group passed to bindAdView; the picture itself sits in the dialog, not in this
     * container.
     */
    private final ViewGroup container;
    private final ABAdSlot adSlot;
    private final AdLoadResult loadResult;
    private ABInterstitialInteractionListener interactionListener;
    private boolean shown;

    public BellalorInterstitialAd(ABAdNative adNative, Activity activity, ViewGroup container, ABAdSlot adSlot,
                                  AdLoadResult loadResult) {
        this.adNative = adNative;
        this.adData = adNative.getAdDataInfo();
        this.activity = activity;
        this.container = container;
        this.adSlot = adSlot;
        this.loadResult = loadResult;
    }

    @Override
    public void setInteractionListener(ABInterstitialInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void showView() {
        // Marked before anything is built, so isAdValid is false from here on.
        shown = true;
        final Dialog dialog = new Dialog(activity, R.style.AB_Dialog);
        FrameLayout layout = new FrameLayout(activity);
        final ImageView imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        // The picture is 4/5 of DensityUtils.getMetricsWidth, with its height following the aspect
        // ratio through adjustViewBounds. Multiplying before dividing keeps integer precision:
        // 1080 * 4 / 5 = 864.
        layout.addView(imageView, new FrameLayout.LayoutParams(DensityUtils.getMetricsWidth(activity) * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView closeView = new TextView(activity);
        closeView.setText("×");
        closeView.setTextColor(Color.WHITE);
        closeView.setTextSize(20);
        // Padding is in pixels and widens the tap area of the close mark.
        closeView.setPadding(24, 0, 24, 0);
        // END and TOP gravity put the close mark in the upper end corner, over the picture.
        layout.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onAdClose, so the listener sees it already gone.
                dialog.dismiss();
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }
            }
        });
        dialog.setContentView(layout);
        // Back presses and outside taps cannot close the dialog, which leaves the close mark as
        // the way out.
        dialog.setCancelable(false);
        if (adData.getImages() != null && adData.getImages().size() > 0) {
            GlideUtils.getInstance().load(activity, adData.getImages().get(0).getUrl(), imageView);
        }
        final AdInteractType interactType = adData.getInteract_type() == 1 ? AdInteractType.kDownloadApp : AdInteractType.kWeb;
        Map<ClickType, View> clickViews = new HashMap<>();
        clickViews.put(ClickType.ITEM, imageView);
        // The dialog is shown before binding, so its views are attached when bindAdView runs.
        dialog.show();
        // The container is bound rather than the dialog layout, with the picture as the ITEM click
        // view. Exposure and dismiss events are dropped.
        adNative.bindAdView(adSlot.isHandleUrl(), adSlot.isDownLoadDialog(), container, clickViews, loadResult,
                new ABAdInteractionListener() {
                    @Override
                    public void onAdShow(ABNativeAd ad) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(imageView, interactType);
                        }
                    }

                    @Override
                    public void onAdExposure() {
                    }

                    @Override
                    public void onAdClicked(View view, ABAdNativeData data) {
                        if (interactionListener != null) {
                            interactionListener.onAdClicked(view, interactType, data);
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                    }
                });
        if (loadResult != null && loadResult.getRequestData() != null) {
            report(BellalorRegistry.getInstance().getAdapter(), loadResult.getRequestData().copyBaseData(),
                    AdPlatformType.BELLALOR.getPlatformType(), unionPlacementId(), adSlot.getAbPlatformId());
        }
    }

    @Override
    public boolean isAdValid() {
        // Valid only before the first show and strictly before the expiry time.
        return !shown && System.currentTimeMillis() < adData.getExpiry_time();
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kABPlatform;
    }

    @Override
    public String unionPlacementId() {
        return adData.getPlacementId();
    }

    @Override
    public String getCreativeUid() {
        return adData.getCreative_uid();
    }
}
