/*
 * Static facade over the ABAdSDKManager singleton: each initSdk overload and every public setter
 * forwards straight to that instance, so settings such as OAID, user targeting and listeners are
 * stored there, not here. The intended order is initSdk first, then createAdFactory, which asks
 * the manager's ABAdManager for the factory that loads and shows ads. Private helpers work on an
 * Activity: one adds a gravity-aligned FrameLayout into its content, another hands splash data to
 * ABUnitySplashExpressActivity through static fields and launches it.
 */
package com.ab.ads.abadinterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.XorDecoderA;
import com.ab.ads.abadinterface.entity.ABAdInfo;
import com.ab.ads.abadinterface.listener.ABInitListener;
import com.ab.ads.abadinterface.listener.adlistener.ABShareListener;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashInteractionListener;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashResoureListener;
import com.ab.ads.abnativead.ABUnitySplashExpressActivity;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.ToastUtils;

import java.util.List;

/**
 * 通常只需要调用initSdk初始化广告SDK，然后createAdFactory获取广告工厂，通过广告工厂即可实现广告加载与广告展示。
 */

public class ABAdSDK {

    /**
     * 初始化广告
     *
     * @param context
     * @param appId
     * @param domain
     * @param isUseHttps
     * @param callback   初始化结果回调
     */
    @Deprecated
    public static void initSdk(Context context, String appId, String domain, boolean isUseHttps, ABInitListener callback) {
        // Forwards only the ab app id, domain and https flag; the six tt, gdt, bd, inmobi and ks
        // values all go as null.
        ABAdSDKManager.getInstance().init(context, appId, domain, null, null, null, null, null, null, isUseHttps, callback);
    }

    /**
     * 初始化广告
     *
     * @param context
     * @param abAppId
     * @param abDomian
     * @param ttAppId
     * @param ttAppName
     * @param callback  初始化结果回调
     */
    @Deprecated
    public static void initSdk(Context context, String abAppId, String abDomian, String ttAppId, String ttAppName, boolean isUseHttps, ABInitListener callback) {
        // Adds the tt id and name to the ab values; the gdt, bd, inmobi and ks values go as null.
        ABAdSDKManager.getInstance().init(context, abAppId, abDomian, ttAppId, ttAppName, null, null, null, null, isUseHttps, callback);
    }

    /**
     * 初始化广告
     *
     * @param context
     * @param abAppId
     * @param appDomain
     * @param ttAppId
     * @param ttAppName
     * @param gdtAppId
     * @param callback  初始化结果回调
     */
    @Deprecated
    public static void initSdk(Context context, String abAppId, String appDomain, String ttAppId, String ttAppName, String gdtAppId, boolean isUseHttps, ABInitListener callback) {
        // Adds the gdt id as well; the bd, inmobi and ks ids remain null.
        ABAdSDKManager.getInstance().init(context, abAppId, appDomain, ttAppId, ttAppName, gdtAppId, null, null, null, isUseHttps, callback);
    }

    /**
     * SDK初始化，该接口是建议的初始化接口
     *
     * @param context  上下文建议使用Application的context
     * @param info     初始化信息类
     * @param callback 初始化结果回调
     */

    public static void initSdk(Context context, ABAdInfo info, ABInitListener callback) {
        // Every value comes from info, so a null info throws NullPointerException on getAbAppId
        // before the manager is reached.
        ABAdSDKManager.getInstance().init(context, info.getAbAppId(), info.getAbDomain(), info.getTtAppId(),
                info.getTtAppName(), info.getGdtAppId(), info.getBdAppId(), info.getInmobiAppId(),info.getKsAppId(), info.isUseHttps(), callback);
    }

    /**
     * Looked up on every call rather than cached, so createAdFactory always uses whatever manager
     * the singleton holds at that moment.
     */
    private static ABAdManager getManager() {
        return ABAdSDKManager.getInstance().getManager();
    }

    /**
     * 打印log，可在调试阶段打开
     *
     * @param debug
     */
    public static void setLogDebug(boolean debug) {
        LogUtils.enable(debug);
    }

    /**
     * 设置测试id用于测试
     *
     * @param testID 本地测试ID
     */
    public static void setTestId(int testID) {
        ABAdSDKManager.getInstance().setTestID(testID);
    }

    /**
     * 设置手机OAID
     *
     * @param oaid
     */
    public static void setOAID(String oaid) {
        ABAdSDKManager.getInstance().setOAID(oaid);
    }

    public static String getOAID() {
        return ABAdSDKManager.getInstance().getDeviceOAID();
    }

    /**
     * 设置用于投放广告人员的出生年份，不是必须填写的参数
     *
     * @param year
     */
    public static void setYearOfBirth(int year) {
        ABAdSDKManager.getInstance().setYearOfBirth(year);
    }

    /**
     * 设置投放广告人员的性别，不是必须填写的参数
     *
     * @param gender
     */
    public static void setGender(Integer gender) {
        ABAdSDKManager.getInstance().setGender(gender);
    }

    /**
     * 设置关键词，不是必须填写的参数
     *
     * @param keywords
     */
    public static void setKeywords(List<String> keywords) {
        ABAdSDKManager.getInstance().setKeywords(keywords);
    }

    /**
     * 设置用户id，广告集成方自定义
     *
     * @param userId
     */
    public static void setUserId(String userId) {
        ABAdSDKManager.getInstance().setUserId(userId);
    }

    /**
     * 设置用户加密铭文的手机号码的MD5，不是必须填写的参数
     *
     * @param mobileMD5
     */
    public static void setMobileMD5(String mobileMD5) {
        ABAdSDKManager.getInstance().setMobileMD5(mobileMD5);
    }

    /**
     * 设置开屏广告监听，监听开屏资源返回情况
     *
     * @param splashResoureListener
     */
    public static void setListener(ABSplashResoureListener splashResoureListener) {
        ABAdSDKManager.getInstance().setListener(splashResoureListener);
    }

    /**
     * 设置开屏广告分享页监听
     *
     * @param shareListener
     */
    public static void setShareListener(ABShareListener shareListener) {
        ABAdSDKManager.getInstance().setShareListener(shareListener);


    }

    public static void setSchemeUrl(String url){
        ABAdSDKManager.getInstance().setSchemeUrl(url);
    }

    /**
     * 获取广告工厂进行广告加载及广告展示
     *
     * @param context
     * @return
     */
    public static ABAdFactory createAdFactory(Context context) {
        // The factory comes from the singleton's ABAdManager, so initSdk should run first, as the
        // class comment describes.
        return getManager().createAdFactory(context);
    }

    /**
     * 设置主题样式
     *
     * @param themeStatus
     */
    public static void setThemeStatus(int themeStatus) {
        ABAdSDKManager.getInstance().setThemeStatus(themeStatus);
    }



    /**
     * Returns null unless the activity's android.R.id.content view is a ViewGroup whose first
     * child is a FrameLayout. In that case it appends a full-width, wrap-content FrameLayout to
     * that child and returns it. Gravity 0 maps to TOP, 1 to CENTER, and 2 or any other value to
     * BOTTOM, so a gravity of 5 also lands at the bottom.
     */
    private static ViewGroup newFrameLayout(Activity context, int gravity) {
        if (context != null) {
            View view = context.findViewById(android.R.id.content);
            if (view instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view;
                if (parent.getChildCount() > 0) {
                    View child = parent.getChildAt(0);
                    if (child instanceof FrameLayout) {
                        FrameLayout frameLayout = new FrameLayout(context);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        if (gravity == 0) {
                            layoutParams.gravity = Gravity.TOP;
                        } else if (gravity == 1) {
                            layoutParams.gravity = Gravity.CENTER;
                        } else if (gravity == 2) {
                            layoutParams.gravity = Gravity.BOTTOM;
                        } else {
                            layoutParams.gravity = Gravity.BOTTOM;
                        }
                        frameLayout.setLayoutParams(layoutParams);
                        ((FrameLayout) child).addView(frameLayout);
                        return frameLayout;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The ad and listener travel through static fields of ABUnitySplashExpressActivity instead of
     * Intent extras, and they are assigned before startActivity. Because the fields are shared,
     * each call replaces the values left by the previous one.
     */
    private static void showExpressSplashAd(Activity context, ABSplashAd expressSplashData, ABSplashInteractionListener adInteractionListener) {
        ABUnitySplashExpressActivity.splashAd = expressSplashData;
        ABUnitySplashExpressActivity.interactionListener = adInteractionListener;
        context.startActivity(new Intent(context, ABUnitySplashExpressActivity.class));
        // Passing 0 for both animations suppresses the window transition, so the splash screen
        // appears without a slide or fade.
        context.overridePendingTransition(0, 0);
    }

    /**
     * isSetTop picks ToastUtils' showLong when true and its plain show when false.
     */
    private static void showToast(Activity context, String text, boolean isSetTop) {
        if (isSetTop) {
            ToastUtils.getInstance().showLong(text);
        } else {
            ToastUtils.getInstance().show(text);
        }
    }

    public static String getSDKVersion() {
        return XorDecoderA.decrypt(new byte[]{}, "");
    }

    public static String getDeviceUid(Context context) {
        return ABAdSDKManager.getInstance().getDeviceUid(context);
    }

    /**
     * Resets only the targeting values: keywords to null, mobile MD5 to an empty string, and birth
     * year and gender to 0. The user id, OAID, test id, listeners and scheme URL keep their
     * current values.
     */
    public static void dataClear() {
        ABAdSDKManager.getInstance().setKeywords(null);
        ABAdSDKManager.getInstance().setMobileMD5("");
        ABAdSDKManager.getInstance().setYearOfBirth(0);
        ABAdSDKManager.getInstance().setGender(0);
    }
}
