/*
 * Wires the activity's layout views into its fields and sends clicks on seven views to its single
 * onClick method. bind looks up each view by resource id in the source through the Finder, casts
 * it to the field's declared type and assigns it directly on the target. Views that take clicks
 * get a DebouncingOnClickListener, so a burst of quick taps reaches onClick once. unbind is meant
 * to follow bind and nulls the fourteen assigned fields, but it leaves the listeners on the views.
 */
package com.pelterel.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

/**
 * T is bounded by AddEntrustUserActivity so the binder can write the activity's fields directly,
 * which requires those fields to stay non-private.
 */
public class AddEntrustUserActivity$$ViewBinder<T extends AddEntrustUserActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The required lookup throws, and puts this description in the error, when the id is
        // absent from the source. A layout missing any id listed here therefore fails at bind time
        // rather than leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.ll_information, "field 'll_information'");
        target.ll_information = finder.castView(view, R.id.ll_information, "field 'll_information'");
        view = (View) finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'");
        target.title_toolbar = finder.castView(view, R.id.title_toolbar, "field 'title_toolbar'");
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        view = (View) finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
        target.tv_title_txt = finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
        view = (View) finder.findRequiredView(source, R.id.rbtn_yes, "field 'rbtn_yes'");
        target.rbtn_yes = finder.castView(view, R.id.rbtn_yes, "field 'rbtn_yes'");
        view = (View) finder.findRequiredView(source, R.id.rbtn_no, "field 'rbtn_no'");
        target.rbtn_no = finder.castView(view, R.id.rbtn_no, "field 'rbtn_no'");
        view = (View) finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
        target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
        view = (View) finder.findRequiredView(source, R.id.et_id_card_number, "field 'et_id_card_number'");
        target.et_id_card_number = finder.castView(view, R.id.et_id_card_number, "field 'et_id_card_number'");
        // This view serves both as a field and as a click source, so the description names both
        // and the listener is attached to the same instance that was stored.
        view = (View) finder.findRequiredView(source, R.id.iv_id_card_1, "field 'iv_id_card_1' and method 'onClick'");
        target.iv_id_card_1 = finder.castView(view, R.id.iv_id_card_1, "field 'iv_id_card_1'");
        // Each listener forwards the clicked view to target.onClick, which chooses its action by
        // view id. The same dispatcher therefore serves all seven click sources.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_id_card_2, "field 'iv_id_card_2' and method 'onClick'");
        target.iv_id_card_2 = finder.castView(view, R.id.iv_id_card_2, "field 'iv_id_card_2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onClick'");
        target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
        target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        // The field name differs from the id; the pairing is made only here by id, so renaming
        // either side means changing this assignment.
        view = (View) finder.findRequiredView(source, R.id.cb_add, "field 'cbAdd'");
        target.cbAdd = finder.castView(view, R.id.cb_add, "field 'cbAdd'");
        // fl_back, tv_sex and et_birthday are looked up only to attach listeners. No field keeps
        // them, so unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_sex, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_birthday, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clearing the fields drops the activity's references to the views. The listeners stay
     * attached and each still captures target.
     */
    @Override
    public void unbind(T target) {
        target.ll_information = null;
        target.title_toolbar = null;
        target.iv_back = null;
        target.tv_title_txt = null;
        target.rbtn_yes = null;
        target.rbtn_no = null;
        target.et_name = null;
        target.et_id_card_number = null;
        target.iv_id_card_1 = null;
        target.iv_id_card_2 = null;
        target.tv_add = null;
        target.tv_next = null;
        target.recyclerView = null;
        target.cbAdd = null;
    }
}
