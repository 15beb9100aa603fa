// Stand-in for the TT/Pangle ad SDK (not served by any registry): a splash ad, a plain view that counts down 3 s once shown, then reports time-over (or skip when its skip text is clicked).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTSplashAd {
    private static final int COUNTDOWN_SECONDS = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout splashView;
    private final TextView skipView;
    private AdInteractionListener listener;
    private int secondsLeft = COUNTDOWN_SECONDS;
    private boolean finished;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft > 0) {
                skipView.setText(skipText());
                handler.postDelayed(this, 1000);
            } else {
                finish(false);
            }
        }
    };

    TTSplashAd(Context context, AdSlot adSlot) {
        splashView = TTAdNative.adView(context, adSlot.getCodeId(), skipText(), v -> finish(true));
        skipView = (TextView) splashView.getChildAt(1);
        // A click on the ad here only reports onAdClicked and opens nothing, whereas the SDK also
        // opens the ad's landing page.
        splashView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_BROWSER);
            }
        });
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (finished) {
                    return;
                }
                if (listener != null) {
                    listener.onAdShow(view, TTAdConstant.INTERACTION_TYPE_BROWSER);
                }
                handler.postDelayed(countdown, 1000);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                handler.removeCallbacks(countdown);
            }
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    private String skipText() {
        return "跳过 " + secondsLeft;
    }

    private void finish(boolean skipped) {
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacks(countdown);
        if (listener == null) {
            return;
        }
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }
}
