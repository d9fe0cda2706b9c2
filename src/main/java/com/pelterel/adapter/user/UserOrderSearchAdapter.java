/*
 * Binds search results with the title, name, phone, prefixed order id and the start date.
 */
package com.pelterel.adapter.user;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.bean.user.SearchBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class UserOrderSearchAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {
    public UserOrderSearchAdapter( List<SearchBean> data) {
        super(R.layout.item_user_search_order, data);
    }

    @Override
    protected void convert( BaseViewHolder helper,  SearchBean item) {
        // times is in seconds and is turned into milliseconds with 1000L. The format keeps only
        // year, month and day, so no time of day is shown.
        helper.setText(R.id.tv_title, item.getButtitle())
                .setText(R.id.tv_name, item.getButname())
                .setText(R.id.tv_phone, item.getPhone())
                .setText(R.id.tv_order_number, String.format("公正编号：%s", item.getOrderid()))
                .setText(R.id.tv_time,
                        String.format("发起时间：%s",
                                TimeUtils.millis2String(item.getTimes() * 1000L,
                                        new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()))));
    }
}
