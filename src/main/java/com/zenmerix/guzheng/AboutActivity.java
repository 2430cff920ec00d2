/*
 * Shows a page with a back button, a title and a text body, and closes when the back button is
 * pressed. Subclasses change only the title and the body, by overriding getPageTitle and
 * getContent. onCreate calls both after the layout is set.
 */
package com.zenmerix.guzheng;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmerix.guzheng.utils.StatusBarUtils;

/**
 * 关于我们：应用名称和版本
 */
public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        StatusBarUtils.with(this).init();
        findViewById(R.id.text_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.text_title)).setText(getPageTitle());
        ((TextView) findViewById(R.id.text_content)).setText(getContent());
    }

    protected String getPageTitle() {
        return "关于我们";
    }

    protected String getContent() {
        String version = "";
        try {
            // On NameNotFoundException the stack trace is printed and version stays empty, so the
            // text still builds, with nothing after the version label.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return getString(R.string.app_name) + "\n版本 " + version + "\n" + getString(R.string.about_content);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
