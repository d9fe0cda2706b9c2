/*
 * Looks up the back button, title text, tab strip and pager in a UserOrderFragment's layout and
 * stores them in its fields; each lookup fails with an error naming the field if the id is
 * missing. unbind nulls the same four fields so the fragment holds no views after its layout goes
 * away.
 */
package com.pelterel.fragment.user;

import android.view.View;

import butterknife.ButterKnife;

import com.pelterel.R;

public class UserOrderFragment$$ViewBinder<T extends UserOrderFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_back, "field 'fl_back'");
        target.fl_back = finder.castView(view, R.id.fl_back, "field 'fl_back'");
        view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
        target.tv_title_txt = finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.vp_user_order, "field 'vp_user_order'");
        target.vp_user_order = finder.castView(view, R.id.vp_user_order, "field 'vp_user_order'");
    }

    @Override
    public void unbind(T target) {
        target.fl_back = null;
        target.tv_title_txt = null;
        target.tabLayout = null;
        target.vp_user_order = null;
    }
}
