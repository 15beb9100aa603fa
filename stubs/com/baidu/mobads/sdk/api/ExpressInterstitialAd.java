// Stand-in for the Baidu Mobads ad SDK (not served by any registry): an express interstitial ad; loads on request (result posted on the main looper) and shows as a dialog with a plain view whose close text closes it.
package com.baidu.mobads.sdk.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class ExpressInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            String error = BDAdConfig.loadError(placementId);
            if (error != null) {
                listener.onAdFailed(BDAdConfig.errorCode(), error);
            } else {
                listener.onADLoaded();
            }
        });
    }

    public void show() {
        Dialog dialog = new Dialog(context);
        View adView = BDAdConfig.adView(context, placementId, v -> dialog.dismiss());
        adView.setOnClickListener(v -> listener.onAdClick());
        dialog.setContentView(adView);
        dialog.setOnShowListener(d -> listener.onADExposed());
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
    }
}
