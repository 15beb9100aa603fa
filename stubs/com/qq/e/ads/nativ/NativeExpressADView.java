// Stand-in for the GDT (Tencent YLH) ad SDK (not served by any registry): an express ad, a plain view; render() reports success and then exposure once on screen, and its close text reports close.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;

public class NativeExpressADView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize adSize, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(
                sizeInPx(adSize.width, density), sizeInPx(adSize.height, density)));
        addView(GDTAdSdk.adView(context, posId, "×", v -> listener.onADClosed(this)), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> listener.onADClicked(this));
    }

    private static int sizeInPx(int dp, float density) {
        if (dp == ADSize.FULL_WIDTH) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (dp == ADSize.AUTO_HEIGHT) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return Math.round(dp * density);
    }

    /** Reports success, then exposure once the view is on screen. */
    public void render() {
        handler.post(() -> {
            listener.onRenderSuccess(this);
            GDTAdSdk.whenShown(this, () -> listener.onADExposure(this));
        });
    }

    /** Takes the ad off the screen. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
