/*
 * Wires DialogChangeTime's layout to the dialog. It looks up the slot grid and stores it in the
 * dialog's field. It also routes taps on the close and submit views to the dialog's single
 * onClick, which tells them apart by view id.
 */
package com.pelterel.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class DialogChangeTime$$ViewBinder<T extends DialogChangeTime> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // View Attach.
    view = (View) finder.findRequiredView(source, R.id.rec_change_time, "field 'rec_change_time'");
    target.rec_change_time = (RecyclerView) finder.castView(view, R.id.rec_change_time, "field 'rec_change_time'");
    // OnClick Click.
    view = (View) finder.findRequiredView(source, R.id.fl_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // OnClick Click.
    view = (View) finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the grid field is cleared; the two click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.rec_change_time = null;
  }
}
