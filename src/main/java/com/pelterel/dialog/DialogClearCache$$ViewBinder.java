/*
 * Routes taps on the cancel and confirm views of DialogClearCache's layout to the dialog's single
 * onClick, which tells them apart by id. Each listener debounces repeated taps.
 */
package com.pelterel.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class DialogClearCache$$ViewBinder<T extends DialogClearCache> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // OnClick Click.
    view = (View) finder.findRequiredView(source, R.id.tv_cancel_clean, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // OnClick Click.
    view = (View) finder.findRequiredView(source, R.id.tv_submit_clean, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * No fields are bound here, so there is nothing to clear.
   */
  @Override public void unbind(T target) {
  }
}
