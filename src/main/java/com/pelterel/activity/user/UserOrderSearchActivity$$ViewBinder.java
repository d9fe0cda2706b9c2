/*
 * Wires UserOrderSearchActivity's toolbar, title, order-number input and result list into its
 * fields. Clicks from both the back area and the search button go to the single onClick, which
 * tells them apart by view id. unbind clears the four fields but leaves the click listeners on
 * their views.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class UserOrderSearchActivity$$ViewBinder<T extends UserOrderSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if an id is missing, so the layout must include all six ids used
    // here.
    view = finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'");
    target.title_toolbar = finder.castView(view, R.id.title_toolbar, "field 'title_toolbar'");
    view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
    target.tv_title_txt = finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
    view = finder.findRequiredView(source, R.id.et_order_number, "field 'et_order_number'");
    target.et_order_number = finder.castView(view, R.id.et_order_number, "field 'et_order_number'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // Both listeners debounce, so a quick double tap on search starts one request rather than two.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the same target method as back; the activity's switch on getId decides between
    // closing the screen and searching.
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title_toolbar = null;
    target.tv_title_txt = null;
    target.et_order_number = null;
    target.recyclerView = null;
  }
}
