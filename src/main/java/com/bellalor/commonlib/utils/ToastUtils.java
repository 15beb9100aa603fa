/*
 * Shows short or long toast messages from any thread through one lazily created singleton. Each
 * show method takes the application context from Utils and passes it to showToast. showToast
 * ignores empty text and posts the work to a main-thread Handler. There it either creates the
 * single Toast on first use or updates the existing one's text and duration and shows it again.
 */
package com.bellalor.commonlib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a half-constructed instance.
     */
    protected static volatile ToastUtils toastUtils;
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected Toast toast = null;


    private ToastUtils() {

    }

    public static ToastUtils getInstance() {
        if (toastUtils == null) {
            synchronized (ToastUtils.class) {
                // Second check under the lock stops two threads that both passed the first check
                // from each creating an instance.
                if (toastUtils == null) {
                    toastUtils = new ToastUtils();
                }
            }
        }
        return toastUtils;
    }

    public void show(String msg) {
        if (Utils.getContext() != null) {
            showToast(Utils.getContext(), msg, Toast.LENGTH_SHORT);
        }
    }


    public void show(String msg, int duration) {
        if (Utils.getContext() != null) {
            showToast(Utils.getContext(), msg, duration);
        }
    }

    public void showLong(String msg) {
        if (Utils.getContext() != null) {
            showToast(Utils.getContext(), msg, Toast.LENGTH_LONG);
        }
    }

    private void showToast(final Context context, final String content, final int duration) {
        if (TextUtils.isEmpty(content))
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {

                // The toast field is touched only inside posted runnables, so only on the main
                // thread. Later calls reuse the Toast built with the first call's context and
                // replace its message instead of queuing new toasts.
                if (toast == null) {
                    toast = Toast.makeText(context, content, duration);
                    toast.show();
                } else {
                    toast.setText(content);
                    toast.setDuration(duration);
                    toast.show();
                }
            }
        });
    }


}
