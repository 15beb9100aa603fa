// Stand-in for the TT/Pangle ad SDK (not served by any registry): the SDK's manager, hands out ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getSDKVersion() {
        return TTAdSdk.SDK_VERSION;
    }

    /** The plain stand-in views have a single look, so the day/night theme changes nothing. */
    public void setThemeStatus(int themeStatus) {
    }
}
