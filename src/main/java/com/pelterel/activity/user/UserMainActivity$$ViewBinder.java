/*
 * Connects the user main screen's three tab radio buttons and two ID-card image views to their
 * activity fields by resource id. Each of the five views gets a debouncing click listener that
 * calls target.onClick with the tapped view, and onClick tells them apart by id. unbind clears the
 * same five fields that bind assigned.
 */
package com.pelterel.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class UserMainActivity$$ViewBinder<T extends UserMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view here is both a field and a click target, so the lookup description names both. A
    // layout that lacks this id fails the bind at this point.
    view = finder.findRequiredView(source, R.id.rbtn_user_home, "field 'rbtn_user_home' and method 'onClick'");
    target.rbtn_user_home = finder.castView(view, R.id.rbtn_user_home, "field 'rbtn_user_home'");
    // The debouncing listener drops rapid repeat taps, which limits duplicate fragment switches
    // and duplicate photo dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rbtn_user_order, "field 'rbtn_user_order' and method 'onClick'");
    target.rbtn_user_order = finder.castView(view, R.id.rbtn_user_order, "field 'rbtn_user_order'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rbtn_user_my, "field 'rbtn_user_my' and method 'onClick'");
    target.rbtn_user_my = finder.castView(view, R.id.rbtn_user_my, "field 'rbtn_user_my'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Both image views route to the same onClick, which sets the card side according to which view
    // was tapped.
    view = finder.findRequiredView(source, R.id.iv_image1, "field 'iv_image1' and method 'onClick'");
    target.iv_image1 = finder.castView(view, R.id.iv_image1, "field 'iv_image1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_image2, "field 'iv_image2' and method 'onClick'");
    target.iv_image2 = finder.castView(view, R.id.iv_image2, "field 'iv_image2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rbtn_user_home = null;
    target.rbtn_user_order = null;
    target.rbtn_user_my = null;
    target.iv_image1 = null;
    target.iv_image2 = null;
  }
}
