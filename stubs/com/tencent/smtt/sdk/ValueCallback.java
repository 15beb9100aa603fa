// Replacement for Tencent X5 WebView (not served by any registry): a callback receiving a value, as android.webkit.ValueCallback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
