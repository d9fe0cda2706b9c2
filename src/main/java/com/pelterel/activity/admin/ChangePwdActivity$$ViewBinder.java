/*
 * Binds the change-password screen's title, three password inputs and two clickable views to a
 * ChangePwdActivity target, and clears the field bindings again on unbind.
 */
package com.pelterel.activity.admin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with the given description if the layout lacks that id, so
    // every id used here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
    target.tv_title_txt = finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
    view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'et_old_pwd'");
    target.et_old_pwd = finder.castView(view, R.id.et_old_pwd, "field 'et_old_pwd'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'et_new_pwd'");
    target.et_new_pwd = finder.castView(view, R.id.et_new_pwd, "field 'et_new_pwd'");
    view = finder.findRequiredView(source, R.id.et_new_pwd2, "field 'et_new_pwd2'");
    target.et_new_pwd2 = finder.castView(view, R.id.et_new_pwd2, "field 'et_new_pwd2'");
    // Back and submit both route to the one target.onClick, which tells them apart by view id; the
    // debouncing listener drops rapid repeat taps.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tv_title_txt = null;
    target.et_old_pwd = null;
    target.et_new_pwd = null;
    target.et_new_pwd2 = null;
  }
}
