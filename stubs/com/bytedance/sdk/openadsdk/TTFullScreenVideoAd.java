// Stand-in for the TT/Pangle ad SDK (not served by any registry): a full-screen video ad, a full-screen dialog whose "video" completes after 3 s and that closes on its close text.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTFullScreenVideoAd {
    private static final long VIDEO_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String codeId;
    private FullScreenVideoAdInteractionListener listener;
    private boolean videoComplete;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final Runnable completeVideo = () -> {
        videoComplete = true;
        if (listener != null) {
            listener.onVideoComplete();
        }
    };

    TTFullScreenVideoAd(AdSlot adSlot) {
        codeId = adSlot.getCodeId();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * A Dialog over the caller's activity stands in for the SDK's player screen. Any tap on the
     * view counts as a bar click, and closing before the 3 s timer fires reports a skip before
     * close.
     */
    public void showFullScreenVideoAd(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View adView = TTAdNative.adView(activity, codeId, "×", v -> dialog.dismiss());
        adView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        });
        dialog.setContentView(adView);
        dialog.setOnShowListener(d -> {
            if (listener != null) {
                listener.onAdShow();
            }
            handler.postDelayed(completeVideo, VIDEO_MILLIS);
        });
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(completeVideo);
            if (listener == null) {
                return;
            }
            if (!videoComplete) {
                listener.onSkippedVideo();
            }
            listener.onAdClose();
        });
        dialog.show();
    }
}
