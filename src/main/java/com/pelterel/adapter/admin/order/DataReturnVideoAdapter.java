/*
 * Lists videos, each with a thumbnail, the user name and a checkbox; tapping the thumbnail opens
 * VideoPlayerActivity with "imgUrl" and "video" extras. Check state lives on each VideoBean in
 * videoBeans, which is the same list given to the base adapter. getVideoBeans hands that list back
 * so a caller can read which videos are ticked.
 */
package com.pelterel.adapter.admin.order;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.activity.VideoPlayerActivity;
import com.pelterel.bean.admin.DataReturnDetailBean;
import com.pelterel.util.GlideUtil;
import com.pelterel.view.ImageViewPlus;

import java.util.List;

public class DataReturnVideoAdapter extends BaseQuickAdapter<DataReturnDetailBean.VideoBean, BaseViewHolder> {

    /**
     * Same list reference as the adapter data, indexed by layout position in the checkbox
     * listener.
     */
    private List<DataReturnDetailBean.VideoBean> videoBeans;

    public DataReturnVideoAdapter(int layoutResId, List<DataReturnDetailBean.VideoBean> data) {
        super(layoutResId, data);
        this.videoBeans = data;
    }

    public List<DataReturnDetailBean.VideoBean> getVideoBeans() {
        return videoBeans;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DataReturnDetailBean.VideoBean item) {
        final CheckBox checkBox = helper.getView(R.id.checkbox);
        ImageViewPlus imageView = helper.getView(R.id.iv_video_img);
        GlideUtil.getInstance().showImage(mContext, item.getThumbnail(), imageView);
        final TextView textView = helper.getView(R.id.tv_name);
        textView.setText(item.getUser());
        imageView.setOnClickListener(new View.OnClickListener() {//播放视频
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, VideoPlayerActivity.class)
                        .putExtra("imgUrl", item.getThumbnail())
                        .putExtra("video", item.getMp4Url()));
            }
        });

        // Dropping the old listener first stops setChecked on a recycled holder from writing this
        // item's state into the bean of the row the view showed before.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isCheck());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The bean is looked up by the holder's current layout position in videoBeans
                    // rather than through the captured item.
                    videoBeans.get(helper.getLayoutPosition()).setCheck(true);
                } else {
                    videoBeans.get(helper.getLayoutPosition()).setCheck(false);
                }
            }
        });

    }
}
