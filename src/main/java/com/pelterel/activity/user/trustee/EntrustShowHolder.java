/*
 * Holds the name and code text views and the delete icon of a trustee row, looked up once in the
 * constructor so that a RecyclerView adapter can fill reused rows without searching the layout
 * again.
 */
package com.pelterel.activity.user.trustee;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.R;

class EntrustShowHolder extends RecyclerView.ViewHolder{
    public TextView tvEntrustName;
    public TextView tvEntrustCode;
    public ImageView deleteImage;
    public EntrustShowHolder(View itemView) {
        super(itemView);

        tvEntrustName = itemView.findViewById(R.id.tv_trustee_name);
        tvEntrustCode = itemView.findViewById(R.id.tv_trustee_code);
        deleteImage = itemView.findViewById(R.id.img_delete);
    }
}
