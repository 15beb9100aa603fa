/*
 * Checks runtime permissions through ContextCompat and asks for external storage access when it
 * can. verifyStoragePermissions only reports the current state. A request it starts is answered
 * later, to the activity, with request code 1, so its false return does not mean the user refused.
 */
package com.bellalor.commonlib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class CheckPermissionUtils {

    /**
     * Request code the activity receives with the storage permission result.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Whether the permission is granted. */
    public static boolean check(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether storage may be written; if not, asks for it when the context is an activity. */
    public static boolean verifyStoragePermissions(Context context) {
        // Only write permission is tested, but both read and write are requested below.
        if (check(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }
        // Asking needs an activity; from any other context this just returns false.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
        return false;
    }
}
