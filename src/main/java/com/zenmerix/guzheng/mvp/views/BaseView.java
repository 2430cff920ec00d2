/*
 * Base for the screen view interfaces, which give their presenters an Android Context.
 */
package com.zenmerix.guzheng.mvp.views;

import android.content.Context;

public interface BaseView {
    Context getViewContext();
}
