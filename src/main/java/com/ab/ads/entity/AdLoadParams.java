/*
 * Carries the settings for one ad load request: type, id, timeout, cache flag, placement, source,
 * SDK version, string and object extras, an HttpCallback and an opaque data object, together with
 * retry bookkeeping. Only the two retry counters have getters here; every other value is set
 * through a plain setter with no checks.
 */
package com.ab.ads.entity;

import com.ab.ads.net.http.HttpCallback;

import java.util.HashMap;

public class AdLoadParams {
    private int adType; // 广告类型
    private String adId;
    private int timeout; // 超时时间
    private boolean cached;
    private String placement;
    private String source;
    private String sdkVersion;
    private HashMap<String, String> extras;
    private HashMap<String, Object> extraObjects;
    /**
     * Holds an HttpCallback as given, whatever its name suggests.
     */
    private HttpCallback platformInfo;
    private Object data;

    /**
     * Both counters start at 0. This class never increments retryCount or compares it with
     * maxRetry, so the caller must do both.
     */
    private int maxRetry = 0; //最大重试次数
    private int retryCount = 0; //重试次数

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    public void setExtraObjects(HashMap<String, Object> extraObjects) {
        this.extraObjects = extraObjects;
    }

    public void setPlatformInfo(HttpCallback platformInfo) {
        this.platformInfo = platformInfo;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }
}
