/*
 * Carries the data handed to ABShareListener.onShareResource; all four fields are plain Strings
 * and stay null until their setters run.
 */
package com.ab.ads.abadinterface.entity;

/**
 * What a landing page offers to share: its title, text, picture and address.
 */
public class ABAdShareData {
    private String title;
    private String desc;
    /**
     * imgUrl and landingUrl are kept as raw strings and are not parsed or checked as addresses.
     */
    private String imgUrl;
    private String landingUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }
}
