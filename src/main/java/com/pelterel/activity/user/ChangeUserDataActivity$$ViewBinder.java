/*
 * Connects the activity's layout to its view fields and its click handling. bind looks up each
 * required view by id in source, casts it to the field's type and stores it on target. The back
 * icon, the submit text and the house-type text also get a debouncing listener that passes the
 * tapped view to target.onViewClicked. unbind sets the same eleven fields back to null so the
 * activity stops holding those views.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

/**
 * Generic over T, so the same binding code serves the activity and any subclass of it.
 */
public class ChangeUserDataActivity$$ViewBinder<T extends ChangeUserDataActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it keeps the found view long enough to attach a
        // click listener where one is needed.
        View view;
        // findRequiredView fails with the given description when the id is absent, so every one of
        // these ids must exist in the inflated layout.
        view = (View) finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'");
        target.title_toolbar = finder.castView(view, R.id.title_toolbar, "field 'title_toolbar'");
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a quick double tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                // The view is passed on so onViewClicked can tell the three click sources apart by
                // id.
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
        target.tv_title_txt = finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.et_house_people, "field 'et_house_people'");
        target.et_house_people = finder.castView(view, R.id.et_house_people, "field 'et_house_people'");
        view = (View) finder.findRequiredView(source, R.id.et_house_number, "field 'et_house_number'");
        target.et_house_number = finder.castView(view, R.id.et_house_number, "field 'et_house_number'");
        view = (View) finder.findRequiredView(source, R.id.et_land_certificate, "field 'et_land_certificate'");
        target.et_land_certificate = finder.castView(view, R.id.et_land_certificate, "field 'et_land_certificate'");
        view = (View) finder.findRequiredView(source, R.id.et_house_address, "field 'et_house_address'");
        target.et_house_address = finder.castView(view, R.id.et_house_address, "field 'et_house_address'");
        view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_house_type, "field 'tv_house_type' and method 'onViewClicked'");
        target.tv_house_type = finder.castView(view, R.id.tv_house_type, "field 'tv_house_type'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.recyclerView_other, "field 'recyclerView_other'");
        target.recyclerView_other = finder.castView(view, R.id.recyclerView_other, "field 'recyclerView_other'");
    }

    @Override
    public void unbind(
            T target
    ) {
        // Only the fields are cleared; the click listeners set in bind remain on the views.
        target.title_toolbar = null;
        target.iv_back = null;
        target.tv_title_txt = null;
        target.recyclerView = null;
        target.et_house_people = null;
        target.et_house_number = null;
        target.et_land_certificate = null;
        target.et_house_address = null;
        target.tvSubmit = null;
        target.tv_house_type = null;
        target.recyclerView_other = null;
    }
}
