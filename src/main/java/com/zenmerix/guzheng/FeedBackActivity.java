/*
 * Reuses the about page's layout and back handling, replacing only the title and the body with the
 * feedback text resource.
 */
package com.zenmerix.guzheng;

/**
 * 意见反馈：怎样联系我们
 */
public class FeedBackActivity extends AboutActivity {

    @Override
    protected String getPageTitle() {
        return "意见反馈";
    }

    @Override
    protected String getContent() {
        return getString(R.string.feedback_content);
    }
}
