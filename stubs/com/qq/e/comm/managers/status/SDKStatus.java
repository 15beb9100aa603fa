// Stand-in for the GDT (Tencent YLH) ad SDK (not served by any registry): the SDK's version.
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    private SDKStatus() {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
