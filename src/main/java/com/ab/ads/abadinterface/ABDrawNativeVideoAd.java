/*
 * Exposes a draw native ad's texts, images, interact and creative types and video view, and ties
 * the app's own views to click reporting.
 */
package com.ab.ads.abadinterface;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.Image;
import com.ab.ads.abadinterface.enums.AdCreativeType;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.adlistener.ABDrawNativeAdInteractionListener;

import java.util.List;
import java.util.Map;

/**
 * A loaded draw native video ad: its texts, pictures and video, shown in the app's own layout.
 */
public interface ABDrawNativeVideoAd extends BaseAttributeInterface {

    /**
     * Each ClickType key names the view whose clicks are reported under that type. The listener
     * receives shows and clicks, and dislikeContainer is passed apart from container.
     */
    void registerViewForInteraction(ViewGroup container, Map<ClickType, View> clickViews,
                                    ABDrawNativeAdInteractionListener listener, ViewGroup dislikeContainer);

    String getTitle();

    String getIconUrl();

    String getDesc();

    List<Image> getImageList();

    AdInteractType getInteractType();

    AdCreativeType getCreativeType();

    /**
     * Needs an Activity as well as the video policy, unlike the draw express ad, whose getView
     * takes only the policy.
     */
    View getVideoView(Activity activity, ABAdNativeVideoPolicy policy);

    void setCanInterruptVideoPlay(boolean canInterrupt);

    void setPauseIcon(Bitmap icon);

    void resume();

    void destroyNativeAd();
}
