/*
 * Binds the sex picker activity's two option views into its fields and attaches debounced
 * listeners. These forward clicks from the two options and from the cancel view to onClick. The
 * option views use the ids tv_take_photo and tv_picture, which the activity relabels. Every lookup
 * is required, so a layout missing any of the three views fails at bind time.
 */
package com.pelterel.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class DialogSex$$ViewBinder<T extends com.pelterel.dialog.DialogSex> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.tv_take_photo, "field 'tv_take_photo' and method 'onClick'");
        target.tv_take_photo = finder.castView(view, R.id.tv_take_photo, "field 'tv_take_photo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A separate local holds the second view so its listener is attached to it rather than to
        // the first.
        View pictureView = (View) finder.findRequiredView(source, R.id.tv_picture, "field 'tv_picture' and method 'onClick'");
        target.tv_picture = finder.castView(pictureView, R.id.tv_picture, "field 'tv_picture'");
        pictureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Cancel has no field, so only two references need clearing.
     */
    @Override
    public void unbind(T target) {
        target.tv_take_photo = null;
        target.tv_picture = null;
    }
}
