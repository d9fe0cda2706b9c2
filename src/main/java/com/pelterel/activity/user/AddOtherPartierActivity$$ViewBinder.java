/*
 * Connects AddOtherPartierActivity's layout views to its fields and its one click handler. bind
 * looks up each view by resource id in the given source, casts it to the field's declared type and
 * assigns it. It hooks tv_add, tv_next and fl_back to the target's onClick, which tells them apart
 * by view id. unbind clears the same fields, so bind must run before any of them is read.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

/**
 * Generic on T, so subclasses of the activity reuse the same field assignments.
 */
public class AddOtherPartierActivity$$ViewBinder<T extends AddOtherPartierActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // every view listed here must exist. castView then checks that the view fits the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'");
    target.title_toolbar = finder.castView(view, R.id.title_toolbar, "field 'title_toolbar'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
    target.tv_title_txt = finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_id_card_number, "field 'et_id_card_number'");
    target.et_id_card_number = finder.castView(view, R.id.et_id_card_number, "field 'et_id_card_number'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onClick'");
    target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
    // A debouncing listener drops rapid repeat clicks, which guards the add and next actions
    // against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.recyclerView_file, "field 'recyclerView_file'");
    target.recyclerView_file = finder.castView(view, R.id.recyclerView_file, "field 'recyclerView_file'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_coowner, "field 'll_coowner'");
    target.ll_coowner = finder.castView(view, R.id.ll_coowner, "field 'll_coowner'");
    // fl_back is bound only for its click and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the listeners set in bind stay on the views.
    target.title_toolbar = null;
    target.iv_back = null;
    target.tv_title_txt = null;
    target.et_name = null;
    target.et_phone = null;
    target.et_id_card_number = null;
    target.tv_add = null;
    target.recyclerView = null;
    target.recyclerView_file = null;
    target.tv_next = null;
    target.ll_coowner = null;
  }
}
