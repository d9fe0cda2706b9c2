/*
 * Binds DialogFace's icon, title, message and action views into its fields and sends taps on the
 * action and cancel views to the dialog's onClick. tv_go is both a stored field and a click
 * source, so one lookup serves both.
 */
package com.pelterel.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class DialogFace$$ViewBinder<T extends DialogFace> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // View Attach.
    view = (View) finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.imageView, "field 'imageView'");
    // View Attach.
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // View Attach.
    view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = (TextView) finder.castView(view, R.id.tv_content, "field 'tv_content'");
    // View Attach.
    view = (View) finder.findRequiredView(source, R.id.tv_go, "field 'tv_go' and method 'onClick'");
    target.tv_go = (TextView) finder.castView(view, R.id.tv_go, "field 'tv_go'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // OnClick Click.
    view = (View) finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the four fields are nulled; the click listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.tv_title = null;
    target.tv_content = null;
    target.tv_go = null;
  }
}
