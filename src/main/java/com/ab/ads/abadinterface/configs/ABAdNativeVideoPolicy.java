package com.ab.ads.abadinterface.configs;

/**
 * How the video of a native ad plays.
 */
public class ABAdNativeVideoPolicy {

    /** When a video starts by itself; the order matches the GDT SDK's codes (WIFI 0, ALWAYS 1, NEVER 2). */
    public enum AutoPlayPolicy {
        Wifi, Always, Never
    }

    public AutoPlayPolicy autoPlayPolicy = AutoPlayPolicy.Wifi;
    public boolean videoMuted = true;
    public boolean autoReplay = false;
    public boolean coverImageEnable = true;
    public boolean progressViewEnable = true;
    public boolean userControlEnable = false;
}
