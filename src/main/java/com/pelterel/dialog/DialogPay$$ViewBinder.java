/*
 * Wires the payment sheet's layout into DialogPay. bind stores in the dialog's fields the three
 * TextViews that show the order number, the payment method name and the amount. It also gives the
 * close button, the method chooser row and the submit button debounced listeners, and each of them
 * calls DialogPay.onClick.
 */
package com.pelterel.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class DialogPay$$ViewBinder<T extends DialogPay> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tv_order_number'");
    // castView checks that the found view can be assigned to the field's TextView type and uses
    // the same description in its error.
    target.tv_order_number = finder.castView(view, R.id.tv_order_number, "field 'tv_order_number'");
    view = finder.findRequiredView(source, R.id.tv_pay_name, "field 'tv_pay_name'");
    target.tv_pay_name = finder.castView(view, R.id.tv_pay_name, "field 'tv_pay_name'");
    view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'tv_pay_money'");
    target.tv_pay_money = finder.castView(view, R.id.tv_pay_money, "field 'tv_pay_money'");
    view = finder.findRequiredView(source, R.id.fl_close_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pay_choose, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The click listeners set in bind stay on their views, and only the three field references are
   * dropped.
   */
  @Override
  public void unbind(T target) {
    target.tv_order_number = null;
    target.tv_pay_name = null;
    target.tv_pay_money = null;
  }
}
