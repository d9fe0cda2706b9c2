/*
 * Connects the order detail activity to its layout through ButterKnife. bind finds each required
 * view by id in source, casts it to the class of the matching field on target and stores it there,
 * then attaches debounced click listeners that all forward to target.onClick. unbind sets the same
 * view fields back to null. The fields are written directly, which works because the activity
 * declares them without an access modifier and this class sits in the same package, so renaming or
 * hiding a field there means changing both files together.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

/**
 * T is bound to the activity or a subclass, so every field write and onClick call below is checked
 * against that type at compile time.
 */
public class UserOrderDetailActivity$$ViewBinder<T extends com.pelterel.activity.user.UserOrderDetailActivity>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Every step is a findRequiredView then castView pair: the first fails if the id is absent from
   * the inflated layout, and the second fails if the view has another class. The quoted text names
   * the field or method in the error so the broken id can be traced. Steps run in order, so a
   * failed lookup leaves the earlier fields already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'");
    target.tv_order_status = (TextView) finder.castView(view, R.id.tv_order_status, "field 'tv_order_status'");
    view = finder.findRequiredView(source, R.id.iv_status_img, "field 'iv_status_img'");
    target.iv_status_img = (ImageView) finder.castView(view, R.id.iv_status_img, "field 'iv_status_img'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
    target.tv_title2 = (TextView) finder.castView(view, R.id.tv_title2, "field 'tv_title2'");
    view = finder.findRequiredView(source, R.id.tv_cancel_order, "field 'tv_cancel_order' and method 'onClick'");
    target.tv_cancel_order = (TextView) finder.castView(view, R.id.tv_cancel_order, "field 'tv_cancel_order'");
    // DebouncingOnClickListener ignores further clicks until the re-enable step it posts to the
    // view has run, so a double tap opens one dialog or screen, not two. doClick gets the tapped
    // view, and onClick tells the sources apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = (TextView) finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_id_card, "field 'tv_id_card'");
    target.tv_id_card = (TextView) finder.castView(view, R.id.tv_id_card, "field 'tv_id_card'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_notary_money, "field 'tv_notary_money'");
    target.tv_notary_money = (TextView) finder.castView(view, R.id.tv_notary_money, "field 'tv_notary_money'");
    view = finder.findRequiredView(source, R.id.tv_copynum, "field 'tv_copynum'");
    target.tv_copynum = (TextView) finder.castView(view, R.id.tv_copynum, "field 'tv_copynum'");
    view = finder.findRequiredView(source, R.id.tv_fbmoney, "field 'tv_fbmoney'");
    target.tv_fbmoney = (TextView) finder.castView(view, R.id.tv_fbmoney, "field 'tv_fbmoney'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tv_total_money'");
    target.tv_total_money = (TextView) finder.castView(view, R.id.tv_total_money, "field 'tv_total_money'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tv_order_number'");
    target.tv_order_number = (TextView) finder.castView(view, R.id.tv_order_number, "field 'tv_order_number'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'");
    target.tv_pay_time = (TextView) finder.castView(view, R.id.tv_pay_time, "field 'tv_pay_time'");
    view = finder.findRequiredView(source, R.id.tv_approval_time, "field 'tv_approval_time'");
    target.tv_approval_time = (TextView) finder.castView(view, R.id.tv_approval_time, "field 'tv_approval_time'");
    // ll_layout is both a field and a click source; getStatus later turns its clickability on or
    // off per order status, which decides whether this listener can fire.
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'll_layout' and method 'onClick'");
    target.ll_layout = (LinearLayout) finder.castView(view, R.id.ll_layout, "field 'll_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_txt_tips, "field 'tv_txt_tips'");
    target.tv_txt_tips = (TextView) finder.castView(view, R.id.tv_txt_tips, "field 'tv_txt_tips'");
    view = finder.findRequiredView(source, R.id.tv_txt_tips_blue, "field 'tv_txt_tips_blue'");
    target.tv_txt_tips_blue = (TextView) finder.castView(view, R.id.tv_txt_tips_blue, "field 'tv_txt_tips_blue'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.ll_bottom_layout, "field 'll_bottom_layout'");
    target.ll_bottom_layout = (LinearLayout) finder.castView(view, R.id.ll_bottom_layout, "field 'll_bottom_layout'");
    view = finder.findRequiredView(source, R.id.tv_bottom_left, "field 'tv_bottom_left'");
    target.tv_bottom_left = (TextView) finder.castView(view, R.id.tv_bottom_left, "field 'tv_bottom_left'");
    view = finder.findRequiredView(source, R.id.tv_bottom_right, "field 'tv_bottom_right'");
    target.tv_bottom_right = (TextView) finder.castView(view, R.id.tv_bottom_right, "field 'tv_bottom_right'");
    view = finder.findRequiredView(source, R.id.rl_admin_layout, "field 'rl_admin_layout'");
    target.rl_admin_layout = (RelativeLayout) finder.castView(view, R.id.rl_admin_layout, "field 'rl_admin_layout'");
    view = finder.findRequiredView(source, R.id.iv_admin_avatar, "field 'iv_admin_avatar'");
    target.iv_admin_avatar = (ImageView) finder.castView(view, R.id.iv_admin_avatar, "field 'iv_admin_avatar'");
    view = finder.findRequiredView(source, R.id.tv_admin_name, "field 'tv_admin_name'");
    target.tv_admin_name = (TextView) finder.castView(view, R.id.tv_admin_name, "field 'tv_admin_name'");
    view = finder.findRequiredView(source, R.id.ll_refuse_reason, "field 'll_refuse_reason'");
    target.ll_refuse_reason = (LinearLayout) finder.castView(view, R.id.ll_refuse_reason, "field 'll_refuse_reason'");
    view = finder.findRequiredView(source, R.id.rec_reason, "field 'rec_reason'");
    target.rec_reason = (RecyclerView) finder.castView(view, R.id.rec_reason, "field 'rec_reason'");
    // fl_back, fl_suggestions and tv_copy have no field, so only their listener is attached and
    // the view variable is simply reused.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_suggestions, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the view fields that bind set; the listeners stay on the views, and nulling the
   * fields lets the activity drop its references to the view tree.
   */
  @Override public void unbind(T target) {
    target.tv_order_status = null;
    target.iv_status_img = null;
    target.tv_title = null;
    target.tv_title2 = null;
    target.tv_cancel_order = null;
    target.tv_name = null;
    target.tv_type = null;
    target.tv_id_card = null;
    target.tv_phone = null;
    target.tv_notary_money = null;
    target.tv_copynum = null;
    target.tv_fbmoney = null;
    target.tv_total_money = null;
    target.recyclerView = null;
    target.tv_order_number = null;
    target.tv_time = null;
    target.tv_pay_time = null;
    target.tv_approval_time = null;
    target.ll_layout = null;
    target.tv_txt_tips = null;
    target.tv_txt_tips_blue = null;
    target.imageView = null;
    target.ll_bottom_layout = null;
    target.tv_bottom_left = null;
    target.tv_bottom_right = null;
    target.rl_admin_layout = null;
    target.iv_admin_avatar = null;
    target.tv_admin_name = null;
    target.ll_refuse_reason = null;
    target.rec_reason = null;
  }
}
