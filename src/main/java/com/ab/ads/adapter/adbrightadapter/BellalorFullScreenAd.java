/*
 * Shows one self-served full-screen video. The ad, its full-screen info, slot, listener and load
 * result are handed to ABFullscreenVideoAdActivity through its launch method, and then the
 * activity is started. report is called when the load result has request data, and the ad counts
 * as used from that point.
 */
package com.ab.ads.adapter.adbrightadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABFullScreenVideoInteractionListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.abnativead.ABFullscreenVideoAdActivity;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.bellalor.BellalorRegistry;
import com.ab.ads.entity.ABAdDataInfo;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.enums.AdPlatformType;

/**
 * A self-served full-screen video: played in ABFullscreenVideoAdActivity.
 */
public class BellalorFullScreenAd extends ResultReporter implements ABFullScreenVideoAd {

    private final Context context;
    private final ABAdNative adNative;
    private final ABAdDataInfo adData;
    private final ABFullScreenInfo fullScreenInfo;
    private final ABAdSlot adSlot;
    private final AdLoadResult loadResult;
    private ABFullScreenVideoInteractionListener interactionListener;
    /**
     * Set on show and never reset, which makes isAdValid false for good.
     */
    private boolean shown;

    public BellalorFullScreenAd(Context context, ABAdNative adNative, ABFullScreenInfo fullScreenInfo, ABAdSlot adSlot,
                                AdLoadResult loadResult) {
        this.context = context;
        this.adNative = adNative;
        this.adData = adNative.getAdDataInfo();
        this.fullScreenInfo = fullScreenInfo;
        this.adSlot = adSlot;
        this.loadResult = loadResult;
    }

    @Override
    public void setInteractionListener(ABFullScreenVideoInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void showFullScreenVideoAd() {
        shown = true;
        // The data is handed over before startActivity, so it is in place when the activity
        // starts. The listener passed is whichever one is set at this moment.
        ABFullscreenVideoAdActivity.launch(adNative, fullScreenInfo, adSlot, interactionListener, loadResult);
        Intent intent = new Intent(context, ABFullscreenVideoAdActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (loadResult != null && loadResult.getRequestData() != null) {
            report(BellalorRegistry.getInstance().getAdapter(), loadResult.getRequestData().copyBaseData(),
                    AdPlatformType.BELLALOR.getPlatformType(), unionPlacementId(), adSlot.getAbPlatformId());
        }
    }

    @Override
    public boolean isAdValid() {
        // The check is strictly before the expiry time, so at exactly the expiry moment the ad is
        // already invalid.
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
