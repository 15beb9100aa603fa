// Stand-in for the GDT (Tencent YLH) ad SDK (not served by any registry): loads an interstitial or full-screen ad on request with no network; the result is posted on the main looper.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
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

    /** The stand-in plays no video before the ad is shown, so the listener hears nothing here. */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    /** Drops a load still on its way. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
