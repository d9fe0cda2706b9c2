/*
 * Binds one returned-material row per DataBean, showing its image, its name inside 【】 and an
 * fl_choose overlay whose visibility follows the error flag. The type field is set through setType
 * before the list is shown. It chooses between reading the item's own pdf and error
 * ("identityinfo") or those of its nested list entries ("contract"). Tapping the image toggles the
 * overlay and writes "0" or "错误" back into the beans, so the bound list itself carries the marks.
 * Tapping iv_big opens BigImageActivity with an "imageUrl" extra.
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
import com.pelterel.bean.admin.DataReturnDetailBean;
import com.pelterel.util.GlideUtil;

import java.util.List;

public class DataReturnFileAdapter extends BaseQuickAdapter<DataReturnDetailBean.AttachBean.ListBeanX.DataBean, BaseViewHolder> {

    /**
     * Compared with equals in every bind and click, so it must be set before binding; values other
     * than the two handled skip the image and overlay setup.
     */
    private String type;

    public DataReturnFileAdapter(List<DataReturnDetailBean.AttachBean.ListBeanX.DataBean> data) {
        super(R.layout.item_data_return_file, data);
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, DataReturnDetailBean.AttachBean.ListBeanX.DataBean item) {
        FrameLayout fl_choose = holder.getView(R.id.fl_choose);
        holder.setText(R.id.tv_image_name, String.format("【%s】", item.getName()));
        // An error of "0" hides the overlay; any other value shows it.
        if (type.equals("identityinfo")) {//身份证
            GlideUtil.getInstance().showImage(mContext, item.getPdf(), (ImageView) holder.getView(R.id.iv_contract_img));
            if (item.getError().equals("0")) {
                fl_choose.setVisibility(View.GONE);
            } else {//不合格
                fl_choose.setVisibility(View.VISIBLE);
            }
        } else if (type.equals("contract")) {//其他资料
            // Each nested entry loads into the same image view and sets the same overlay, so the
            // last entry in the list decides what the row shows.
            for (DataReturnDetailBean.PartnersBean.IdentityinfoBean bean : item.getList()) {
                GlideUtil.getInstance().showImage(mContext, bean.getPdf(), (ImageView) holder.getView(R.id.iv_contract_img));
                if (bean.getError().equals("0")) {
                    fl_choose.setVisibility(View.GONE);
                } else {//不合格
                    fl_choose.setVisibility(View.VISIBLE);
                }
            }
        }

        holder.getView(R.id.iv_contract_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay's current visibility, not the bean, decides which way the toggle
                // goes; for "contract" every nested entry receives the same value.
                if (fl_choose.getVisibility() == View.VISIBLE) {
                    fl_choose.setVisibility(View.GONE);
                    if (type.equals("identityinfo")) {//身份证
                        item.setError("0");//合格
                    } else if (type.equals("contract")) {//其他资料
                        for (int i = 0; i < item.getList().size(); i++) {
                            item.getList().get(i).setError("0");//合格
                        }
                    }
                } else if (fl_choose.getVisibility() == View.GONE) {
                    fl_choose.setVisibility(View.VISIBLE);
                    if (type.equals("identityinfo")) {//身份证
                        item.setError("错误");
                    } else if (type.equals("contract")) {//其他资料
                        for (int i = 0; i < item.getList().size(); i++) {
                            item.getList().get(i).setError("错误");
                        }
                    }
                }
            }
        });
        holder.getView(R.id.iv_big).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageActivity.class);
                if (type.equals("identityinfo")) {//身份证
                    intent.putExtra("imageUrl", item.getPdf());
                } else if (type.equals("contract")) {//其他资料
                    // Each pass replaces the same extra, so the viewer receives the last nested
                    // entry's pdf; an empty list starts it with no "imageUrl" extra.
                    for (int i = 0; i < item.getList().size(); i++) {
                        intent.putExtra("imageUrl", item.getList().get(i).getPdf());
                    }
                }
                mContext.startActivity(intent);
            }
        });
    }
}
