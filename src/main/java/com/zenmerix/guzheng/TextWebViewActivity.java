/*
 * Shows a page whose title comes from the "title" extra and whose WebView loads one of two fixed
 * agreement pages, chosen by the "type" extra; the back button finishes it.
 */
package com.zenmerix.guzheng;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmerix.guzheng.constant.Constant;
import com.zenmerix.guzheng.utils.StatusBarUtils;

/**
 * 协议页面：type 0 隐私政策，2 会员服务协议；title 为标题
 */
public class TextWebViewActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_web_view);
        StatusBarUtils.with(this).init();
        findViewById(R.id.text_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.text_title)).setText(getIntent().getStringExtra("title"));
        // Only type 2 gives the membership agreement; 0, a missing extra and every other value
        // load the privacy page.
        int type = getIntent().getIntExtra("type", 0);
        ((WebView) findViewById(R.id.text_web_view)).loadUrl(type == 2 ? Constant.HYXY : Constant.YSZC);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
