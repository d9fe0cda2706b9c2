/*
 * Connects UploadUserData2Activity to its layout. bind looks up each required view by resource id
 * in the given source, casts it to the type of the matching activity field and stores it there. It
 * also attaches click forwarding for the views whose taps the activity handles in onClick. unbind
 * reverses the field assignments by setting each view field back to null. bind must run after the
 * layout is inflated and before the activity touches any of these fields.
 */
package com.pelterel.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;

/**
 * Typed on T, so the same binder serves UploadUserData2Activity and any subclass of it. Each write
 * goes straight to one of the target's package-visible fields.
 */
public class UploadUserData2Activity$$ViewBinder<T extends UploadUserData2Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, which throws an exception when the id is absent
   * from source. The exception names the field described in the last argument, so a layout missing
   * any of these ids stops binding at that point rather than leaving a null field. castView then
   * casts to the field's declared type and reports a mismatch with the same description. The
   * single local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_PropertyPerson, "field 'llPropertyPerson'");
    target.llPropertyPerson = finder.castView(view, R.id.ll_PropertyPerson, "field 'llPropertyPerson'");
    view = finder.findRequiredView(source, R.id.ll_BusinessNo, "field 'llBusinessNo'");
    target.llBusinessNo = finder.castView(view, R.id.ll_BusinessNo, "field 'llBusinessNo'");
    view = finder.findRequiredView(source, R.id.ll_Address, "field 'llAddress'");
    target.llAddress = finder.castView(view, R.id.ll_Address, "field 'llAddress'");
    view = finder.findRequiredView(source, R.id.text_Person, "field 'textPerson'");
    target.textPerson = finder.castView(view, R.id.text_Person, "field 'textPerson'");
    view = finder.findRequiredView(source, R.id.text_Number, "field 'textNumber'");
    target.textNumber = finder.castView(view, R.id.text_Number, "field 'textNumber'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = finder.castView(view, R.id.text_address, "field 'textAddress'");
    view = finder.findRequiredView(source, R.id.title_toolbar, "field 'title_toolbar'");
    target.title_toolbar = finder.castView(view, R.id.title_toolbar, "field 'title_toolbar'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
    target.tv_title_txt = finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tv_email'");
    target.tv_email = finder.castView(view, R.id.tv_email, "field 'tv_email'");
    view = finder.findRequiredView(source, R.id.tv_id_card, "field 'tv_id_card'");
    target.tv_id_card = finder.castView(view, R.id.tv_id_card, "field 'tv_id_card'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.ll_entrust_layout, "field 'll_entrust_layout'");
    target.ll_entrust_layout = finder.castView(view, R.id.ll_entrust_layout, "field 'll_entrust_layout'");
    view = finder.findRequiredView(source, R.id.tv_property_owner_title, "field 'tv_property_owner_title'");
    target.tv_property_owner_title = finder.castView(view, R.id.tv_property_owner_title, "field 'tv_property_owner_title'");
    view = finder.findRequiredView(source, R.id.et_house_people, "field 'et_house_people'");
    target.et_house_people = finder.castView(view, R.id.et_house_people, "field 'et_house_people'");
    view = finder.findRequiredView(source, R.id.tv_property_type_title, "field 'tv_property_type_title'");
    target.tv_property_type_title = finder.castView(view, R.id.tv_property_type_title, "field 'tv_property_type_title'");
    // tv_house_type is both stored and made clickable, which is why its description mentions the
    // field and method 'onClick'. A failed lookup therefore names both uses.
    view = finder.findRequiredView(source, R.id.tv_house_type, "field 'tv_house_type' and method 'onClick'");
    target.tv_house_type = finder.castView(view, R.id.tv_house_type, "field 'tv_house_type'");
    // DebouncingOnClickListener drops a further click that arrives before the current one has been
    // dispatched, so a fast double tap reaches onClick once. Every listener here forwards the
    // tapped view, which lets onClick branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_work_number_title, "field 'tv_work_number_title'");
    target.tv_work_number_title = finder.castView(view, R.id.tv_work_number_title, "field 'tv_work_number_title'");
    view = finder.findRequiredView(source, R.id.et_house_number, "field 'et_house_number'");
    target.et_house_number = finder.castView(view, R.id.et_house_number, "field 'et_house_number'");
    // Same pattern as tv_house_type: stored as a field and wired to onClick, where a tap opens the
    // region picker.
    view = finder.findRequiredView(source, R.id.tv_house_city, "field 'tv_house_city' and method 'onClick'");
    target.tv_house_city = finder.castView(view, R.id.tv_house_city, "field 'tv_house_city'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address_detail_title, "field 'tv_address_detail_title'");
    target.tv_address_detail_title = finder.castView(view, R.id.tv_address_detail_title, "field 'tv_address_detail_title'");
    view = finder.findRequiredView(source, R.id.et_house_address, "field 'et_house_address'");
    target.et_house_address = finder.castView(view, R.id.et_house_address, "field 'et_house_address'");
    view = finder.findRequiredView(source, R.id.et_house_address1, "field 'et_house_address1'");
    target.et_house_address1 = finder.castView(view, R.id.et_house_address1, "field 'et_house_address1'");
    view = finder.findRequiredView(source, R.id.et_house_address2, "field 'et_house_address2'");
    target.et_house_address2 = finder.castView(view, R.id.et_house_address2, "field 'et_house_address2'");
    view = finder.findRequiredView(source, R.id.et_house_address3, "field 'et_house_address3'");
    target.et_house_address3 = finder.castView(view, R.id.et_house_address3, "field 'et_house_address3'");
    view = finder.findRequiredView(source, R.id.et_house_address4, "field 'et_house_address4'");
    target.et_house_address4 = finder.castView(view, R.id.et_house_address4, "field 'et_house_address4'");
    view = finder.findRequiredView(source, R.id.et_house_address5, "field 'et_house_address5'");
    target.et_house_address5 = finder.castView(view, R.id.et_house_address5, "field 'et_house_address5'");
    view = finder.findRequiredView(source, R.id.rbtn_all, "field 'rbtn_all'");
    target.rbtn_all = finder.castView(view, R.id.rbtn_all, "field 'rbtn_all'");
    view = finder.findRequiredView(source, R.id.rbtn_single, "field 'rbtn_single'");
    target.rbtn_single = finder.castView(view, R.id.rbtn_single, "field 'rbtn_single'");
    view = finder.findRequiredView(source, R.id.ll_land_certificate, "field 'll_land_certificate'");
    target.ll_land_certificate = finder.castView(view, R.id.ll_land_certificate, "field 'll_land_certificate'");
    view = finder.findRequiredView(source, R.id.tv_land_number_title, "field 'tv_land_number_title'");
    target.tv_land_number_title = finder.castView(view, R.id.tv_land_number_title, "field 'tv_land_number_title'");
    view = finder.findRequiredView(source, R.id.et_land_certificate, "field 'et_land_certificate'");
    target.et_land_certificate = finder.castView(view, R.id.et_land_certificate, "field 'et_land_certificate'");
    // Assigned without castView because the field is declared as a plain View, so there is no
    // narrower type to check. onClick shows or hides it together with ll_land_certificate.
    view = finder.findRequiredView(source, R.id.view_land_certificate, "field 'view_land_certificate'");
    target.view_land_certificate = view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.recyclerView_other, "field 'recyclerView_other'");
    target.recyclerView_other = finder.castView(view, R.id.recyclerView_other, "field 'recyclerView_other'");
    // The layout id nestedScrollView goes into the field scrollView. Because the resource id and
    // the field name differ, renaming either one means updating this pair by hand.
    view = finder.findRequiredView(source, R.id.nestedScrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.nestedScrollView, "field 'scrollView'");
    // fl_back and tv_next have no field in the activity. They are looked up only to attach click
    // forwarding, but they are still required ids in the layout, and binding throws without them.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind, in the same order, so the activity no longer holds references
   * to its views. The click listeners stay on the views themselves; only the field references are
   * released.
   */
  @Override public void unbind(T target) {
    target.llPropertyPerson = null;
    target.llBusinessNo = null;
    target.llAddress = null;
    target.textPerson = null;
    target.textNumber = null;
    target.textAddress = null;
    target.title_toolbar = null;
    target.iv_back = null;
    target.tv_title_txt = null;
    target.tv_name = null;
    target.tv_type = null;
    target.tv_phone = null;
    target.tv_email = null;
    target.tv_id_card = null;
    target.tv_sex = null;
    target.ll_entrust_layout = null;
    target.tv_property_owner_title = null;
    target.et_house_people = null;
    target.tv_property_type_title = null;
    target.tv_house_type = null;
    target.tv_work_number_title = null;
    target.et_house_number = null;
    target.tv_house_city = null;
    target.tv_address_detail_title = null;
    target.et_house_address = null;
    target.et_house_address1 = null;
    target.et_house_address2 = null;
    target.et_house_address3 = null;
    target.et_house_address4 = null;
    target.et_house_address5 = null;
    target.rbtn_all = null;
    target.rbtn_single = null;
    target.ll_land_certificate = null;
    target.tv_land_number_title = null;
    target.et_land_certificate = null;
    target.view_land_certificate = null;
    target.recyclerView = null;
    target.recyclerView_other = null;
    target.scrollView = null;
  }
}
