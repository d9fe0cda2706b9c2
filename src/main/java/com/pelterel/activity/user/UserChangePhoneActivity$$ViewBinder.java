/*
 * Wires UserChangePhoneActivity to its layout: bind finds each required view by resource id in
 * source, casts six of them into target fields, and attaches debounced click listeners to four
 * views that all forward to target.onClick, which switches on the view id. A missing id makes
 * findRequiredView fail with the quoted description, and unbind clears the six fields and nothing
 * else.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class UserChangePhoneActivity$$ViewBinder<T extends com.pelterel.activity.user.UserChangePhoneActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single local is reassigned for each lookup, so every listener attaches to the view found
    // just before it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_old_phone, "field 'tv_old_phone'");
    target.tv_old_phone = finder.castView(view, R.id.tv_old_phone, "field 'tv_old_phone'");
    view = finder.findRequiredView(source, R.id.et_old_code, "field 'et_old_code'");
    target.et_old_code = finder.castView(view, R.id.et_old_code, "field 'et_old_code'");
    // tv_old_code is both stored and clickable: its click requests a code, and the stored
    // reference lets the activity's countdown relabel it.
    view = finder.findRequiredView(source, R.id.tv_old_code, "field 'tv_old_code' and method 'onClick'");
    target.tv_old_code = finder.castView(view, R.id.tv_old_code, "field 'tv_old_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_new_phone, "field 'et_new_phone'");
    target.et_new_phone = finder.castView(view, R.id.et_new_phone, "field 'et_new_phone'");
    view = finder.findRequiredView(source, R.id.et_new_code, "field 'et_new_code'");
    target.et_new_code = finder.castView(view, R.id.et_new_code, "field 'et_new_code'");
    view = finder.findRequiredView(source, R.id.tv_new_code, "field 'tv_new_code' and method 'onClick'");
    target.tv_new_code = finder.castView(view, R.id.tv_new_code, "field 'tv_new_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // rl_back and tv_submit are looked up only for their click handlers, keep no field, and are
    // therefore absent from unbind.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners set in bind remain on the views after this; only target's field references are
   * dropped.
   */
  @Override
  public void unbind(T target) {
    target.tv_old_phone = null;
    target.et_old_code = null;
    target.tv_old_code = null;
    target.et_new_phone = null;
    target.et_new_code = null;
    target.tv_new_code = null;
  }
}
