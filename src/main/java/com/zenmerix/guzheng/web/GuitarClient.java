/*
 * WebViewClient that keeps link navigation inside the WebView. It forwards URL changes and page
 * start/finish events to an optional listener.
 */
package com.zenmerix.guzheng.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmerix.guzheng.interfaces.WebPageChangedLisenter;

/**
 * 在当前WebView内打开链接，并把页面变化告诉监听者
 */
public class GuitarClient extends WebViewClient {
    /**
     * Optional; every callback checks it for null before forwarding.
     */
    private WebPageChangedLisenter lisenter;

    public void setOnWebPageChangedLisenter(WebPageChangedLisenter lisenter) {
        this.lisenter = lisenter;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps the link in this WebView instead of
        // handing it to another app.
        view.loadUrl(url);
        if (lisenter != null) {
            lisenter.webPageChanged(url);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The superclass runs first, then the listener is told.
        super.onPageStarted(view, url, favicon);
        if (lisenter != null) {
            lisenter.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (lisenter != null) {
            lisenter.onPageFinished(view, url);
        }
    }
}
