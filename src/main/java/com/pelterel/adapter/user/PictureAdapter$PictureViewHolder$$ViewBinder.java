/*
 * Butter Knife binder for PictureViewHolder. On bind it finds iv_add_pic in the item view and
 * assigns it to the holder's field, and on unbind it clears that field. findRequiredView fails if
 * the view is missing from the layout.
 */
package com.pelterel.adapter.user;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.pelterel.R;

public class PictureAdapter$PictureViewHolder$$ViewBinder<T extends PictureAdapter.PictureViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_add_pic, "field 'iv_add_pic'");
    target.iv_add_pic = finder.castView(view, R.id.iv_add_pic, "field 'iv_add_pic'");
  }

  @Override
  public void unbind(T target) {
    target.iv_add_pic = null;
  }
}
