// Stand-in for the GDT (Tencent YLH) ad SDK (not served by any registry): a rewarded video; when shown it reports show and exposure, then after 3 s of "playing" complete, reward and close.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.UUID;

public class RewardVideoAD {
    private static final long VIDEO_MILLIS = 3000;
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** The stand-in calls no server, so the options are not used. */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void loadAD() {
        handler.post(() -> {
            AdError error = GDTAdSdk.loadError(posId);
            if (error != null) {
                listener.onError(error);
                return;
            }
            expireTimestamp = SystemClock.elapsedRealtime() + EXPIRE_MILLIS;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        shown = true;
        handler.post(() -> {
            listener.onADShow();
            listener.onADExpose();
        });
        handler.postDelayed(() -> {
            listener.onVideoComplete();
            listener.onReward(Collections.singletonMap("transId", UUID.randomUUID().toString()));
            listener.onADClose();
        }, VIDEO_MILLIS);
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return !shown && SystemClock.elapsedRealtime() < expireTimestamp;
    }

    /** In {@link SystemClock#elapsedRealtime()} time; 0 before the ad has loaded. */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }
}
