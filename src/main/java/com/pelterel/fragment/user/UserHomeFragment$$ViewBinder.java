/*
 * Connects the UserHomeFragment layout to the fragment. Nine views are looked up by id and cast
 * into fields, and five rows, ll_user_home1 to ll_user_home5, each get a DebouncingOnClickListener
 * that forwards to the fragment's single onClick method. Only ll_user_home2 is both stored in a
 * field and given a listener; the other four rows are reached only through their listeners. unbind
 * clears the nine fields but leaves the listeners on the views.
 */
package com.pelterel.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class UserHomeFragment$$ViewBinder<T extends UserHomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each clickable row, so a view can be both cast into a field and given a
        // listener.
        View view;
        target.tv1 = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv1, "field \'tv1\'"), R.id.tv1, "field \'tv1\'");
        target.tv2 = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv2, "field \'tv2\'"), R.id.tv2, "field \'tv2\'");
        target.tv3 = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv3, "field \'tv3\'"), R.id.tv3, "field \'tv3\'");
        target.tv4 = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv4, "field \'tv4\'"), R.id.tv4, "field \'tv4\'");
        target.tv5 = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv5, "field \'tv5\'"), R.id.tv5, "field \'tv5\'");
        target.rl_user_home_title = (RelativeLayout) finder.castView((View)finder.findRequiredView(source, R.id.rl_user_home_title, "field \'rl_user_home_title\'"), R.id.rl_user_home_title, "field \'rl_user_home_title\'");
        target.iv_image = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.iv_image, "field \'iv_image\'"), R.id.iv_image, "field \'iv_image\'");
        target.nestedScrollView = (NestedScrollView) finder.castView((View)finder.findRequiredView(source, R.id.nestedScrollView, "field \'nestedScrollView\'"), R.id.nestedScrollView, "field \'nestedScrollView\'");
        // The description names both the field and the method, so a missing id reports both uses.
        view = (View)finder.findRequiredView(source, R.id.ll_user_home2, "field \'ll_user_home2\' and method \'onClick\'");
        target.ll_user_home2 = (LinearLayout) finder.castView(view, R.id.ll_user_home2, "field \'ll_user_home2\'");
        // DebouncingOnClickListener ignores repeat clicks until the main thread handles its next
        // message, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // ll_user_home1, 3, 4 and 5 have no field. The fragment tells them apart only by
        // view.getId() in onClick.
        view = (View)finder.findRequiredView(source, R.id.ll_user_home1, "method \'onClick\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.ll_user_home3, "method \'onClick\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.ll_user_home4, "method \'onClick\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.ll_user_home5, "method \'onClick\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared here. The click listeners stay on the views and keep their
        // reference to target for as long as the views exist.
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv5 = null;
        target.rl_user_home_title = null;
        target.iv_image = null;
        target.nestedScrollView = null;
        target.ll_user_home2 = null;
    }
}
