/*
 * Binds message rows with the creation time as month, day, hour and minute, followed by the status
 * text and the content.
 */
package com.pelterel.adapter.user;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.bean.user.UserMessageBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class UserMessageAdapter extends BaseQuickAdapter<UserMessageBean, BaseViewHolder> {
    public UserMessageAdapter( List<UserMessageBean> data) {
        super(R.layout.item_user_message, data);
    }

    @Override
    protected void convert( BaseViewHolder helper,  UserMessageBean item) {
       // createtime is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic, so
       // large second counts cannot overflow int.
       helper.setText(R.id.tv_date,
               TimeUtils.millis2String(item.getCreatetime() * 1000L,
                       new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault())))
               .setText(R.id.tv_status_str,item.getStatus_str())
               .setText(R.id.tv_content,item.getContent());

    }
}
