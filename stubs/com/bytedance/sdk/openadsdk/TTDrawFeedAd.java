// Stand-in for the TT/Pangle ad SDK (not served by any registry): a draw (full-screen feed) ad; its plain view plays no video, so there is nothing to interrupt or pause.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;

public class TTDrawFeedAd extends TTFeedAd {
    TTDrawFeedAd(Context context, AdSlot adSlot) {
        super(context, adSlot);
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
    }

    public void setPauseIcon(Bitmap pauseIcon, int size) {
    }
}
