package com.ab.ads.abnativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layout an app puts a native ad's views in; the platforms register their clicks and exposure on it.
 */
public class ABAdNativeContainer extends FrameLayout {

    public ABAdNativeContainer(Context context) {
        super(context);
    }

    public ABAdNativeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
