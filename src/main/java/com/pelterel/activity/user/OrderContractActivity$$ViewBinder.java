/*
 * Binds OrderContractActivity's layout views to its fields and sends its click events to it, using
 * ButterKnife's Finder. bind must run after the layout is present in source. It looks up the title
 * text, the file grid, the signature container and the SignatureView, and casts each into the
 * target's package-visible fields. Taps on the back button and the submit button go to
 * target.onClick. unbind clears only the four view fields.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;
import com.pelterel.view.SignatureView;

public class OrderContractActivity$$ViewBinder<T extends OrderContractActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is absent from source, so
    // every id used here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
    target.tv_title_txt = (TextView) finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.rl_signature_layout, "field 'rl_signature_layout'");
    target.rl_signature_layout = (RelativeLayout) finder.castView(view, R.id.rl_signature_layout, "field 'rl_signature_layout'");
    view = finder.findRequiredView(source, R.id.view_signature, "field 'view_signature'");
    target.view_signature = (SignatureView) finder.castView(view, R.id.view_signature, "field 'view_signature'");
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap on submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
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
    target.recyclerView = null;
    target.rl_signature_layout = null;
    target.view_signature = null;
  }
}
