/*
 * Shows a list of addresses followed by one extra row for adding an address. getItemCount reports
 * one more than the list size, and onBindViewHolder treats the last position as the add row and
 * every earlier position as an address row read from its AddressEvent. The isEms flag then
 * overrides the add row's text and, when false, hides the address part of every row. Taps on a
 * row's rl_add_address reach the registered OnItemClickListener as a position.
 */
package com.pelterel.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.pelterel.R;
import com.pelterel.bean.event.AddressEvent;

import java.util.List;

public class AddAddressAdapter extends RecyclerView.Adapter<AddAddressAdapter.AddViewHolder> {

    private Context context;
    private List<AddressEvent> addressEvents;
    /**
     * Shown in the add row when isEms is false.
     */
    private String defaultAddress;
    private boolean isEms;

    private AddAddressAdapter.OnItemClickListener onItemClickListener;

    /**
     * Read only while binding, so rows already on screen change only after they are rebound.
     */
    public void setEms(boolean ems) {
        isEms = ems;
    }

    public AddAddressAdapter(Context context, List<AddressEvent> addressEvents, String defaultAddress) {
        this.context = context;
        this.addressEvents = addressEvents;
        this.defaultAddress = defaultAddress;
    }

    @Override
    public AddViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_address, parent, false);
        AddAddressAdapter.AddViewHolder addViewHolder = new AddAddressAdapter.AddViewHolder(view);
        return addViewHolder;
    }

    @Override
    public void onBindViewHolder(final AddAddressAdapter.AddViewHolder holder, final int position) {
        // With three addresses getItemCount is 4, so position 3 is the add row and positions 0 to
        // 2 read addressEvents.
        if (position == getItemCount() - 1) {
            holder.tv_add_address.setVisibility(View.VISIBLE);
            holder.ll_edit_address.setVisibility(View.GONE);
        } else {
            holder.tv_add_address.setVisibility(View.GONE);
            holder.ll_edit_address.setVisibility(View.VISIBLE);
            // Name and mobile are separated by a full-width space.
            holder.tv_name_phone.setText(String.format("%s　%s", addressEvents.get(position).getName(), addressEvents.get(position).getMobile()));
            holder.tv_address.setText(String.format("%s%s%s%s", addressEvents.get(position).getProvince(), addressEvents.get(position).getCity(), addressEvents.get(position).getDistrict(), addressEvents.get(position).getAddress()));
            holder.tv_address_num.setText(String.format("×%s", addressEvents.get(position).getCoupnum()));
        }
        // With isEms false, address rows end with both tv_add_address and ll_edit_address gone,
        // and only the last row shows defaultAddress.
        if (!isEms) {
            holder.tv_add_address.setText(defaultAddress);
            holder.ll_edit_address.setVisibility(View.GONE);
        } else {
            holder.tv_add_address.setText("+添加收货地址");
        }

        // The position captured here is the one at bind time and is passed on unchanged; a null
        // listener makes the tap do nothing.
        holder.rl_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra count is the add row, so an empty list still yields one row.
        return addressEvents.size() + 1;
    }

    /**
     * Fields are filled by the generated ViewBinder when the constructor calls ButterKnife.bind.
     */
    class AddViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_add_address;
        TextView tv_add_address;
        LinearLayout ll_edit_address;
        TextView tv_name_phone;
        TextView tv_address_num;
        TextView tv_address;

        public AddViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
