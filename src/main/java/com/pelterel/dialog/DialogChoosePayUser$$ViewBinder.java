/*
 * Finds the pay-user list in DialogChoosePayUser's layout and stores it in the dialog's
 * recyclerView field, failing at bind time if the id is absent; unbind clears that field again.
 */
package com.pelterel.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.pelterel.R;

public class DialogChoosePayUser$$ViewBinder<T extends DialogChoosePayUser> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // View Attach.
    view = (View) finder.findRequiredView(source, R.id.recycler_pay_user, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_pay_user, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
