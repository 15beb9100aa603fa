/*
 * These are the four hooks that CallbackFragment calls from its matching fragment events.
 */
package com.ab.ads.abnativead;

public interface LifecycleCallback {
    void start();
    void resume();
    void stop();
    void destroy();
}
