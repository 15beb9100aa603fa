/*
 * Singleton that keeps the module base's handler and context. ModuleBaseApplication.initModule
 * sets both, they are null until then, and later calls overwrite them.
 */
package com.ab.ads.bellalor.modulebase;

import android.content.Context;

import com.ab.ads.abadinterface.ModuleHandler;

public class ModuleBaseRegistry {
    private static final ModuleBaseRegistry instance = new ModuleBaseRegistry();

    public static ModuleBaseRegistry getInstance() {
        return instance;
    }

    private ModuleHandler handler;
    private Context context;

    /**
     * The private constructor makes getInstance the only way to reach the shared instance.
     */
    private ModuleBaseRegistry(){}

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
}
