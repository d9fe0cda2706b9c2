/*
 * Lists other parties in item_add_other_partier rows showing name, phone and identity number. Each
 * row's delete text is made visible, and a tap passes the row's layout position at that moment to
 * the Delete callback set through setDelete, which must update the data itself.
 */
package com.pelterel.adapter.user;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.bean.user.UploadEntrustDataBean;

import java.util.List;

public class AddOtherPartierAdapter extends BaseQuickAdapter<UploadEntrustDataBean.OtherUserBean, BaseViewHolder> {
    private Delete delete;

    public AddOtherPartierAdapter(List<UploadEntrustDataBean.OtherUserBean> data) {
        super(R.layout.item_add_other_partier, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadEntrustDataBean.OtherUserBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_phone, item.getPhone())
                .setText(R.id.tv_id_card, item.getIdentity());
        TextView tv_delete = helper.getView(R.id.tv_delete);
        tv_delete.setVisibility(View.VISIBLE);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delete != null) {
                    // Position is looked up at tap time, so it reflects any removals since the row
                    // was bound; a null callback ignores the tap.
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
