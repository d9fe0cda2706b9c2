/*
 * Binds DialogVideoLive's grid list and check image to its rec and imageView fields, and sends
 * clicks on linearLayout to onClick through a debouncing listener. unbind clears both fields.
 */
package com.pelterel.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class DialogVideoLive$$ViewBinder<T extends DialogVideoLive> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with an error that names the quoted field.
    view = finder.findRequiredView(source, R.id.rec, "field 'rec'");
    target.rec = finder.castView(view, R.id.rec, "field 'rec'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.linearLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rec = null;
    target.imageView = null;
  }
}
