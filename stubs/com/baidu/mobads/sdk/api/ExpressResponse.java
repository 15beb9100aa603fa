// Stand-in for the Baidu Mobads ad SDK (not served by any registry): an express (SDK-rendered) ad, a plain view; render() reports success and then exposure once on screen.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class ExpressResponse {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout expressAdView;
    private ExpressInteractionListener listener;

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderSuccess(View view, float width, float height);
    }

    ExpressResponse(Context context, String placementId) {
        expressAdView = BDAdConfig.adView(context, placementId, null);
        expressAdView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
    }

    public View getExpressAdView() {
        return expressAdView;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    /** Reports success with the view's size in dp (0 while it is not laid out yet), then exposure once it is on screen. */
    public void render() {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            float density = expressAdView.getResources().getDisplayMetrics().density;
            listener.onAdRenderSuccess(expressAdView,
                    expressAdView.getWidth() / density, expressAdView.getHeight() / density);
            BDAdConfig.whenShown(expressAdView, () -> {
                if (listener != null) {
                    listener.onAdExposed();
                }
            });
        });
    }
}
