/*
 * Stores the data info screen's toolbar, title text, back icon and list on a DataInfoActivity and
 * sends clicks on the back frame to its onClick. unbind clears the four stored fields. The back
 * frame has no field, and its listener stays attached.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class DataInfoActivity$$ViewBinder<T extends DataInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.title_toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'"), R.id.title_toolbar, "field 'title_toolbar'");
        target.tv_title_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'"), R.id.tv_title_txt, "field 'tv_title_txt'");
        // The back icon is stored only so the activity can change its image; clicks are taken by
        // the back frame, not the icon.
        target.iv_back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'"), R.id.iv_back, "field 'iv_back'");
        target.recycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler, "field 'recycler'"), R.id.recycler, "field 'recycler'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
        // The debouncing listener ignores rapid repeat taps on the back frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.title_toolbar = null;
        target.tv_title_txt = null;
        target.iv_back = null;
        target.recycler = null;
    }
}
