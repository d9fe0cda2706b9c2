/*
 * Binds PrivacyServiceActivity's title bar views and tv_content, and sends clicks on both
 * tv_title_right and fl_back to the activity's onClick. A missing id throws at bind time. unbind
 * nulls the five view fields.
 */
package com.pelterel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class PrivacyServiceActivity$$ViewBinder<T extends PrivacyServiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.title_toolbar = finder.castView(finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'"), R.id.title_toolbar, "field 'title_toolbar'");
        target.iv_back = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'"), R.id.iv_back, "field 'iv_back'");
        target.tv_title_txt = finder.castView(finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'"), R.id.tv_title_txt, "field 'tv_title_txt'");
        // tv_title_right is both a field and a click source, so the view is looked up once and
        // reused for the cast and the listener.
        view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right' and method 'onClick'");
        target.tv_title_right = finder.castView(view, R.id.tv_title_right, "field 'tv_title_right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_content = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
        // fl_back has no field; it is bound only to forward clicks.
        view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.title_toolbar = null;
        target.iv_back = null;
        target.tv_title_txt = null;
        target.tv_title_right = null;
        target.tv_content = null;
    }
}
