/*
 * Connects RegisterActivity to its layout: bind looks up each required view by ID in the given
 * source, casts it into the matching package-visible field of the target, and attaches click
 * listeners that all forward to the target's single onClick method, which then tells the views
 * apart by ID. unbind later clears the same nine fields. bind must run after the layout is set,
 * since every lookup is required.
 */
package com.pelterel.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {

	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted description when an ID is absent from the source,
		// so a layout missing any of these views stops binding at that point.
		view = finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'");
		target.title_toolbar = finder.castView(view, R.id.title_toolbar, "field 'title_toolbar'");
		view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
		target.tv_title_txt = finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
		view = finder.findRequiredView(source, R.id.iv_agreement, "field 'iv_agreement'");
		target.iv_agreement = finder.castView(view, R.id.iv_agreement, "field 'iv_agreement'");
		view = finder.findRequiredView(source, R.id.tv_register_agreement, "field 'tv_register_agreement'");
		target.tv_register_agreement = finder.castView(view, R.id.tv_register_agreement, "field 'tv_register_agreement'");
		view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
		target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
		view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
		target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
		view = finder.findRequiredView(source, R.id.tv_send_sms, "field 'tv_send_sms' and method 'onClick'");
		target.tv_send_sms = finder.castView(view, R.id.tv_send_sms, "field 'tv_send_sms'");
		// tv_send_sms is both stored and clickable; its listener, like the others, is a debouncing
		// listener, so rapid repeat taps are collapsed before reaching onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
		target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
		view = finder.findRequiredView(source, R.id.et_password2, "field 'et_password2'");
		target.et_password2 = finder.castView(view, R.id.et_password2, "field 'et_password2'");
		// The views from here on get click handlers only and are not kept as fields, so the
		// activity reaches them only through the view passed to onClick.
		view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_register_agreement, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_user_service, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_privacy_service, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_register_submit, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * Only the fields are cleared; the click listeners set in bind stay on their views.
	 */
	@Override public void unbind(T target) {
		target.title_toolbar = null;
		target.tv_title_txt = null;
		target.iv_agreement = null;
		target.tv_register_agreement = null;
		target.et_phone = null;
		target.et_code = null;
		target.tv_send_sms = null;
		target.et_password = null;
		target.et_password2 = null;
	}
}
