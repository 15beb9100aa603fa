// Stand-in for the Bellalor module-base library (not served): the receiver the SDK registers for
// connectivity changes. Nothing in the project reads what it hears, so it only receives.
package com.bellalor.modulebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
