/*
 * Attaches PenRecordActivity's view fields and click handlers to the inflated layout, and detaches
 * the fields again. bind looks up four views by ID and stores them in fields. It sends taps on the
 * back frame and the submit button to the activity's single onClick, which tells them apart by
 * view ID. unbind clears only the fields.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class PenRecordActivity$$ViewBinder<T extends PenRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the ID is absent from the layout, quoting the given
        // description; castView then casts the view to the field's declared type.
        target.title_toolbar = finder.castView(finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'"), R.id.title_toolbar, "field 'title_toolbar'");
        target.tv_title_txt = finder.castView(finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'"), R.id.tv_title_txt, "field 'tv_title_txt'");
        target.tv_txt = finder.castView(finder.findRequiredView(source, R.id.tv_txt, "field 'tv_txt'"), R.id.tv_txt, "field 'tv_txt'");
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");

        ((View) finder.findRequiredView(source, R.id.fl_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        ((View) finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.title_toolbar = null;
        target.tv_title_txt = null;
        target.tv_txt = null;
        target.recyclerView = null;
    }
}
