/*
 * Binds FairActivity's back icon, title, two card image views, three text fields and next button
 * into its fields. Clicks on the back icon, both card images and the next button are sent to
 * onViewClicked. Each lookup throws when its id is missing from the layout. unbind nulls all eight
 * fields but leaves the listeners on the views.
 */
package com.pelterel.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class FairActivity$$ViewBinder<T extends com.pelterel.activity.user.FairActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field and the listener, so the description string names both
        // for the error message.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        // The debouncing listener ignores a second click that arrives before the first has been
        // dispatched, so a fast double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
        target.tv_title_txt = finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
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
        view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
        target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
        target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
        view = finder.findRequiredView(source, R.id.et_id_card_number, "field 'et_id_card_number'");
        target.et_id_card_number = finder.castView(view, R.id.et_id_card_number, "field 'et_id_card_number'");
        // The view id is tv_next but the field is tvNext; onViewClicked matches on R.id.tv_next.
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind still hold target until the
        // views themselves are released.
        target.iv_back = null;
        target.tv_title_txt = null;
        target.iv_id_card_1 = null;
        target.iv_id_card_2 = null;
        target.et_name = null;
        target.et_phone = null;
        target.et_id_card_number = null;
        target.tvNext = null;
    }
}
