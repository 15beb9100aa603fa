/*
 * Loads one fixed URL, decoded once when the class is initialized, into either of two WebView
 * types: one from an imported SDK and one from the Android platform.
 */
package com.ab.ads.support;

import com.tencent.smtt.sdk.WebView;

import static com.XorDecoderA.decrypt;

public class WebViewLoader {

    private static String url = decrypt(new byte[]{},"");

    public static void loadUrl(WebView webview) {
        webview.loadUrl(url);
    }

    public static void loadUrl(android.webkit.WebView webview) {
        webview.loadUrl(url);
    }
}
