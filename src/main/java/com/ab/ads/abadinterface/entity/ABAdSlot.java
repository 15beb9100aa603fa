/*
 * Gathers every input of one ad request in a mutable bean that the factory's load calls take, and
 * its setters store values as given with no range checks. The overall timeout defaults to 5000 and
 * abTimeout to 3000, while the per-platform timeouts start at 0 until they are set.
 */
package com.ab.ads.abadinterface.entity;

import android.content.Context;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.enums.AdPlatform;

import java.util.Map;

/**
 * The request for ads of one placement: where and how big they show, how many are wanted, the
 * placements on each union platform and the time each platform may take (in milliseconds).
 */
public class ABAdSlot {
    /**
     * Holds the Context and the container it is given as direct references, which keeps them
     * reachable for as long as the slot is.
     */
    private Context context;
    private ViewGroup container;
    private String abPlatformId;
    private String uniqueId;
    /**
     * Maps each union platform to its placement id on that platform; get returns null for a
     * platform that has no entry.
     */
    private Map<AdPlatform, String> unionPlacementMap;
    private float width;
    private float height;
    /**
     * needCount and adCount are separate counters, both 0 until set; nothing here ties one to the
     * other.
     */
    private int needCount;
    private int adCount;
    private ABRewardInfo rewardInfo;
    private String jsonParam;
    /**
     * Orientation is a bare int, and no allowed range is enforced here.
     */
    private int orientation;
    private int updateTime;
    private int timeout = 5000;
    private int abTimeout = 3000;
    /**
     * A zero in these platform timeouts only means the setter was never called, since no default
     * is assigned.
     */
    private int ttTimeout;
    private int gdtTimeout;
    private int bdTimeout;
    private int ksTimeout;
    /**
     * All the boolean options below start false, so each one is off unless its setter is called.
     */
    private boolean handleUrl;
    private boolean downLoadDialog;
    private boolean express;
    private boolean bdIsExpress;
    private boolean newInterstitialAd;
    private boolean unity;

    public Context getContext() {
        return context;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public String getAbPlatformId() {
        return abPlatformId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Returns the very map passed to setUnionPlacementMap, not a copy, so later changes the caller
     * makes to that map show through here; it is null until set.
     */
    public Map<AdPlatform, String> getUnionPlacementMap() {
        return unionPlacementMap;
    }

    public void setUnionPlacementMap(Map<AdPlatform, String> unionPlacementMap) {
        this.unionPlacementMap = unionPlacementMap;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int getNeedCount() {
        return needCount;
    }

    public void setNeedCount(int needCount) {
        this.needCount = needCount;
    }

    public int getAdCount() {
        return adCount;
    }

    /**
     * Returns the same ABRewardInfo object that was set, so the caller and this slot share one
     * instance.
     */
    public ABRewardInfo getRewardInfo() {
        return rewardInfo;
    }

    public String getJsonParam() {
        return jsonParam;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns 5000 unless setTimeout has run; a zero or negative value passed to the setter is
     * stored as it is.
     */
    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getABTimeout() {
        return abTimeout;
    }

    public void setABTimeout(int abTimeout) {
        this.abTimeout = abTimeout;
    }

    public int getTTTimeout() {
        return ttTimeout;
    }

    public void setTTTimeout(int ttTimeout) {
        this.ttTimeout = ttTimeout;
    }

    public int getGDTTimeout() {
        return gdtTimeout;
    }

    public void setGDTTimeout(int gdtTimeout) {
        this.gdtTimeout = gdtTimeout;
    }

    public int getBDTimeout() {
        return bdTimeout;
    }

    public void setBDTimeout(int bdTimeout) {
        this.bdTimeout = bdTimeout;
    }

    public int getKSTimeout() {
        return ksTimeout;
    }

    public void setKSTimeout(int ksTimeout) {
        this.ksTimeout = ksTimeout;
    }

    public boolean isHandleUrl() {
        return handleUrl;
    }

    public boolean isDownLoadDialog() {
        return downLoadDialog;
    }

    public boolean isExpress() {
        return express;
    }

    public boolean isBdIsExpress() {
        return bdIsExpress;
    }

    public boolean isNewInterstitialAd() {
        return newInterstitialAd;
    }

    public boolean isUnity() {
        return unity;
    }

    /**
     * Context and container are set separately, either may be left null, and no setter checks its
     * argument.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setAbPlatformId(String abPlatformId) {
        this.abPlatformId = abPlatformId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setRewardInfo(ABRewardInfo rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public void setJsonParam(String jsonParam) {
        this.jsonParam = jsonParam;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setHandleUrl(boolean handleUrl) {
        this.handleUrl = handleUrl;
    }

    public void setDownLoadDialog(boolean downLoadDialog) {
        this.downLoadDialog = downLoadDialog;
    }

    public void setExpress(boolean express) {
        this.express = express;
    }

    public void setBdIsExpress(boolean bdIsExpress) {
        this.bdIsExpress = bdIsExpress;
    }

    public void setNewInterstitialAd(boolean newInterstitialAd) {
        this.newInterstitialAd = newInterstitialAd;
    }

    public void setUnity(boolean unity) {
        this.unity = unity;
    }
}
