/*
 * Binds VideoLiveActivity's views via ButterKnife: four GradientColorTextView headers and two
 * RecyclerViews are required views cast to their field types, and a debounced click listener on
 * ll_lz forwards to the target's onClick. findRequiredView throws if any of these ids is absent,
 * so the layout must contain all seven.
 */
package com.pelterel.activity.admin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class VideoLiveActivity$$ViewBinder<T extends VideoLiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_customer_info, "field 'tv_customer_info'");
    target.tv_customer_info = finder.castView(view, R.id.tv_customer_info, "field 'tv_customer_info'");
    view = finder.findRequiredView(source, R.id.tv_customer_num, "field 'tv_customer_num'");
    target.tv_customer_num = finder.castView(view, R.id.tv_customer_num, "field 'tv_customer_num'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
    target.tv_info = finder.castView(view, R.id.tv_info, "field 'tv_info'");
    view = finder.findRequiredView(source, R.id.tv_info_num, "field 'tv_info_num'");
    target.tv_info_num = finder.castView(view, R.id.tv_info_num, "field 'tv_info_num'");
    view = finder.findRequiredView(source, R.id.rec_customer, "field 'rec_customer'");
    target.rec_customer = finder.castView(view, R.id.rec_customer, "field 'rec_customer'");
    view = finder.findRequiredView(source, R.id.rec_info, "field 'rec_info'");
    target.rec_info = finder.castView(view, R.id.rec_info, "field 'rec_info'");
    // ll_lz is bound only for its click, so it has no field and unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.ll_lz, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_customer_info = null;
    target.tv_customer_num = null;
    target.tv_info = null;
    target.tv_info_num = null;
    target.rec_customer = null;
    target.rec_info = null;
  }
}
