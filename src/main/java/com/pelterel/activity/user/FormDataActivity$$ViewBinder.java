/*
 * Binds the form screen's toolbar, back icon, title and question list into the target activity and
 * sends taps on the back area and the next button to its onClick, which branches on view id. Each
 * lookup fails at bind time if the layout lacks the id; unbind clears the four view fields but
 * leaves both listeners in place.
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

public class FormDataActivity$$ViewBinder<T extends FormDataActivity> implements ButterKnife.ViewBinder<T> {
   public void bind(ButterKnife.Finder finder, final T target, Object source) {
      target.title_toolbar = (Toolbar)finder.castView((View)finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'"), R.id.title_toolbar, "field 'title_toolbar'");
      target.iv_back = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'"), R.id.iv_back, "field 'iv_back'");
      target.tv_title_txt = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'"), R.id.tv_title_txt, "field 'tv_title_txt'");
      // Only the list view is bound here; the activity sets its layout manager and adapter
      // afterwards.
      target.recyclerView = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
      ((View)finder.findRequiredView(source, R.id.fl_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
         // Neither clickable area has a field, so only listeners are attached;
         // DebouncingOnClickListener ignores rapid repeat taps.
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      ((View)finder.findRequiredView(source, R.id.tv_next, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View v) {
            target.onClick(v);
         }
      });
   }

   public void unbind(T target) {
      target.title_toolbar = null;
      target.iv_back = null;
      target.tv_title_txt = null;
      target.recyclerView = null;
   }
}
