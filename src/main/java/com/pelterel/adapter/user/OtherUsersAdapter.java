/*
 * Binds OtherBeanV2 rows into a layout chosen by the caller. Each row shows the name and a "more"
 * icon whose visibility follows the type string shared across the adapter. It also shows an upload
 * label that depends on whether identity info or extra data is present.
 */
package com.pelterel.adapter.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.bean.user.OtherBeanV2;

import java.util.List;

public class OtherUsersAdapter extends BaseQuickAdapter<OtherBeanV2, BaseViewHolder> {

    /**
     * Must be set through setType before any row binds, because convert calls equals on it.
     */
    private String type;

    public OtherUsersAdapter( int layoutResId,  List<OtherBeanV2> data) {
        super(layoutResId, data);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void convert( BaseViewHolder holder, OtherBeanV2 item) {
        TextView tvSex = holder.getView(R.id.tv_sex);
        TextView tvFqr = holder.getView(R.id.tv_fqr);
        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvTxt = holder.getView(R.id.tv_txt);
        ImageView ivImage = holder.getView(R.id.iv_image);
        ImageView ivMore = holder.getView(R.id.iv_more);

        holder.setText(R.id.tv_name,item.getName());


        // "TYPE_ENTRUST" shows the icon and "TYPE_FORCE" hides it. Any other value leaves the
        // visibility the view already had.
        if (type.equals("TYPE_ENTRUST")) {
            ivMore.setVisibility(View.VISIBLE);
        } else if (type.equals("TYPE_FORCE")) {
            ivMore.setVisibility(View.GONE);
        }


        // If both fields are empty, the row shows "not yet uploaded" in grey and hides the image.
        // If either field has content, it shows "uploaded" in red.
        if (ObjectUtils.isEmpty(item.getIdentityinfo()) && ObjectUtils.isEmpty(item.getMore())) {
            ivImage.setVisibility(View.GONE);
            tvTxt.setText("暂未上传");
            tvTxt.setTextColor(mContext.getResources().getColor(R.color.gray));
        } else {
            ivImage.setVisibility(View.VISIBLE);
            tvTxt.setText("已上传");
            tvTxt.setTextColor(mContext.getResources().getColor(R.color.red_DA251C));
        }
    }
}
