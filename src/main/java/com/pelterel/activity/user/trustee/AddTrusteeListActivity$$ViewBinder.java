/*
 * Connects AddTrusteeListActivity's view fields and click handler to its layout. bind looks up
 * each required view by id, casts it to the field's type and assigns it, then routes clicks on the
 * back frame and on the next button to the activity's single onClick. unbind clears the three view
 * fields but leaves the click listeners on the views.
 */
package com.pelterel.activity.user.trustee;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class AddTrusteeListActivity$$ViewBinder<T extends com.pelterel.activity.user.trustee.AddTrusteeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the id, and the quoted text names the field in
    // that failure.
    view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
    target.tv_title_txt = (TextView) finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.recycler_type, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_type, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    // The debounced listener drops rapid repeated taps; onClick receives the clicked view and
    // tells the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "method 'onClick'");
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
    target.iv_back = null;
    target.recyclerView = null;
  }
}
