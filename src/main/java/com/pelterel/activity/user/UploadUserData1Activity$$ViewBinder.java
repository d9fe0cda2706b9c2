/*
 * Connects the layout of UploadUserData1Activity to its fields and click handling through
 * ButterKnife. bind looks up each view in source by id, casts it to the field's type and stores it
 * on the target; six of the views also get a debounced click listener that forwards to
 * target.onClick, which tells them apart by view id. unbind clears the same fields so the activity
 * stops holding the views. Every lookup is required, so all these ids must already exist in source
 * when bind runs.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;
import com.pelterel.view.ImageViewPlus;

/**
 * Typed on T so it also serves subclasses of the activity; it writes the activity's
 * package-private fields directly, which works only because both classes share this package.
 */
public class UploadUserData1Activity$$ViewBinder<T extends UploadUserData1Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws with the quoted description when the id is absent, and castView
        // reports the same description when the view is not of the expected class; the strings
        // only feed those error messages.
        target.title_toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'"), R.id.title_toolbar, "field 'title_toolbar'");
        target.iv_back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'"), R.id.iv_back, "field 'iv_back'");
        target.tv_title_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'"), R.id.tv_title_txt, "field 'tv_title_txt'");
        target.et_name = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'et_name'"), R.id.et_name, "field 'et_name'");
        target.et_phone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'"), R.id.et_phone, "field 'et_phone'");
        target.rbtn_buyer = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rbtn_buyer, "field 'rbtn_buyer'"), R.id.rbtn_buyer, "field 'rbtn_buyer'");
        target.rbtn_seller = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rbtn_seller, "field 'rbtn_seller'"), R.id.rbtn_seller, "field 'rbtn_seller'");
        // For views that also take clicks, the looked-up view is kept in the local view, which is
        // reused for each such id. That way the same instance gets both the field assignment and
        // the listener.
        View view = (View) finder.findRequiredView(source, R.id.iv_id_card_1, "field 'iv_id_card_1' and method 'onClick'");
        target.iv_id_card_1 = (ImageViewPlus) finder.castView(view, R.id.iv_id_card_1, "field 'iv_id_card_1'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being dispatched. Every listener here calls the single onClick, which picks the action
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_id_card_2, "field 'iv_id_card_2' and method 'onClick'");
        target.iv_id_card_2 = (ImageViewPlus) finder.castView(view, R.id.iv_id_card_2, "field 'iv_id_card_2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.et_id_card_number = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_id_card_number, "field 'et_id_card_number'"), R.id.et_id_card_number, "field 'et_id_card_number'");
        target.et_email = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_email, "field 'et_email'"), R.id.et_email, "field 'et_email'");
        view = (View) finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
        target.tv_next = (TextView) finder.castView(view, R.id.tv_next, "field 'tv_next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Stored as a plain View, so no cast is needed; the same holds for view_email,
        // view_birthday and view_buy.
        target.view_sex = (View) finder.findRequiredView(source, R.id.view_sex, "field 'view_sex'");
        view = (View) finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex' and method 'onClick'");
        target.tv_sex = (TextView) finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_email = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_email, "field 'll_email'"), R.id.ll_email, "field 'll_email'");
        target.view_email = (View) finder.findRequiredView(source, R.id.view_email, "field 'view_email'");
        target.ll_birthday = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_birthday, "field 'll_birthday'"), R.id.ll_birthday, "field 'll_birthday'");
        view = (View) finder.findRequiredView(source, R.id.et_birthday, "field 'et_birthday' and method 'onClick'");
        target.et_birthday = (TextView) finder.castView(view, R.id.et_birthday, "field 'et_birthday'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.view_birthday = (View) finder.findRequiredView(source, R.id.view_birthday, "field 'view_birthday'");
        target.ll_buy = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_buy, "field 'll_buy'"), R.id.ll_buy, "field 'll_buy'");
        target.view_buy = (View) finder.findRequiredView(source, R.id.view_buy, "field 'view_buy'");
        // fl_back has no field in the activity. It is looked up only to attach the click, which
        // onClick turns into finish().
        view = (View) finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind assigned so the activity no longer references the views.
        // fl_back needs nothing here because it was never stored, and the listeners stay on the
        // views themselves.
        target.title_toolbar = null;
        target.iv_back = null;
        target.tv_title_txt = null;
        target.et_name = null;
        target.et_phone = null;
        target.rbtn_buyer = null;
        target.rbtn_seller = null;
        target.iv_id_card_1 = null;
        target.iv_id_card_2 = null;
        target.et_id_card_number = null;
        target.et_email = null;
        target.tv_next = null;
        target.view_sex = null;
        target.tv_sex = null;
        target.ll_email = null;
        target.view_email = null;
        target.ll_birthday = null;
        target.et_birthday = null;
        target.view_birthday = null;
        target.ll_buy = null;
        target.view_buy = null;
    }
}
