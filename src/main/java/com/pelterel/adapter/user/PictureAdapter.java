/*
 * Shows picture paths as square cells followed by one extra "add" cell. Each cell is sized from
 * the screen width minus a margin chosen by code. A tap on any cell reports its adapter position
 * to OnItemClickListener. The caller can recognise the add cell because its position equals
 * images.size().
 */
package com.pelterel.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pelterel.R;
import com.pelterel.util.GlideUtil;

import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {

    private Context context;
    private List<String> images;

    private OnItemClickListener onItemClickListener;
    /**
     * Values 1, 2 and 3 select margins of 70, 50 and 60 dp. Any other value leaves the cell at
     * WRAP_CONTENT.
     */
    private int code;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PictureAdapter(Context context, List<String> images, int code) {
        this.context = context;
        this.images = images;
        this.code = code;
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_picture, parent,
                false);
        return new PictureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PictureViewHolder holder, final int position) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (code == 1){
            // Integer division gives a square cell. For example, a 1080 px screen at density 3 has
            // dp2px(70) = 210, so each side is (1080 - 210) / 4 = 217 px.
            params.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(70)) / 4;
            params.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(70)) / 4;
        }else if (code == 2){
            params.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50)) / 4;
            params.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50)) / 4;
        }else if (code == 3){
            params.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60)) / 4;
            params.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60)) / 4;
        }
        holder.iv_add_pic.setLayoutParams(params);
        holder.iv_add_pic.setBackgroundResource(R.drawable.shape_dotted);

        // the last cell is the "add picture" button
        if (position == getItemCount() - 1) {
            holder.iv_add_pic.setScaleType(ImageView.ScaleType.CENTER);
            holder.iv_add_pic.setImageResource(R.mipmap.add_pic);
        } else {
            holder.iv_add_pic.setScaleType(ImageView.ScaleType.FIT_XY);
            // Clears any drawable left from a recycled cell, such as the add icon, before Glide
            // loads the picture.
            holder.iv_add_pic.setImageResource(0);
            GlideUtil.getInstance().showSquareCard(context, images.get(position), holder.iv_add_pic);
        }

        // The listener captures the position at bind time and does nothing until a listener has
        // been set.
        holder.iv_add_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener)
                    onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra cell is the add button, so an empty list still shows one cell.
        return images.size() + 1;
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_add_pic;

        public PictureViewHolder(View itemView) {
            super(itemView);
            // Runs the generated binder, which fills iv_add_pic from itemView.
            ButterKnife.bind(this, itemView);
        }

    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

}
