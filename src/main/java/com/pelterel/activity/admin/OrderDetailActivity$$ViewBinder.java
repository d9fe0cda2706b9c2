/*
 * Binds the views and the back-button click of an OrderDetailActivity to the fields and the
 * onClick method the activity declares. bind() looks up each view by its R.id in the given source,
 * casts it to the field's declared type and assigns it straight to the target's package-visible
 * field; it also installs one click listener. unbind() sets the same view fields back to null.
 * bind() must run before the activity touches any of these fields, because until then they are all
 * null.
 */
package com.pelterel.activity.admin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.R;
import com.pelterel.view.GradientColorTextView;

/**
 * T is bounded by OrderDetailActivity so that the generated code can assign that activity's fields
 * and call its onClick without a cast.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup; each pair of lines overwrites it, then casts
    // and stores it before the next view is found.
    View view;
    // findRequiredView fails at once if the layout has no view with this id, so every field below
    // is guaranteed non-null after a successful bind; the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'");
    // castView converts the found View to the field's declared type; if the layout declares a
    // different widget class for this id, binding fails here rather than at first use.
    target.tv_order_status = finder.castView(view, R.id.tv_order_status, "field 'tv_order_status'");
    view = finder.findRequiredView(source, R.id.rec_reason, "field 'rec_reason'");
    target.rec_reason = finder.castView(view, R.id.rec_reason, "field 'rec_reason'");
    view = finder.findRequiredView(source, R.id.rec_info, "field 'rec_info'");
    target.rec_info = finder.castView(view, R.id.rec_info, "field 'rec_info'");
    view = finder.findRequiredView(source, R.id.rec_info_video, "field 'rec_info_video'");
    target.rec_info_video = finder.castView(view, R.id.rec_info_video, "field 'rec_info_video'");
    view = finder.findRequiredView(source, R.id.tv_detail_num, "field 'tv_detail_num'");
    target.tv_detail_num = finder.castView(view, R.id.tv_detail_num, "field 'tv_detail_num'");
    view = finder.findRequiredView(source, R.id.tv_detail_time, "field 'tv_detail_time'");
    target.tv_detail_time = finder.castView(view, R.id.tv_detail_time, "field 'tv_detail_time'");
    view = finder.findRequiredView(source, R.id.tv_type_title, "field 'tv_type_title'");
    target.tv_type_title = finder.castView(view, R.id.tv_type_title, "field 'tv_type_title'");
    view = finder.findRequiredView(source, R.id.tv_notary_money, "field 'tv_notary_money'");
    target.tv_notary_money = finder.castView(view, R.id.tv_notary_money, "field 'tv_notary_money'");
    view = finder.findRequiredView(source, R.id.tv_copynum, "field 'tv_copynum'");
    target.tv_copynum = finder.castView(view, R.id.tv_copynum, "field 'tv_copynum'");
    view = finder.findRequiredView(source, R.id.tv_fbmoney, "field 'tv_fbmoney'");
    target.tv_fbmoney = finder.castView(view, R.id.tv_fbmoney, "field 'tv_fbmoney'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tv_total_money'");
    target.tv_total_money = finder.castView(view, R.id.tv_total_money, "field 'tv_total_money'");
    view = finder.findRequiredView(source, R.id.tv_payment_money, "field 'tv_payment_money'");
    target.tv_payment_money = finder.castView(view, R.id.tv_payment_money, "field 'tv_payment_money'");
    view = finder.findRequiredView(source, R.id.tv_detail_1, "field 'tv_detail_1'");
    target.tv_detail_1 = finder.castView(view, R.id.tv_detail_1, "field 'tv_detail_1'");
    view = finder.findRequiredView(source, R.id.tv_name_fqr, "field 'tv_name_fqr'");
    target.tv_name_fqr = finder.castView(view, R.id.tv_name_fqr, "field 'tv_name_fqr'");
    view = finder.findRequiredView(source, R.id.tv_detail_card, "field 'tv_detail_card'");
    target.tv_detail_card = finder.castView(view, R.id.tv_detail_card, "field 'tv_detail_card'");
    view = finder.findRequiredView(source, R.id.tv_detail_phone, "field 'tv_detail_phone'");
    target.tv_detail_phone = finder.castView(view, R.id.tv_detail_phone, "field 'tv_detail_phone'");
    // The id here is tv_lianjia_phone, but the description names the field tvLianjiaPhone, so any
    // error message points to the Java field, not to the layout id.
    view = finder.findRequiredView(source, R.id.tv_lianjia_phone, "field 'tvLianjiaPhone'");
    target.tvLianjiaPhone = finder.castView(view, R.id.tv_lianjia_phone, "field 'tvLianjiaPhone'");
    view = finder.findRequiredView(source, R.id.tv_lianjia_userName, "field 'tvLianjiaName'");
    target.tvLianjiaName = finder.castView(view, R.id.tv_lianjia_userName, "field 'tvLianjiaName'");
    view = finder.findRequiredView(source, R.id.tv_title_txt, "field 'tv_title_txt'");
    target.tv_title_txt = finder.castView(view, R.id.tv_title_txt, "field 'tv_title_txt'");
    view = finder.findRequiredView(source, R.id.tv_detail_yy, "field 'tv_detail_yy'");
    target.tv_detail_yy = finder.castView(view, R.id.tv_detail_yy, "field 'tv_detail_yy'");
    view = finder.findRequiredView(source, R.id.tv_detail_back, "field 'tv_detail_back'");
    target.tv_detail_back = finder.castView(view, R.id.tv_detail_back, "field 'tv_detail_back'");
    view = finder.findRequiredView(source, R.id.tv_submit_audit, "field 'tv_submit_audit'");
    target.tv_submit_audit = finder.castView(view, R.id.tv_submit_audit, "field 'tv_submit_audit'");
    view = finder.findRequiredView(source, R.id.ll_detail_book, "field 'll_detail_book'");
    target.ll_detail_book = finder.castView(view, R.id.ll_detail_book, "field 'll_detail_book'");
    view = finder.findRequiredView(source, R.id.ll_detail_button, "field 'll_detail_button'");
    target.ll_detail_button = finder.castView(view, R.id.ll_detail_button, "field 'll_detail_button'");
    // This view is never stored in a field: rl_back is only looked up to attach the click handler,
    // and the description names the method it drives.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a double
    // tap on back reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through unchanged, so the activity can branch on its id.
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing each bound field lets the views be collected once the activity's layout is
    // released; it also means code that runs after unbind sees null.
    target.tv_order_status = null;
    target.rec_reason = null;
    target.rec_info = null;
    target.rec_info_video = null;
    target.tv_detail_num = null;
    target.tv_detail_time = null;
    target.tv_type_title = null;
    target.tv_notary_money = null;
    target.tv_copynum = null;
    target.tv_fbmoney = null;
    target.tv_total_money = null;
    target.tv_payment_money = null;
    target.tv_detail_1 = null;
    target.tv_name_fqr = null;
    target.tv_detail_card = null;
    target.tv_detail_phone = null;
    target.tvLianjiaPhone = null;
    target.tvLianjiaName = null;
    target.tv_title_txt = null;
    target.tv_detail_yy = null;
    target.tv_detail_back = null;
    target.tv_submit_audit = null;
    target.ll_detail_book = null;
    target.ll_detail_button = null;
  }
}
