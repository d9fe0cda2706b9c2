/*
 * Binds the three bottom tab radio buttons of AdminMainActivity to fields and routes each click to
 * the activity's onClick, which switches the visible fragment; unbind clears the fields.
 */
package com.pelterel.activity.admin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class AdminMainActivity$$ViewBinder<T extends com.pelterel.activity.admin.AdminMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails with the quoted description if the id is missing; the same view is both
    // stored and given a listener.
    view = finder.findRequiredView(source, R.id.rbtn_all_order, "field 'rbtn_all_order' and method 'onClick'");
    target.rbtn_all_order = finder.castView(view, R.id.rbtn_all_order, "field 'rbtn_all_order'");
    // Debouncing keeps a rapid double tap from sending two switches, and initFragment also ignores
    // a tap on the tab already shown.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rbtn_db_order, "field 'rbtn_db_order' and method 'onClick'");
    target.rbtn_db_order = finder.castView(view, R.id.rbtn_db_order, "field 'rbtn_db_order'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rbtn_my, "field 'rbtn_my' and method 'onClick'");
    target.rbtn_my = finder.castView(view, R.id.rbtn_my, "field 'rbtn_my'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rbtn_all_order = null;
    target.rbtn_db_order = null;
    target.rbtn_my = null;
  }
}
