// Stand-in for the GDT (Tencent YLH) ad SDK (not served by any registry): loads an interstitial or full-screen ad on request with no network (the result is posted on the main looper); shown, it is a plain dialog that reports opened and exposure, a click on it, and closed on its close text; the full-screen "video" completes after 3 s.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private static final long VIDEO_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(boolean fullScreen) {
        handler.post(() -> {
            AdError error = GDTAdSdk.loadError(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            listener.onADReceive();
            if (fullScreen) {
                listener.onVideoCached();
            }
            listener.onRenderSuccess();
        });
    }

    /** The stand-in plays no video before the ad is shown, so the options change nothing here. */
    public void setVideoOption(VideoOption videoOption) {
    }

    /** Hears the "video" of a full-screen ad once it is shown. */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void show() {
        showDialog(activity, android.R.style.Theme_Dialog, false);
    }

    public void showFullScreenAD(Activity activity) {
        showDialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen, true);
    }

    private void showDialog(Activity activity, int theme, boolean fullScreen) {
        Runnable completeVideo = () -> {
            if (mediaListener != null) {
                mediaListener.onVideoComplete();
            }
        };
        Dialog dialog = new Dialog(activity, theme);
        View adView = GDTAdSdk.adView(activity, posId, "×", v -> dialog.dismiss());
        adView.setOnClickListener(v -> listener.onADClicked());
        dialog.setContentView(adView);
        dialog.setOnShowListener(d -> {
            listener.onADOpened();
            listener.onADExposure();
            if (fullScreen && mediaListener != null) {
                mediaListener.onVideoStart();
                handler.postDelayed(completeVideo, VIDEO_MILLIS);
            }
        });
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(completeVideo);
            listener.onADClosed();
        });
        dialog.show();
    }

    /** Drops a load still on its way. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
