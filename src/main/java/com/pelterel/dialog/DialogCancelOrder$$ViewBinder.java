/*
 * Connects DialogCancelOrder to its layout. bind looks up and stores tv_order_status, and it makes
 * taps on tv_cancel and tv_cancel_order call the dialog's onClick. unbind clears tv_order_status.
 * findRequiredView fails, naming the given description, if an id is not in the layout.
 */
package com.pelterel.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class DialogCancelOrder$$ViewBinder<T extends DialogCancelOrder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tv_order_status = finder.castView(finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'"), R.id.tv_order_status, "field 'tv_order_status'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Debouncing stops a quick double tap from sending two cancel requests.
    view = finder.findRequiredView(source, R.id.tv_cancel_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_order_status = null;
  }
}
