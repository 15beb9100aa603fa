// Stand-in for the TT/Pangle ad SDK (not served by any registry): an express (banner, interstitial, native) ad; render() reports a plain view, whose close text dismisses the interstitial or opens the dislike choice.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

public class TTNativeExpressAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdSlot adSlot;
    private final FrameLayout expressAdView;
    private final boolean interaction;
    private final DislikeInfo dislikeInfo = new DislikeInfo(
            Collections.singletonList(new FilterWord("不感兴趣")), new PersonalizationPrompt("为什么看到此广告"));
    private ExpressAdInteractionListener listener;
    private Activity dislikeActivity;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTDislikeDialogAbstract dislikeDialog;
    private Dialog interactionDialog;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, AdSlot adSlot, boolean interaction) {
        this.adSlot = adSlot;
        this.interaction = interaction;
        expressAdView = TTAdNative.adView(context, adSlot.getCodeId(), "×", v -> onCloseClick());
        // Accepted sizes are in dp: 300 at density 2.0 gives 600 px, and 0 leaves the width at
        // MATCH_PARENT and the height at WRAP_CONTENT.
        float density = context.getResources().getDisplayMetrics().density;
        expressAdView.setLayoutParams(new ViewGroup.LayoutParams(
                sizeInPx(adSlot.getExpressViewAcceptedWidth(), density, ViewGroup.LayoutParams.MATCH_PARENT),
                sizeInPx(adSlot.getExpressViewAcceptedHeight(), density, ViewGroup.LayoutParams.WRAP_CONTENT)));
        expressAdView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, getInteractionType());
            }
        });
        // Show is reported on every attach, so adding the same view again reports it again.
        expressAdView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (listener != null) {
                    listener.onAdShow(view, getInteractionType());
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    private static int sizeInPx(float dp, float density, int whenUnset) {
        return dp > 0 ? Math.round(dp * density) : whenUnset;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is laid out here. Success is posted at once with the slot's accepted dp size, which
     * may be 0, not with a measured size.
     */
    public void render() {
        handler.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(expressAdView,
                        adSlot.getExpressViewAcceptedWidth(), adSlot.getExpressViewAcceptedHeight());
            }
        });
    }

    public View getExpressAdView() {
        return expressAdView;
    }

    /** A stand-in ad has a single creative, so there is nothing to rotate. */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public DislikeInfo getDislikeInfo() {
        return dislikeInfo;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeActivity = activity;
        dislikeCallback = callback;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }

    /** A stand-in ad offers no app to download, so the listener never hears of one. */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    /** Takes the ad off the screen and stops its callbacks. */
    public void destroy() {
        listener = null;
        if (expressAdView.getParent() != null) {
            ((ViewGroup) expressAdView.getParent()).removeView(expressAdView);
        }
    }

    /**
     * Shows an interstitial (interaction) ad as a dialog; closing it reports {@link AdInteractionListener#onAdDismiss()}.
     * Other express ads are shown by their host's container, so for them this does nothing.
     */
    public void showInteractionExpressAd(Activity activity) {
        if (!interaction) {
            return;
        }
        if (expressAdView.getParent() != null) {
            ((ViewGroup) expressAdView.getParent()).removeView(expressAdView);
        }
        interactionDialog = new Dialog(activity);
        interactionDialog.setContentView(expressAdView);
        interactionDialog.setOnDismissListener(d -> {
            interactionDialog = null;
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        interactionDialog.show();
    }

    private void onCloseClick() {
        if (interactionDialog != null) {
            interactionDialog.dismiss();
        } else if (dislikeDialog != null) {
            dislikeDialog.show();
        } else if (dislikeCallback != null) {
            showDislikeChoice();
        }
    }

    private void showDislikeChoice() {
        List<FilterWord> filterWords = dislikeInfo.getFilterWords();
        String[] names = new String[filterWords.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = filterWords.get(i).getName();
        }
        TTAdDislike.DislikeInteractionCallback callback = dislikeCallback;
        // An AlertDialog of the filter words stands in for the SDK's dislike panel. A tap reports
        // onSelected and a back press reports onCancel.
        new AlertDialog.Builder(dislikeActivity)
                .setItems(names, (dialog, which) -> callback.onSelected(which, names[which], false))
                .setOnCancelListener(dialog -> callback.onCancel())
                .show();
        callback.onShow();
    }
}
