/*
 * Looks up each @BindView view of SecondActivity by id, assigns it to the matching field, and
 * clears those fields on unbind. ButterKnife.bind(this) in SecondActivity's onCreate finds this
 * class by the activity's name plus the _ViewBinding suffix.
 */
package com.zenmerix.guzheng;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.guzheng.customview.NoScrollViewPager;

public class SecondActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind and is set to null there, which marks the bindings as cleared.
   */
  private SecondActivity target;

  /**
   * Uses the whole window's view tree as the root, so setContentView must already have run.
   */
  public SecondActivity_ViewBinding(SecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecondActivity_ViewBinding(SecondActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when an id is missing or has
    // another type. A layout change therefore fails at bind time rather than as a later null.
    target.pager = Utils.findRequiredViewAsType(source, R.id.activity_second_pager, "field 'pager'", NoScrollViewPager.class);
    target.toolsTxt = Utils.findRequiredViewAsType(source, R.id.activity_second_tool_txt, "field 'toolsTxt'", TextView.class);
    target.tunerTxt = Utils.findRequiredViewAsType(source, R.id.activity_second_tuner_txt, "field 'tunerTxt'", TextView.class);
    target.helpTxt = Utils.findRequiredViewAsType(source, R.id.activity_second_help_txt, "field 'helpTxt'", TextView.class);
    target.mineTxt = Utils.findRequiredViewAsType(source, R.id.activity_second_mine_txt, "field 'mineTxt'", TextView.class);
    target.toolsImg = Utils.findRequiredViewAsType(source, R.id.activity_second_tool_img, "field 'toolsImg'", ImageView.class);
    target.tunerImg = Utils.findRequiredViewAsType(source, R.id.activity_second_tuner_img, "field 'tunerImg'", ImageView.class);
    target.helpImg = Utils.findRequiredViewAsType(source, R.id.activity_second_help_img, "field 'helpImg'", ImageView.class);
    target.mineImg = Utils.findRequiredViewAsType(source, R.id.activity_second_mine_img, "field 'mineImg'", ImageView.class);
    target.toolsAll = Utils.findRequiredViewAsType(source, R.id.activity_second_tool_all, "field 'toolsAll'", LinearLayout.class);
    target.tunerAll = Utils.findRequiredViewAsType(source, R.id.activity_second_tuner_all, "field 'tunerAll'", LinearLayout.class);
    target.mineAll = Utils.findRequiredViewAsType(source, R.id.activity_second_mine_all, "field 'mineAll'", LinearLayout.class);
    target.helpAll = Utils.findRequiredViewAsType(source, R.id.activity_second_help_all, "field 'helpAll'", LinearLayout.class);
    target.openAll = Utils.findRequiredViewAsType(source, R.id.activity_second_open_all, "field 'openAll'", LinearLayout.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.activity_second_open, "field 'open'", TextView.class);
    target.openContent = Utils.findRequiredViewAsType(source, R.id.activity_second_open_content, "field 'openContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SecondActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity must not use the views.
    target.pager = null;
    target.toolsTxt = null;
    target.tunerTxt = null;
    target.helpTxt = null;
    target.mineTxt = null;
    target.toolsImg = null;
    target.tunerImg = null;
    target.helpImg = null;
    target.mineImg = null;
    target.toolsAll = null;
    target.tunerAll = null;
    target.mineAll = null;
    target.helpAll = null;
    target.openAll = null;
    target.open = null;
    target.openContent = null;
  }
}
