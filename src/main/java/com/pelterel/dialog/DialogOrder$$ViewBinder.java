/*
 * Connects the order prompt's two buttons to DialogOrder.onClick. bind looks up tv_cancel and
 * tv_go in the source and gives each a debounced listener, and the dialog tells the two apart by
 * view id.
 */
package com.pelterel.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class DialogOrder$$ViewBinder<T extends DialogOrder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks this id, and its error message names the bound
    // method.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * There is nothing to clear, because bind stores no views on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
