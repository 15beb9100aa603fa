// Stand-in for the Baidu Mobads ad SDK (not served by any registry): SDK configuration; init() succeeds when the config carries an app id, and loads before it answer with an error.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BDAdConfig {
    private static final int ERROR_NOT_INIT = 4000;
    private static final int ERROR_NO_PLACEMENT_ID = 4001;

    private static boolean initSuccess;

    private final String appsid;

    private BDAdConfig(String appsid) {
        this.appsid = appsid;
    }

    /** A blank app id leaves the SDK uninitialised. */
    public void init() {
        initSuccess = appsid != null && !appsid.trim().isEmpty();
    }

    /** The message a load answers with, or null when it may succeed; {@link #errorCode} gives its code. */
    static String loadError(String placementId) {
        if (!initSuccess) {
            return "BDAdConfig is not initialised";
        }
        if (placementId == null || placementId.trim().isEmpty()) {
            return "placement id is empty";
        }
        return null;
    }

    /** The code of the error {@link #loadError} has just given. */
    static int errorCode() {
        return initSuccess ? ERROR_NO_PLACEMENT_ID : ERROR_NOT_INIT;
    }

    /** The plain view of every ad: a label with the placement id and, when {@code onClose} is given, a close text at the top end. */
    static FrameLayout adView(Context context, String placementId, View.OnClickListener onClose) {
        FrameLayout adView = new FrameLayout(context);
        TextView label = new TextView(context);
        label.setText("广告 " + placementId);
        label.setGravity(Gravity.CENTER);
        adView.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("×");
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

    public static class Builder {
        private String appsid;

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setHttps(boolean https) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid);
        }
    }
}
