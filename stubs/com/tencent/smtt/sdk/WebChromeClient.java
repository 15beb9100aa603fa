// Replacement for Tencent X5 WebView (not served by any registry): the browser-chrome callbacks of a WebView, called from the platform WebView's android.webkit.WebChromeClient.
package com.tencent.smtt.sdk;

import android.net.Uri;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    /** @return true when the app shows the alert itself; by default the WebView shows it. */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    /** @return true when the app shows a file chooser; by default none is shown. */
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        return false;
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /** What a page's file input asks for, from the platform's FileChooserParams. */
    public static class FileChooserParams {
        private final android.webkit.WebChromeClient.FileChooserParams params;

        FileChooserParams(android.webkit.WebChromeClient.FileChooserParams params) {
            this.params = params;
        }

        public boolean isCaptureEnabled() {
            return params.isCaptureEnabled();
        }

        public String[] getAcceptTypes() {
            return params.getAcceptTypes();
        }
    }
}
