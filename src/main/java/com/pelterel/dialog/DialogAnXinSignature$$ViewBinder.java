/*
 * Connects DialogAnXinSignature to its layout. bind looks up and stores view_signature, and it
 * makes taps on tv_clear and tv_submit call the dialog's onClick. unbind clears the single stored
 * view reference. findRequiredView fails, naming the given description, if an id is not in the
 * layout.
 */
package com.pelterel.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class DialogAnXinSignature$$ViewBinder<T extends DialogAnXinSignature> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.view_signature = finder.castView(finder.findRequiredView(source, R.id.view_signature, "field 'view_signature'"), R.id.view_signature, "field 'view_signature'");
    view = finder.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    // DebouncingOnClickListener filters out taps in quick succession, so a fast double tap on
    // submit reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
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
    target.view_signature = null;
  }
}
