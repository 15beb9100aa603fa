// Replacement for Tencent X5 WebView (not served by any registry): an SSL error of a page (its details are not read).
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
