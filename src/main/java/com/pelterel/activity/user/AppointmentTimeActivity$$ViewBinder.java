/*
 * Connects an AppointmentTimeActivity's view fields to the views in its layout and sends
 * back-button clicks to the activity's onClick. bind looks up each required view by id, casts it
 * to the field's type and assigns it to the target. unbind clears those same five fields, so the
 * activity keeps no view references after unbinding.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AppointmentTimeActivity$$ViewBinder<T extends AppointmentTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if source has no view with this id, and the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
    target.tv_title_txt = finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_change_time, "field 'tv_change_time'");
    target.tv_change_time = finder.castView(view, R.id.tv_change_time, "field 'tv_change_time'");
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    // The debouncing listener ignores taps that come right after one it has just handled, so quick
    // repeated taps on back reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five fields are cleared; the click listener set on fl_back stays on that view.
    target.tv_title_txt = null;
    target.refresh = null;
    target.recycler = null;
    target.tv_time = null;
    target.tv_change_time = null;
  }
}
