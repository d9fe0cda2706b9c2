/*
 * Lists entrusted people in item_add_entrust_user rows, each showing front and back identity card
 * images through GlideUtil plus the name and identity number. Every row shows its delete text; a
 * tap passes the row's current layout position to the Delete callback set with setDelete. The
 * adapter itself never removes items, so updating the data is up to that callback.
 */
package com.pelterel.adapter.user;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.bean.user.UploadEntrustDataBean;
import com.pelterel.util.GlideUtil;
import com.pelterel.view.ImageViewPlus;

import java.util.List;

public class AddEntrustUserAdapter extends BaseQuickAdapter<UploadEntrustDataBean.EntrustBean, BaseViewHolder> {
    private Delete delete;
    public AddEntrustUserAdapter(List<UploadEntrustDataBean.EntrustBean> data) {
        super(R.layout.item_add_entrust_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadEntrustDataBean.EntrustBean item) {
        ImageViewPlus iv_id_card_1 = helper.getView(R.id.iv_id_card_1);
        ImageViewPlus iv_id_card_2 = helper.getView(R.id.iv_id_card_2);
        GlideUtil.getInstance().showIdentityCard(mContext, item.getEntrust_identityinfo_front(), iv_id_card_1);
        GlideUtil.getInstance().showIdentityCard(mContext, item.getEntrust_identityinfo_back(), iv_id_card_2);
        helper.setText(R.id.et_name, item.getEntrust_name())
                .setText(R.id.et_id_card_number, item.getEntrust_identity());
        TextView tv_delete = helper.getView(R.id.tv_delete);
        // Set visible on every bind so a recycled row never keeps a hidden delete button.
        tv_delete.setVisibility(View.VISIBLE);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delete != null) {
                    // getLayoutPosition is read at tap time rather than bind time, so the index
                    // stays right after earlier rows were removed; with no callback set the tap
                    // does nothing.
                    delete.delete(helper.getLayoutPosition());
                }
            }
        });
    }

    public interface Delete {
        void delete(int position);
    }

    public void setDelete(Delete delete) {
        this.delete = delete;
    }
}
