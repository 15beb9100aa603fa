/*
 * Describes a loaded native ad that the host app renders itself. Getters expose the creative type,
 * interaction type, text, image list and media URLs, while registerViewForInteraction attaches the
 * host's container, the clickable views and a listener for interaction events. For video ads,
 * getVideoView supplies the player View and needs the hosting Activity plus a playback policy.
 * Attributes shared with other ad types come from BaseAttributeInterface.
 */
package com.ab.ads.abadinterface;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.Image;
import com.ab.ads.abadinterface.enums.AdCreativeType;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.ABAdNativeListener;

import java.util.List;
import java.util.Map;

/**
 * 原生广告数据类型
 */

public interface ABNativeAd extends BaseAttributeInterface {

    /**
     * 展示原生广告时，需要将广告控件覆盖在广告图片或视频上
     *
     * @param container             容器
     * @param dislikeClickViews     封装将要监听点击事件的Map
     * @param abAdNativeListener    交互事件回调
     * @param dislikeContainer      dislike按钮的容器
     */
    void registerViewForInteraction(ViewGroup container,
                                    Map<ClickType, View> dislikeClickViews,
                                    ABAdNativeListener abAdNativeListener,
                                    ViewGroup dislikeContainer);

    /**
     * Takes no arguments, so any views or listeners to release must already be held by the ad
     * object itself.
     */
    void destroyNativeAd();

    /**
     * 获取渲染方式
     */
    AdCreativeType getCreativeType();

    /**
     * 获取交互类型
     */
    AdInteractType getInteractType();

    /**
     * 获取原生广告的标题
     */
    String getTitle();

    /**
     * 获取原生广告的描述信息
     */
    String getDesc();

    /**
     * 获取原生广告的按钮文案
     */
    String getButtonText();

    /**
     * 获取原生广告素材图片地址，列表
     *
     */
    List<Image> getImageList();

    /**
     * 获取原生广告的icon图片地址
     */
    String getIconUrl();

    /**
     * 获取原生广告音频内容地址
     */
    String getAudioUrl();

    /**
     * 获取原生广告落地页
     */
    String getLandingUrl();

    /**
     * 获取原生广告广告视频内容地址
     */
    String getVideoUrl();

    /**
     * 原生广告下载类广告的下载url
     */
    String getDownloadUrl();

    /**
     * 获取视频内容View对象
     * @param activity   所在的Activity
     * @param playPolicy 配置播放策略
     */
    View getVideoView(Activity activity, ABAdNativeVideoPolicy playPolicy);

    /**
     * Also takes no arguments; like destroyNativeAd, it acts only on the ad object's own state.
     */
    void resume();

    /**
     * 获取占位id
     */
    String getPlacementId();

}
