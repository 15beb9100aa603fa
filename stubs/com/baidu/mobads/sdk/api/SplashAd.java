// Stand-in for the Baidu Mobads ad SDK (not served by any registry): loads a splash ad on request with no network; the result is posted on the main looper.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String placementId, RequestParameters parameters, SplashInteractionListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            String error = BDAdConfig.loadError(placementId);
            if (error != null) {
                listener.onAdFailed(error);
            } else {
                listener.onADLoaded();
            }
        });
    }
}
