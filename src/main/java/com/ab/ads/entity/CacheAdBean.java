package com.ab.ads.entity;

/**
 * A loaded ad response kept for later use until it expires; a used one is not handed out again.
 */
public class CacheAdBean {
    private int requestCode;
    private String data;
    private String posId;
    private Object extra;
    private boolean used;
    private long expireTime;
    private AdLoadResult loadResult;

    public CacheAdBean(int requestCode, String data, String posId, Object extra, boolean used, long expireTime) {
        this.requestCode = requestCode;
        this.data = data;
        this.posId = posId;
        this.extra = extra;
        this.used = used;
        this.expireTime = expireTime;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getData() {
        return data;
    }

    public String getPosId() {
        return posId;
    }

    public Object getExtra() {
        return extra;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    /** When the ad expires, in milliseconds since the epoch. */
    public long getExpireTime() {
        return expireTime;
    }

    public void setLoadResult(AdLoadResult loadResult) {
        this.loadResult = loadResult;
    }
}
