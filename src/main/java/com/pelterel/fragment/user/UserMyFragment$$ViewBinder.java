/*
 * Wires the views of the layout passed in as source into the fields of a UserMyFragment and routes
 * their clicks. bind looks up each id, stores nine views in the fragment's fields, and attaches
 * nine debounced listeners that all call the fragment's single onClick, which tells the views
 * apart by id. tv_emergency_contact is both a stored field and a click source. unbind clears only
 * the nine fields.
 */
package com.pelterel.fragment.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class UserMyFragment$$ViewBinder<T extends UserMyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
        target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
        target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
        view = finder.findRequiredView(source, R.id.tv_id_card, "field 'tv_id_card'");
        target.tv_id_card = finder.castView(view, R.id.tv_id_card, "field 'tv_id_card'");
        view = finder.findRequiredView(source, R.id.ll_id_card, "field 'll_id_card'");
        target.ll_id_card = finder.castView(view, R.id.ll_id_card, "field 'll_id_card'");
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'tv_tag'");
        target.tv_tag = finder.castView(view, R.id.tv_tag, "field 'tv_tag'");
        // This description names both the field and the method because the same view is stored and
        // is also given a click listener below.
        view = finder.findRequiredView(source, R.id.tv_emergency_contact, "field 'tv_emergency_contact' and method 'onClick'");
        target.tv_emergency_contact = finder.castView(view, R.id.tv_emergency_contact, "field 'tv_emergency_contact'");
        // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a
        // double tap opens at most one screen or dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener passes the clicked view itself, so onClick can switch on its id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_contact_layout, "field 'll_contact_layout'");
        target.ll_contact_layout = finder.castView(view, R.id.ll_contact_layout, "field 'll_contact_layout'");
        view = finder.findRequiredView(source, R.id.tv_cache, "field 'tv_cache'");
        target.tv_cache = finder.castView(view, R.id.tv_cache, "field 'tv_cache'");
        // From here on, views are looked up only to attach listeners. None of them is kept in a
        // field, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_data, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_order, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_msg, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_change_phone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_change_pwd, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_clear_cache, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_about_us, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_phone = null;
        target.tv_id_card = null;
        target.ll_id_card = null;
        target.tv_tag = null;
        target.tv_emergency_contact = null;
        target.ll_contact_layout = null;
        target.tv_cache = null;
    }
}
