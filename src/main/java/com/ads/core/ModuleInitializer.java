/*
 * Declares one callback for initializing a module with a context, handler and message.
 */
package com.ads.core;

import android.content.Context;

import com.ab.ads.abadinterface.ModuleHandler;

public interface ModuleInitializer {
    void initModule(Context context, ModuleHandler handle, String msg);
}
