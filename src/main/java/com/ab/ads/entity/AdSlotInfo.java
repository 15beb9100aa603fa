/*
 * Plain holder for an app key, app version and slot id, each with a getter and setter and no
 * validation; all three start null.
 */
package com.ab.ads.entity;

public class AdSlotInfo {
    private String appKey;
    private String appVersion;

    private String slotId;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
