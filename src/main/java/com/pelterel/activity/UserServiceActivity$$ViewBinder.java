/*
 * Binds the UserServiceActivity layout into its view fields with ButterKnife, and sends clicks on
 * the right-hand title text and the back area to the activity's onClick; unbind clears the fields
 * again.
 */
package com.pelterel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class UserServiceActivity$$ViewBinder<T extends com.pelterel.activity.UserServiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted description if the id is not in the layout, so
   * every id bound here must exist there.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.title_toolbar = finder.castView(finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'"), R.id.title_toolbar, "field 'title_toolbar'");
    target.iv_back = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'"), R.id.iv_back, "field 'iv_back'");
    target.tv_title_txt = finder.castView(finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'"), R.id.tv_title_txt, "field 'tv_title_txt'");
    // One lookup serves both the field and the listener, which is why the description names both.
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right' and method 'onClick'");
    target.tv_title_right = finder.castView(view, R.id.tv_title_right, "field 'tv_title_right'");
    // The debouncing listener drops a rapid repeat click, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_content = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
    // fl_back gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title_toolbar = null;
    target.iv_back = null;
    target.tv_title_txt = null;
    target.tv_title_right = null;
    target.tv_content = null;
  }
}
