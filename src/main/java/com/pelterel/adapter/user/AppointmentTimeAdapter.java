/*
 * Binds OtherBeanV2 entries into rows showing the person's name, a sex tag derived from the
 * identity number and an appointment time. convert works from the item alone: the identity digit
 * picks both the tag text and one of two green backgrounds, and the subscribe value decides
 * whether the time or the tv_txt hint is shown.
 */
package com.pelterel.adapter.user;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.bean.user.OtherBeanV2;

import java.util.List;

public class AppointmentTimeAdapter extends BaseQuickAdapter<OtherBeanV2, BaseViewHolder> {


    public AppointmentTimeAdapter(int layoutResId, List<OtherBeanV2> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherBeanV2 item) {
        TextView tv_sex = helper.getView(R.id.tv_sex);
        TextView tv_fqr = helper.getView(R.id.tv_fqr);
        TextView tv_type = helper.getView(R.id.tv_type);
        TextView tv_day = helper.getView(R.id.tv_day);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_txt = helper.getView(R.id.tv_txt);

        // Parity of the second-to-last identity character, the 17th digit of an 18-character
        // identity: even means 女. A length under 2 makes charAt throw.
        // A null identity throws too.
        if (Integer.parseInt(String.valueOf(item.getIdentity().charAt(item.getIdentity().length() - 2))) % 2 == 0) {
            tv_sex.setText("女");
            // Both branches set text and background, so a recycled row never keeps the previous
            // item's tag.
            tv_sex.setBackgroundResource(R.drawable.shape_green_corners_1dp);
        } else {
            tv_sex.setText("男");
            tv_sex.setBackgroundResource(R.drawable.shape_green_corners_2dp);
        }
        helper.setText(R.id.tv_name, item.getName());
        // A non-empty subscribe other than "未预约" counts as booked, hiding the hint and showing
        // that text as the time; null, empty or "未预约" shows the hint instead.
        if (!StringUtils.isEmpty(item.getSubscribe()) && !item.getSubscribe().equals("未预约")) {
            tv_txt.setVisibility(View.GONE);
            tv_time.setText(item.getSubscribe());
        } else {
            tv_txt.setVisibility(View.VISIBLE);
            // Clearing the time keeps a recycled row from showing an earlier item's appointment.
            tv_time.setText("");
        }
    }
}
