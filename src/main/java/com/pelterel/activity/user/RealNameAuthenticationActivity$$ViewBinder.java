/*
 * Wires the real-name verification screen's views into the activity. bind looks up each required
 * view by resource id, casts it into the matching field of the target, and gives three views
 * debounced click listeners that all forward to target.onClick. unbind clears those fields again.
 * bind needs the inflated layout, because findRequiredView throws when an id is missing.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class RealNameAuthenticationActivity$$ViewBinder<T extends RealNameAuthenticationActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'");
		target.title_toolbar = (Toolbar) finder.castView(view, R.id.title_toolbar, "field 'title_toolbar'");
		view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
		target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
		view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
		target.tv_title_txt = (TextView) finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
		// tv_title_right is both a field and a click target, so the description names both; it is
		// the text shown if the view is missing.
		view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right' and method 'onClick'");
		target.tv_title_right = (TextView) finder.castView(view, R.id.tv_title_right, "field 'tv_title_right'");
		// DebouncingOnClickListener ignores a second click that comes before the first one has
		// been handled, so a quick double tap calls onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.et_realName, "field 'et_realName'");
		target.et_realName = (EditText) finder.castView(view, R.id.et_realName, "field 'et_realName'");
		view = finder.findRequiredView(source, R.id.et_id_card, "field 'et_id_card'");
		target.et_id_card = (EditText) finder.castView(view, R.id.et_id_card, "field 'et_id_card'");
		// fl_back and tv_next get only a listener and no field, so unbind has nothing to reset for
		// them.
		view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_next, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * Only the six fields are reset; the listeners set in bind stay attached to their views.
	 */
	@Override
	public void unbind(T target) {
		target.title_toolbar = null;
		target.iv_back = null;
		target.tv_title_txt = null;
		target.tv_title_right = null;
		target.et_realName = null;
		target.et_id_card = null;
	}
}
