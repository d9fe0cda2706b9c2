/*
 * Connects MyAssistOrderDetailActivity to the views of its layout through ButterKnife's ViewBinder
 * contract. bind looks up each id in the source through the Finder and stores the cast view in the
 * matching activity field. For six ids it also attaches a click listener that forwards to the
 * activity's onClick(View). unbind later clears the stored references. bind has to run before any
 * activity method that reads these fields, because initViews and initData dereference them without
 * null checks.
 */
package com.pelterel.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

/**
 * Typed on T, so the same binder serves the activity or any subclass of it. The fields are written
 * directly, so they must stay non-private and in this package, as they are in the activity.
 */
public class MyAssistOrderDetailActivity$$ViewBinder<T extends com.pelterel.activity.user.MyAssistOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each block overwrites it, so a block's listener has to
    // be attached before the next findRequiredView call replaces the reference.
    View view;
    // findRequiredView fails with an exception that carries this description when the id is absent
    // from the source. A view whose type does not match the field fails on the cast. A layout edit
    // that drops or retypes one of these views therefore breaks at bind time, not later as a null.
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'");
    target.tv_order_status = finder.castView(view, R.id.tv_order_status, "field 'tv_order_status'");
    view = finder.findRequiredView(source, R.id.iv_status_img, "field 'iv_status_img'");
    target.iv_status_img = finder.castView(view, R.id.iv_status_img, "field 'iv_status_img'");
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refreshView, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
    target.tv_title2 = finder.castView(view, R.id.tv_title2, "field 'tv_title2'");
    // The description names both a field and a method because this view is stored and also wired
    // for clicks. The same pattern is used for tv_sign.
    view = finder.findRequiredView(source, R.id.tv_cancel_order, "field 'tv_cancel_order' and method 'onClick'");
    target.tv_cancel_order = finder.castView(view, R.id.tv_cancel_order, "field 'tv_cancel_order'");
    // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself after
    // the previous one, so a fast double tap does not run the handler twice. doClick passes the
    // clicked view to the activity's onClick, which tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_fqr, "field 'tv_fqr'");
    target.tv_fqr = finder.castView(view, R.id.tv_fqr, "field 'tv_fqr'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_id_card, "field 'tv_id_card'");
    target.tv_id_card = finder.castView(view, R.id.tv_id_card, "field 'tv_id_card'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_notary_money, "field 'tv_notary_money'");
    target.tv_notary_money = finder.castView(view, R.id.tv_notary_money, "field 'tv_notary_money'");
    view = finder.findRequiredView(source, R.id.tv_copynum, "field 'tv_copynum'");
    target.tv_copynum = finder.castView(view, R.id.tv_copynum, "field 'tv_copynum'");
    view = finder.findRequiredView(source, R.id.tv_fbmoney, "field 'tv_fbmoney'");
    target.tv_fbmoney = finder.castView(view, R.id.tv_fbmoney, "field 'tv_fbmoney'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tv_total_money'");
    target.tv_total_money = finder.castView(view, R.id.tv_total_money, "field 'tv_total_money'");
    view = finder.findRequiredView(source, R.id.rl_certificate, "field 'rl_certificate'");
    target.rl_certificate = finder.castView(view, R.id.rl_certificate, "field 'rl_certificate'");
    // recyclerView_pdf, recyclerView and rec_reason are only stored here. The activity's initViews
    // gives all three their layout managers, and initData gives the first two their adapters.
    view = finder.findRequiredView(source, R.id.recyclerView_pdf, "field 'recyclerView_pdf'");
    target.recyclerView_pdf = finder.castView(view, R.id.recyclerView_pdf, "field 'recyclerView_pdf'");
    view = finder.findRequiredView(source, R.id.fl_sign, "field 'fl_sign'");
    target.fl_sign = finder.castView(view, R.id.fl_sign, "field 'fl_sign'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'onClick'");
    target.tv_sign = finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
    // Clicks on tv_sign reach the tv_sign case of the activity's onClick, which runs the reading
    // check before the signing dialog is built.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tv_order_number'");
    target.tv_order_number = finder.castView(view, R.id.tv_order_number, "field 'tv_order_number'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'");
    target.tv_pay_time = finder.castView(view, R.id.tv_pay_time, "field 'tv_pay_time'");
    view = finder.findRequiredView(source, R.id.tv_approval_time, "field 'tv_approval_time'");
    target.tv_approval_time = finder.castView(view, R.id.tv_approval_time, "field 'tv_approval_time'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    // The bottom bar and its two buttons are bound without listeners. The activity's onBottomLeft
    // and onBottomRight take a View, but this binder does not attach them.
    view = finder.findRequiredView(source, R.id.ll_bottom_layout, "field 'll_bottom_layout'");
    target.ll_bottom_layout = finder.castView(view, R.id.ll_bottom_layout, "field 'll_bottom_layout'");
    view = finder.findRequiredView(source, R.id.tv_bottom_left, "field 'tv_bottom_left'");
    target.tv_bottom_left = finder.castView(view, R.id.tv_bottom_left, "field 'tv_bottom_left'");
    view = finder.findRequiredView(source, R.id.tv_bottom_right, "field 'tv_bottom_right'");
    target.tv_bottom_right = finder.castView(view, R.id.tv_bottom_right, "field 'tv_bottom_right'");
    view = finder.findRequiredView(source, R.id.rl_admin_layout, "field 'rl_admin_layout'");
    target.rl_admin_layout = finder.castView(view, R.id.rl_admin_layout, "field 'rl_admin_layout'");
    view = finder.findRequiredView(source, R.id.iv_admin_avatar, "field 'iv_admin_avatar'");
    target.iv_admin_avatar = finder.castView(view, R.id.iv_admin_avatar, "field 'iv_admin_avatar'");
    view = finder.findRequiredView(source, R.id.tv_admin_name, "field 'tv_admin_name'");
    target.tv_admin_name = finder.castView(view, R.id.tv_admin_name, "field 'tv_admin_name'");
    view = finder.findRequiredView(source, R.id.ll_refuse_reason, "field 'll_refuse_reason'");
    target.ll_refuse_reason = finder.castView(view, R.id.ll_refuse_reason, "field 'll_refuse_reason'");
    view = finder.findRequiredView(source, R.id.rec_reason, "field 'rec_reason'");
    target.rec_reason = finder.castView(view, R.id.rec_reason, "field 'rec_reason'");
    view = finder.findRequiredView(source, R.id.tv_payment_money, "field 'tv_payment_money'");
    target.tv_payment_money = finder.castView(view, R.id.tv_payment_money, "field 'tv_payment_money'");
    // From here on, views are looked up only to attach listeners and are never stored. That is why
    // unbind has no line for fl_back, fl_suggestions, rl_contract or tv_copy.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_suggestions, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_contract, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each of the fields that bind assigned, in the same order, so the activity no longer
   * holds its views. The click listeners stay on the views themselves. Any activity code that
   * reads these fields after this point gets null.
   */
  @Override
  public void unbind(T target) {
    target.tv_order_status = null;
    target.iv_status_img = null;
    target.refreshView = null;
    target.tv_title = null;
    target.tv_title2 = null;
    target.tv_cancel_order = null;
    target.tv_sex = null;
    target.tv_name = null;
    target.tv_fqr = null;
    target.tv_type = null;
    target.tv_id_card = null;
    target.tv_phone = null;
    target.tv_notary_money = null;
    target.tv_copynum = null;
    target.tv_fbmoney = null;
    target.tv_total_money = null;
    target.rl_certificate = null;
    target.recyclerView_pdf = null;
    target.fl_sign = null;
    target.tv_sign = null;
    target.recyclerView = null;
    target.tv_order_number = null;
    target.tv_time = null;
    target.tv_pay_time = null;
    target.tv_approval_time = null;
    target.imageView = null;
    target.ll_bottom_layout = null;
    target.tv_bottom_left = null;
    target.tv_bottom_right = null;
    target.rl_admin_layout = null;
    target.iv_admin_avatar = null;
    target.tv_admin_name = null;
    target.ll_refuse_reason = null;
    target.rec_reason = null;
    target.tv_payment_money = null;
  }
}
