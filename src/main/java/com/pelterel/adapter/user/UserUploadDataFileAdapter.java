package com.pelterel.adapter.user;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.bean.user.WordBeanV2;

import java.util.List;

/**
 * Grid of the order's documents: a PDF icon and the name. A document that has been opened is
 * marked selected (read) and shows the blue icon; several can be marked.
 */
public class UserUploadDataFileAdapter extends BaseQuickAdapter<WordBeanV2, BaseViewHolder> {

    public UserUploadDataFileAdapter(List<WordBeanV2> data) {
        super(R.layout.item_user_upload_data_file, data);
    }

    public void multipleChoose(int position) {
        mData.get(position).setSelected(true);
        notifyItemChanged(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, WordBeanV2 item) {
        helper.setText(R.id.tv_image_name, item.getName());
        ImageView imageView = helper.getView(R.id.iv_contract_img);
        imageView.setImageResource(item.isSelected() ? R.mipmap.img_pdf_blue : R.mipmap.pdf);
    }
}
