/*
 * Wires PrincipalActivity's fields to views in the inflated layout and sends its clickable views
 * to the activity's onClick. bind fills ten fields by ID and fails on any missing ID. The add and
 * next buttons are stored as fields and also given listeners, while the back frame only gets a
 * listener. unbind nulls every field that bind set.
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

public class PrincipalActivity$$ViewBinder<T extends PrincipalActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.title_toolbar = finder.castView(finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'"), R.id.title_toolbar, "field 'title_toolbar'");
        target.iv_back = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'"), R.id.iv_back, "field 'iv_back'");
        target.tv_title_txt = finder.castView(finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'"), R.id.tv_title_txt, "field 'tv_title_txt'");
        target.et_name = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'et_name'"), R.id.et_name, "field 'et_name'");
        target.et_phone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'"), R.id.et_phone, "field 'et_phone'");
        target.et_id_card_number = finder.castView(finder.findRequiredView(source, R.id.et_id_card_number, "field 'et_id_card_number'"), R.id.et_id_card_number, "field 'et_id_card_number'");

        // The view is looked up once and reused for both the field cast and the listener. The
        // description names both uses so that the error message covers them if the ID is missing.
        View tv_add = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onClick'");
        target.tv_add = finder.castView(tv_add, R.id.tv_add, "field 'tv_add'");
        // The debouncing listener drops taps that arrive in quick succession, so one burst of taps
        // adds only one entry.
        tv_add.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView_file = finder.castView(finder.findRequiredView(source, R.id.recyclerView_file, "field 'recyclerView_file'"), R.id.recyclerView_file, "field 'recyclerView_file'");

        View tv_next = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
        target.tv_next = finder.castView(tv_next, R.id.tv_next, "field 'tv_next'");
        // Same pattern as the add button; onClick tells the two apart by view ID.
        tv_next.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        ((View) finder.findRequiredView(source, R.id.fl_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls each field set in bind, dropping the activity's references to the views.
        target.title_toolbar = null;
        target.iv_back = null;
        target.tv_title_txt = null;
        target.et_name = null;
        target.et_phone = null;
        target.et_id_card_number = null;
        target.tv_add = null;
        target.recyclerView = null;
        target.recyclerView_file = null;
        target.tv_next = null;
    }
}
