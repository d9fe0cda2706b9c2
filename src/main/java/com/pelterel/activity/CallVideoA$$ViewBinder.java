/*
 * Binds the call screen's views into a CallVideoA instance through ButterKnife. bind looks up each
 * required view by resource id on the source, casts it to the field's type and stores it on the
 * target. It also attaches click listeners that all forward to the target's single onClick(View),
 * and unbind nulls the same fields again. bind must run after the layout is inflated, because
 * every lookup is required.
 */
package com.pelterel.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;
import com.pelterel.view.ZQImageViewRoundOval;

/**
 * Generic over T so it also binds subclasses of CallVideoA. The fields it writes must stay
 * non-private in CallVideoA, since this class assigns them directly from the same package.
 */
public class CallVideoA$$ViewBinder<T extends CallVideoA> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description when the id is absent from
   * source, and castView fails when the view is not of the field's type. A layout change that
   * drops or retypes any of these ids therefore breaks binding for the whole screen.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mSurfaceView2 = (SurfaceView) finder.castView((View) finder.findRequiredView(source, R.id.surfaceView2, "field 'mSurfaceView2'"), R.id.surfaceView2, "field 'mSurfaceView2'");
    target.ll_wait_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_wait_layout, "field 'll_wait_layout'"), R.id.ll_wait_layout, "field 'll_wait_layout'");
    target.iv_admin_avatar1 = (ZQImageViewRoundOval) finder.castView((View) finder.findRequiredView(source, R.id.iv_admin_avatar1, "field 'iv_admin_avatar1'"), R.id.iv_admin_avatar1, "field 'iv_admin_avatar1'");
    target.tv_admin_name1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_admin_name1, "field 'tv_admin_name1'"), R.id.tv_admin_name1, "field 'tv_admin_name1'");
    target.tv_type = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'"), R.id.tv_type, "field 'tv_type'");
    target.mSurfaceView1 = (SurfaceView) finder.castView((View) finder.findRequiredView(source, R.id.surfaceView1, "field 'mSurfaceView1'"), R.id.surfaceView1, "field 'mSurfaceView1'");
    target.iv_admin_avatar2 = (ZQImageViewRoundOval) finder.castView((View) finder.findRequiredView(source, R.id.iv_admin_avatar2, "field 'iv_admin_avatar2'"), R.id.iv_admin_avatar2, "field 'iv_admin_avatar2'");
    target.tv_admin_name2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_admin_name2, "field 'tv_admin_name2'"), R.id.tv_admin_name2, "field 'tv_admin_name2'");
    target.tv_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
    target.tv_admin_r = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_admin_r, "field 'tv_admin_r'"), R.id.tv_admin_r, "field 'tv_admin_r'");
    // The local holds the looked-up view so the listener can be attached to it after the cast
    // field is assigned; it is reused for every id that needs a listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'onClick'");
    target.iv_voice = (ImageView) finder.castView(view, R.id.iv_voice, "field 'iv_voice'");
    // The debouncing listener filters rapid repeated clicks before calling doClick, which hands
    // the clicked view to onClick so that method can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_type2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_type2, "field 'tv_type2'"), R.id.tv_type2, "field 'tv_type2'");
    target.tv_room_id = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_room_id, "field 'tv_room_id'"), R.id.tv_room_id, "field 'tv_room_id'");
    // The rl_root field is bound to the id fl_video_success, not to an id named after the field.
    target.rl_root = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_video_success, "field 'rl_root'"), R.id.fl_video_success, "field 'rl_root'");
    View view1;
    view1 = (View) finder.findRequiredView(source, R.id.iv_change, "field 'iv_change' and method 'onClick'");
    target.iv_change = (ImageView) finder.castView(view1, R.id.iv_change, "field 'iv_change'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_child = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_child, "field 'rl_child'"), R.id.rl_child, "field 'rl_child'");
    // These three ids get listeners but no field, so CallVideoA can only react to them through
    // onClick.
    view = (View) finder.findRequiredView(source, R.id.iv_cancel_wait, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_cancel_video, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_camera, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the 16 fields that bind assigned. The click listeners set in bind stay on their
   * views and still reference the target.
   */
  @Override public void unbind(T target) {
    target.mSurfaceView2 = null;
    target.ll_wait_layout = null;
    target.iv_admin_avatar1 = null;
    target.tv_admin_name1 = null;
    target.tv_type = null;
    target.mSurfaceView1 = null;
    target.iv_admin_avatar2 = null;
    target.tv_admin_name2 = null;
    target.tv_time = null;
    target.tv_admin_r = null;
    target.iv_voice = null;
    target.tv_type2 = null;
    target.tv_room_id = null;
    target.rl_root = null;
    target.iv_change = null;
    target.rl_child = null;
  }
}
