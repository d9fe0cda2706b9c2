/*
 * Binds OtherUserDataDetailActivity's title, name, ID-card text and list views to its fields, and
 * sends back-button taps to target.onClick. Each lookup uses findRequiredView, so a missing id
 * fails with the quoted field description. unbind nulls the four view fields, while the click
 * listener stays on the view.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class OtherUserDataDetailActivity$$ViewBinder<T extends OtherUserDataDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
    target.tv_title_txt = (TextView) finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_id_card, "field 'tv_id_card'");
    target.tv_id_card = (TextView) finder.castView(view, R.id.tv_id_card, "field 'tv_id_card'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    // The debouncing wrapper lets only one of several quick taps through, so finish is not
    // triggered twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_title_txt = null;
    target.tv_name = null;
    target.tv_id_card = null;
    target.recyclerView = null;
  }
}
