/*
 * Renders order attachments as three nested lists. Each attach row shows a party's name and user
 * type and holds a vertical list of categories. Each category takes its title from its type and
 * holds a grid of files, whose column count follows the number of files, capped at three. File
 * rows of type "identityinfo" or "contract" load their url as an image and open BigImageActivity
 * on tap; other types show a PDF icon and open PDFDatabaseActivity with "url". New layout managers
 * and child adapters are made on every bind, so a recycled row never keeps the previous item's
 * nested lists.
 */
package com.pelterel.adapter.admin.order;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.activity.BigImageActivity;
import com.pelterel.activity.PDFDatabaseActivity;
import com.pelterel.bean.admin.NotaryOrderDetailBean;
import com.pelterel.util.GlideUtil;

import java.util.List;

public class OrderDetailInfoAdapter extends BaseQuickAdapter<NotaryOrderDetailBean.DataBeanX.AttachBean, BaseViewHolder> {

    /**
     * Reassigned on each bind, so after scrolling these hold the objects built for the last bound
     * row.
     */
    private ChildAdapter childAdapter;
    private LinearLayoutManager linearLayoutManager;

    public OrderDetailInfoAdapter(int page, List<NotaryOrderDetailBean.DataBeanX.AttachBean> data) {
        super(page, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NotaryOrderDetailBean.DataBeanX.AttachBean item) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // A RecyclerView needs its own layout manager instance; making a fresh one per bind keeps
        // recycled rows from sharing one.
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        TextView tv_user = holder.getView(R.id.tv_user);
        TextView item_tv_name = holder.getView(R.id.item_user_m);
        tv_user.setText(item.getName());
        item_tv_name.setText(item.getUser_type());

        childAdapter = new ChildAdapter(item.getList());
        recyclerView.setAdapter(childAdapter);
    }

    /**
     * Binds one category of files, titled by its type and laid out as a grid sized to its file
     * count.
     */
    class ChildAdapter extends BaseQuickAdapter<NotaryOrderDetailBean.DataBeanX.AttachBean.ListBean, BaseViewHolder> {

        private GridLayoutManager gridLayoutManager;
        private ChildChildAdapter childChildAdapter;
        private int size;

        public ChildAdapter(List<NotaryOrderDetailBean.DataBeanX.AttachBean.ListBean> data) {
            super(R.layout.item_order_detail_info_child, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, NotaryOrderDetailBean.DataBeanX.AttachBean.ListBean item) {
            RecyclerView recyclerView = holder.getView(R.id.recyclerView_child);
            TextView tv_title = holder.getView(R.id.item_title_name);

            // Types other than the three listed leave tv_title untouched.
            switch (item.getType()) {
                case "identityinfo":
                    tv_title.setText("身份证");
                    break;
                case "word":
                    tv_title.setText("阅读文件");
                    break;
                case "contract":
                    tv_title.setText("其他资料");
                    break;
            }

            // Shared field overwritten on each bind and read only within this call.
            size = item.getData().size();

            if (size == 0) {
                // With no files, the grid's adapter is cleared and no new manager is set.
                recyclerView.setAdapter(null);
                return;
            } else if (size == 1) {
                gridLayoutManager = new GridLayoutManager(mContext, 1);
            } else if (size == 2) {
                gridLayoutManager = new GridLayoutManager(mContext, 2);
            } else if (size >= 3) {
                gridLayoutManager = new GridLayoutManager(mContext, 3);
            }
            recyclerView.setLayoutManager(gridLayoutManager);
            childChildAdapter = null;
            // The type is passed down so each file row knows whether to treat its url as an image
            // or as a PDF.
            childChildAdapter = new ChildChildAdapter(item.getData(), item.getType());
            recyclerView.setAdapter(childChildAdapter);

        }

        /**
         * Holds the category type, which decides how every file in the grid is drawn and what
         * opens when it is tapped.
         */
        class ChildChildAdapter extends BaseQuickAdapter<NotaryOrderDetailBean.DataBeanX.AttachBean.ListBean.DataBean, BaseViewHolder> {

            private List<NotaryOrderDetailBean.DataBeanX.AttachBean.ListBean.DataBean> data;
            private String type;

            public ChildChildAdapter(List<NotaryOrderDetailBean.DataBeanX.AttachBean.ListBean.DataBean> data, String type) {
                super(R.layout.item_order_detail_info_child_child, data);
                this.data = data;
                this.type = type;
            }

            @Override
            protected void convert(BaseViewHolder holder, final NotaryOrderDetailBean.DataBeanX.AttachBean.ListBean.DataBean item) {
                View view = holder.getView(R.id.view_return_tag);
                ImageView imageView = holder.getView(R.id.iv_contract_img);

                // Only these two types are loaded as images; "word" and any other type show the
                // static PDF icon.
                if (type.equals("identityinfo") || type.equals("contract")) {
                    GlideUtil.getInstance().showImage(mContext, item.getPdf(), imageView);
                } else {
                    imageView.setImageResource(R.mipmap.img_pdf_blue);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type.equals("identityinfo") || type.equals("contract")) {
                            mContext.startActivity(new Intent(mContext, BigImageActivity.class)
                                    .putExtra("imageUrl", item.getPdf()));

                        } else {
                            Intent intent = new Intent(mContext, PDFDatabaseActivity.class);
                            intent.putExtra("url", item.getPdf());
                            ActivityUtils.startActivity(intent);
                        }
                    }
                });

                TextView tv_item_title = holder.getView(R.id.item_tv_title);

                // The return tag is hidden on every file row in this view.
                view.setVisibility(View.GONE);
                tv_item_title.setText(item.getName());

            }
        }
    }
}
