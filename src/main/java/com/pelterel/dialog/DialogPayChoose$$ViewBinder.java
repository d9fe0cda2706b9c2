/*
 * Wires the payment method chooser into DialogPayChoose. bind stores the WeChat and Alipay check
 * icons in the dialog's fields and gives the back, WeChat and Alipay rows debounced listeners,
 * each of which calls onClick, where the action is picked by view id.
 */
package com.pelterel.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class DialogPayChoose$$ViewBinder<T extends DialogPayChoose> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_wechat_pay, "field 'iv_wechat_pay'");
    target.iv_wechat_pay = finder.castView(view, R.id.iv_wechat_pay, "field 'iv_wechat_pay'");
    view = finder.findRequiredView(source, R.id.iv_alipay, "field 'iv_alipay'");
    target.iv_alipay = finder.castView(view, R.id.iv_alipay, "field 'iv_alipay'");
    // Only the rows are clickable. The two ImageViews are indicators that onClick updates.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wechat_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_alipay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the two icon fields, and the listeners remain on their views.
   */
  @Override
  public void unbind(T target) {
    target.iv_wechat_pay = null;
    target.iv_alipay = null;
  }
}
