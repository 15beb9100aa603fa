// Stand-in for the Baidu Mobads ad SDK (not served by any registry): loads a splash ad on request with no network (the result is posted on the main looper); shown, it is a plain view in the given container that reports present once on screen, a click on it, and dismissed after 3 s or on its close text.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private static final long SHOW_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private final SplashInteractionListener listener;
    private View adView;

    public SplashAd(Context context, String placementId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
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

    public void show(ViewGroup container) {
        Runnable dismiss = () -> {
            if (adView != null && adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
                listener.onAdDismissed();
            }
        };
        adView = BDAdConfig.adView(context, placementId, v -> {
            handler.removeCallbacks(dismiss);
            dismiss.run();
        });
        adView.setOnClickListener(v -> listener.onAdClick());
        container.addView(adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        BDAdConfig.whenShown(adView, () -> {
            listener.onAdPresent();
            handler.postDelayed(dismiss, SHOW_MILLIS);
        });
    }
}
