/*
 * Holds the module's handler, reporter and context in one eagerly created singleton. The fields
 * stay null until BellalorApplication.initModule sets them, and later setter calls overwrite them;
 * nothing here synchronizes access.
 */
package com.ab.ads.bellalor;

import android.content.Context;

import com.ab.ads.abadinterface.ModuleHandler;
import com.ab.ads.adapter.AdReporterApi;

public class BellalorRegistry {
    private static final BellalorRegistry instance = new BellalorRegistry();

    public static BellalorRegistry getInstance() {
        return instance;
    }

    private ModuleHandler handler;
    /**
     * Holds the AdReporterApi that BellalorApplication takes from the handler's report helper.
     */
    private AdReporterApi adapter;
    private Context context;

    /**
     * The private constructor makes getInstance the only way to reach the shared instance.
     */
    private BellalorRegistry(){}

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ModuleHandler getHandler() {
        return handler;
    }

    public void setHandler(ModuleHandler handler) {
        this.handler = handler;
    }

    public AdReporterApi getAdapter() {
        return adapter;
    }

    public void setAdapter(AdReporterApi adapter) {
        this.adapter = adapter;
    }
}
