/*
 * Wires the enforcement-notary submit screen's widgets and click handlers into the activity. bind
 * looks up each required view in the source, casts it and stores it in the matching field of the
 * target. Taps on the city label, the back area and the submit button all go to the target's
 * single onClick, which tells them apart by view id. unbind clears the stored view fields, so bind
 * must run before the activity touches any of them.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

/**
 * The generic bound lets this binder fill the activity or any subclass, since it only writes
 * fields and calls onClick declared on ForceNotarySubmitActivity.
 */
public class ForceNotarySubmitActivity$$ViewBinder<T extends ForceNotarySubmitActivity> implements ButterKnife.ViewBinder<T> {
   public void bind(ButterKnife.Finder finder, final T target, Object source) {
      // findRequiredView fails when the id is absent from the layout, and the quoted description
      // names the field in that error; castView likewise reports a view of the wrong type.
      target.title_toolbar = (Toolbar)finder.castView((View)finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'"), R.id.title_toolbar, "field 'title_toolbar'");
      target.tv_title_txt = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'"), R.id.tv_title_txt, "field 'tv_title_txt'");
      target.iv_back = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'"), R.id.iv_back, "field 'iv_back'");
      target.et_name = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_name, "field 'et_name'"), R.id.et_name, "field 'et_name'");
      target.et_phone = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'"), R.id.et_phone, "field 'et_phone'");
      // tv_city is both a field and a click target, so one lookup serves both, and its description
      // mentions the field and the method.
      View view = (View)finder.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onClick'");
      target.tv_city = (TextView)finder.castView(view, R.id.tv_city, "field 'tv_city'");
      // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap does
      // not run onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      target.et_address = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_address, "field 'et_address'"), R.id.et_address, "field 'et_address'");
      target.et_other_name = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_other_name, "field 'et_other_name'"), R.id.et_other_name, "field 'et_other_name'");
      target.et_other_phone = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_other_phone, "field 'et_other_phone'"), R.id.et_other_phone, "field 'et_other_phone'");
      target.et_other_identity = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_other_identity, "field 'et_other_identity'"), R.id.et_other_identity, "field 'et_other_identity'");
      ((View)finder.findRequiredView(source, R.id.fl_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
         // The back area has no field, so only its listener is attached.
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      ((View)finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
         // Submit goes through the same onClick as the back area; the id of v selects the branch.
         public void doClick(View v) {
            target.onClick(v);
         }
      });
   }

   /**
    * Clears only the fields; the listeners set in bind stay on their views.
    */
   public void unbind(T target) {
      target.title_toolbar = null;
      target.tv_title_txt = null;
      target.iv_back = null;
      target.et_name = null;
      target.et_phone = null;
      target.tv_city = null;
      target.et_address = null;
      target.et_other_name = null;
      target.et_other_phone = null;
      target.et_other_identity = null;
   }
}
