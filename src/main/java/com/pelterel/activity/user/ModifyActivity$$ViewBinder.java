/*
 * Butter Knife binder that fills eight view fields of a ModifyActivity from the layout and routes
 * clicks on six of them to the activity's onViewClicked. bind looks up each view by id in the
 * source, casts it to the field's type and stores it on the target. unbind later clears those same
 * fields, so the activity should not touch them once unbind has run.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

public class ModifyActivity$$ViewBinder<T extends com.pelterel.activity.user.ModifyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description in its message when the id is absent,
        // so every listed id must exist in the inflated layout. The same found view is then both
        // cast into the field and given a click listener.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        // Each clickable view gets its own debouncing listener that filters rapid repeated taps,
        // and all six forward to one onViewClicked method that switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title text and the reason text are bound without a listener, so taps on them never
        // reach onViewClicked.
        target.tv_title_txt = finder.castView((View) finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'"), R.id.tv_title_txt, "field 'tv_title_txt'");
        view = finder.findRequiredView(source, R.id.rl_fair, "field 'rl_fair' and method 'onViewClicked'");
        target.rl_fair = finder.castView(view, R.id.rl_fair, "field 'rl_fair'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_upload, "field 'rl_upload' and method 'onViewClicked'");
        target.rl_upload = finder.castView(view, R.id.rl_upload, "field 'rl_upload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_trustee, "field 'rl_trustee' and method 'onViewClicked'");
        target.rl_trustee = finder.castView(view, R.id.rl_trustee, "field 'rl_trustee'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_people, "field 'rl_people' and method 'onViewClicked'");
        target.rl_people = finder.castView(view, R.id.rl_people, "field 'rl_people'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rec_reason = finder.castView((View) finder.findRequiredView(source, R.id.rec_reason, "field 'rec_reason'"), R.id.rec_reason, "field 'rec_reason'");
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onViewClicked'");
        target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the field references are cleared here; the click listeners installed in bind stay
     * attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.iv_back = null;
        target.tv_title_txt = null;
        target.rl_fair = null;
        target.rl_upload = null;
        target.rl_trustee = null;
        target.rl_people = null;
        target.rec_reason = null;
        target.tv_submit = null;
    }
}
