/*
 * Shows the entrustees attached to one type, with a delete icon on each row. The adapter works on
 * the list object passed in, so deleting a row removes that entry from the caller's list. It then
 * calls the optional OnDeleteClick so the owner can refresh.
 */
package com.pelterel.activity.user.trustee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.R;
import com.pelterel.bean.user.UploadEntrustDataBean;

import java.util.List;

public class EntrustShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<UploadEntrustDataBean.EntrustBean> list;
    Context mContext;

    private OnDeleteClick onDeleteClick;


    public EntrustShowAdapter(Context context, List<UploadEntrustDataBean.EntrustBean> list) {
        // The list is kept as given, without a copy, so removals change the caller's list.
        this.list = list;
        mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_trustee_name_list, parent, false);
        return new EntrustShowHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        EntrustShowHolder myViewHolder = (EntrustShowHolder) holder;
        UploadEntrustDataBean.EntrustBean bean = list.get(position);
        myViewHolder.tvEntrustName.setText(bean.getEntrust_name());
        myViewHolder.tvEntrustCode.setText(bean.getEntrust_identity());
        myViewHolder.deleteImage.setOnClickListener(v -> {
            // The position is read at click time, not taken from the bind argument, so after
            // earlier removals the tapped row is still the one removed; NO_POSITION means the row
            // is already leaving the list.
            int pos = myViewHolder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION)
                return;
            list.remove(pos);
            // notifyItemRemoved updates only that row instead of redrawing the whole list.
            notifyItemRemoved(pos);
            // The listener receives the index the entry had before it was removed.
            if (onDeleteClick != null)
                onDeleteClick.onDeleteClick(pos);
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnDeleteClick(OnDeleteClick onDeleteClick) {
        this.onDeleteClick = onDeleteClick;
    }
}
