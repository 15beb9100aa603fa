/*
 * Holds what is needed to display an ad and handle its reward: reward name, id, amount and
 * ABRewardInfo, scene, channel, rule id, sign, callback URL, an untyped payload, app id and
 * platform type. AdLoadResult creates one of these as soon as it is constructed. Every field is
 * filled through a setter with no checks.
 */
package com.ab.ads.entity;

import com.ab.ads.abadinterface.entity.ABRewardInfo;

/**
 * 广告展示数据
 */
public class AdShowData {
    /** 激励奖励名称 */
    private String rewardName;
    /** 激励奖励id */
    private String rewardId;
    /** 激励奖励数量 */
    private int rewardAmount;
    /** 激励奖励信息 */
    private ABRewardInfo rewardInfo;
    /** 场景 */
    private String scene;
    /** 渠道 */
    private String channel;
    /** 规则id */
    private String ruleId;
    /** 签名 */
    private String sign;
    /**
     * Stored as given, with no check of the URL's format.
     */
    private String callbackUrl;
    private Object payload;
    private String appId;
    private String platformType;

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    /**
     * An int that reads 0 until set.
     */
    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public ABRewardInfo getRewardInfo() {
        return rewardInfo;
    }

    public void setRewardInfo(ABRewardInfo rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    /**
     * Returned as Object, so callers must cast it to the type they stored; a wrong cast throws
     * ClassCastException at the caller.
     */
    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }
}
