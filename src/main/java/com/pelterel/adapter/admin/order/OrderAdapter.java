/*
 * Binds notary order rows: the title, the status text, "name:  phone", and the order number and
 * start time with fixed prefixes. It also sets a status marker whose background drawable is chosen
 * by matching the status string. Example: a status of "已驳回" gets shape_order_item_status_bg2.
 */
package com.pelterel.adapter.admin.order;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.bean.admin.NotaryOrderListBean;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<NotaryOrderListBean.DataBean, BaseViewHolder> {


    public OrderAdapter(int layoutResId, List<NotaryOrderListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotaryOrderListBean.DataBean item) {


        ImageView iv_order_status = (ImageView) helper.getView(R.id.iv_order_status);
        TextView tv_order_name = (TextView) helper.getView(R.id.tv_order_name);
        TextView tv_order_state = (TextView) helper.getView(R.id.tv_order_s);
        TextView tv_order_man = (TextView) helper.getView(R.id.tv_order_man);
        TextView tv_order_num = (TextView) helper.getView(R.id.tv_order_num);
        TextView tv_order_time = (TextView) helper.getView(R.id.tv_order_time);

        tv_order_name.setText(item.getTitle());
        tv_order_state.setText(item.getStatus());
        tv_order_man.setText(item.getName() + ":  " + item.getPhone());
        tv_order_num.setText("公证编号:" + item.getOrdernum());
        tv_order_time.setText("发起时间:" + item.getStarttimes());

        // Comparing with the literal first avoids a NullPointerException when getStatus is null; a
        // null status falls through to the last branch.
        if ("审核中".equals(item.getStatus())) {
            iv_order_status.setBackgroundResource(R.drawable.shape_order_item_status_bg1);
        } else if ("已公证".equals(item.getStatus())) {
            iv_order_status.setBackgroundResource(R.drawable.shape_order_item_status_bg4);
        } else if ("已驳回".equals(item.getStatus())) {
            iv_order_status.setBackgroundResource(R.drawable.shape_order_item_status_bg2);
        } else if ("已退回".equals(item.getStatus())) {
            iv_order_status.setBackgroundResource(R.drawable.shape_order_item_status_bg3);
        } else {
            // Resource 0 clears the background, so a recycled row does not keep the drawable from
            // an earlier status.
            iv_order_status.setBackgroundResource(0);
        }

    }
}
