/*
 * Holds the name text and pay-user checkbox of one list row, looked up once when the holder is
 * created so each later bind can reuse them.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.R;

class UserViewHolder extends RecyclerView.ViewHolder {
    public TextView tvName;
    public CheckBox cb;

    public UserViewHolder(View itemView) {
        super(itemView);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        cb = (CheckBox) itemView.findViewById(R.id.cb_pay_user);
    }
}
