/*
 * Hosts a splash ad in its own fullscreen activity. Callers set the static splashAd and
 * interactionListener before launch, and onCreate finishes at once when no ad is set. When the
 * window attaches, the ad is shown once into the root layout through a listener that forwards
 * clicks, shows and exposures. Dismissal is deferred until the activity is resumed, and finish
 * clears both statics and disables the close transition.
 */
package com.ab.ads.abnativead;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.core.R;
import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashInteractionListener;

public class ABUnitySplashExpressActivity extends AppCompatActivity {

    // 开屏 广告
    public static ABSplashAd splashAd;
    public static ABSplashInteractionListener interactionListener;

    private FrameLayout rootLayout;
    /**
     * resumed tracks the foreground state, dismissPending holds a dismissal that arrived while
     * paused, and showPending makes the ad show only once.
     */
    boolean resumed = false;
    boolean dismissPending = false;
    boolean showPending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must still run before finishing, or the framework throws.
        if (splashAd == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // Window features and flags are set before super.onCreate and setContentView, which they
        // must precede.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ab_activity_unity_splash);

        rootLayout = findViewById(R.id.fl_root);
    }

    /**
     * Left empty so the back key cannot close the splash.
     */
    @Override
    public void onBackPressed() {
    }

    private void dismissAndFinish() {
        if (interactionListener != null) {
            interactionListener.onAdDismiss();
        }
        finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (showPending) {
            splashAd.setInteractionListener(new ABSplashInteractionListener() {

                @Override
                public void onAdClicked(View view, ABAdNativeData adNativeData) {
                    if (interactionListener != null) {
                        interactionListener.onAdClicked(view, adNativeData);
                    }
                }

                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow();
                    }
                }

                @Override
                public void onAdExposure() {
                    if (interactionListener != null) {
                        interactionListener.onAdExposure();
                    }
                }

                @Override
                public void onAdDismiss() {
                    // A dismissal while paused is held until onResume, so onAdDismiss and finish
                    // run only in the foreground.
                    if (resumed) {
                        dismissAndFinish();
                    } else {
                        dismissPending = true;
                    }
                }
            });
            splashAd.showAd(rootLayout);
            // Cleared after the first show so a later attach does not show the ad again.
            showPending = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (dismissPending) {
            dismissPending = false;
            dismissAndFinish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        // Clearing the statics makes the next launch finish at once unless a new ad has been set.
        splashAd = null;
        interactionListener = null;
    }

}
