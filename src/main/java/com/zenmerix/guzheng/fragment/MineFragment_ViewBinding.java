/*
 * Binds the ten view fields of a MineFragment to views found by id in the layout passed in, and
 * clears them again on unbind. ButterKnife.bind in MineFragment returns this object as the
 * Unbinder that onDestroyView calls.
 */
package com.zenmerix.guzheng.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.guzheng.R;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field when the id is missing or
        // the view has another type, so a layout change shows up at bind time.
        target.headerImg = Utils.findRequiredViewAsType(source, R.id.activity_main_header, "field 'headerImg'", ImageView.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.activity_main_name, "field 'state'", TextView.class);
        target.detail = Utils.findRequiredViewAsType(source, R.id.activity_main_detail, "field 'detail'", TextView.class);
        target.exit = Utils.findRequiredViewAsType(source, R.id.activity_main_exit, "field 'exit'", TextView.class);
        target.ds = Utils.findRequiredViewAsType(source, R.id.activity_main_ds, "field 'ds'", TextView.class);
        target.yinsi = Utils.findRequiredViewAsType(source, R.id.activity_main_yinsi, "field 'yinsi'", LinearLayout.class);
        target.jc = Utils.findRequiredViewAsType(source, R.id.activity_main_jc, "field 'jc'", LinearLayout.class);
        target.zx = Utils.findRequiredViewAsType(source, R.id.activity_main_zx, "field 'zx'", LinearLayout.class);
        target.about = Utils.findRequiredViewAsType(source, R.id.activity_main_about, "field 'about'", LinearLayout.class);
        target.feedback = Utils.findRequiredViewAsType(source, R.id.activity_main_feedback, "field 'feedback'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before its fields are nulled, so this binding no longer
        // holds the fragment.
        this.target = null;

        target.headerImg = null;
        target.state = null;
        target.detail = null;
        target.exit = null;
        target.ds = null;
        target.yinsi = null;
        target.jc = null;
        target.zx = null;
        target.about = null;
        target.feedback = null;
    }
}
