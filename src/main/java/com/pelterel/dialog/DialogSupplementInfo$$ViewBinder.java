/*
 * ButterKnife binder for DialogSupplementInfo. bind assigns tv_message to the dialog's
 * package-visible field and sends tv_submit clicks to onClick through a debouncing listener.
 */
package com.pelterel.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class DialogSupplementInfo$$ViewBinder<T extends DialogSupplementInfo> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
        // castView checks that the found view is a TextView and reports the field description if
        // it is not.
        target.tv_message = (TextView) finder.castView(view, R.id.tv_message, "field 'tv_message'");
        view = (View) finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the only bound field, so the dialog stops holding the view after unbind.
        target.tv_message = null;
    }

}
