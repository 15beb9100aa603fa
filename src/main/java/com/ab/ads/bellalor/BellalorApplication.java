/*
 * Initializes the module by storing the handler's report helper, the handler and the context in
 * the BellalorRegistry singleton, then registering a new BellalorAdapterMaker with the same
 * handler.
 */
package com.ab.ads.bellalor;

import android.content.Context;

import com.ads.core.ModuleInitializer;
import com.ab.ads.abadinterface.ModuleHandler;

public class BellalorApplication implements ModuleInitializer {

    private String tag = getClass().getName();

    @Override
    public void initModule(Context context, ModuleHandler handler, String processName) {
        BellalorRegistry.getInstance().setAdapter(handler.getReportHelper());
        BellalorRegistry.getInstance().setHandler(handler);
        BellalorRegistry.getInstance().setContext(context);
        // All three registry fields are set before the maker is handed to the handler.
        handler.registerAdapterMaker(new BellalorAdapterMaker());
    }
}
