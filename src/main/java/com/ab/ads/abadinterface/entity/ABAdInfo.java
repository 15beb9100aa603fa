/*
 * Plain holder of the SDK's start-up settings: each setter stores its value as given, with no
 * check, and each getter returns it unchanged.
 */
package com.ab.ads.abadinterface.entity;

/**
 * What the SDK is initialised with: the app's id and ad domain, and the app ids on the union platforms.
 */
public class ABAdInfo {
    /**
     * Each id stays null until it is set, so any union platform whose id is never set has a null
     * entry here.
     */
    private String abAppId;
    /**
     * Stored as an unparsed String; no format is checked here.
     */
    private String abDomain;
    private String ttAppId;
    private String ttAppName;
    private String gdtAppId;
    private String bdAppId;
    private String inmobiAppId;
    private String ksAppId;
    /**
     * Defaults to false when setUseHttps is never called, as any Java boolean field does.
     */
    private boolean useHttps;

    public String getAbAppId() {
        return abAppId;
    }

    public void setAbAppId(String abAppId) {
        this.abAppId = abAppId;
    }

    public String getAbDomain() {
        return abDomain;
    }

    public void setAbDomain(String abDomain) {
        this.abDomain = abDomain;
    }

    public String getTtAppId() {
        return ttAppId;
    }

    public void setTtAppId(String ttAppId) {
        this.ttAppId = ttAppId;
    }

    public String getTtAppName() {
        return ttAppName;
    }

    public void setTtAppName(String ttAppName) {
        this.ttAppName = ttAppName;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public String getBdAppId() {
        return bdAppId;
    }

    public void setBdAppId(String bdAppId) {
        this.bdAppId = bdAppId;
    }

    public String getInmobiAppId() {
        return inmobiAppId;
    }

    public void setInmobiAppId(String inmobiAppId) {
        this.inmobiAppId = inmobiAppId;
    }

    public String getKsAppId() {
        return ksAppId;
    }

    public void setKsAppId(String ksAppId) {
        this.ksAppId = ksAppId;
    }

    public boolean isUseHttps() {
        return useHttps;
    }

    public void setUseHttps(boolean useHttps) {
        this.useHttps = useHttps;
    }
}
