/*
 * Binds pending notary order rows: the title, the order number and start time behind fixed labels,
 * and the name and phone joined by a single space.
 */
package com.pelterel.adapter.admin.order;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.bean.admin.NotaryOrderListBean;

import java.util.List;

public class DaibanOrderAdapter extends BaseQuickAdapter<NotaryOrderListBean.DataBean, BaseViewHolder> {
    public DaibanOrderAdapter(int layoutResId, List<NotaryOrderListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotaryOrderListBean.DataBean item) {

        TextView tvNum = helper.getView(R.id.tv_todo_num);
        TextView tvName = helper.getView(R.id.tv_todo_name);
        TextView tvTime = helper.getView(R.id.tv_todo_time);
        TextView tvTitle = helper.getView(R.id.to_todo_title);
        tvTitle.setText(item.getTitle());
        tvNum.setText("公证编号："+item.getOrdernum());
        // For a name "A" and phone "123" this shows "A 123"; a null value appears as the text
        // "null".
        tvName.setText(item.getName()+" "+item.getPhone());
        tvTime.setText("发起时间："+item.getStarttimes());


    }
}
