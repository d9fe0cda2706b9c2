/*
 * Binds the photo dialog's views to its fields and sends clicks from four views to its one
 * onClick, which then picks an action by view id. Each lookup uses findRequiredView, so a layout
 * without one of these ids fails at bind time rather than later. Clicks go through
 * DebouncingOnClickListener, which ignores a second click that comes in right after the first.
 */
package com.pelterel.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class DialogPhotoV2$$ViewBinder<T extends DialogPhotoV2> implements ButterKnife.ViewBinder<T>
{	

	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// This view needs both a field and a listener, so the found view is kept in the local and
		// reused for the cast and setOnClickListener.
		view = (View) finder.findRequiredView(source, R.id.tv_take_photo, "field 'tv_take_photo' and method 'onClick'");
		target.tv_take_photo = (TextView) finder.castView(view, R.id.tv_take_photo, "field 'tv_take_photo'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		target.view_line = (View) finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
		view = (View) finder.findRequiredView(source, R.id.tv_picture, "field 'tv_picture' and method 'onClick'");
		target.tv_picture = (TextView) finder.castView(view, R.id.tv_picture, "field 'tv_picture'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		// The field is tvTakePick but the id is tv_take_picture; the description text only names
		// the field in the error message.
		view = (View) finder.findRequiredView(source, R.id.tv_take_picture, "field 'tvTakePick' and method 'onClick'");
		target.tvTakePick = (TextView) finder.castView(view, R.id.tv_take_picture, "field 'tvTakePick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		// Cancel gets only a click handler and no field.
		view = (View) finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Only the three TextView fields and view_line are cleared; the listeners stay on the views.
	 */
	public void unbind(T target)
	{
		target.tv_take_photo = null;
		target.view_line = null;
		target.tv_picture = null;
		target.tvTakePick = null;
	}
}
