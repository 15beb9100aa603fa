// Stand-in for the GDT (Tencent YLH) ad SDK (not served by any registry): a native ad of the single-image pattern with no picture; it reports its exposure once its container is on screen and a click on a bound view as an ad click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.Collections;
import java.util.List;

public class NativeUnifiedADData {
    private static final int AD_PATTERN_TYPE_SINGLE_IMAGE = 1;
    private static final int APP_STATUS_NOT_AN_APP = 0;

    private final String posId;
    private NativeADEventListener listener;
    private boolean exposed;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "广告 " + posId;
    }

    public String getDesc() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public List<String> getImgList() {
        return Collections.emptyList();
    }

    public String getButtonText() {
        return "查看详情";
    }

    public int getPictureWidth() {
        return 0;
    }

    public int getPictureHeight() {
        return 0;
    }

    public int getAdPatternType() {
        return AD_PATTERN_TYPE_SINGLE_IMAGE;
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return APP_STATUS_NOT_AN_APP;
    }

    public int getProgress() {
        return 0;
    }

    public int getVideoDuration() {
        return 0;
    }

    public int getVideoCurrentPosition() {
        return 0;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams adLogoParams,
                             List<View> clickableViews) {
        if (clickableViews != null) {
            for (View view : clickableViews) {
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onADClicked();
                    }
                });
            }
        }
        GDTAdSdk.whenShown(container, () -> {
            if (!exposed && listener != null) {
                exposed = true;
                listener.onADExposed();
            }
        });
    }

    /** A single-image ad has no video, so the media view stays empty and the listener hears nothing. */
    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener mediaListener) {
    }

    /** A single-image ad has no video to mute. */
    public void setVideoMute(boolean mute) {
    }

    /** A single-image ad has no video to pause. */
    public void pauseVideo() {
    }

    /** A single-image ad has no video to resume. */
    public void resume() {
    }

    /** Stops the ad's callbacks. */
    public void destroy() {
        listener = null;
    }
}
