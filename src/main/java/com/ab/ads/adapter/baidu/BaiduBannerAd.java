/*
 * Wraps a loaded banner AdView so callers can treat it as an ABBannerAd. The loader passes in the
 * view, the container that holds it and the request result. showView makes the view visible, marks
 * the ad as used and reports the show, and destroy empties the container. View changes run on the
 * main thread, either directly or posted through the Activity when the caller is on another
 * thread.
 */
package com.ab.ads.adapter.baidu;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.ABBannerAd;
import com.ab.ads.abadinterface.ShowViewInterface;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABBannerInteractionListener;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.bd.BaiduAdapterHolder;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.enums.AdPlatformType;
import com.bellalor.commonlib.utils.LogUtils;
import com.baidu.mobads.sdk.api.AdView;

public class BaiduBannerAd extends ResultReporter implements ABBannerAd, ShowViewInterface {
    private ABBannerInteractionListener interactionListener;
    private AdView adView;
    private String placementId;
    private String slotId;
    private AdLoadResult requestInfo;
    private ViewGroup container;
    private Context context;
    private ABAdSize adSize;
    /**
     * Set only by showView and never cleared here, so once an ad is shown it stays invalid.
     */
    private boolean viewShown = false;

    private boolean adClosed = false;

    /**
     * requestInfo must carry request data, because showView reads getRequestData() from it when
     * reporting.
     */
    public BaiduBannerAd(AdView adView, ViewGroup container, Context context, ABAdSize adSize, String
            placementId, String slotId, AdLoadResult requestInfo) {
        this.adView = adView;
        this.container = container;
        this.context = context;
        this.adSize = adSize;
        this.placementId = placementId;
        this.slotId = slotId;
        this.requestInfo =requestInfo;
    }

    public AdView getAdView() {
        return adView;
    }

    @Override
    public void setInteractionListener(ABBannerInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kBDPlatform;
    }

    @Override
    public String unionPlacementId() {
        return placementId;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public boolean isAdValid() {
        // True until showView runs; after that, every call returns false for this instance.
        return viewShown ? false : true;
    }

    public boolean isMainThread() {
        // Compares the main looper with the calling thread's looper. A thread without a looper
        // gets null, so it counts as off the main thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public void destroy() {
        // Clears every child of the container, not just the ad view. Off the main thread the work
        // is posted only when context is an Activity; with any other context nothing is removed.
        if (isMainThread()) {
            if (null != container) {
                container.removeAllViews();
            }
        } else {
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != container) {
                            container.removeAllViews();
                        }
                    }
                });
            }
        }
    }

    public ABBannerInteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public void showView() {
        // The flag and the report below are set whichever thread branch runs, so the ad counts as
        // shown even when the visibility change is only queued.
        viewShown = true;
        if (isMainThread()) {
            adView.setVisibility(View.VISIBLE);
            container.requestLayout();
        } else {
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adView.setVisibility(View.VISIBLE);
                        container.requestLayout();
                    }
                });
            }
        }

        LogUtils.e("DensityUtils width " + adView, true);
        // Reports with the placement and slot ids given to the constructor.
        report(BaiduAdapterHolder.getInstance().getAdapter(), requestInfo.getRequestData().copyBaseData(), AdPlatformType.BD.getPlatformType(), unionPlacementId(),slotId);
    }
}
