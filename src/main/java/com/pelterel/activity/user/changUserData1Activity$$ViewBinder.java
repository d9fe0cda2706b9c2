/*
 * Binds this activity's views for the view-binding library. bind looks up four required views by
 * id and stores each in the target's matching field. It gives the back frame and the submit text
 * debounced click listeners that both call the target's onClick, which then tells them apart by
 * view id. unbind clears the four fields again.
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

public class changUserData1Activity$$ViewBinder<T extends changUserData1Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Each description string names the member being bound, so the library's lookup error can
        // say which field or method needs the missing view.
        view = finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'");
        target.title_toolbar = finder.castView(view, R.id.title_toolbar, "field 'title_toolbar'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
        target.tv_title_txt = finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        // The back frame is not stored in a field; only its listener keeps a reference to the
        // target.
        view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the four stored fields are cleared here; the two click listeners set in bind stay
        // on their views.
        target.title_toolbar = null;
        target.iv_back = null;
        target.tv_title_txt = null;
        target.recyclerView = null;
    }
}
