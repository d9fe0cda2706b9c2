/*
 * Caches the views of a selectable trustee row: the name and code text, the delete icon and a
 * check box, all found once when the row view is created.
 */
package com.pelterel.activity.user.trustee;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.R;

class EntrustViewHolder extends RecyclerView.ViewHolder{
    public TextView tvEntrustName;
    public TextView tvEntrustCode;
    public ImageView deleteImage;
    public CheckBox checkBox;
    public EntrustViewHolder(View itemView) {
        super(itemView);

        tvEntrustName = itemView.findViewById(R.id.tv_trustee_name);
        tvEntrustCode = itemView.findViewById(R.id.tv_trustee_code);
        deleteImage = itemView.findViewById(R.id.img_delete);
        // The check box is the only view this holder has beyond EntrustShowHolder, and its id must
        // be present in the row layout or this field stays null.
        checkBox = itemView.findViewById(R.id.cb_entrust);
    }
}
