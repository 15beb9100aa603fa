/*
 * Opens an app as soon as it is installed, when the package-added broadcast arrives and the
 * package has a launch intent.
 */
package com.ab.ads.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.XorDecoderE;

public class installedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")){
            // The package name is the data string after its last colon, e.g.
            // "package:com.example.app" gives "com.example.app".
            String pkgName = intent.getDataString().substring(intent.getDataString().lastIndexOf(":")+1,intent.getDataString().length());
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            // Packages with no launcher activity give null and are skipped.
            if (launch != null) {
                context.startActivity(launch);
            }
        }
    }
}
