/*
 * Wraps a self-served ad as a reward video that is played by starting ABRewardAdVideoActivity.
 * Showing hands the listener, reward info, ad unit, slot and load result to that activity through
 * a static setter, then starts it with the native ad as an extra, marks the ad as shown and
 * reports the show. An ad stays valid only while it is unshown and before the expiry time in its
 * ad data. The listener is handed over at show time, so it must be set before showRewardVideoAd.
 */
package com.ab.ads.adapter.adbrightadapter;

import android.app.Activity;
import android.content.Intent;

import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABRewardVideoInteractionListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.abnativead.ABRewardAdVideoActivity;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.bellalor.BellalorRegistry;
import com.ab.ads.entity.ABAdDataInfo;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.enums.AdPlatformType;

/**
 * A self-served reward video: played in ABRewardAdVideoActivity, which grants the reward.
 */
public class BellalorRewardVideoAd extends ResultReporter implements ABRewardVideoAd {

    private final ABAdNative adNative;
    private final ABAdDataInfo adData;
    private final Activity activity;
    private final ABRewardInfo rewardInfo;
    private final ABAdSlot adSlot;
    private final AdLoadResult loadResult;
    private ABRewardVideoInteractionListener interactionListener;
    private boolean shown;

    public BellalorRewardVideoAd(ABAdNative adNative, Activity activity, ABRewardInfo rewardInfo, ABAdSlot adSlot,
                                 AdLoadResult loadResult) {
        this.adNative = adNative;
        // Read once here, then used for expiry, the placement id and the creative id.
        this.adData = adNative.getAdDataInfo();
        this.activity = activity;
        this.rewardInfo = rewardInfo;
        this.adSlot = adSlot;
        this.loadResult = loadResult;
    }

    @Override
    public void setInteractionListener(ABRewardVideoInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void showRewardVideoAd() {
        // Set first, so isAdValid turns false from this call on, even if the activity cannot
        // start.
        shown = true;
        // The activity reads these when it starts, so they are stored before startActivity; only
        // the listener set now is passed, and a later setInteractionListener does not reach the
        // activity.
        ABRewardAdVideoActivity.setRewardAdParams(interactionListener, rewardInfo, adNative.getAbAdNativeUnit(),
                adSlot, loadResult);
        // putExtra takes only a Serializable or Parcelable object here, so adNative must be one of
        // them.
        activity.startActivity(new Intent(activity, ABRewardAdVideoActivity.class).putExtra(ABRewardAdVideoActivity.EXTRA_AD_NATIVE, adNative));
        if (loadResult != null && loadResult.getRequestData() != null) {
            report(BellalorRegistry.getInstance().getAdapter(), loadResult.getRequestData().copyBaseData(),
                    AdPlatformType.BELLALOR.getPlatformType(), unionPlacementId(), adSlot.getAbPlatformId());
        }
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean isAdValid() {
        // For example, with expiry_time at 1,000,000 ms, an unshown ad is valid at 999,999 ms and
        // invalid from 1,000,000 ms on.
        return !shown && System.currentTimeMillis() < adData.getExpiry_time();
    }

    @Override
    public ABRewardInfo getRewardInfo() {
        return rewardInfo;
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
