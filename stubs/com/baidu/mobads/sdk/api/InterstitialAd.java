// Stand-in for the Baidu Mobads ad SDK (not served by any registry): an interstitial ad; loads on request (result posted on the main looper) and shows as a dialog with a plain view whose close text dismisses it.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String placementId;
    private InterstitialAdListener listener;
    private Dialog dialog;

    public InterstitialAd(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            String error = BDAdConfig.loadError(placementId);
            if (error != null) {
                listener.onAdFailed(error);
            } else {
                listener.onAdReady();
            }
        });
    }

    public void showAd() {
        dialog = new Dialog(activity);
        View adView = BDAdConfig.adView(activity, placementId, v -> dialog.dismiss());
        adView.setOnClickListener(v -> listener.onAdClick(this));
        dialog.setContentView(adView);
        dialog.setOnShowListener(d -> listener.onAdPresent());
        dialog.setOnDismissListener(d -> listener.onAdDismissed());
        dialog.show();
    }

    /** Drops a load still on its way and takes a shown ad off the screen. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
