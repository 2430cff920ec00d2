/*
 * Connects the view fields of GzAdapter.BaseViewHolder to the views in one row and later detaches
 * them. The constructor looks up each id in the source view and stores the result in the matching
 * holder field. Where a class is given, the type is checked too. unbind clears the stored target
 * and every field. Each instance can be unbound only once, because a second call throws.
 */
package com.zenmerix.guzheng.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.guzheng.R;

public class GzAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  private GzAdapter.BaseViewHolder target;

  public GzAdapter$BaseViewHolder_ViewBinding(GzAdapter.BaseViewHolder target, View source) {
    this.target = target;

    // line is fetched as a plain View with no type check, which is enough because the adapter only
    // sets its background colour. findRequiredView fails with the quoted field description if the
    // id is missing from the row.
    target.line = Utils.findRequiredView(source, R.id.adapter_gz_line, "field 'line'");
    target.diao = Utils.findRequiredViewAsType(source, R.id.adapter_gz_diao, "field 'diao'", TextView.class);
    target.yinAll = Utils.findRequiredViewAsType(source, R.id.adapter_gz_yin_all, "field 'yinAll'", LinearLayout.class);
    target.yin = Utils.findRequiredViewAsType(source, R.id.adapter_gz_yin, "field 'yin'", TextView.class);
    target.top1 = Utils.findRequiredViewAsType(source, R.id.adapter_gz_top_1, "field 'top1'", ImageView.class);
    target.top2 = Utils.findRequiredViewAsType(source, R.id.adapter_gz_top_2, "field 'top2'", ImageView.class);
    target.bottom1 = Utils.findRequiredViewAsType(source, R.id.adapter_gz_bottom_1, "field 'bottom1'", ImageView.class);
    target.bottom2 = Utils.findRequiredViewAsType(source, R.id.adapter_gz_bottom_2, "field 'bottom2'", ImageView.class);
    target.top3 = Utils.findRequiredViewAsType(source, R.id.adapter_gz_top_3, "field 'top3'", ImageView.class);
    target.top4 = Utils.findRequiredViewAsType(source, R.id.adapter_gz_top_4, "field 'top4'", ImageView.class);
    target.bottom3 = Utils.findRequiredViewAsType(source, R.id.adapter_gz_bottom_3, "field 'bottom3'", ImageView.class);
    target.bottom4 = Utils.findRequiredViewAsType(source, R.id.adapter_gz_bottom_4, "field 'bottom4'", ImageView.class);
    target.yinDiao = Utils.findRequiredViewAsType(source, R.id.adapter_gz_yin_diao, "field 'yinDiao'", TextView.class);
  }

  @Override
  public void unbind() {
    GzAdapter.BaseViewHolder target = this.target;
    // A null target means unbind already ran. Throwing here makes a second unbind show up at once
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.diao = null;
    target.yinAll = null;
    target.yin = null;
    target.top1 = null;
    target.top2 = null;
    target.bottom1 = null;
    target.bottom2 = null;
    target.top3 = null;
    target.top4 = null;
    target.bottom3 = null;
    target.bottom4 = null;
    target.yinDiao = null;
  }
}
