// Replacement for Tencent X5 WebView (not served by any registry): X5 engine setup; the replacement runs on the platform WebView, so there is no X5 core to load.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public final class QbSdk {
    private QbSdk() {
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /** The platform WebView takes no X5 settings. */
    public static void initTbsSettings(Map<String, Object> settings) {
    }

    /** Reports, on the main looper, that the engine is ready and that it is not the X5 core. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        });
    }
}
