/*
 * Binds a flat list of DataReturnImage rows for marking returned materials. Each row shows the
 * image from getPdf, the name inside 【】, and an fl_choose overlay shown unless the error flag is
 * "0". Tapping the image flips the overlay and stores "0" or "错误" on the item, so the adapter's
 * list carries the choices. Tapping iv_big opens BigImageActivity with the same url as "imageUrl".
 */
package com.pelterel.adapter.admin.order;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.activity.BigImageActivity;
import com.pelterel.bean.admin.DataReturnImage;
import com.pelterel.util.GlideUtil;

import java.util.List;

public class DataReturnFileAdapterV2 extends BaseQuickAdapter<DataReturnImage, BaseViewHolder> {

    public DataReturnFileAdapterV2(List<DataReturnImage> data) {
        super(R.layout.item_data_return_file, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataReturnImage item) {
        FrameLayout fl_choose = holder.getView(R.id.fl_choose);
        holder.setText(R.id.tv_image_name, String.format("【%s】", item.getName()));
        GlideUtil.getInstance().showImage(mContext, item.getPdf(), (ImageView) holder.getView(R.id.iv_contract_img));
        if (item.getError().equals("0")) {
            fl_choose.setVisibility(View.GONE);
        } else {//不合格
            fl_choose.setVisibility(View.VISIBLE);
        }

        holder.getView(R.id.iv_contract_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay's visibility drives the toggle, so it starts from what convert set
                // from getError; listeners are rebound on every convert, so a recycled holder acts
                // on its current item.
                if (fl_choose.getVisibility() == View.VISIBLE) {
                    fl_choose.setVisibility(View.GONE);
                    item.setError("0");//合格
                } else if (fl_choose.getVisibility() == View.GONE) {
                    fl_choose.setVisibility(View.VISIBLE);
                    item.setError("错误");
                }
            }
        });
        holder.getView(R.id.iv_big).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageActivity.class);
                intent.putExtra("imageUrl", item.getPdf());
                mContext.startActivity(intent);
            }
        });
    }
}
