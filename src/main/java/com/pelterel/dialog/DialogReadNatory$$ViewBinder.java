/*
 * Looks up the submit, notice and name views in the commitment dialog's layout and stores them in
 * the dialog's package-private fields. Submit clicks go through a debounced listener to onClick.
 * unbind nulls all three fields.
 */
package com.pelterel.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class DialogReadNatory$$ViewBinder<T extends com.pelterel.dialog.DialogReadNatory> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The same view reference is cast into the field and also given the listener, so only one
        // lookup is needed.
        View view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
        target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvNotice = finder.castView((View) finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'"), R.id.tv_notice, "field 'tvNotice'");
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    }

    /**
     * Clears the stored views so the target holds no references to them after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.tv_submit = null;
        target.tvNotice = null;
        target.tvName = null;
    }
}
