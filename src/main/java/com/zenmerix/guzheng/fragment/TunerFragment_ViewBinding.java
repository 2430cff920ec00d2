/*
 * Connects TunerFragment's view fields to the views of its inflated layout. The constructor looks
 * up each id in source and assigns the typed view to the fragment, and unbind clears those fields
 * again. ButterKnife.bind in onCreateView creates this binder and onDestroyView calls unbind, so
 * the fields are non-null only between those two points.
 */
package com.zenmerix.guzheng.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.guzheng.R;
import com.zenmerix.guzheng.customview.AutoFrameLayout;
import com.zenmerix.guzheng.tuningmodel.TunerView;

public class TunerFragment_ViewBinding implements Unbinder {
  private TunerFragment target;

  /**
   * findRequiredViewAsType throws IllegalStateException, naming the field from the quoted
   * description, when a view is missing or has another type, so a layout lacking any of these ids
   * fails at bind time.
   */
  public TunerFragment_ViewBinding(TunerFragment target, View source) {
    this.target = target;

    target.autoFrame = Utils.findRequiredViewAsType(source, R.id.activity_main_auto_frame, "field 'autoFrame'", AutoFrameLayout.class);
    target.display = Utils.findRequiredViewAsType(source, R.id.activity_main_display, "field 'display'", TunerView.class);
    target.yinAll = Utils.findRequiredViewAsType(source, R.id.activity_main_yin_all, "field 'yinAll'", LinearLayout.class);
    target.left1 = Utils.findRequiredViewAsType(source, R.id.activity_main_yin_left1, "field 'left1'", TextView.class);
    target.left2 = Utils.findRequiredViewAsType(source, R.id.activity_main_yin_left2, "field 'left2'", TextView.class);
    target.right1 = Utils.findRequiredViewAsType(source, R.id.activity_main_yin_right1, "field 'right1'", TextView.class);
    target.right2 = Utils.findRequiredViewAsType(source, R.id.activity_main_yin_right2, "field 'right2'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_main_recycle, "field 'recyclerView'", RecyclerView.class);
    target.zzDown = Utils.findRequiredViewAsType(source, R.id.activity_main_zz_down, "field 'zzDown'", ImageView.class);
    target.permission_all = Utils.findRequiredViewAsType(source, R.id.fragment_tuner_permission_all, "field 'permission_all'", LinearLayout.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.fragment_tuner_permission_start, "field 'start'", TextView.class);
  }

  @Override
  public void unbind() {
    TunerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoFrame = null;
    target.display = null;
    target.yinAll = null;
    target.left1 = null;
    target.left2 = null;
    target.right1 = null;
    target.right2 = null;
    target.recyclerView = null;
    target.zzDown = null;
    target.permission_all = null;
    target.start = null;
  }
}
