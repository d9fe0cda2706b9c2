/*
 * Connects InvoiceActivity's ten view fields to the inflated layout and sends taps on fl_back and
 * tv_submit to the activity's onClick, which tells them apart by view id. bind resolves each
 * required id in source and assigns the view to its field; a missing id stops binding with an
 * exception whose text names the field. fl_back and tv_submit only get listeners, not fields.
 * unbind nulls the ten fields, so it has nothing to clear for those two, and their listeners stay
 * on the views.
 */
package com.pelterel.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class InvoiceActivity$$ViewBinder<T extends InvoiceActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T activity, Object source) {
        // Each result is assigned to the declared field, so the view must be of that field's type.
        // For example, checkbox needs a CheckBox and fl_add_address a FrameLayout.
        activity.title_toolbar = finder.castView(
                finder.findRequiredView(source, R.id.title_toolbar,
                "field 'title_toolbar'"),
                R.id.title_toolbar,
                "field 'title_toolbar'");
        activity.tv_title_txt = finder.castView(
                finder.findRequiredView(source, R.id.tv_title_txt,
                "field 'tv_title_txt'"),
                R.id.tv_title_txt,
                "field 'tv_title_txt'");
        activity.iv_back = finder.castView(
                finder.findRequiredView(source, R.id.iv_back,
                "field 'iv_back'"),
                R.id.iv_back,
                "field 'iv_back'");
        activity.checkbox = finder.castView(
                finder.findRequiredView(source, R.id.checkbox,
                "field 'checkbox'"),
                R.id.checkbox,
                "field 'checkbox'");
        activity.et_title = finder.castView(
                finder.findRequiredView(source, R.id.et_title,
                "field 'et_title'"),
                R.id.et_title,
                "field 'et_title'");
        activity.et_more_content = finder.castView(
                finder.findRequiredView(source, R.id.et_more_content,
                "field 'et_more_content'"),
                R.id.et_more_content,
                "field 'et_more_content'");
        activity.tv_price = finder.castView(
                finder.findRequiredView(source, R.id.tv_price,
                "field 'tv_price'"),
                R.id.tv_price,
                "field 'tv_price'");
        activity.fl_add_address = finder.castView(
                finder.findRequiredView(source, R.id.fl_add_address,
                "field 'fl_add_address'"),
                R.id.fl_add_address,
                "field 'fl_add_address'");
        activity.iv_address = finder.castView(
                finder.findRequiredView(source, R.id.iv_address,
                "field 'iv_address'"),
                R.id.iv_address,
                "field 'iv_address'");
        activity.ll_edit_address = finder.castView(
                finder.findRequiredView(source, R.id.ll_edit_address,
                "field 'll_edit_address'"),
                R.id.ll_edit_address,
                "field 'll_edit_address'");

        View view = finder.findRequiredView(source, R.id.fl_back,
                "method 'onClick'");
        // DebouncingOnClickListener drops further taps until its reset runs after the current one.
        // This damps double taps on back and submit alike.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_submit,
                "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T activity) {
        // Only the field references are cleared here.
        activity.title_toolbar = null;
        activity.tv_title_txt = null;
        activity.iv_back = null;
        activity.checkbox = null;
        activity.et_title = null;
        activity.et_more_content = null;
        activity.tv_price = null;
        activity.fl_add_address = null;
        activity.iv_address = null;
        activity.ll_edit_address = null;
    }
}
