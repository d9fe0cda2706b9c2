/*
 * Binds the real-name dialog's title, message and go views into its fields and sends debounced
 * clicks from go and cancel to the dialog's onClick. All four views are looked up with
 * findRequiredView, so the layout must contain each of them. Cancel gets only a listener and no
 * field, which is why unbind clears just three fields.
 */
package com.pelterel.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class DialogRealName$$ViewBinder<T extends com.pelterel.dialog.DialogRealName> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.tv_message = finder.castView((View) finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'"), R.id.tv_message, "field 'tv_message'");
        // One lookup serves both the field assignment and the click listener.
        View view = (View) finder.findRequiredView(source, R.id.tv_go, "field 'tv_go' and method 'onClick'");
        target.tv_go = finder.castView(view, R.id.tv_go, "field 'tv_go'");
        view.setOnClickListener(new DebouncingOnClickListener() {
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

    @Override
    public void unbind(T target) {
        target.tv_title = null;
        target.tv_message = null;
        target.tv_go = null;
    }
}
