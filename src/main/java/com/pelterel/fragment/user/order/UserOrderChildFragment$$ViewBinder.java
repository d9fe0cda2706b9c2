/*
 * Wires the fragment's two view fields to its layout: bind looks up each required view by id in
 * the source and casts it to the field's type, and unbind clears both fields again.
 */
package com.pelterel.fragment.user.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.pelterel.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserOrderChildFragment$$ViewBinder<T extends com.pelterel.fragment.user.order.UserOrderChildFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is missing, so a layout without the
    // view is reported at bind time and not later as a null field.
    view = finder.findRequiredView(source, R.id.refresh_child, "field 'refresh_child'");
    target.refresh_child = (SmartRefreshLayout) finder.castView(view, R.id.refresh_child, "field 'refresh_child'");
    view = finder.findRequiredView(source, R.id.rec_child, "field 'rec_child'");
    target.rec_child = (RecyclerView) finder.castView(view, R.id.rec_child, "field 'rec_child'");
  }

  @Override
  public void unbind(T target) {
    // After unbind both fields are null, so any later use of them sees null.
    target.refresh_child = null;
    target.rec_child = null;
  }
}
