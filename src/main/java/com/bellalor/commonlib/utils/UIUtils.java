/*
 * Measures the screen in pixels and dp, detects display cutouts and sizes banner layouts.
 * getHeight hides the navigation bar, reads the real display height, and subtracts the status bar
 * height when hasNotchScreen reports a cutout, before converting to dp. hasNotchScreen ORs several
 * checks; most call methods found by reflection under decrypted names, and a failed lookup counts
 * as no cutout. The remaining helpers read DisplayMetrics and convert with the same density rule
 * as px2dip.
 */
package com.bellalor.commonlib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.XorDecoderF;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UIUtils {

    /**
     * Passed as the single int argument of the reflected method in hasNotchAtVivo.
     */
    public static final int VIVO_NOTCH = 0x00000020;//是否有刘海
    public static final int VIVO_FILLET = 0x00000008;//是否有圆角

    public static float getScreenWidthDp(Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // A density of zero or below is replaced by 1 to avoid dividing by zero. Example: 1080 px
        // at density 2.75 gives 392.73 + 0.5 = 393.23; the result stays a float, so the 0.5 is
        // added but nothing is rounded.
        float d = scale <= 0 ? 1 : scale;
        return  (context.getResources().getDisplayMetrics().widthPixels / d + 0.5f);
    }

    public static float getHeight(Activity activity) {
        // Called for its side effect on the activity's window before measuring; it changes the
        // system UI for the whole activity.
        hideBottomUIMenu(activity);
        int screenHeightPx = getRealHeight(activity);
        boolean i = hasNotchScreen(activity);
        // Example at density 3 with 2340 px real height and an 80 px status bar: with a cutout
        // (2340 - 80) / 3 + 0.5 = 753.8 gives 753 dp; without one 2340 / 3 + 0.5 gives 780 dp.
        if (i) {
            float statusHeight = getStatusBarHeight(activity);
            return UIUtils.px2dip(activity, screenHeightPx - statusHeight);
        }

        return UIUtils.px2dip(activity, screenHeightPx);
    }

    /**
     * 隐藏虚拟按键
     */
    public static void hideBottomUIMenu(Activity activity) {
        if (activity == null) return;
        try {
            // API levels 12 to 18 take the first branch, 19 and up the second, and 11 or below
            // leaves the window unchanged.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                View v = activity.getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                View decorView = activity.getWindow().getDecorView();
                // Lays content out behind the status and navigation bars with stable insets, hides
                // navigation, and keeps it hidden in immersive mode until the user swipes from the
                // edge.
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
                decorView.setSystemUiVisibility(uiOptions);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } catch (Exception e) {
            // Any failure is only logged; the method returns normally and the caller still
            // measures.
            LogUtils.w(XorDecoderF.decrypt(new byte[]{}, ""), e.getMessage(),true);
        }
    }

    /**
     * @return 获取屏幕原始尺寸高度，包括虚拟功能键高度
     */
    public static int getRealHeight(Context context) {
        int heightPixels ;
        WindowManager wm = (WindowManager) context
                .getSystemService(XorDecoderF.decrypt(new byte[]{}, ""));
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics (API 17+) includes areas covered by system decorations such as the
        // navigation bar; the older getMetrics excludes them, so older devices report a smaller
        // height.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
        heightPixels =metrics.heightPixels;
        return heightPixels;
    }

    /**
     * 获取状态栏高度
     */
    public static float getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the resource is not found, which makes the method return 0.
        int resourceId = context.getApplicationContext().getResources().getIdentifier(XorDecoderF.decrypt(new byte[]{}, ""), XorDecoderF.decrypt(new byte[]{}, ""), XorDecoderF.decrypt(new byte[]{}, ""));
        if (resourceId > 0) {
            return context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        float d = scale <= 0 ? 1 : scale;
        // Adding 0.5 before the int cast rounds positive values half up: 90 px at density 2.5
        // gives 36 + 0.5 = 36.5, which becomes 36.
        return (int) (pxValue / d + 0.5f);
    }


    //是否有刘海屏
    public static boolean hasNotchScreen(Activity activity) {
         String key = XorDecoderF.decrypt(new byte[]{}, "");

        // The checks run in order and short-circuit, so the first one that reports a cutout skips
        // the rest.
        return getInt(key, activity) == 1 || hasNotchAtHuawei(activity) || hasNotchAtOPPO(activity)

                || hasNotchAtVivo(activity) || isAndroidPHasNotch(activity);
    }

    /**
     * 9.0 刘海屏
     */
    public static boolean isAndroidPHasNotch(Activity activity) {
        boolean ret = false;
        // Below API 28 it returns false without trying reflection.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                Class<?> cls = Class.forName(XorDecoderF.decrypt(new byte[]{}, ""));
                Method method = cls.getMethod(XorDecoderF.decrypt(new byte[]{}, ""));
                Object o = method.invoke(cls);
                // Any non-null result from the reflected no-argument call counts as a cutout.
                ret = (o != null);
            } catch (Exception e) {
                LogUtils.w(XorDecoderF.decrypt(new byte[]{}, ""), e.getMessage(),true);
            }
        }
        return ret;
    }

    public static int getInt(String key, Activity activity) {
        // Stays 0 when isMiui is false or when any of the caught reflection errors occurs;
        // otherwise it holds the looked-up int for key.
        int ret = 0;
        if (isMiui()) {

            try {

                // 1. 通过 classLoader 加载类
                ClassLoader classLoader = activity.getClassLoader();
                Class cls = classLoader.loadClass(XorDecoderF.decrypt(new byte[]{}, ""));


                // 2. 得到参数为 (String, int) 的 Method
                Class[] typeArgs = new Class[2];
                typeArgs[0] = String.class;
                typeArgs[1] = int.class;

                Method method = cls.getMethod(XorDecoderF.decrypt(new byte[]{}, ""), typeArgs);


                // 3. 传递参数调用
                Object[] valueArgs = new Object[2];
                valueArgs[0] = new String(key);  //属性
                valueArgs[1] = new Integer(0);  //默认值
                ret = (Integer) method.invoke(cls, valueArgs);

            } catch (ClassNotFoundException e) {
                LogUtils.w(XorDecoderF.decrypt(new byte[]{}, ""), e.getMessage(),true);
            } catch (NoSuchMethodException e) {
                LogUtils.w(XorDecoderF.decrypt(new byte[]{}, ""), e.getMessage(),true);
            } catch (IllegalAccessException e) {
                LogUtils.w(XorDecoderF.decrypt(new byte[]{}, ""), e.getMessage(),true);
            } catch (IllegalArgumentException e) {
                LogUtils.w(XorDecoderF.decrypt(new byte[]{}, ""), e.getMessage(),true);
            } catch (InvocationTargetException e) {
                LogUtils.w(XorDecoderF.decrypt(new byte[]{}, ""), e.getMessage(),true);
            }

        }
        return ret;
    }



    /**
     * 华为刘海屏
     */
    public static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        // Throwable is caught, so a missing class or method, an invoke error or a failed boolean
        // cast all return false.
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class cls = classLoader.loadClass(XorDecoderF.decrypt(new byte[]{}, ""));
            Method method = cls.getMethod(XorDecoderF.decrypt(new byte[]{}, ""));
            ret = (boolean) method.invoke(cls);
        } catch (Throwable e) {

        }
        return ret;
    }

    //vivo刘海屏
    public static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class cls = classLoader.loadClass(XorDecoderF.decrypt(new byte[]{}, ""));
            Method method = cls.getMethod(XorDecoderF.decrypt(new byte[]{}, ""), int.class);
            // Only a true boolean result counts; any failure leaves ret false.
            ret = (boolean) method.invoke(cls, VIVO_NOTCH);
        } catch (Throwable e) {
        }
        return ret;
    }

    //OPPO刘海屏
    public static boolean hasNotchAtOPPO(Context context) {
        // Uses no reflection: true only if the package manager reports the named system feature.
        return context.getPackageManager().hasSystemFeature(XorDecoderF.decrypt(new byte[]{}, ""));
    }

    public static boolean isMiui() {
        // The result depends only on whether the named class can be loaded.
        try {
            // Try to load the class.
            Class.forName(XorDecoderF.decrypt(new byte[]{}, ""));
        }
        // The class was not found.
        catch (final Exception e) {
            return false;
        }
        // The class was found.
        return true;
    }

    /**
     * set Banner layout params
     */
    public static FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity, float width) {
        float widthPx = DensityUtils.dp2px(width);
        Point screenSize = new Point();
        // getSize reports the app's usable area, which can be smaller than getRealHeight's full
        // display.
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        LogUtils.e(XorDecoderF.decrypt(new byte[]{}, ""), screenSize.x + "", true);
        LogUtils.e(XorDecoderF.decrypt(new byte[]{}, ""), widthPx + "", true);
        // Width is clamped to the screen, and height is always width / 6.4 rounded. Example: 360
        // dp at density 3 gives 1080 px; on a 720 px wide screen the result is 720 x 113, since
        // 112.5 rounds up.
        if (widthPx > screenSize.x) {
            return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
        } else {
            return new FrameLayout.LayoutParams((int) (widthPx), Math.round(widthPx / 6.4f));
        }


    }


    /**
     * 获取屏幕的宽度px
     *
     * @param context 上下文
     * @return 屏幕宽px
     */
    public static int getScreenWidthInPx(Context context) {
        // Uses the application context's metrics, which omit decoration areas counted by
        // getRealHeight.
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕的高度px
     *
     * @param context 上下文
     * @return 屏幕高px
     */
    public static int getScreenHeightInPx(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        // Sums the metrics height and the status bar height and truncates to int; when the status
        // bar resource is missing, this is just the metrics height.
        return (int) (getScreenHeightInPx(context) + getStatusBarHeight(context));
    }



}
