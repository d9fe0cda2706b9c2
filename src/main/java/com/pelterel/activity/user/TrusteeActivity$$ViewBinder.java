/*
 * Binds the eleven view fields of the trustee screen to views found in the given source, and
 * routes clicks on five of them (back, add, next and both ID card images) to the target's single
 * onViewClicked handler. The bind method must run before the activity reads any of these fields.
 * After unbind, every field is null again.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;
import com.pelterel.view.ImageViewPlus;

public class TrusteeActivity$$ViewBinder<T extends TrusteeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The view variable is reused for each view that needs both a field and a listener, so the
        // listener goes on the same instance that was cast into the field.
        View view;
        // If the id is absent from the layout, findRequiredView raises an error that quotes this
        // description, which names both the field and the click method that need it.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        // The debouncing listener drops a click that arrives right after one it has already passed
        // on, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five click bindings lead to this one handler, which switches on the view id
                // to choose the action.
                target.onViewClicked(p0);
            }
        });
        // Views with no click method use the one-step form: find the view, then cast it to the
        // field's declared type.
        target.tv_title_txt = finder.castView(finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'"), R.id.tv_title_txt, "field 'tv_title_txt'");
        target.et_name = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'et_name'"), R.id.et_name, "field 'et_name'");
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'");
        target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onViewClicked'");
        target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.et_id_card_number = finder.castView(finder.findRequiredView(source, R.id.et_id_card_number, "field 'et_id_card_number'"), R.id.et_id_card_number, "field 'et_id_card_number'");
        view = finder.findRequiredView(source, R.id.iv_id_card_1, "field 'iv_id_card_1' and method 'onViewClicked'");
        target.iv_id_card_1 = finder.castView(view, R.id.iv_id_card_1, "field 'iv_id_card_1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_id_card_2, "field 'iv_id_card_2' and method 'onViewClicked'");
        target.iv_id_card_2 = finder.castView(view, R.id.iv_id_card_2, "field 'iv_id_card_2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rbtn_yes = finder.castView(finder.findRequiredView(source, R.id.rbtn_yes, "field 'rbtn_yes'"), R.id.rbtn_yes, "field 'rbtn_yes'");
        target.rbtn_no = finder.castView(finder.findRequiredView(source, R.id.rbtn_no, "field 'rbtn_no'"), R.id.rbtn_no, "field 'rbtn_no'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the references to the views, and any later use of a field
        // throws a NullPointerException instead of reaching a detached view.
        target.iv_back = null;
        target.tv_title_txt = null;
        target.et_name = null;
        target.recyclerView = null;
        target.tv_next = null;
        target.tv_add = null;
        target.et_id_card_number = null;
        target.iv_id_card_1 = null;
        target.iv_id_card_2 = null;
        target.rbtn_yes = null;
        target.rbtn_no = null;
    }
}
