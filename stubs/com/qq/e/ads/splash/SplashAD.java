// Stand-in for the GDT (Tencent YLH) ad SDK (not served by any registry): a splash ad; once shown it is a plain view counting down 3 s, then it reports dismiss (at once when its skip text is clicked).
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final int COUNTDOWN_SECONDS = 3;
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private TextView skipView;
    private int secondsLeft = COUNTDOWN_SECONDS;
    private boolean finished;

    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft > 0) {
                skipView.setText(skipText());
                listener.onADTick(secondsLeft * 1000L);
                handler.postDelayed(this, 1000);
            } else {
                finish();
            }
        }
    };

    /** Nothing is fetched, so the load never runs into {@code fetchDelay}. */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        handler.post(() -> {
            AdError error = GDTAdSdk.loadError(posId);
            if (error != null) {
                listener.onNoAD(error);
            } else {
                listener.onADLoaded(SystemClock.elapsedRealtime() + EXPIRE_MILLIS);
            }
        });
    }

    /**
     * This builds and shows the plain view whether or not fetchAdOnly ran or reported onNoAD,
     * whereas the SDK shows only an ad it has loaded.
     */
    public void showAd(ViewGroup container) {
        FrameLayout splashView = GDTAdSdk.adView(activity, posId, skipText(), v -> finish());
        skipView = (TextView) splashView.getChildAt(1);
        // A click here only reports onADClicked and opens nothing, whereas the SDK also opens the
        // ad's landing page.
        splashView.setOnClickListener(v -> listener.onADClicked());
        GDTAdSdk.whenShown(splashView, () -> {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(secondsLeft * 1000L);
            handler.postDelayed(countdown, 1000);
        });
        container.addView(splashView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private String skipText() {
        return "跳过 " + secondsLeft;
    }

    private void finish() {
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacks(countdown);
        listener.onADDismissed();
    }
}
