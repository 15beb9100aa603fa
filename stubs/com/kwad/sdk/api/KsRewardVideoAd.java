// Stand-in for the KS (Kuaishou) ad SDK (not served by any registry): a rewarded video; when shown it reports play start, then after 3 s of "playing" play end, reward verified and page dismiss.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class KsRewardVideoAd {
    private static final long VIDEO_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }

    KsRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig videoPlayConfig) {
        RewardAdInteractionListener shownListener = listener;
        if (shownListener == null) {
            return;
        }
        handler.post(shownListener::onVideoPlayStart);
        handler.postDelayed(() -> {
            shownListener.onVideoPlayEnd();
            shownListener.onRewardVerify();
            shownListener.onPageDismiss();
        }, VIDEO_MILLIS);
    }
}
