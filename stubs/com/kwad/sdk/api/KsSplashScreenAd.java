// Stand-in for the KS (Kuaishou) ad SDK (not served by any registry): a splash ad, a plain view (or a fragment holding it) that counts down 3 s once on screen, then reports show end (or skip when its skip text is clicked).
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class KsSplashScreenAd {
    private static final int COUNTDOWN_SECONDS = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashScreenAdInteractionListener listener;
    private TextView skipView;
    private int secondsLeft = COUNTDOWN_SECONDS;
    private boolean finished;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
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

    KsSplashScreenAd() {
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        this.listener = listener;
        FrameLayout splashView = KsAdSDK.adView(context, skipText(), v -> finish(true));
        skipView = (TextView) splashView.getChildAt(1);
        splashView.setOnClickListener(v -> listener.onAdClicked());
        KsAdSDK.whenShown(splashView, () -> {
            listener.onAdShowStart();
            handler.postDelayed(countdown, 1000);
        });
        return splashView;
    }

    /** A fragment whose view is the one {@link #getView} makes. */
    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        SplashFragment fragment = new SplashFragment();
        fragment.splashScreenAd = this;
        fragment.listener = listener;
        return fragment;
    }

    /** The fragment of {@link #getFragment}; recreated from saved state it has no ad and shows nothing. */
    public static class SplashFragment extends Fragment {
        private KsSplashScreenAd splashScreenAd;
        private SplashScreenAdInteractionListener listener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return splashScreenAd == null ? null : splashScreenAd.getView(inflater.getContext(), listener);
        }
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
        if (skipped) {
            listener.onSkippedAd();
        } else {
            listener.onAdShowEnd();
        }
    }
}
