/*
 * Connects the activity's views and back-button click when it is bound, and clears the view fields
 * when it is unbound. bind finds each required view by id in the source, casts it and stores it in
 * the target's matching field. It then gives the back frame a debouncing click listener that
 * forwards to target.onClick. unbind nulls the three view fields but leaves the click listener on
 * the back view.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyAssistOrderActivity$$ViewBinder<T extends MyAssistOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
        target.tv_title_txt = finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        // The back view is looked up only to attach its listener; no field holds it, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_title_txt = null;
        target.refresh = null;
        target.recyclerView = null;
    }
}
