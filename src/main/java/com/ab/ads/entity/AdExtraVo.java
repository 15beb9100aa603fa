package com.ab.ads.entity;

/**
 * Extra data handed to a load listener with the result: how the request went.
 */
public class AdExtraVo {
    private String adProcessInfo;

    public void setAdProcessInfo(String adProcessInfo) {
        this.adProcessInfo = adProcessInfo;
    }
}
