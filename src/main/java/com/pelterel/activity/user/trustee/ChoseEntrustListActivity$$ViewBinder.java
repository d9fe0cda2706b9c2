/*
 * Assigns ChoseEntrustListActivity's list, title and refresh-layout fields from the layout by id.
 * Clicks on the back frame go to the activity's onClick through a debounced listener. unbind nulls
 * only the three fields and leaves the click listener in place.
 */
package com.pelterel.activity.user.trustee;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChoseEntrustListActivity$$ViewBinder<T extends com.pelterel.activity.user.trustee.ChoseEntrustListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if its id is absent, so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.recycler_entrust, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_entrust, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
    target.tv_title_txt = (TextView) finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refresh'");
    target.refresh = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    // Only fl_back is wired here, and the activity's onClick handles just that id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tv_title_txt = null;
    target.refresh = null;
  }
}
