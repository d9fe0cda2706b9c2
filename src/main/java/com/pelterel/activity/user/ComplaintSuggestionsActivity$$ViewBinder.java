/*
 * Connects the complaint screen's title, content field, phone field and image grid to the activity
 * fields. Clicks on the back area and on the submit text go to the activity's onClick. The two
 * click-only views get no field, so unbind clears just the four stored views and leaves the
 * listeners attached.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class ComplaintSuggestionsActivity$$ViewBinder<T extends ComplaintSuggestionsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup fails with its quoted description if the id is missing from the layout or
        // the view is not of the cast type.
        target.tv_title_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'"), R.id.tv_title_txt, "field 'tv_title_txt'");
        target.et_content = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_content, "field 'et_content'"), R.id.et_content, "field 'et_content'");
        target.et_phone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'"), R.id.et_phone, "field 'et_phone'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
        // Both listeners debounce rapid taps, so a quick double tap on submit becomes a single
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        target.tv_title_txt = null;
        target.et_content = null;
        target.et_phone = null;
        target.recyclerView = null;
    }
}
