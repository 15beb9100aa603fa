// Stand-in for the UMeng analytics SDK (an analytics service, not served by any registry): init takes the app key
// and channel from the manifest's meta-data in the real SDK; here it only lets the app's start run.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
