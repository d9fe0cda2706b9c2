/*
 * Shows entrustees as tickable rows. Tapping a row flips the bean's checked flag and agent value
 * and syncs the checkbox, so the selection is held in the beans and survives view recycling.
 * setList swaps in a new list and redraws every row.
 */
package com.pelterel.activity.user.trustee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.R;
import com.pelterel.bean.user.UploadEntrustDataBean;

import java.util.ArrayList;
import java.util.List;

public class EntrustChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<UploadEntrustDataBean.EntrustBean> list;
    Context mContext;


    public EntrustChooseAdapter(Context context, List<UploadEntrustDataBean.EntrustBean> list) {
        // A null list becomes an empty one so getItemCount works before any data arrives.
        this.list = list == null ? new ArrayList<>() : list;
        mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_trustee_name_list, parent, false);
        return new EntrustViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EntrustViewHolder myViewHolder = (EntrustViewHolder) holder;
        UploadEntrustDataBean.EntrustBean bean = list.get(position);
        myViewHolder.tvEntrustName.setText(bean.getEntrust_name());
        myViewHolder.tvEntrustCode.setText(bean.getEntrust_identity());
        // The shared row layout's delete icon is hidden here because this list is only for
        // selecting.
        myViewHolder.deleteImage.setVisibility(View.GONE);
        myViewHolder.itemView.setOnClickListener(v -> {
            bean.setChecked(!bean.isChecked());
            // Ticking sets entrust_agent to 1 and unticking sets it to 0.
            bean.setEntrust_agent(bean.isChecked()?1:0);
            myViewHolder.checkBox.setChecked(bean.isChecked());
        });
        myViewHolder.checkBox.setVisibility(View.VISIBLE);
        // The checkbox is reset from the bean on every bind, so a recycled view never shows
        // another row's tick.
        myViewHolder.checkBox.setChecked(bean.isChecked());

    }


    //刷新数据
    public void setList(List list1) {
        list = list1;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return list.size();
    }
}
