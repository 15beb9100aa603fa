/*
 * Holds one report helper for the whole process in an eagerly built singleton; setAdapter replaces
 * it, and getAdapter returns null until something has set it.
 */
package com.ab.ads.bd;

import com.ab.ads.adapter.AdReporterApi;

public class BaiduAdapterHolder {
    private static final BaiduAdapterHolder INSTANCE = new BaiduAdapterHolder();
    private AdReporterApi adapter;

    public static BaiduAdapterHolder getInstance() {
        return INSTANCE;
    }

    private BaiduAdapterHolder() {

    }

    public AdReporterApi getAdapter() {
        return adapter;
    }

    public void setAdapter(AdReporterApi adapter) {
        this.adapter = adapter;
    }
}
