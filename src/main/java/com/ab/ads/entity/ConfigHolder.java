/*
 * Process-wide holder for a session key and value. getInstance returns one shared instance, which
 * the JVM creates lazily and thread-safely the first time InstanceHolder is loaded; the setters
 * themselves are not synchronized.
 */
package com.ab.ads.entity;

public class ConfigHolder {
    private String sessionKey;
    private String sessionValue;

    public static ConfigHolder getInstance() {
        return InstanceHolder.instance;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getSessionValue() {
        return sessionValue;
    }

    public void setSessionValue(String sessionValue) {
        this.sessionValue = sessionValue;
    }

    private static class InstanceHolder {
        static ConfigHolder instance = new ConfigHolder();
    }
}
