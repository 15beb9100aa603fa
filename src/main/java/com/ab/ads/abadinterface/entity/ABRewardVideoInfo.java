package com.ab.ads.abadinterface.entity;

/**
 * The reward data sent with a reward video request (as JSON).
 */
public class ABRewardVideoInfo {
    private String uniqueId;
    private String jsonParam;

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setJsonParam(String jsonParam) {
        this.jsonParam = jsonParam;
    }
}
