/*
 * Connects AddAddressActivity to its layout: bind finds each required view by ID in the source,
 * stores eight of them in the target's package-visible fields, and gives the city text and four
 * buttons debouncing click listeners that all call the target's onClick. unbind clears the same
 * eight fields.
 */
package com.pelterel.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ButterKnife.ViewBinder<T> {

	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'");
		target.title_toolbar = finder.castView(view, R.id.title_toolbar, "field 'title_toolbar'");
		view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
		target.tv_title_txt = finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
		view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
		target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
		view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
		target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
		view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
		target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
		// tv_city is the only view here that is both stored and clickable; its taps open the
		// region picker through onClick.
		view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onClick'");
		target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
		target.et_address = finder.castView(view, R.id.et_address, "field 'et_address'");
		view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
		target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
		// fl_back is only clickable; onClick finishes the activity for it.
		view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		// btn_reduce and btn_add only get listeners here; the activity fetches them again itself
		// with findViewById in initViews.
		view = finder.findRequiredView(source, R.id.btn_reduce, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_add, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		// A missing ID at any lookup makes findRequiredView fail with its description, so binding
		// needs every listed view in the layout.
		view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * The four listener-only views are not touched, and their listeners stay attached after
	 * unbind.
	 */
	@Override public void unbind(T target) {
		target.title_toolbar = null;
		target.tv_title_txt = null;
		target.iv_back = null;
		target.et_name = null;
		target.et_phone = null;
		target.tv_city = null;
		target.et_address = null;
		target.tv_num = null;
	}
}
