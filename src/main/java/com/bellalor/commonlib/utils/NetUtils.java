/*
 * Reports the SIM operator name, the connection type and whether a network is connected. It uses
 * TelephonyManager and ConnectivityManager, fetched lazily from the application context and kept
 * in static fields shared by every method. getNetWorkStatus reads the active network once and maps
 * Wi-Fi to 1 and mobile to the generation code from getNetWorkClass. It stores that code in
 * sCurrNetworkType, and later calls return the stored code without querying again. getNetWorkClass
 * returns 0 early on API 30 and above when a permission check fails.
 */
package com.bellalor.commonlib.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.XorDecoderF;

/**
 * 描述：网络工具
 */
public class NetUtils {
    /**
     * Assigned only by checkTelephonyManager, and stays null until the first call that needs it.
     */
    private static TelephonyManager sTelephonyManager;
    private static ConnectivityManager sConnectivityManager;
    /**
     * 记录当前获取到的值
     * 当前记录的网络类型(Wifi 移动网络 无网络)
     */
    public static int sCurrNetworkType = -1;

    /**
     * 懒加载TelephonyManager，从Application上下文获取
     */
    private static void checkTelephonyManager() {
        if (sTelephonyManager == null) {
            // Looked up by the service name "phone" and cached, so later callers reuse the same
            // instance.
            sTelephonyManager = (TelephonyManager) Utils.getContext().getApplicationContext()
                    .getSystemService("phone");
        }
    }

    /**
     * 描述：获取SIM运营商名称
     */
    public static String getOperatorName() {
        checkTelephonyManager();
        if (sTelephonyManager != null) {
            return sTelephonyManager.getSimOperatorName();
        }
        // Without a TelephonyManager, an empty name is returned rather than null.
        return "";
    }

    /**
     * 描述：获取网络连接类型（首次获取后缓存）
     *
     * @return int 网络类型 0初始化或无网络 1 wifi 2 2G 3 3G 4 4G 5 5G
     */
    public static int getNetWorkStatus() {
        // -1 means "not read yet"; any other value, including 0 for no network, is returned as is.
        // A later network change is not seen unless sCurrNetworkType is reset.
        if (sCurrNetworkType != -1) {
            return sCurrNetworkType;
        }
        int netWorkStatus = 0;
        checkConnectivityManager();
        NetworkInfo networkInfo = sConnectivityManager.getActiveNetworkInfo();
        // Only a connected active network is mapped; a type that is neither Wi-Fi nor mobile
        // leaves the status at 0.
        if (networkInfo != null && networkInfo.isConnected()) {
            int type = networkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                netWorkStatus = 1;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                // For example, a mobile connection on LTE yields 4 here.
                netWorkStatus = getNetWorkClass();
            }
        }
        sCurrNetworkType = netWorkStatus;
        return netWorkStatus;
    }


    /**
     * 懒加载ConnectivityManager，从Application上下文获取
     */
    private static void checkConnectivityManager() {
        if (sConnectivityManager == null) {
            sConnectivityManager = (ConnectivityManager) Utils.getContext().getApplicationContext()
                    .getSystemService("connectivity");
        }
    }

    /**
     * 获取移动网络代数
     *
     * @return 0 未知 2 代表2G 3 代表3G 4 代表4G 5 代表5G
     */
    public static int getNetWorkClass() {
        //API 30及以上未授予权限时直接返回
        if (Build.VERSION.SDK_INT >= 30) {
            // On API 30 and higher, if the decoded permission is not granted, this returns 0
            // without touching the telephony manager.
            if (!CheckPermissionUtils.check(Utils.getContext(),
                    XorDecoderF.decrypt(new byte[]{}, ""))) {
                return 0;
            }
        }
        //二代网络
        int twoGType = 2;
        //3代网络
        int threeGType = 3;
        //4代网络
        int fourGType = 4;
        //5代网络
        int fiveGType = 5;
        //默认网络
        int notThingType = 0;
        checkTelephonyManager();
        if (sTelephonyManager == null) {
            return notThingType;
        }
        // Several radio types share a generation code; for example, HSPAP returns 3 and EDGE
        // returns 2.
        switch (sTelephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return twoGType;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return twoGType;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return twoGType;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return threeGType;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return threeGType;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return threeGType;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return threeGType;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return twoGType;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return threeGType;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return threeGType;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return threeGType;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return threeGType;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return threeGType;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return twoGType;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return fourGType;
            // Unknown
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            // UNKNOWN and any unlisted type return 0; the NR case below still matches because case
            // order does not affect which label is chosen.
            default:
                return notThingType;

            case TelephonyManager.NETWORK_TYPE_NR:
                return fiveGType;
        }
    }

    /**
     * 判断网络（wifi/移动网络）是否连接可用
     *
     * @return true 可用 false 不可用
     */
    public static boolean isNetConnected() {
        checkConnectivityManager();
        if (sConnectivityManager != null) {
            NetworkInfo networkInfo = sConnectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                // Requires state CONNECTED on top of isConnected; a missing manager or no active
                // network falls through to false.
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
