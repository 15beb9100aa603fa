package com.ab.ads.abadinterface.entity;

/**
 * What a reward video asks for and what it grants: the user, extra data, the size and orientation
 * of the ad, and the id of the granted reward.
 */
public class ABRewardInfo {
    private String rewardUserId;
    private String extra;
    private float width;
    private float height;
    private int orientation;
    private String transId;

    public String getRewardUserId() {
        return rewardUserId;
    }

    public String getExtra() {
        return extra;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
