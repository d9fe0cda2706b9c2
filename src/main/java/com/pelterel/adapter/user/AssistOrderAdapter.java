/*
 * Fills an AssistOrderBean row with title, name, phone, order number, start date, a party label
 * and an upload status. convert reads the item once; vs decides how the party label is shown and
 * status maps to one of three status texts.
 */
package com.pelterel.adapter.user;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.bean.user.AssistOrderBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class AssistOrderAdapter extends BaseQuickAdapter<AssistOrderBean, BaseViewHolder> {

    public AssistOrderAdapter(int layoutResId, List<AssistOrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssistOrderBean item) {
        // getTimes is taken as seconds; the 1000L factor makes the product a long, so 1700000000
        // becomes 1700000000000 ms without overflow before formatting as yyyy.MM.dd in the device
        // locale.
        helper.setText(R.id.tv_title, item.getButtitle())
                .setText(R.id.tv_name, item.getButname())
                .setText(R.id.tv_phone, item.getOphone())
                .setText(R.id.tv_order_number, String.format("公证编号：%s", item.getOrderid()))
                .setText(R.id.tv_time, String.format("发起时间：%s", TimeUtils.millis2String(item.getTimes() * 1000L, new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()))));
        TextView tv_type = helper.getView(R.id.tv_type);
        if (item.getVs() == 0) {
            tv_type.setVisibility(View.VISIBLE);
            // user_type is a string that must parse as an integer or Integer.valueOf throws; 0
            // gives 买方 and any other number 卖方.
            int user_type = Integer.valueOf(item.getUser_type());
            tv_type.setText(user_type == 0 ? "买方" : "卖方");
        } else if (item.getVs() == 1) {
            tv_type.setVisibility(View.GONE);
            tv_type.setText(item.getUser_type()+"方");
        }
        TextView tv_order_status = helper.getView(R.id.tv_order_status);
        int status = item.getStatus();
        String statusText = "";
        // -1 gives 待修改, 0 gives 未上传, and every other value, such as 2, gives 已上传.
        switch (status) {
            case -1:
                statusText = "待修改";
                break;
            case 0:
                statusText = "未上传";
                break;
            default:
                statusText = "已上传";
                break;
        }
        tv_order_status.setText(statusText);
    }
}
