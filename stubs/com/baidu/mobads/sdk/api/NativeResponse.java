// Stand-in for the Baidu Mobads ad SDK (not served by any registry): a native ad of the normal (image) material with no picture that opens a landing page; it reports exposure once its container is on screen and a click on a registered view as an ad click.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public class NativeResponse {
    private static final String MATERIAL_TYPE_NORMAL = "normal";
    private static final int ACTION_TYPE_LANDING_PAGE = 1;
    public static final int ACTION_TYPE_APP_DOWNLOAD = 2;

    private final String placementId;

    public interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    NativeResponse(String placementId) {
        this.placementId = placementId;
    }

    public String getTitle() {
        return "广告 " + placementId;
    }

    public String getDesc() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getActButtonString() {
        return "查看详情";
    }

    public String getImageUrl() {
        return "";
    }

    /** Null: the ad is not a multi-picture one. */
    public List<String> getMultiPicUrls() {
        return null;
    }

    public int getMainPicWidth() {
        return 0;
    }

    public int getMainPicHeight() {
        return 0;
    }

    public String getAdMaterialType() {
        return MATERIAL_TYPE_NORMAL;
    }

    /** The stand-in's ads open a landing page. */
    public int getAdActionType() {
        return ACTION_TYPE_LANDING_PAGE;
    }

    /** A click on the container or on any of the given views is an ad click. */
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        View.OnClickListener onClick = v -> listener.onAdClick();
        container.setOnClickListener(onClick);
        for (View view : clickViews) {
            view.setOnClickListener(onClick);
        }
        for (View view : creativeViews) {
            view.setOnClickListener(onClick);
        }
        BDAdConfig.whenShown(container, listener::onADExposed);
    }
}
