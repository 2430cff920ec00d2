/*
 * Shows a web page in a WebView, taking the page's title and address from the intent extras
 * "title" and "url". onCreate sets the layout and the status bar, then initView finds the views
 * and calls getIntentData. initView then configures the WebView and loads the address. Because
 * getIntentData fills webUrl and writes into title and zx, it has to run after the views are found
 * and before loadUrl. There are three click targets: agree opens SecondActivity and closes this
 * screen, back just closes it, and the zx row sets the static Constant.isZx flag and then closes.
 */
package com.zenmerix.guzheng;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmerix.guzheng.constant.Constant;
import com.zenmerix.guzheng.interfaces.WebPageChangedLisenter;
import com.zenmerix.guzheng.utils.SharedPreferencesUtils;
import com.zenmerix.guzheng.utils.StatusBarUtils;
import com.zenmerix.guzheng.web.GuitarClient;

/**
 * Page callbacks from GuitarClient arrive here through WebPageChangedLisenter, but all three
 * handlers below are empty.
 */
public class YinSiActivity extends AppCompatActivity implements WebPageChangedLisenter, View.OnClickListener {
    TextView agree, title;
    ImageView back;
    WebView webView;
    LinearLayout zx;
    /**
     * Read from the "url" extra in getIntentData; loadUrl at the end of initView depends on it
     * already being set.
     */
    private String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yin_si);
        StatusBarUtils.with(this)
                .init();
        initView();
    }

    private void getIntentData() {
        String titleText = getIntent().getStringExtra("title");
        title.setText(titleText);
        // 判断登录状态
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getStringData(this, Constant.NETTOKEN, "")) && titleText.equalsIgnoreCase("账号注销")) {
            zx.setVisibility(View.VISIBLE);
        } else {
            zx.setVisibility(View.GONE);
        }
        webUrl = getIntent().getStringExtra("url");
        back.setOnClickListener(this);
        zx.setOnClickListener(this);
    }

    private void initView() {
        webView = findViewById(R.id.activity_yin_si_webview);
        agree = findViewById(R.id.activity_yin_si_agree);
        back = findViewById(R.id.activity_yin_si_back);
        // 头部
        title = findViewById(R.id.activity_yin_si_title);
        zx = findViewById(R.id.activity_yin_si_zx);
        agree.setOnClickListener(this);
        // This call comes after the findViewById calls because it writes into title and zx. It
        // comes before loadUrl because it supplies webUrl.
        getIntentData();

        WebSettings mWebSettings = webView.getSettings();
        // setMixedContentMode exists only from API 21 (LOLLIPOP), so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setSavePassword(true);
        mWebSettings.setSaveFormData(true);
        mWebSettings.setNeedInitialFocus(true);

        mWebSettings.supportMultipleWindows();
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        /*
         * 不使用缓存，总是从网络加载。
         */
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        /*
         * 开启渲染优先级，如果可能，webView会尽可能的让网页加载的快一些。
         */
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setGeolocationDatabasePath("/data/data/com.yunzhichu.main/databases/");
        mWebSettings.setDomStorageEnabled(true);

        // GuitarClient reports page changes back to this activity through the listener registered
        // on the next line.
        GuitarClient webViewClient = new GuitarClient();
        webViewClient.setOnWebPageChangedLisenter(this);
        webView.setWebViewClient(webViewClient);
        // setInitialScale takes a percentage, so 200 opens the page at twice its normal scale.
        webView.setInitialScale(200);
        webView.loadUrl(webUrl);
    }


    @Override
    public void webPageChanged(String url) {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. agree was registered in initView; back and zx
        // were registered in getIntentData.
        switch (v.getId()) {
            case R.id.activity_yin_si_agree:
                startActivity(new Intent(this, SecondActivity.class));
                finish();
                break;
            case R.id.activity_yin_si_back:
                finish();
                break;
            case R.id.activity_yin_si_zx:
                // Constant.isZx is a static field, so it outlives this activity. Setting it before
                // finish leaves it in place for whatever code reads it next.
                Constant.isZx = true;
                finish();
                break;
        }
    }
}
