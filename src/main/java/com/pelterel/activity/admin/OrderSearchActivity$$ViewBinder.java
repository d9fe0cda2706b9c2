/*
 * Connects OrderSearchActivity to its layout through ButterKnife's ViewBinder: bind looks up the
 * required flow_layout view in source and stores it on the target, and unbind clears that
 * reference again.
 */
package com.pelterel.activity.admin;

import android.view.View;

import butterknife.ButterKnife;

import com.pelterel.R;

public class OrderSearchActivity$$ViewBinder<T extends OrderSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'flow_layout'");
    target.flow_layout = finder.castView(view, R.id.flow_layout, "field 'flow_layout'");
  }

  @Override
  public void unbind(T target) {
    target.flow_layout = null;
  }
}
