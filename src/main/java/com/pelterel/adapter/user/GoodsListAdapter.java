/*
 * Draws each GoodsBean as a card whose style depends on the bean's checked flag. The colour set
 * comes from the row position modulo 4. A tap arrives in setOnItemClick, which applies the
 * selection rules for the first three rows and toggles the row's checkbox. The listener installed
 * in convert copies the new checkbox state into the bean, and the whole list is then redrawn.
 * checkedIds, checkedTypes and getCheckedIds read the checked flags back from the list that was
 * handed to the constructor.
 */
package com.pelterel.adapter.user;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.bean.admin.OrderStatus;
import com.pelterel.bean.user.GoodsBean;
import com.pelterel.view.GradientColorTextView;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    private int lastClickPosition = -1;

    /**
     * Selection state lives on these beans rather than on the views, so click handling and the
     * checked readers can index rows directly.
     */
    private List<GoodsBean> goodsBeans;

    public GoodsListAdapter( List<GoodsBean> data) {
        super(R.layout.item_goods_list, data);
        this.goodsBeans = data;
    }

    @Override
    protected void convert( BaseViewHolder holder, GoodsBean goodsBean) {

        RelativeLayout rlLayout = holder.getView(R.id.rl_layout);

        GradientColorTextView title1 = holder.getView(R.id.tv_title1);
        TextView title2 = holder.getView(R.id.tv_title2);
        TextView tvRightTxt = holder.getView(R.id.tv_right_txt);
        ImageView iv_image = holder.getView(R.id.iv_image);
        CheckBox checkBox = holder.getView(R.id.check_type);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        CardView cardView2 = holder.getView(R.id.cardView2);

        title1.setText(String.format("【%s】", goodsBean.getName()));
        title2.setText(goodsBean.getEnname());
        tvRightTxt.setText(goodsBean.getEnname().toUpperCase());
        tvDesc.setText(goodsBean.getInfo());

        // The position does two jobs: it picks the colour set below, and the listener captures it
        // to choose which bean receives checkbox changes.
        int position = holder.getLayoutPosition();

        // The old listener is cleared before setChecked. Otherwise a recycled view's previous
        // listener would write this row's state into the bean it was last bound to.
        checkBox.setOnCheckedChangeListener(null);
        // The checkbox mirrors the bean, so the isChecked tests in the switch below reflect the
        // bean's flag.
        checkBox.setChecked(goodsBean.isChecked());

        // setOnItemClick toggles the checkbox, and this listener is what carries that change into
        // goodsBeans before notifyDataSetChanged redraws the list.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                goodsBeans.get(position).setChecked(isChecked);
            }
        });

        // The four colour sets cycle: 0 yellow, 1 blue, 2 red, 3 green. For example, position 5
        // gives 5 % 4 = 1, so that row is blue. A checked row gets a gradient background, white
        // titles, the OTHER status and a visible cardView2. An unchecked row gets a grey
        // background, a description tinted in the set's colour, its own status and a hidden
        // cardView2.
        switch (position % 4) {
            case 0 :
                if(checkBox.isChecked()){

                    // Every checked row uses the same OTHER status string whatever its colour set.
                    // The status varies by colour set only when the row is unchecked.
                    title1.setOrderStatus(OrderStatus.OTHER.getStatusStr());
                    title2.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvRightTxt.setTextColor(mContext.getResources().getColor(R.color.white_tran_20));
                    cardView2.setVisibility(View.VISIBLE);
                    rlLayout.setBackgroundResource(R.drawable.shape_yellow_gradient);
                    iv_image.setImageResource(R.mipmap.img_goods_list11);
                    checkBox.setBackgroundResource(R.mipmap.sale_check);
                }else{
                    title1.setOrderStatus(OrderStatus.C_S.getStatusStr());
                    iv_image.setImageResource(R.mipmap.img_goods_list1);
                    tvDesc.setBackgroundResource(R.drawable.shape_yellow_gradient_corners_line_10dp);
                    tvDesc.setTextColor(Color.parseColor("#FF8C00"));
                    rlLayout.setBackgroundResource(R.color.gray_F5F5F5);
                    checkBox.setBackgroundResource(R.mipmap.check_type);
                    title2.setTextColor(mContext.getResources().getColor(R.color.black_232323));
                    tvRightTxt.setTextColor(mContext.getResources().getColor(R.color.gray_ECECEC));
                    cardView2.setVisibility(View.GONE);
                }
                break;
            case 1:
                if(checkBox.isChecked()){

                    title1.setOrderStatus(OrderStatus.OTHER.getStatusStr());
                    title2.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvRightTxt.setTextColor(mContext.getResources().getColor(R.color.white_tran_20));
                    cardView2.setVisibility(View.VISIBLE);
                    rlLayout.setBackgroundResource(R.drawable.shape_blue_gradient);
                    iv_image.setImageResource(R.mipmap.img_goods_list22);
                    checkBox.setBackgroundResource(R.mipmap.pledge_check);
                }else{
                    title1.setOrderStatus(OrderStatus.D_Y.getStatusStr());
                    iv_image.setImageResource(R.mipmap.img_goods_list2);
                    tvDesc.setBackgroundResource(R.drawable.shape_blue_gradient_corners_line_10dp);
                    tvDesc.setTextColor(Color.parseColor("#127FF4"));
                    rlLayout.setBackgroundResource(R.color.gray_F5F5F5);
                    checkBox.setBackgroundResource(R.mipmap.check_type);
                    title2.setTextColor(mContext.getResources().getColor(R.color.black_232323));
                    tvRightTxt.setTextColor(mContext.getResources().getColor(R.color.gray_ECECEC));
                    cardView2.setVisibility(View.GONE);
                }
                break;
            case 2:
                if(checkBox.isChecked()){

                    title1.setOrderStatus(OrderStatus.OTHER.getStatusStr());
                    title2.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvRightTxt.setTextColor(mContext.getResources().getColor(R.color.white_tran_20));
                    cardView2.setVisibility(View.VISIBLE);
                    rlLayout.setBackgroundResource(R.drawable.shape_red_gradient);
                    iv_image.setImageResource(R.mipmap.img_goods_list33);
                    checkBox.setBackgroundResource(R.mipmap.buy_check);
                }else{
                    title1.setOrderStatus(OrderStatus.BUY.getStatusStr());
                    iv_image.setImageResource(R.mipmap.img_goods_list3);
                    tvDesc.setBackgroundResource(R.drawable.shape_red_gradient_corners_line_10dp);
                    tvDesc.setTextColor(Color.parseColor("#F43212"));
                    rlLayout.setBackgroundResource(R.color.gray_F5F5F5);
                    checkBox.setBackgroundResource(R.mipmap.check_type);
                    title2.setTextColor(mContext.getResources().getColor(R.color.black_232323));
                    tvRightTxt.setTextColor(mContext.getResources().getColor(R.color.gray_ECECEC));
                    cardView2.setVisibility(View.GONE);
                }
                break;
            case 3:
                if(checkBox.isChecked()){

                    title1.setOrderStatus(OrderStatus.OTHER.getStatusStr());
                    title2.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvRightTxt.setTextColor(mContext.getResources().getColor(R.color.white_tran_20));
                    cardView2.setVisibility(View.VISIBLE);
                    rlLayout.setBackgroundResource(R.drawable.shape_green_gradient);
                    iv_image.setImageResource(R.mipmap.img_goods_list44);
                }else{
                    title1.setOrderStatus(OrderStatus.OTHER_GOODS.getStatusStr());
                    iv_image.setImageResource(R.mipmap.img_goods_list4);
                    tvDesc.setBackgroundResource(R.drawable.shape_green_gradient_corners_line_10dp);
                    tvDesc.setTextColor(Color.parseColor("#01AFBF"));
                    rlLayout.setBackgroundResource(R.color.gray_F5F5F5);
                    checkBox.setBackgroundResource(R.mipmap.check_type);
                    title2.setTextColor(mContext.getResources().getColor(R.color.black_232323));
                    tvRightTxt.setTextColor(mContext.getResources().getColor(R.color.gray_ECECEC));
                    cardView2.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Applies the selection rules for rows 0 to 2 by toggling the tapped row's checkbox. Rows 0
     * and 1 may be checked together, while row 2 may only be checked alone. A tap on any later row
     * changes nothing here, but the list is still redrawn and the click is still passed on.
     */
    @Override
    public void setOnItemClick(View v, int position) {
        // The checkbox is looked up inside the tapped item view, so the listener from convert
        // fires and updates that row's bean.
        CheckBox checkBox = v.findViewById(R.id.check_type);
        switch (position) {
            case 0:
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    // Row 0 is allowed when row 1 is checked and row 2 is not, or when neither is
                    // checked. It is refused with a toast whenever row 2 is checked. For example,
                    // row1=true and row2=true fails the first test and passes the second, so the
                    // toast shows.
                    if (goodsBeans.get(1).isChecked() && !goodsBeans.get(2).isChecked()) {
                        checkBox.setChecked(true);
                    } else if (goodsBeans.get(1).isChecked() || goodsBeans.get(2).isChecked()) {
                        // The toast says that only selling property and mortgage registration can
                        // be handled at the same time.
                        Toast.makeText(mContext, "仅出售房产、抵押登记可同时办理", Toast.LENGTH_SHORT).show();
                    } else {
                        checkBox.setChecked(true);
                    }
                }
                break;
            case 1:
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    // These rules mirror row 0's, with rows 0 and 2 as the ones checked.
                    if (goodsBeans.get(0).isChecked() && !goodsBeans.get(2).isChecked()) {
                        checkBox.setChecked(true);
                    } else if (goodsBeans.get(0).isChecked() || goodsBeans.get(2).isChecked()) {
                        Toast.makeText(mContext, "仅出售房产、抵押登记可同时办理", Toast.LENGTH_SHORT).show();
                    } else {
                        checkBox.setChecked(true);
                    }
                }
                break;
            case 2:
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    // Row 2 can only become checked while both row 0 and row 1 are unchecked.
                    if (goodsBeans.get(0).isChecked() || goodsBeans.get(1).isChecked()) {
                        Toast.makeText(mContext, "仅出售房产、抵押登记可同时办理", Toast.LENGTH_SHORT).show();
                    } else {
                        checkBox.setChecked(true);
                    }
                }
                break;
        }
        // The redraw runs convert again for every row, so each card's style follows the flags that
        // were just changed. Only after that does super notify the base click listener.
        notifyDataSetChanged();
        super.setOnItemClick(v, position);
    }

    /**
     * 获取选中元素id
     */
    public String checkedIds(){
        // The ids are joined in list order with no separator. For example, ids 3 and 12 give
        // "312". If nothing is checked, the result is an empty string.
        String ids = "";
        for(GoodsBean goodsBean : goodsBeans){
            if(goodsBean.isChecked()){
                ids += goodsBean.getId();
            }
        }
        return ids;
    }

    /**
     * 获取选中的type集合
     */
    public ArrayList<Integer> checkedTypes(){
        // Returns the types of checked beans in list order, or an empty list when nothing is
        // checked.
        ArrayList<Integer> integers = new ArrayList<>();
        for(GoodsBean goodsBean : goodsBeans){
            if(goodsBean.isChecked()){
                integers.add(goodsBean.getType());
            }
        }
        return integers;
    }

    public ArrayList<Integer> getCheckedIds(){
        // Works like checkedIds, but keeps each id as a separate Integer instead of joining them.
        ArrayList<Integer> integers = new ArrayList<>();
        for(GoodsBean goodsBean : goodsBeans){
            if(goodsBean.isChecked()){
                integers.add(goodsBean.getId());
            }
        }
        return integers;
    }

}
