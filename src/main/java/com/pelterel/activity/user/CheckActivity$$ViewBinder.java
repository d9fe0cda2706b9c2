/*
 * Wires the views of the agent check screen into a CheckActivity. bind looks up each view by its
 * resource id, casts it to the field's widget type and stores it on the target. Clicks on the back
 * icon and the confirm button both go to the one onViewClicked handler. unbind clears the same
 * eight fields so the activity no longer holds the views, but the click listeners set in bind stay
 * attached.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class CheckActivity$$ViewBinder<T extends CheckActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for the two views that need both a field and a click listener, so
        // each listener goes on the same instance that was cast and stored.
        View view;
        // findRequiredView fails with the quoted description if the layout has no view with this
        // id, so a renamed or removed id shows up at bind time instead of as a later null field.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
        // The debouncing listener drops rapid repeat taps, so a quick double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.fl_back = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_back, "field 'fl_back'"), R.id.fl_back, "field 'fl_back'");
        target.tv_title_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'"), R.id.tv_title_txt, "field 'tv_title_txt'");
        target.title_toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'"), R.id.title_toolbar, "field 'title_toolbar'");
        view = (View) finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onViewClicked'");
        target.btn_ok = (Button) finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.et_number = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_number, "field 'et_number'"), R.id.et_number, "field 'et_number'");
        target.et_name = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'et_name'"), R.id.et_name, "field 'et_name'");
        target.et_phone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'"), R.id.et_phone, "field 'et_phone'");
    }

    @Override
    public void unbind(T target) {
        target.iv_back = null;
        target.fl_back = null;
        target.tv_title_txt = null;
        target.title_toolbar = null;
        target.btn_ok = null;
        target.et_number = null;
        target.et_name = null;
        target.et_phone = null;
    }
}
