/*
 * Binds the about screen's title and version labels and its agreement and privacy links into
 * AboutUsActivity, and routes clicks on those two links and on the back area to its onClick;
 * unbind clears the four fields.
 */
package com.pelterel.activity.admin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class AboutUsActivity$$ViewBinder<T extends com.pelterel.activity.admin.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted description when the id is missing from the
    // layout.
    target.tv_title_txt = finder.castView(finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'"), R.id.tv_title_txt, "field 'tv_title_txt'");
    target.tv_app_version = finder.castView(finder.findRequiredView(source, R.id.tv_app_version, "field 'tv_app_version'"), R.id.tv_app_version, "field 'tv_app_version'");
    view = finder.findRequiredView(source, R.id.tv_userment, "field 'tv_userment' and method 'onClick'");
    target.tv_userment = finder.castView(view, R.id.tv_userment, "field 'tv_userment'");
    // Debouncing drops a rapid repeat click, so a double tap opens the agreement screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy, "field 'tv_privacy' and method 'onClick'");
    target.tv_privacy = finder.castView(view, R.id.tv_privacy, "field 'tv_privacy'");
    // All three listeners call the same onClick, which tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Only a listener is bound for fl_back, which is why unbind leaves it out.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_title_txt = null;
    target.tv_app_version = null;
    target.tv_userment = null;
    target.tv_privacy = null;
  }
}
