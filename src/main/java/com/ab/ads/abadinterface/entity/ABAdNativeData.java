package com.ab.ads.abadinterface.entity;

/**
 * What a click on an ad leads to: its landing page, its app download and how it is opened.
 */
public class ABAdNativeData {
    private String landingUrl;
    private String downloadUrl;
    private int interactType;

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getInteractType() {
        return interactType;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }
}
