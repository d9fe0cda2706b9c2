/*
 * Connects the order-detail activity's fields to the views of its layout and sends clicks from
 * seven of those views to the activity's one onClick(View) method. bind looks up each id in source
 * through the ButterKnife Finder, casts the view to the field's declared type and stores it on
 * target. For clickable ids it also sets a listener that forwards to target.onClick. unbind later
 * sets the same 41 fields back to null. bind has to run before the activity touches any of these
 * fields, and a field added to the activity needs both a lookup here and a matching null
 * assignment in unbind.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * T is bounded by the activity type so the generated code can assign the activity's
 * package-private fields directly, which works only because this binder sits in the same package
 * as the activity.
 */
public class UserOrderDetailEntrustActivity$$ViewBinder<T extends com.pelterel.activity.user.UserOrderDetailEntrustActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Finder hides whether source is an Activity or a View, so one bind works for either.
     * findRequiredView throws an IllegalStateException whose message includes the description
     * string when an id is absent from the layout, and castView throws when the view is not of the
     * field's type. A layout edit that drops or retypes any id listed here therefore fails at bind
     * time instead of leaving a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each click listener below captures target, not
        // view, so reassigning view afterwards does not change where clicks go.
        View view;
        view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'");
        target.tv_order_status = (TextView) finder.castView(view, R.id.tv_order_status, "field 'tv_order_status'");
        view = finder.findRequiredView(source, R.id.iv_status_img, "field 'iv_status_img'");
        target.iv_status_img = (ImageView) finder.castView(view, R.id.iv_status_img, "field 'iv_status_img'");
        // SmartRefreshLayout comes from a third-party library, so this cast depends on the layout
        // declaring that class, or a subclass of it, under the refreshView id.
        view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
        target.refreshView = (SmartRefreshLayout) finder.castView(view, R.id.refreshView, "field 'refreshView'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
        target.tv_title2 = (TextView) finder.castView(view, R.id.tv_title2, "field 'tv_title2'");
        view = finder.findRequiredView(source, R.id.rec_info_video, "field 'rec_info_video'");
        target.rec_info_video = (RecyclerView) finder.castView(view, R.id.rec_info_video, "field 'rec_info_video'");
        // The description names both the field and onClick because this view serves both roles;
        // the string is only used in the error message if the id is missing.
        view = finder.findRequiredView(source, R.id.tv_cancel_order, "field 'tv_cancel_order' and method 'onClick'");
        target.tv_cancel_order = (TextView) finder.castView(view, R.id.tv_cancel_order, "field 'tv_cancel_order'");
        // ButterKnife's DebouncingOnClickListener keeps one enabled flag shared by all its
        // instances: after a click it ignores further clicks on any debounced view until a posted
        // runnable re-enables them on the next main-loop pass, so a double tap does not call
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every debounced listener in this binder calls the same target.onClick, which
                // tells the views apart by getId, so a new clickable id also needs a case in that
                // switch.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
        target.tv_sex = (TextView) finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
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
        // Certificate row: a field whose visibility the activity toggles per load, and also a
        // click source for opening the certificate.
        view = finder.findRequiredView(source, R.id.rl_certificate, "field 'rl_certificate' and method 'onClick'");
        target.rl_certificate = (RelativeLayout) finder.castView(view, R.id.rl_certificate, "field 'rl_certificate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Two RecyclerViews bound back to back; the activity gives recyclerView a vertical list
        // and recyclerView_pdf a four-column grid, so swapping their ids in the layout would swap
        // those roles.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.recyclerView_pdf, "field 'recyclerView_pdf'");
        target.recyclerView_pdf = (RecyclerView) finder.castView(view, R.id.recyclerView_pdf, "field 'recyclerView_pdf'");
        view = finder.findRequiredView(source, R.id.fl_sign, "field 'fl_sign'");
        target.fl_sign = (FrameLayout) finder.castView(view, R.id.fl_sign, "field 'fl_sign'");
        // Sign button: the activity changes its text and clickability on each load, and its clicks
        // also go through onClick.
        view = finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'onClick'");
        target.tv_sign = (TextView) finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tv_order_number'");
        target.tv_order_number = (TextView) finder.castView(view, R.id.tv_order_number, "field 'tv_order_number'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'");
        target.tv_pay_time = (TextView) finder.castView(view, R.id.tv_pay_time, "field 'tv_pay_time'");
        view = finder.findRequiredView(source, R.id.tv_approval_time, "field 'tv_approval_time'");
        target.tv_approval_time = (TextView) finder.castView(view, R.id.tv_approval_time, "field 'tv_approval_time'");
        view = finder.findRequiredView(source, R.id.ll_layout, "field 'll_layout'");
        target.ll_layout = (LinearLayout) finder.castView(view, R.id.ll_layout, "field 'll_layout'");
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
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
        target.tv_address = (TextView) finder.castView(view, R.id.tv_address, "field 'tv_address'");
        view = finder.findRequiredView(source, R.id.tv_trustee, "field 'tv_trustee'");
        target.tv_trustee = (TextView) finder.castView(view, R.id.tv_trustee, "field 'tv_trustee'");
        view = finder.findRequiredView(source, R.id.ll_trustee, "field 'll_trustee'");
        target.ll_trustee = (LinearLayout) finder.castView(view, R.id.ll_trustee, "field 'll_trustee'");
        view = finder.findRequiredView(source, R.id.tv_payment_money, "field 'tv_payment_money'");
        target.tv_payment_money = (TextView) finder.castView(view, R.id.tv_payment_money, "field 'tv_payment_money'");
        // From here on the bindings are listener-only: no field is assigned, so unbind has nothing
        // to clear for these ids, yet findRequiredView still requires each id to exist in the
        // layout.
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
        // tv_copy has no field; its click copies the parsed order number in the activity.
        view = finder.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears every field set in bind, in the same order, so the activity holds no references to
     * its views afterwards. The listeners set in bind are not removed; they stay on the views and
     * keep referencing target until the views themselves are released.
     */
    @Override
    public void unbind(T target) {
        target.tv_order_status = null;
        target.iv_status_img = null;
        target.refreshView = null;
        target.tv_title = null;
        target.tv_title2 = null;
        target.rec_info_video = null;
        target.tv_cancel_order = null;
        target.tv_sex = null;
        target.tv_name = null;
        target.tv_type = null;
        target.tv_id_card = null;
        target.tv_phone = null;
        target.tv_notary_money = null;
        target.tv_copynum = null;
        target.tv_fbmoney = null;
        target.tv_total_money = null;
        target.rl_certificate = null;
        target.recyclerView = null;
        target.recyclerView_pdf = null;
        target.fl_sign = null;
        target.tv_sign = null;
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
        target.tv_address = null;
        target.tv_trustee = null;
        target.ll_trustee = null;
        target.tv_payment_money = null;
    }
}
