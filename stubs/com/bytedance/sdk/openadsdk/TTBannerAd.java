// Stand-in for the TT/Pangle ad SDK (not served by any registry): a banner ad, a plain view that reports show once on screen; its close text acts as the dislike icon.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTBannerAd {
    private final FrameLayout bannerView;
    private AdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    TTBannerAd(Context context, AdSlot adSlot) {
        bannerView = TTAdNative.adView(context, adSlot.getCodeId(), "×", v -> onDislikeClick());
        bannerView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_BROWSER);
            }
        });
        TTAdNative.whenShown(bannerView, () -> {
            if (listener != null) {
                listener.onAdShow(bannerView, TTAdConstant.INTERACTION_TYPE_BROWSER);
            }
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /** The stand-in offers a single dislike reason, so a click on the icon picks it at once. */
    private void onDislikeClick() {
        if (dislikeCallback != null) {
            dislikeCallback.onShow();
            dislikeCallback.onSelected(0, "不感兴趣", false);
        }
    }
}
