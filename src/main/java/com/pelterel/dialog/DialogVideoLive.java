/*
 * A dialog with a three-column grid in which one cell is highlighted at a time, plus a row that
 * toggles a check image. A cell click passes its position to singleChoose, which records it and
 * redraws every cell. convert compares each cell's position with the recorded one to pick its
 * style. initViews and initDatas both use rec, so the binder must set it before either runs.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DialogVideoLive extends BaseDialog {

    ImageView imageView;
    RecyclerView rec;
    private VideoLiveAdapter liveAdapter;

    public DialogVideoLive(Context context) {
        super(context, R.style.MyDialog);


    }

    @Override
    protected void fail(String msg, String code, JSONObject dataJSONObject) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_video_live;
    }

    @Override
    protected void initDatas() {
        //列表数据
        List<Object> datas = new ArrayList<>();
        // Nine placeholder strings give nine cells, or three rows of three. The items carry no
        // content, because convert styles each cell only by its position.
        for (int i = 0; i < 9; i++) {
            datas.add("");
        }
        liveAdapter= new VideoLiveAdapter(R.layout.item_dialog_video_live,datas);
        liveAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                liveAdapter.singleChoose(position);
            }
        });
        rec.setAdapter(liveAdapter);
    }

    @Override
    protected void initViews() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3);
        rec.setLayoutManager(gridLayoutManager);
    }

    class VideoLiveAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        /**
         * Starts at 0, so the first cell is highlighted before any click.
         */
        private int lastClickPosition = 0;

        public VideoLiveAdapter(int layoutResId, @Nullable List<Object> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, Object item) {
            TextView textView = helper.getView(R.id.textView);
            // For example, a click on the fifth cell records 4. Only the cell at layout position 4
            // then gets shape_code and white text; the rest get shape_search_tag and gray_888888.
            if (helper.getLayoutPosition() == lastClickPosition) {
                textView.setBackgroundResource(R.drawable.shape_code);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                textView.setBackgroundResource(R.drawable.shape_search_tag);
                textView.setTextColor(mContext.getResources().getColor(R.color.gray_888888));
            }
        }

        //设置选中状态
        public void singleChoose(int id) {
            lastClickPosition = id;
            // The whole list is rebound so the previously highlighted cell also loses its style;
            // refreshing only the new position would leave two cells highlighted.
            notifyDataSetChanged();
        }
    }
    @Override
    protected int setGravity() {
        return 0;
    }

    @Override
    protected void success(JSONObject dataJSONObject, String successMessage, boolean cache) {

    }

    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.linearLayout) {
            Object tag = imageView.getTag();
            // Flips the tag and the image together, so the tag keeps telling which image is shown.
            // A tag other than these two values leaves both unchanged.
            if(tag.equals("select")){
                //未选中状态
                imageView.setImageResource(R.mipmap.shape1);
                imageView.setTag("unSelect");
            }else if(tag.equals("unSelect")){
                //选中状态
                imageView.setImageResource(R.mipmap.shape2);
                imageView.setTag("select");
            }

        }

    }
}
