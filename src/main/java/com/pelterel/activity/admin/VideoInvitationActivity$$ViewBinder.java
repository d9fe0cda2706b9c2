/*
 * Binds VideoInvitationActivity's views via ButterKnife: tv_video_name and tv_type are looked up
 * as required views and stored on the target, and both ll_video_call and ll_video_down forward
 * clicks to the same target onClick, which tells them apart by view id.
 */
package com.pelterel.activity.admin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class VideoInvitationActivity$$ViewBinder<T extends VideoInvitationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_video_name, "field 'tv_video_name'");
    target.tv_video_name = finder.castView(view, R.id.tv_video_name, "field 'tv_video_name'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.ll_video_call, "method 'onClick'");
    // The debouncing listener drops a repeat click that comes before the first is handled, so a
    // quick double tap does not accept or decline twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_video_down, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the two text fields are cleared; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.tv_video_name = null;
    target.tv_type = null;
  }
}
