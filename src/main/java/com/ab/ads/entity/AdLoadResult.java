/*
 * Collects the state one ad load builds up as it passes through loading and frequency control:
 * placement, app and position ids, display data, weight lists per key, the block decision and
 * frequency result, request id and request data, the chosen platform, an error message and faker
 * results. Every field is read and written through plain accessors with no validation. Fields no
 * stage has set stay null or false, except showData and platform, which start with an empty
 * AdShowData and AdPlatform.kABPlatform.
 */
package com.ab.ads.entity;

import com.ab.ads.abadinterface.enums.AdPlatform;

import java.util.List;
import java.util.Map;

/**
 * 广告数据类，承载广告加载、频控等流程的信息
 */
public class AdLoadResult {
    /** 广告展位id */
    private String placementId;
    /** 应用唯一标识 */
    private String appId;
    /** 广告位置id */
    private String posId;
    /** 展示数据 */
    private AdShowData showData = new AdShowData();
    /** 权重Map */

    private Map<String, List<Integer>> weights;
    /** 是否需要拦截，true为拦截，false为不拦截 */
    private boolean blocked;
    /** 频控结果对象 */
    private ABAdFrequencyResult frequencyResult;
    /**
     * Package-private with a setter but no getter, so only code in com.ab.ads.entity can read it
     * directly; it defaults to false.
     */
    boolean skipFrequency = false;
    /** 频控计数列表 */
    private List<Map<Integer, Integer>> frequencyCounts;
    /** 请求唯一id */
    private String requestId;
    /** 广告请求数据 */
    private AdRequestData requestData;
    /** 广告平台 */
    private AdPlatform platform = AdPlatform.kABPlatform;
    /** 错误信息 */
    private String errorMsg;
    /**
     * Null until setFakerResults is called, so code that iterates it must check for null first.
     */
    private List<ABAdFakerResult> fakerResults;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    /**
     * Not null on a fresh instance because the field starts as a new AdShowData, but setShowData
     * accepts null and would replace it.
     */
    public AdShowData getShowData() {
        return showData;
    }

    public void setShowData(AdShowData showData) {
        this.showData = showData;
    }

    /**
     * Returns the stored map itself rather than a copy, so changes the caller makes are visible
     * through this object.
     */
    public Map<String, List<Integer>> getWeights() {
        return weights;
    }

    public void setWeights(Map<String, List<Integer>> weights) {
        this.weights = weights;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public ABAdFrequencyResult getFrequencyResult() {
        return frequencyResult;
    }

    public void setFrequencyResult(ABAdFrequencyResult frequencyResult) {
        this.frequencyResult = frequencyResult;
    }

    /**
     * Like getWeights, this hands out the live list, so callers share it with this result.
     */
    public List<Map<Integer, Integer>> getFrequencyCounts() {
        return frequencyCounts;
    }

    public void setFrequencyCounts(List<Map<Integer, Integer>> frequencyCounts) {
        this.frequencyCounts = frequencyCounts;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public AdRequestData getRequestData() {
        return requestData;
    }

    public void setRequestData(AdRequestData requestData) {
        this.requestData = requestData;
    }

    /**
     * Returns AdPlatform.kABPlatform unless setPlatform has replaced it.
     */
    public AdPlatform getPlatform() {
        return platform;
    }

    public void setPlatform(AdPlatform platform) {
        this.platform = platform;
    }
    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public List<ABAdFakerResult> getFakerResults() {
        return fakerResults;
    }

    public void setFakerResults(List<ABAdFakerResult> fakerResults) {
        this.fakerResults = fakerResults;
    }

    public void setSkipFrequency(boolean skipFrequency) {
        this.skipFrequency = skipFrequency;
    }
}
