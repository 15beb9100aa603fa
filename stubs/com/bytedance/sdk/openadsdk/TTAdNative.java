// Stand-in for the TT/Pangle ad SDK (not served by any registry): loads ads on request with no network; results are posted on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }

    /** Nothing is fetched, so the load never runs into {@code timeout}. */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        handler.post(() -> {
            if (!failed(adSlot, listener::onError)) {
                listener.onSplashAdLoad(new TTSplashAd(context, adSlot));
            }
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        handler.post(() -> {
            if (!failed(adSlot, listener::onError)) {
                TTRewardVideoAd ad = new TTRewardVideoAd();
                listener.onRewardVideoAdLoad(ad);
                // There is no video to download, so this stub fires both cached callbacks right
                // after the load callback, in the same posted task.
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        handler.post(() -> {
            if (!failed(adSlot, listener::onError)) {
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd(adSlot);
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        handler.post(() -> {
            if (!failed(adSlot, listener::onError)) {
                List<TTFeedAd> ads = new ArrayList<>();
                // A count of 0 or less still yields one ad, and a count of 3 yields three.
                for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
                    ads.add(new TTFeedAd(context, adSlot));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadBannerAd(AdSlot adSlot, BannerAdListener listener) {
        handler.post(() -> {
            if (!failed(adSlot, listener::onError)) {
                listener.onBannerAdLoad(new TTBannerAd(context, adSlot));
            }
        });
    }

    public void loadInteractionAd(AdSlot adSlot, InteractionAdListener listener) {
        handler.post(() -> {
            if (!failed(adSlot, listener::onError)) {
                listener.onInteractionAdLoad(new TTInteractionAd(adSlot));
            }
        });
    }

    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds(adSlot, listener, false);
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds(adSlot, listener, false);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds(adSlot, listener, true);
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds(adSlot, listener, false);
    }

    private void loadExpressAds(AdSlot adSlot, NativeExpressAdListener listener, boolean interaction) {
        handler.post(() -> {
            if (!failed(adSlot, listener::onError)) {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
                    ads.add(new TTNativeExpressAd(context, adSlot, interaction));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    /**
     * The error codes and messages here belong to this stub. Apart from init and an empty code id
     * it checks nothing, so any non-blank code id loads.
     */
    private boolean failed(AdSlot adSlot, ErrorListener listener) {
        if (!TTAdSdk.isInitSuccess()) {
            listener.onError(TTAdSdk.ERROR_NOT_INIT, "TTAdSdk is not initialised");
            return true;
        }
        String codeId = adSlot == null ? null : adSlot.getCodeId();
        if (codeId == null || codeId.trim().isEmpty()) {
            listener.onError(TTAdSdk.ERROR_NO_CODE_ID, "code id is empty");
            return true;
        }
        return false;
    }

    /** The plain view of every stand-in ad: a label with the code id and, at the top end, a close/skip text. */
    static FrameLayout adView(Context context, String codeId, String closeText, View.OnClickListener onClose) {
        FrameLayout adView = new FrameLayout(context);
        TextView label = new TextView(context);
        label.setText("广告 " + codeId);
        label.setGravity(Gravity.CENTER);
        adView.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText(closeText);
        close.setOnClickListener(onClose);
        adView.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return adView;
    }

    /** Runs {@code shown} once, when {@code view} is first on screen (at once if it already is). */
    static void whenShown(View view, Runnable shown) {
        // Attachment to a window stands in for the SDK's visibility check, so a show is reported
        // even when the view is hidden or scrolled off screen.
        if (view.isAttachedToWindow()) {
            new Handler(Looper.getMainLooper()).post(shown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attachedView) {
                attachedView.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View detachedView) {
            }
        });
    }
}
