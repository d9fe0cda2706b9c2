/*
 * Binds DialogUploadImgSimple's views: bind looks up the name text and the image list in the given
 * source and assigns them to the target's fields, and it sends clicks on tv_submit to
 * target.onClick. unbind clears the two fields.
 */
package com.pelterel.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class DialogUploadImgSimple$$ViewBinder<T extends DialogUploadImgSimple> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout has no such id, findRequiredView fails with an error that names the quoted
    // field, so the bound layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.tv_simple_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_simple_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.recycle_simple, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_simple, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_name = null;
    target.recyclerView = null;
  }
}
