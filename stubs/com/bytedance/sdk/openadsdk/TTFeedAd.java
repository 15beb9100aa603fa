// Stand-in for the TT/Pangle ad SDK (not served by any registry): a feed (native) ad; it reports show once its container is on screen and a click on a registered view as an ad click.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class TTFeedAd implements TTNativeAd {
    private final String codeId;
    private final TextView adView;

    TTFeedAd(Context context, AdSlot adSlot) {
        codeId = adSlot.getCodeId();
        adView = new TextView(context);
        adView.setText(getTitle());
        adView.setGravity(Gravity.CENTER);
    }

    public String getTitle() {
        return "广告 " + codeId;
    }

    public String getDescription() {
        return "";
    }

    public String getButtonText() {
        return "查看详情";
    }

    public TTImage getIcon() {
        return new TTImage();
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage());
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public int getImageMode() {
        return TTAdConstant.IMAGE_MODE_LARGE_IMG;
    }

    /** The ad's media view: a plain label. */
    public View getAdView() {
        return adView;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
        }
        TTAdNative.whenShown(container, () -> listener.onAdShow(this));
    }
}
