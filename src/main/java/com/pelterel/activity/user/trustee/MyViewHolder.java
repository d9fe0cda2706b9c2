/*
 * Caches the views of one group row in the trustee screen: a type name and count, two text views
 * used as add and choose buttons, a nested RecyclerView for that group's entries, a header layout,
 * a content container and a check box. An adapter can then bind each reused row by setting these
 * fields directly instead of searching the layout each time. Any id missing from the inflated
 * layout leaves its field null.
 */
package com.pelterel.activity.user.trustee;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.R;

class MyViewHolder extends RecyclerView.ViewHolder{
    public TextView tvTypeName;
    public TextView tvEntrustCount;
    public TextView btnAdd;
    public TextView btnChoose;
    public RecyclerView recyclerView;
    public RelativeLayout rlType;
    public LinearLayout llContent;
    public CheckBox checkBox;
    public MyViewHolder(View itemView) {
        super(itemView);

        tvTypeName = itemView.findViewById(R.id.tv_trust_type);
        tvEntrustCount = itemView.findViewById(R.id.tv_trust_count);
        btnAdd = itemView.findViewById(R.id.tv_add_trustee);
        btnChoose = itemView.findViewById(R.id.tv_choose_trustee);
        recyclerView = itemView.findViewById(R.id.recycler_choose);
        rlType = itemView.findViewById(R.id.rl_type);
        llContent = itemView.findViewById(R.id.ll_trustee);
        checkBox = itemView.findViewById(R.id.cb_show_detail);

    }
}
