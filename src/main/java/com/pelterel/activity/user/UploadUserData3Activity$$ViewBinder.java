/*
 * Wires UploadUserData3Activity to its layout: bind looks up each required view by resource id in
 * source, casts it into the matching field of target, and attaches click listeners that all
 * forward to target.onClick, while unbind drops the field references. findRequiredView fails with
 * an error naming the quoted description when an id is absent, so every listed id must exist in
 * the layout being bound. Three views receive clicks (tv_submit, fl_back, tv_next), and
 * target.onClick tells them apart by view id.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class UploadUserData3Activity$$ViewBinder<T extends com.pelterel.activity.user.UploadUserData3Activity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each field assignment must finish before the next
    // lookup overwrites it, and each listener attaches to whichever view the local holds at that
    // moment.
    View view;
    view = finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'");
    target.title_toolbar = finder.castView(view, R.id.title_toolbar, "field 'title_toolbar'");
    view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
    target.tv_title_txt = finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.rec, "field 'rec'");
    target.rec = finder.castView(view, R.id.rec, "field 'rec'");
    view = finder.findRequiredView(source, R.id.rec_name, "field 'rec_name'");
    target.rec_name = finder.castView(view, R.id.rec_name, "field 'rec_name'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    // The description names both field and method because this single view is stored in tv_submit
    // and also receives the click listener that follows.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // fl_back is looked up only for its click handler and is stored in no field, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views and still reference
   * target.
   */
  @Override
  public void unbind(T target) {
    target.title_toolbar = null;
    target.tv_title_txt = null;
    target.iv_back = null;
    target.rec = null;
    target.rec_name = null;
    target.editText = null;
    target.tv_submit = null;
  }
}
