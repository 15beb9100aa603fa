// Replacement for Tencent X5 WebView (not served by any registry): the chrome client's callback types.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    /** Called back when a page's full-screen (custom) view is to be hidden. */
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
