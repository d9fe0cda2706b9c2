/*
 * Binds order partner rows, showing subscription, name, user type, and ID card and phone numbers
 * behind fixed labels. Taps on the change-time view and on the call area are passed on to a
 * CustomerListClick listener, if one has been set, along with the row's layout position.
 */
package com.pelterel.adapter.admin.order;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.bean.admin.NotaryOrderDetailBean;

import java.util.List;

public class CustomerListAdapter extends BaseQuickAdapter<NotaryOrderDetailBean.DataBeanX.PartnersBean, BaseViewHolder> {
    public CustomerListAdapter(int layoutResId, List<NotaryOrderDetailBean.DataBeanX.PartnersBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, NotaryOrderDetailBean.DataBeanX.PartnersBean item) {
        TextView tvName = helper.getView(R.id.tv_user_name);
        TextView tvType = helper.getView(R.id.tv_maimai);
        TextView tvIdcard = helper.getView(R.id.tv_idcard);
        TextView tvNum = helper.getView(R.id.tv_num);
        TextView tv_subscribe = helper.getView(R.id.tv_subscribe);
        tv_subscribe.setText(item.getSubscribe());
        tvName.setText(item.getName());
        tvType.setText(item.getUser_type());
        tvIdcard.setText("身份证:"+item.getIdentity());
        tvNum.setText("手机号:"+item.getPhone());
        // The position is read when the tap happens, not when the row is bound, so a reused row
        // reports the item it shows at that moment.
        helper.setOnClickListener(R.id.tv_change_time, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setCustomerListClick has been called.
                if (customerListClick!=null){
                    customerListClick.changeTime(helper.getLayoutPosition());
                }
            }
        }).setOnClickListener(R.id.fl_call_phone, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customerListClick!=null){
                    customerListClick.phone(helper.getLayoutPosition());
                }
            }
        });

    }

    /**
     * The int handed to both methods is the row's layout position in this adapter, which the
     * caller uses to pick the partner from the adapter's data.
     */
    public interface CustomerListClick{
        void changeTime(int id);
        void phone(int id);
    }

    private CustomerListClick customerListClick;

    public void setCustomerListClick(CustomerListClick customerListClick) {
        this.customerListClick = customerListClick;
    }
}
