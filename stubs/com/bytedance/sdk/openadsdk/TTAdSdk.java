// Stand-in for the TT/Pangle ad SDK (not served by any registry): SDK entry point; init succeeds when the config carries an app id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    static final int ERROR_NOT_INIT = 4000;
    static final int ERROR_NO_CODE_ID = 4001;
    static final String SDK_VERSION = "stand-in";

    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static boolean initSuccess;

    private TTAdSdk() {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        String appId = config == null ? null : config.getAppId();
        initSuccess = false;
        if (appId == null || appId.trim().isEmpty()) {
            callback.fail(ERROR_NOT_INIT, "app id is empty");
            return;
        }
        initSuccess = true;
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }
}
