// Stand-in for the GDT (Tencent YLH) ad SDK (not served by any registry): SDK entry point; init succeeds when given an app id, and loads before it answer with an error.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public final class GDTAdSdk {
    private static final int ERROR_NOT_INIT = 4000;
    private static final int ERROR_NO_POS_ID = 4001;

    private static boolean initSuccess;

    private GDTAdSdk() {
    }

    /** A blank app id leaves the SDK uninitialised. */
    public static void init(Context context, String appId) {
        initSuccess = appId != null && !appId.trim().isEmpty();
    }

    /** Stand-in helper for the ad classes: the error a load answers with, or null when it may succeed. */
    public static AdError loadError(String posId) {
        if (!initSuccess) {
            return new AdError(ERROR_NOT_INIT, "GDTAdSdk is not initialised");
        }
        if (posId == null || posId.trim().isEmpty()) {
            return new AdError(ERROR_NO_POS_ID, "placement id is empty");
        }
        return null;
    }

    /** Stand-in helper: the plain view of every ad, a label with the placement id and, at the top end, a close/skip text. */
    public static FrameLayout adView(Context context, String posId, String closeText, View.OnClickListener onClose) {
        FrameLayout adView = new FrameLayout(context);
        TextView label = new TextView(context);
        label.setText("广告 " + posId);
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

    /** Stand-in helper: runs {@code shown} once, when {@code view} is first on screen (at once if it already is). */
    public static void whenShown(View view, Runnable shown) {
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
