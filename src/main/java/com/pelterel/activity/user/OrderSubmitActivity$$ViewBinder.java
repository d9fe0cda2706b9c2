/*
 * Looks up each view of OrderSubmitActivity's layout by resource id, casts it into the matching
 * activity field, and routes clicks on six controls to the activity's single onClick(View) method.
 * bind must run against a source whose views already exist, because every lookup is required: a
 * missing id or a wrong view type throws, and the quoted description in the error names the field
 * or method involved. unbind clears only the view fields, and the click listeners stay attached to
 * their views.
 */
package com.pelterel.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

/**
 * T is bounded to OrderSubmitActivity so the binder can write that class's fields directly, which
 * is why those fields are not private.
 */
public class OrderSubmitActivity$$ViewBinder<T extends com.pelterel.activity.user.OrderSubmitActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused for every lookup, and each value is consumed before the next
        // assignment.
        View view;
        // The same pair repeats for each field. findRequiredView fails fast on a missing id, and
        // castView converts the view to the field's declared type, such as Toolbar for
        // title_toolbar or RadioButton for rbtn, failing if the layout holds another class.
        view = finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'");
        target.title_toolbar = finder.castView(view, R.id.title_toolbar, "field 'title_toolbar'");
        view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
        target.tv_title_txt = finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tv_order_number'");
        target.tv_order_number = finder.castView(view, R.id.tv_order_number, "field 'tv_order_number'");
        view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'");
        target.tv_order_status = finder.castView(view, R.id.tv_order_status, "field 'tv_order_status'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
        target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
        view = finder.findRequiredView(source, R.id.tv_id_card, "field 'tv_id_card'");
        target.tv_id_card = finder.castView(view, R.id.tv_id_card, "field 'tv_id_card'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
        target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
        target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
        view = finder.findRequiredView(source, R.id.tv_tj, "field 'tv_tj'");
        target.tv_tj = finder.castView(view, R.id.tv_tj, "field 'tv_tj'");
        view = finder.findRequiredView(source, R.id.rbtn, "field 'rbtn'");
        target.rbtn = finder.castView(view, R.id.rbtn, "field 'rbtn'");
        view = finder.findRequiredView(source, R.id.rbtn_ems, "field 'rbtn_ems'");
        target.rbtn_ems = finder.castView(view, R.id.rbtn_ems, "field 'rbtn_ems'");
        view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tv_total_money'");
        target.tv_total_money = finder.castView(view, R.id.tv_total_money, "field 'tv_total_money'");
        view = finder.findRequiredView(source, R.id.tv_bottom_num, "field 'tv_bottom_num'");
        target.tv_bottom_num = finder.castView(view, R.id.tv_bottom_num, "field 'tv_bottom_num'");
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
        target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
        view = finder.findRequiredView(source, R.id.tv_fqr, "field 'tv_fqr'");
        target.tv_fqr = finder.castView(view, R.id.tv_fqr, "field 'tv_fqr'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
        target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
        view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tv_title_name'");
        target.tv_title_name = finder.castView(view, R.id.tv_title_name, "field 'tv_title_name'");
        view = finder.findRequiredView(source, R.id.tv_title_name2, "field 'tv_title_name2'");
        target.tv_title_name2 = finder.castView(view, R.id.tv_title_name2, "field 'tv_title_name2'");
        view = finder.findRequiredView(source, R.id.recyclerView_address, "field 'recyclerView_address'");
        target.recyclerView_address = finder.castView(view, R.id.recyclerView_address, "field 'recyclerView_address'");
        // Here the id and the field name differ: the tv_sale view fills tvSalePrice, and the
        // description string names the field so an error points at the Java side.
        view = finder.findRequiredView(source, R.id.tv_sale, "field 'tvSalePrice'");
        target.tvSalePrice = finder.castView(view, R.id.tv_sale, "field 'tvSalePrice'");
        // The back frame and the five other controls share one handler, and the activity's onClick
        // tells them apart by view id. A new clickable id therefore needs both a listener here and
        // a case there.
        view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
        // DebouncingOnClickListener ignores further clicks on debounced views until the re-enable
        // step it posts to the main thread has run, which filters duplicate clicks dispatched
        // together.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_reduce, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_add, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_invoice, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_data_detail, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the same fields that bind assigned so the activity stops holding its views. The
     * listeners set in bind are not removed and still reference target.
     */
    @Override
    public void unbind(T target) {
        target.title_toolbar = null;
        target.tv_title_txt = null;
        target.iv_back = null;
        target.tv_order_number = null;
        target.tv_order_status = null;
        target.tv_name = null;
        target.tv_type = null;
        target.tv_id_card = null;
        target.tv_money = null;
        target.tv_num = null;
        target.tv_tj = null;
        target.rbtn = null;
        target.rbtn_ems = null;
        target.tv_total_money = null;
        target.tv_bottom_num = null;
        target.tv_sex = null;
        target.tv_fqr = null;
        target.tv_phone = null;
        target.tv_title_name = null;
        target.tv_title_name2 = null;
        target.recyclerView_address = null;
        target.tvSalePrice = null;
    }
}
