// Stand-in for the Bellalor device SDK (a separate library that is not served): reads the device's
// properties through the Android APIs. An OAID needs the phone makers' services and is answered as "".
package com.bellalor.devicesdk;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import com.bellalor.devicesdk.helpers.interfaces.GetOAIDListener;

import java.io.File;

/**
 * Hands out one shared instance whose readings come straight from Android's Build, Settings,
 * TelephonyManager, StatFs and ActivityManager, with no caching; init only keeps the application
 * context, which getDeviceUserName alone reads, falling back to the model before init or when no
 * device name is set, while getIMEI turns a runtime exception, such as a missing phone permission,
 * into null.
 */
public class ABDeviceSDK {

    private static final ABDeviceSDK instance = new ABDeviceSDK();

    private Context context;

    public static ABDeviceSDK getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void getOAIDAsync(GetOAIDListener listener) {
        listener.onOAIDCallback("");
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMEI(Context context) {
        try {
            return telephony(context).getImei();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            return System.getProperty("http.agent");
        }
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    /** Size of the data partition in bytes. */
    public long getHardDiskSize() {
        File data = Environment.getDataDirectory();
        return new StatFs(data.getPath()).getTotalBytes();
    }

    /** When the device was started, in milliseconds since the epoch. */
    public long getBootTime() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public String getDeviceUserName() {
        if (context == null) return Build.MODEL;
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        return name != null ? name : Build.MODEL;
    }

    /** Total memory in bytes. */
    public long getMemorySize(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem;
    }

    public boolean isRoot() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/"}) {
            if (new File(dir + "su").exists()) return true;
        }
        return false;
    }

    public String getNetOperatorCode(Context context) {
        return telephony(context).getNetworkOperator();
    }

    public String getCountryCode(Context context) {
        return telephony(context).getNetworkCountryIso();
    }

    private TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
