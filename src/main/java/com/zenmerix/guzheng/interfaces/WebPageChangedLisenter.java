/*
 * Callbacks for a WebView's page changes: a new URL, and the start and finish of each page load.
 */
package com.zenmerix.guzheng.interfaces;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebPageChangedLisenter {
    void webPageChanged(String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);
}
