/*
 * Binds the activity's view fields from its layout and sends clicks on the two ID-card images, the
 * back frame and the next button to the activity's single onClick method, each through a
 * debouncing listener. bind finds each required view by id, casts it into the matching field and
 * attaches the listeners. unbind nulls the same seven fields afterwards. The fields stay null
 * until bind has run, so the activity must not touch them earlier.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class UploadOtherUserDataActivity$$ViewBinder<T extends UploadOtherUserDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'");
    target.title_toolbar = finder.castView(view, R.id.title_toolbar, "field 'title_toolbar'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
    target.tv_title_txt = finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
    // The description names both the field and the onClick method, so a missing iv_id_card_1 view
    // is reported against both uses.
    view = finder.findRequiredView(source, R.id.iv_id_card_1, "field 'iv_id_card_1' and method 'onClick'");
    target.iv_id_card_1 = finder.castView(view, R.id.iv_id_card_1, "field 'iv_id_card_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_id_card_2, "field 'iv_id_card_2' and method 'onClick'");
    target.iv_id_card_2 = finder.castView(view, R.id.iv_id_card_2, "field 'iv_id_card_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.text_color_red, "field 'textColorRed'");
    target.textColorRed = finder.castView(view, R.id.text_color_red, "field 'textColorRed'");
    // fl_back and tv_next only get click listeners and no field, so the activity keeps no
    // reference to them.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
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
    // Only the fields are cleared here; the listeners stay attached to the views.
    target.title_toolbar = null;
    target.iv_back = null;
    target.tv_title_txt = null;
    target.iv_id_card_1 = null;
    target.iv_id_card_2 = null;
    target.recyclerView = null;
    target.textColorRed = null;
  }
}
