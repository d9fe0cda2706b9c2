/*
 * Wires the privacy-decline dialog's two buttons to the dialog's onClick. Both the cancel and
 * submit views are looked up with findRequiredView, so the layout must contain each of them.
 * Clicks go through DebouncingOnClickListener, which collapses rapid repeat taps.
 */
package com.pelterel.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class DialogPrivacyServiceNo$$ViewBinder<T extends com.pelterel.dialog.DialogPrivacyServiceNo> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        ((View) finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nothing needs clearing because no view fields are stored on the target, only click
     * listeners.
     */
    @Override
    public void unbind(T target) {
    }
}
