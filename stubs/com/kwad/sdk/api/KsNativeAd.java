// Stand-in for the KS (Kuaishou) ad SDK (not served by any registry): a native ad of the single-image material with no picture; it reports show once its container is on screen and a click on a registered view as an ad click.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class KsNativeAd {
    private static final int INTERACTION_TYPE_H5 = 2;
    private static final int MATERIAL_TYPE_SINGLE_IMG = 2;

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    KsNativeAd() {
    }

    public String getAdDescription() {
        return "广告";
    }

    public String getAppIconUrl() {
        return "";
    }

    public String getActionDescription() {
        return "查看详情";
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage());
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_H5;
    }

    public int getMaterialType() {
        return MATERIAL_TYPE_SINGLE_IMG;
    }

    /** The ad has no video: its media view is a plain label. */
    public View getVideoView(Activity activity, KsAdVideoPlayConfig videoPlayConfig) {
        return KsAdSDK.adView(activity, null, null);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        KsAdSDK.whenShown(container, () -> listener.onAdShow(this));
    }
}
