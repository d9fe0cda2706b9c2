/*
 * Binds the title bar views and pdfView of PDFDatabaseActivity, and sends clicks on R.id.fl_back
 * to its onClick. Every lookup uses findRequiredView, so a missing id throws at bind time. unbind
 * clears only the field references.
 */
package com.pelterel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.barteksc.pdfviewer.PDFView;
import com.pelterel.R;

public class PDFDatabaseActivity$$ViewBinder<T extends PDFDatabaseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.title_toolbar = finder.castView(finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'"), R.id.title_toolbar, "field 'title_toolbar'");
        target.tv_title_txt = finder.castView(finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'"), R.id.tv_title_txt, "field 'tv_title_txt'");
        target.iv_back = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'"), R.id.iv_back, "field 'iv_back'");
        target.pdfView = finder.castView(finder.findRequiredView(source, R.id.pdfView, "field 'pdfView'"), R.id.pdfView, "field 'pdfView'");
        // fl_back has no field; it is looked up only to attach the click handler.
        view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
        // DebouncingOnClickListener ignores a second click arriving in the same frame, so a double
        // tap does not call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.title_toolbar = null;
        target.tv_title_txt = null;
        target.iv_back = null;
        target.pdfView = null;
    }
}
