/*
 * Binds four views of EntrustBookActivity into its fields by resource id, and routes clicks on the
 * back area and the submit button to the activity's single onClick through a debouncing listener.
 * unbind later clears the view fields.
 */
package com.pelterel.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class EntrustBookActivity$$ViewBinder<T extends EntrustBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, using the quoted text to name the
    // field in the error. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'");
    target.title_toolbar = finder.castView(view, R.id.title_toolbar, "field 'title_toolbar'");
    view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
    target.tv_title_txt = finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_book, "field 'tv_book'");
    target.tv_book = finder.castView(view, R.id.tv_book, "field 'tv_book'");
    // The clickable views are not stored, because onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    // DebouncingOnClickListener drops a second tap that arrives before the first is handled, so a
    // double tap cannot start two submit screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the four view fields are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.title_toolbar = null;
    target.tv_title_txt = null;
    target.iv_back = null;
    target.tv_book = null;
  }
}
