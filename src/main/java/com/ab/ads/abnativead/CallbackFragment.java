/*
 * Relays a fragment's start, resume, stop and destroy events to a registered LifecycleCallback.
 * The callback is held only weakly. Each event checks both the reference and its referent, so
 * events that arrive before setCallback() or after the callback has been collected are dropped.
 */
package com.ab.ads.abnativead;

import android.app.Fragment;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class CallbackFragment extends Fragment {
    private WeakReference<LifecycleCallback> callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setCallback(LifecycleCallback callback) {
        // Each call replaces the previously registered callback.
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (callback != null && callback.get() != null) {
            callback.get().start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (callback != null && callback.get() != null) {
            callback.get().stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callback != null && callback.get() != null) {
            callback.get().resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callback != null && callback.get() != null) {
            callback.get().destroy();
        }
    }
}
