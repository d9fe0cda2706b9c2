/*
 * Binds order rows with the title, name, phone, prefixed order number and start time. It also sets
 * a party label controlled by types, and a status text mapped from the numeric status.
 */
package com.pelterel.adapter.user;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.bean.user.OrderListBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class UserOrderChildAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {

    public UserOrderChildAdapter( int layoutResId,  List<OrderListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert( BaseViewHolder helper,  OrderListBean item) {
        // starttimes is in seconds. Multiplying by 1000L gives milliseconds as a long before
        // formatting as yyyy.MM.dd HH:mm.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_phone, item.getPhone())
                .setText(R.id.tv_order_number, String.format("公证编号：%s", item.getOrdernum()))
                .setText(R.id.tv_time,
                        String.format("发起时间：%s",
                                TimeUtils.millis2String(item.getStarttimes() * 1000L,
                                        new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()))));

        TextView tv_type = helper.getView(R.id.tv_type);
        // When types is 1, the label is shown: a type of 0 reads "buyer" and anything else reads
        // "seller". When types is 2, the label is hidden but still gets the type followed by "方".
        // Any other value leaves the label as the view had it.
        if (item.getTypes() == 1) {
            tv_type.setVisibility(View.VISIBLE);
            if (Integer.valueOf(item.getType()) == 0) {
                tv_type.setText("买方");
            } else {
                tv_type.setText("卖方");
            }
        } else if (item.getTypes() == 2) {
            tv_type.setVisibility(View.GONE);
            tv_type.setText(item.getType() + "方");
        }


        TextView tv_order_status = helper.getView(R.id.tv_order_status);
        // Status 0 and 1 both read "awaiting documents". Then 2 is "being processed", 3 "under
        // review", 4 "approved", 5 "rejected", 6 "cancelled" and 7 "completed". An unknown code
        // clears the text so a recycled row does not keep an old status.
        switch (item.getStatus()) {
            case 0:
            case 1:
                tv_order_status.setText("待补充资料");
                break;
            case 2:
                tv_order_status.setText("受理中");
                break;
            case 3:
                tv_order_status.setText("审核中");
                break;
            case 4:
                tv_order_status.setText("审核通过");
                break;
            case 5:
                tv_order_status.setText("审核不通过");
                break;
            case 6:
                tv_order_status.setText("已取消");
                break;
            case 7:
                tv_order_status.setText("已完成");
                break;
            default:
                tv_order_status.setText(null);
                break;
        }
    }
}
