/*
 * Binds the customer list's RecyclerView and title to a CustomerListActivity target and wires the
 * back view to its onClick; unbind clears the two fields.
 */
package com.pelterel.activity.admin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class CustomerListActivity$$ViewBinder<T extends CustomerListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rec_customer, "field 'rec_customer'");
    target.rec_customer = finder.castView(view, R.id.rec_customer, "field 'rec_customer'");
    view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
    target.tv_title_txt = finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
    // rl_back is only looked up to attach the listener, so it gets no field and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rec_customer = null;
    target.tv_title_txt = null;
  }
}
