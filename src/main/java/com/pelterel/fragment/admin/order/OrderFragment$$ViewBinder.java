/*
 * Copies the two views of the order list layout into an OrderFragment's fields on bind, and clears
 * them on unbind. findRequiredView throws when an id is absent, so the layout must hold both ids.
 */
package com.pelterel.fragment.admin.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.pelterel.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.order_refresh = (SmartRefreshLayout) finder.castView((View)finder.findRequiredView(source, R.id.order_refresh, "field \'order_refresh\'"), R.id.order_refresh, "field \'order_refresh\'");
        target.order_recycler = (RecyclerView) finder.castView((View)finder.findRequiredView(source, R.id.order_recycler, "field \'order_recycler\'"), R.id.order_recycler, "field \'order_recycler\'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the fragment drop its view references once its view is gone.
        target.order_refresh = null;
        target.order_recycler = null;
    }
}
