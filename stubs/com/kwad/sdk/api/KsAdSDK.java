// Stand-in for the KS (Kuaishou) ad SDK (not served by any registry): SDK entry point; init succeeds when the config carries an app id, and the load manager loads ads once it has.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class KsAdSDK {
    private static final int ERROR_NOT_INIT = 40001;
    private static final int ERROR_BAD_POS_ID = 40002;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean initSuccess;

    private KsAdSDK() {
    }

    /** @return whether the SDK is initialised: false for a blank app id. */
    public static boolean init(Context context, SdkConfig config) {
        initSuccess = config != null && config.appId != null && !config.appId.trim().isEmpty();
        return initSuccess;
    }

    /** Loads before a successful init, or for a position id that is not positive, answer with an error. */
    public static KsLoadManager getLoadManager() {
        return new KsLoadManager() {
            @Override
            public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
                handler.post(() -> {
                    if (failed(scene, listener::onError)) {
                        return;
                    }
                    listener.onSplashScreenAdLoad(new KsSplashScreenAd());
                });
            }

            @Override
            public void loadNativeAd(KsScene scene, NativeAdListener listener) {
                handler.post(() -> {
                    if (failed(scene, listener::onError)) {
                        return;
                    }
                    List<KsNativeAd> ads = new ArrayList<>();
                    for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                        ads.add(new KsNativeAd());
                    }
                    listener.onNativeAdLoad(ads);
                });
            }

            @Override
            public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
                handler.post(() -> {
                    if (failed(scene, listener::onError)) {
                        return;
                    }
                    listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
                });
            }
        };
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }

    private static boolean failed(KsScene scene, ErrorListener listener) {
        if (!initSuccess) {
            listener.onError(ERROR_NOT_INIT, "KsAdSDK is not initialised");
            return true;
        }
        if (scene.posId <= 0) {
            listener.onError(ERROR_BAD_POS_ID, "position id is not valid");
            return true;
        }
        return false;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    /** The plain view of every ad: a label and, when {@code closeText} is given, a close/skip text at the top end. */
    static FrameLayout adView(Context context, String closeText, View.OnClickListener onClose) {
        FrameLayout adView = new FrameLayout(context);
        TextView label = new TextView(context);
        label.setText("广告");
        label.setGravity(Gravity.CENTER);
        adView.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (closeText != null) {
            TextView close = new TextView(context);
            close.setText(closeText);
            close.setOnClickListener(onClose);
            adView.addView(close, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return adView;
    }

    /** Runs {@code shown} once, when {@code view} is first on screen (at once if it already is). */
    static void whenShown(View view, Runnable shown) {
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
