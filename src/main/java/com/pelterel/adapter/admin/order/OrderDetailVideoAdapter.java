/*
 * Binds video rows with the uploader's name and a thumbnail that Glide loads into a
 * ZQImageViewRoundOval, and hides the item_video_return view on every row. No click handling is
 * set here.
 */
package com.pelterel.adapter.admin.order;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.bean.admin.NotaryOrderDetailBean;
import com.pelterel.view.ZQImageViewRoundOval;

import java.util.List;

public class OrderDetailVideoAdapter extends BaseQuickAdapter<NotaryOrderDetailBean.DataBeanX.VideoBean, BaseViewHolder> {

    public OrderDetailVideoAdapter(int page, List<NotaryOrderDetailBean.DataBeanX.VideoBean> data) {
        super(page, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NotaryOrderDetailBean.DataBeanX.VideoBean item) {
        ZQImageViewRoundOval imageView = holder.getView(R.id.iv_video_img);
        View view = holder.getView(R.id.item_video_return);
        TextView tv_name = holder.getView(R.id.tv_item_user);
        tv_name.setText(item.getUser());

        view.setVisibility(View.GONE);
        // setType(1) and a 5 dp radius are applied on each bind; SizeUtils.dp2px turns the 5 dp
        // into pixels for the screen density.
        imageView.setType(1);
        imageView.setRoundRadius(SizeUtils.dp2px(5));
        Glide.with(mContext).load(item.getThumbnail()).into(imageView);
    }
}
