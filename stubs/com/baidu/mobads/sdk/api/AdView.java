// Stand-in for the Baidu Mobads ad SDK (not served by any registry): a banner ad, a plain view that loads itself once created (result posted on the main looper), reports show once loaded and on screen, and reports close from its close text.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONObject;

public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdViewListener listener;

    public AdView(Context context, String placementId) {
        super(context);
        addView(BDAdConfig.adView(context, placementId, v -> {
            if (listener != null) {
                listener.onAdClose(new JSONObject());
            }
        }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick(new JSONObject());
            }
        });
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            String error = BDAdConfig.loadError(placementId);
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            listener.onAdReady(this);
            BDAdConfig.whenShown(this, () -> {
                if (listener != null) {
                    listener.onAdShow(new JSONObject());
                }
            });
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    /** Takes the banner off the screen and stops its callbacks. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
