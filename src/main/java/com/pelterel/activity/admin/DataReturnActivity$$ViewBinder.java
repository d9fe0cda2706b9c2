/*
 * Connects DataReturnActivity to its layout through Butterknife. bind looks up four required views
 * by resource ID, casts them and stores them in the activity's package-private fields. It then
 * hooks the back and submit views to the activity's single onClick, which tells them apart by view
 * ID. unbind clears the same four fields, so bind must run after the content view exists.
 */
package com.pelterel.activity.admin;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;
import com.pelterel.view.NestedExpandaleListView;

public class DataReturnActivity$$ViewBinder<T extends DataReturnActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each description string names the field or method that needs the view, so Butterknife can
     * report which binding failed when an ID is missing from the layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.expandableListView = (NestedExpandaleListView) finder.castView((View) finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'"), R.id.expandableListView, "field 'expandableListView'");
        target.rec_return_video = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rec_return_video, "field 'rec_return_video'"), R.id.rec_return_video, "field 'rec_return_video'");
        target.tv_title_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'"), R.id.tv_title_txt, "field 'tv_title_txt'");
        target.et_reason = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_reason, "field 'et_reason'"), R.id.et_reason, "field 'et_reason'");
        ((View) finder.findRequiredView(source, R.id.rl_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both listeners call the same target method, and onClick's switch on the view ID
                // decides whether to leave or submit.
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_back_submit, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the view fields are cleared; the click listeners stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.expandableListView = null;
        target.rec_return_video = null;
        target.tv_title_txt = null;
        target.et_reason = null;
    }
}
