/*
 * Connects DialogCertificateType to its layout. bind looks up and stores wheelView, and it makes
 * taps on iv_cancel and tv_submit call the dialog's onClick. unbind clears wheelView. A missing id
 * makes findRequiredView fail, naming the given description.
 */
package com.pelterel.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class DialogCertificateType$$ViewBinder<T extends DialogCertificateType> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.wheelView = finder.castView(finder.findRequiredView(source, R.id.wheelView, "field 'wheelView'"), R.id.wheelView, "field 'wheelView'");
    view = finder.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Submit and the close icon share one onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.wheelView = null;
  }
}
