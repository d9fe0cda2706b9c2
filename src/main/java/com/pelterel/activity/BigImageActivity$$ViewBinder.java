/*
 * Binds BigImageActivity.photo_view to the R.id.photo_view view and nulls it on unbind;
 * findRequiredView throws if the layout lacks that id.
 */
package com.pelterel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pelterel.R;
import com.pelterel.view.photoview.PhotoView;

public class BigImageActivity$$ViewBinder<T extends BigImageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.photo_view = finder.castView(finder.findRequiredView(source, R.id.photo_view, "field 'photo_view'"), R.id.photo_view, "field 'photo_view'");
    }

    @Override
    public void unbind(T target) {
        target.photo_view = null;
    }
}
