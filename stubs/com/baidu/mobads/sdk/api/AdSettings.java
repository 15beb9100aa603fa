// Stand-in for the Baidu Mobads ad SDK (not served by any registry): SDK settings; only the version is asked for.
package com.baidu.mobads.sdk.api;

public final class AdSettings {
    private AdSettings() {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
