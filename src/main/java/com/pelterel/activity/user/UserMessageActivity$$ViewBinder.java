/*
 * Wires UserMessageActivity's title text, refresh layout and list into its fields from the
 * inflated source, and routes back-button clicks to the activity's onClick. bind must run before
 * the activity uses those fields; unbind clears them afterward.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserMessageActivity$$ViewBinder<T extends UserMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when an id is absent, so the layout must contain every id looked up
    // here.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
    target.tv_title_txt = finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on
    // back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The back listener set in bind stays on its view; only the three fields are cleared.
    target.tv_title_txt = null;
    target.refresh = null;
    target.recycler = null;
  }
}
