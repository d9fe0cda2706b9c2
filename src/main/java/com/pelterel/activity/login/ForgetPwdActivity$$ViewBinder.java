/*
 * Ties a ForgetPwdActivity to its layout. bind looks up the phone, code, password,
 * confirm-password and get-code views by id in the given source and stores them in the activity's
 * fields. It also routes clicks on the get-code, back and submit views to the activity's single
 * onClick. bind must run before the activity touches those fields. unbind only nulls the fields
 * and leaves the click listeners on the views.
 */
package com.pelterel.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field in that error, so a layout missing any of these views stops binding here.
    target.et_phone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'"), R.id.et_phone, "field 'et_phone'");
    target.et_code = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'et_code'"), R.id.et_code, "field 'et_code'");
    target.et_password = finder.castView(finder.findRequiredView(source, R.id.et_password, "field 'et_password'"), R.id.et_password, "field 'et_password'");
    target.et_password2 = finder.castView(finder.findRequiredView(source, R.id.et_password2, "field 'et_password2'"), R.id.et_password2, "field 'et_password2'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
    target.tv_get_code = finder.castView(view, R.id.tv_get_code, "field 'tv_get_code'");
    // The debouncing listener filters rapid repeat taps, so a double tap on get-code does not fire
    // two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The back and submit views are wired for clicks only and get no field, which is why unbind
    // has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_phone = null;
    target.et_code = null;
    target.et_password = null;
    target.et_password2 = null;
    target.tv_get_code = null;
  }
}
