/*
 * Lists DefaultPayUser entries by name, each with a check box, and keeps them single-select:
 * tapping a row clears every other row's isChecked flag, flips the tapped row's flag and redraws
 * the whole list. The adapter keeps the list reference it was given, so the caller's objects carry
 * the changed flags.
 */
package com.pelterel.activity.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.R;
import com.pelterel.bean.DefaultPayUser;

import java.util.List;

public class ChoosePayUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DefaultPayUser> list;
    Context mContext;


    public ChoosePayUserAdapter(Context mContext, List<DefaultPayUser> homeItemBeans) {
        this.list = homeItemBeans;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_pay_user, parent, false);
        return new UserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final UserViewHolder viewMvp = (UserViewHolder) holder;
        final DefaultPayUser bean = list.get(position);
        viewMvp.tvName.setText(bean.name);
        viewMvp.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with B checked, tapping C leaves only C checked, and tapping C again
                // leaves none checked, so zero or one row is selected.
                for (int i = 0; i < list.size(); i++) {
                    if (i != position) {
                        list.get(i).isChecked = false;
                    }
                }
                bean.isChecked = !bean.isChecked;
                notifyDataSetChanged();
            }
        });
        // The box is set from the flag on every bind, so recycled rows show the current state
        // after notifyDataSetChanged.
        viewMvp.cb.setChecked(bean.isChecked);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
