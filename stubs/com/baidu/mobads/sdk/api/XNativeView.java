// Stand-in for the Baidu Mobads ad SDK (not served by any registry): the view a native video ad plays in; the stand-in's ads have no video, so it stays empty.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class XNativeView extends FrameLayout {
    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse nativeResponse) {
    }
}
