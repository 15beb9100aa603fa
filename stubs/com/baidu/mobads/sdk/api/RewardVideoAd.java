// Stand-in for the Baidu Mobads ad SDK (not served by any registry): a rewarded video; loads on request (result posted on the main looper), and when shown reports show, then after 3 s of "playing" completion, reward verified and close.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {
    private static final long VIDEO_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final RewardVideoAdListener listener;

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void onAdLoaded();
    }

    public RewardVideoAd(Context context, String placementId, RewardVideoAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** The stand-in calls no server, so the user id is not used. */
    public void setUserId(String userId) {
    }

    /** The stand-in calls no server, so the extra info is not used. */
    public void setExtraInfo(String extraInfo) {
    }

    public void load() {
        handler.post(() -> {
            String error = BDAdConfig.loadError(placementId);
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        handler.post(listener::onAdShow);
        handler.postDelayed(() -> {
            listener.playCompletion();
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
        }, VIDEO_MILLIS);
    }
}
