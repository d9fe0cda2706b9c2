/*
 * Same wiring as the activity picker's binder, applied to the dialog subclass. The two option
 * views are stored in fields and, together with the cancel view, forward debounced clicks to the
 * dialog's onClick. All three views are required at bind time. Cancel keeps no field.
 */
package com.pelterel.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class DialogSexV2$$ViewBinder<T extends com.pelterel.dialog.DialogSexV2> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The description string appears in the error raised when the view is missing from the
        // layout.
        View view = (View) finder.findRequiredView(source, R.id.tv_take_photo,
                "field 'tv_take_photo' and method 'onClick'");
        target.tv_take_photo = finder.castView(view, R.id.tv_take_photo, "field 'tv_take_photo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        View pictureView = (View) finder.findRequiredView(source, R.id.tv_picture,
                "field 'tv_picture' and method 'onClick'");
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
     * Only the fields are cleared. The listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.tv_take_photo = null;
        target.tv_picture = null;
    }
}
