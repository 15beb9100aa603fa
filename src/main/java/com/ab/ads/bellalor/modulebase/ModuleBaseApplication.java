/*
 * Initializes the module base by storing the handler and context in ModuleBaseRegistry, then
 * registering a NetworkConnectChangedReceiver for three intent actions. The receiver is an
 * instance field, so calling initModule again on the same object first unregisters it and then
 * registers it again with a new filter.
 */
package com.ab.ads.bellalor.modulebase;

import android.content.Context;
import android.content.IntentFilter;

import com.XorDecoderG;
import com.ads.core.ModuleInitializer;
import com.ab.ads.abadinterface.ModuleHandler;
import com.bellalor.modulebase.NetworkConnectChangedReceiver;

public class ModuleBaseApplication implements ModuleInitializer {

    private String tag = getClass().getName();
    private NetworkConnectChangedReceiver receiver = new NetworkConnectChangedReceiver();

    @Override
    public void initModule(Context context, ModuleHandler handler, String processName) {
        ModuleBaseRegistry.getInstance().setHandler(handler);
        ModuleBaseRegistry.getInstance().setContext(context);
        refreshReceiver(context);
    }

    private void refreshReceiver(Context context){
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, as on the first call. The catch swallows any exception, so registration
            // below still runs.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            //do nothing
        }
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(XorDecoderG.decrypt(new byte[]{}, ""));
        intentFilter.addAction(XorDecoderG.decrypt(new byte[]{}, ""));
        intentFilter.addAction(XorDecoderG.decrypt(new byte[]{}, ""));
        // Registration uses whichever context was passed to initModule, and the same receiver
        // object is reused each time.
        context.registerReceiver(receiver, intentFilter);
    }
}
