// Stand-in for the TT/Pangle ad SDK (not served by any registry): a rewarded video; when shown it reports show, then after 3 s of "playing" complete, reward verified, reward arrived and close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    private static final long VIDEO_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        /** A newer callback than the others; listeners written for the older SDK leave it out. */
        default void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        }

        void onSkippedVideo();
    }

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener shownListener = listener;
        if (shownListener == null) {
            return;
        }
        handler.post(shownListener::onAdShow);
        handler.postDelayed(() -> {
            shownListener.onVideoComplete();
            shownListener.onRewardVerify(true, 0, "", 0, "");
            shownListener.onRewardArrived(true, 0, new Bundle());
            shownListener.onAdClose();
        }, VIDEO_MILLIS);
    }
}
