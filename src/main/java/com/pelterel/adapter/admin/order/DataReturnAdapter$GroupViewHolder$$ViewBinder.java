/*
 * Fills GroupViewHolder's name text and expand indicator from a group row view when
 * DataReturnAdapter calls ButterKnife.bind, and clears both fields in unbind.
 */
package com.pelterel.adapter.admin.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelterel.R;

public class DataReturnAdapter$GroupViewHolder$$ViewBinder<T extends DataReturnAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView turns the found view into the field's type, and the description string is used
        // in the error if that cast fails.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.iv_groupIndicator, "field 'iv_groupIndicator'");
        target.iv_groupIndicator = finder.castView(view, R.id.iv_groupIndicator, "field 'iv_groupIndicator'");
    }

    @Override
    public void unbind(T target) {
        target.tv_name = null;
        target.iv_groupIndicator = null;
    }
}
