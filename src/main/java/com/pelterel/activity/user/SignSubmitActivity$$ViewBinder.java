/*
 * Binds the signature screen's views to the activity. bind finds each required view by id and
 * stores five of them in the target, among them the SignatureView and the CheckBox. It also points
 * the back and submit views at target.onClick through debounced listeners. unbind nulls the five
 * fields, and the listeners stay on their views.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;
import com.pelterel.view.SignatureView;

public class SignSubmitActivity$$ViewBinder<T extends SignSubmitActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'");
		target.title_toolbar = (Toolbar) finder.castView(view, R.id.title_toolbar, "field 'title_toolbar'");
		view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
		target.tv_title_txt = (TextView) finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
		view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
		target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
		view = finder.findRequiredView(source, R.id.view_signature, "field 'view_signature'");
		// The cast throws if the view_signature view is not a SignatureView; the field description
		// is used in that error.
		target.view_signature = (SignatureView) finder.castView(view, R.id.view_signature, "field 'view_signature'");
		view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
		target.checkbox = (CheckBox) finder.castView(view, R.id.checkbox, "field 'checkbox'");
		// fl_back and tv_submit have no fields, so their only binding is the listener, and the
		// "method 'onClick'" text names them if they are missing.
		view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.title_toolbar = null;
		target.tv_title_txt = null;
		target.iv_back = null;
		target.view_signature = null;
		target.checkbox = null;
	}
}
