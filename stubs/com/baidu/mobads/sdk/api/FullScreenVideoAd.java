// Stand-in for the Baidu Mobads ad SDK (not served by any registry): a full-screen video ad; loads on request (result posted on the main looper) and shows as a full-screen dialog whose "video" completes after 3 s and that closes on its close text.
package com.baidu.mobads.sdk.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class FullScreenVideoAd {
    private static final long VIDEO_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private final FullScreenVideoAdListener listener;
    private boolean videoComplete;

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onAdLoaded();
    }

    /** The stand-in plays no real video, so {@code useSurfaceView} changes nothing. */
    public FullScreenVideoAd(Context context, String placementId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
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
        Runnable completeVideo = () -> {
            videoComplete = true;
            listener.playCompletion();
        };
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View adView = BDAdConfig.adView(context, placementId, v -> dialog.dismiss());
        adView.setOnClickListener(v -> listener.onAdClick());
        dialog.setContentView(adView);
        dialog.setOnShowListener(d -> {
            listener.onAdShow();
            handler.postDelayed(completeVideo, VIDEO_MILLIS);
        });
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(completeVideo);
            float playScale = videoComplete ? 1f : 0f;
            if (!videoComplete) {
                listener.onAdSkip(playScale);
            }
            listener.onAdClose(playScale);
        });
        dialog.show();
    }
}
