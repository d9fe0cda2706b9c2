/*
 * Fills ChildViewHolder's rec_data and et_refusereason from the row view when DataReturnAdapter
 * calls ButterKnife.bind on a child row, and clears both fields in unbind.
 */
package com.pelterel.adapter.admin.order;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.pelterel.R;

public class DataReturnAdapter$ChildViewHolder$$ViewBinder<T extends DataReturnAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that names the field text given here when the id is
        // absent from the layout.
        view = finder.findRequiredView(source, R.id.rec_data, "field 'rec_data'");
        target.rec_data = finder.castView(view, R.id.rec_data, "field 'rec_data'");
        view = finder.findRequiredView(source, R.id.et_refusereason, "field 'et_refusereason'");
        target.et_refusereason = finder.castView(view, R.id.et_refusereason, "field 'et_refusereason'");
    }

    @Override
    public void unbind(T target) {
        target.rec_data = null;
        target.et_refusereason = null;
    }
}
