package com.ab.ads.support;

import android.content.res.Configuration;

import com.bellalor.commonlib.utils.Utils;
import com.bellalor.devicesdk.ABDeviceSDK;

import static com.EncryptedStrings.decrypt;

public class DeviceInfo {
    public static final String EMPTY = "";

    private DeviceInfo() {
        throw new UnsupportedOperationException(decrypt(new byte[]{},""));
    }

    public static String getImei() {
        if (ABDeviceSDK.getInstance().getIMEI(Utils.getContext()) != null) {
            return ABDeviceSDK.getInstance().getIMEI(Utils.getContext());
        } else {
            return decrypt(new byte[]{},"");
        }
    }

    public static String getModel2() {
        return ABDeviceSDK.getInstance().getModel();
    }

    public static String getOsVersion2() {
        return ABDeviceSDK.getInstance().getOsVersion();
    }

    public static String getBrand2() {
        return ABDeviceSDK.getInstance().getBrand();
    }

    public static boolean isTablet() {
        return ((Utils.getContext()).getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getAndroidId2() {
        if (ABDeviceSDK.getInstance().getAndroidId(Utils.getContext()) != null) {
            return ABDeviceSDK.getInstance().getAndroidId(Utils.getContext());
        } else {
            return EMPTY;
        }
    }

    public static String getUserAgent2() {
        String ua = ABDeviceSDK.getInstance().getUserAgent(Utils.getContext());
        if (ua != null) {
            return ua;
        } else {
            return EMPTY;
        }

    }

}
