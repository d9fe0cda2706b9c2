/*
 * Wires ConfirmHouseInfoDialog's views through ButterKnife: it looks up three TextViews by id,
 * assigns them to the dialog's package-private fields, and routes taps on tv_bottom_right to the
 * dialog's onClick. unbind clears the three fields but leaves the click listener attached.
 */
package com.pelterel.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class ConfirmHouseInfoDialog$$ViewBinder<T extends ConfirmHouseInfoDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_recognize_address, "field 'tvRecognizeAddress'");
    target.tvRecognizeAddress = finder.castView(view, R.id.tv_recognize_address, "field 'tvRecognizeAddress'");
    view = finder.findRequiredView(source, R.id.tv_input_address, "field 'tvInputAddress'");
    target.tvInputAddress = finder.castView(view, R.id.tv_input_address, "field 'tvInputAddress'");
    // The tvChange field is bound to the tv_bottom_left view. findRequiredView fails with the
    // given description if an id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_bottom_left, "field 'tvChange'");
    target.tvChange = finder.castView(view, R.id.tv_bottom_left, "field 'tvChange'");
    view = finder.findRequiredView(source, R.id.tv_bottom_right, "method 'onClick'");
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvRecognizeAddress = null;
    target.tvInputAddress = null;
    target.tvChange = null;
  }
}
