/*
 * Binds the pending-orders fragment's refresh layout and list. bind finds both required views by
 * id and casts them into target fields, and unbind sets both to null. Neither view gets a click
 * listener here; item clicks are handled by the fragment's adapter.
 */
package com.pelterel.fragment.admin;

import android.view.View;

import butterknife.ButterKnife;

import com.pelterel.R;

public class DaibanOrderFragment$$ViewBinder<T extends com.pelterel.fragment.admin.DaibanOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_refresh, "field 'order_refresh'");
    target.order_refresh = finder.castView(view, R.id.order_refresh, "field 'order_refresh'");
    view = finder.findRequiredView(source, R.id.order_recycler, "field 'order_recycler'");
    target.order_recycler = finder.castView(view, R.id.order_recycler, "field 'order_recycler'");
  }

  @Override
  public void unbind(T target) {
    target.order_refresh = null;
    target.order_recycler = null;
  }
}
