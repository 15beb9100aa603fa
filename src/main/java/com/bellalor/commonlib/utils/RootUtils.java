/*
 * Reports whether either of two fixed paths exists and is executable. For each path it runs a
 * command built from the string XorDecoderF.decrypt returns followed by the path, and reads the
 * character at index 3 of the first output line. isRoot checks the first path, then the second,
 * and stops at the first match.
 */
package com.bellalor.commonlib.utils;

import android.util.Log;

import com.XorDecoderF;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class RootUtils {

    private static final String TAG = XorDecoderF.decrypt(new byte[]{}, "");

    public static boolean isRoot(){
        String binPath = XorDecoderF.decrypt(new byte[]{}, "");
        String xBinPath = XorDecoderF.decrypt(new byte[]{}, "");

        // Both existence and the permission check must pass; a missing file skips the command
        // entirely.
        if(new File(binPath).exists() && isExecutable(binPath))
            return true;
        if(new File(xBinPath).exists() && isExecutable(xBinPath))
            return true;

        return false;
    }

    private static boolean isExecutable(String filePath){
        Process p = null;
        try {
            p = Runtime.getRuntime().exec(XorDecoderF.decrypt(new byte[]{}, "") + filePath);
            String str = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
            if(str != null)
                Log.i(TAG, str);
            // Lines shorter than four characters, and a null line from empty output, fall through
            // to false. Example: a line whose fourth character is 'x' returns true, and one whose
            // fourth character is '-' returns false.
            if(str != null && str.length() >= 4) {
                char flag = str.charAt(3);
                if (flag == 's' || flag == 'x'){
                    return true;
                }
            }
        } catch (IOException e) {
            LogUtils.w(XorDecoderF.decrypt(new byte[]{}, ""), e.getMessage(), true);
        } finally {
            // Runs on every exit, including the early return true, so no child process is left
            // running.
            if(p != null)
                p.destroy();
        }
        return false;
    }
}
