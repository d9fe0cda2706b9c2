/*
 * Binds the order screen's tab strip and pager. bind finds both required views by id and casts
 * them into target fields, and unbind sets both back to null. No click listeners are attached.
 */
package com.pelterel.fragment.admin;

import android.view.View;

import butterknife.ButterKnife;

import com.pelterel.R;

public class AllOrderFragment$$ViewBinder<T extends com.pelterel.fragment.admin.AllOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_8, "field 'tl_8'");
    target.tl_8 = finder.castView(view, R.id.tl_8, "field 'tl_8'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.tl_8 = null;
    target.viewPager = null;
  }
}
