// Replacement for Tencent X5 WebView (not served by any registry): the extra settings of the X5 engine; the replacement runs on the platform WebView, so WebView.getX5WebViewExtension() has none to give.
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewExtension {
    void setScrollBarFadingEnabled(boolean enabled);
}
