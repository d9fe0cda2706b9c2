/*
 * Connects GoodsListActivity's view fields and click handling to the inflated layout. bind looks
 * up each required view by id in source, stores it in the matching activity field, and sends taps
 * on tv_submit and fl_back to the activity's single onClick, which tells them apart by view id.
 * unbind nulls the same five fields, so the activity drops those view references.
 */
package com.pelterel.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class GoodsListActivity$$ViewBinder<T extends GoodsListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T activity, Object source) {
        // findRequiredView throws if the id is not in source, and the quoted text names the field
        // in that error. The result is assigned to the activity field, so the view must be of that
        // field's type.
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
        activity.recyclerView = finder.castView(
                finder.findRequiredView(source, R.id.recyclerView,
                "field 'recyclerView'"),
                R.id.recyclerView,
                "field 'recyclerView'");


        // One lookup serves both the tv_submit field and its click listener, so the error text
        // names both uses.
        View view = finder.findRequiredView(source, R.id.tv_submit,
                "field 'tv_submit' and method 'onClick'");
        activity.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        // fl_back gets a listener but no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.fl_back,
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
        activity.title_toolbar = null;
        activity.tv_title_txt = null;
        activity.iv_back = null;
        activity.recyclerView = null;
        activity.tv_submit = null;
    }
}
