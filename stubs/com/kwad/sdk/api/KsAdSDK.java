// Stand-in for the KS (Kuaishou) ad SDK (not served by any registry): SDK entry point; init succeeds when the config carries an app id.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class KsAdSDK {
    private KsAdSDK() {
    }

    /** @return whether the SDK is initialised: false for a blank app id. */
    public static boolean init(Context context, SdkConfig config) {
        return config != null && config.appId != null && !config.appId.trim().isEmpty();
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
