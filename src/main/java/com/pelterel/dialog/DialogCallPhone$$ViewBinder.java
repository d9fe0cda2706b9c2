/*
 * Connects DialogCallPhone to its layout. bind looks up and stores tv_p, and it makes taps on
 * tv_cancel and tv_call_phone call the dialog's onClick. unbind clears tv_p. A missing id makes
 * findRequiredView fail, naming the given description.
 */
package com.pelterel.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class DialogCallPhone$$ViewBinder<T extends DialogCallPhone> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tv_p = finder.castView(finder.findRequiredView(source, R.id.tv_p, "field 'tv_p'"), R.id.tv_p, "field 'tv_p'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Debouncing keeps a quick double tap from opening the dialer twice.
    view = finder.findRequiredView(source, R.id.tv_call_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_p = null;
  }
}
