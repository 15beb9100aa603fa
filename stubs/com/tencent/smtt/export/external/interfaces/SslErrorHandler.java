// Replacement for Tencent X5 WebView (not served by any registry): the answer to an SSL error of a page.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
