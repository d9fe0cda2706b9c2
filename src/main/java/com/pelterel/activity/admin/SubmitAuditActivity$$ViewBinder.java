/*
 * Binds SubmitAuditActivity's views via ButterKnife: R.id.rl_back is stored in the field fl and
 * R.id.tv_title_txt in tv_title_txt, and clicks on R.id.tv_submit_back reach the target's onClick
 * through a debouncing listener that drops rapid repeat taps. unbind clears only the two fields,
 * so the click listener stays on its view.
 */
package com.pelterel.activity.admin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class SubmitAuditActivity$$ViewBinder<T extends SubmitAuditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'fl'");
    target.fl = finder.castView(view, R.id.rl_back, "field 'fl'");
    view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
    target.tv_title_txt = finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
    view = finder.findRequiredView(source, R.id.tv_submit_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.fl = null;
    target.tv_title_txt = null;
  }
}
