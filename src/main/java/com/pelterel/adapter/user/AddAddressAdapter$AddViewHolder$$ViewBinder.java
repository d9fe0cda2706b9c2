/*
 * Looks up the six views of an AddAddressAdapter row by id and stores them in the matching
 * AddViewHolder fields, and clears them again on unbind. bind runs when the holder's constructor
 * calls ButterKnife.bind; findRequiredView throws when an id is absent from the row, and castView
 * throws when the view is not of the field's type. The quoted field names appear only in those
 * failure messages.
 */
package com.pelterel.adapter.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelterel.R;

public class AddAddressAdapter$AddViewHolder$$ViewBinder<T extends AddAddressAdapter.AddViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each found view is cast before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.rl_add_address, "field 'rl_add_address'");
    target.rl_add_address = (RelativeLayout) finder.castView(view, R.id.rl_add_address, "field 'rl_add_address'");
    view = finder.findRequiredView(source, R.id.tv_add_address, "field 'tv_add_address'");
    target.tv_add_address = (TextView) finder.castView(view, R.id.tv_add_address, "field 'tv_add_address'");
    view = finder.findRequiredView(source, R.id.ll_edit_address, "field 'll_edit_address'");
    target.ll_edit_address = (LinearLayout) finder.castView(view, R.id.ll_edit_address, "field 'll_edit_address'");
    view = finder.findRequiredView(source, R.id.tv_name_phone, "field 'tv_name_phone'");
    target.tv_name_phone = (TextView) finder.castView(view, R.id.tv_name_phone, "field 'tv_name_phone'");
    view = finder.findRequiredView(source, R.id.tv_address_num, "field 'tv_address_num'");
    target.tv_address_num = (TextView) finder.castView(view, R.id.tv_address_num, "field 'tv_address_num'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = (TextView) finder.castView(view, R.id.tv_address, "field 'tv_address'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field set in bind drops the holder's references to the row views.
    target.rl_add_address = null;
    target.tv_add_address = null;
    target.ll_edit_address = null;
    target.tv_name_phone = null;
    target.tv_address_num = null;
    target.tv_address = null;
  }
}
