/*
 * Shows a bottom-anchored dialog where the user picks one ten-minute slot from a three-column grid
 * and confirms it. initDatas builds the slot strings and an adapter whose binding step both
 * highlights the selected cell and copies its text into the dialog's time field. onClick then
 * hands that text to the optional GetTime callback on submit. The grid field is filled by the view
 * binder, so it must be bound before initViews and initDatas dereference it.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Deprecated
public class DialogChangeTime extends BaseDialog {
    RecyclerView rec_change_time;
    private GetTime getTime;
    /**
     * Holds the text of the cell last drawn in the selected state; it stays null until that cell
     * has been bound, and it is what submit delivers.
     */
    private String time;
    /**
     * Read once when the dialog is constructed, so a later screen size change does not resize the
     * grid.
     */
    private int height = ScreenUtils.getScreenHeight();
    private ChangeTimeAdapter changeTimeAdapter;
    public DialogChangeTime(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_change_time;
    }

    @Override
    protected void initViews() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rec_change_time.setLayoutManager(gridLayoutManager);
        // The cast requires the grid's parent in dialog_change_time to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rec_change_time.getLayoutParams();
        // Integer division runs before scaling: a 1920-pixel screen gives 1920 / 3 = 640, then 640
        // * 1.5 = 960, about half the screen, and the cast drops any fraction.
        layoutParams.height = (int) ((height / 3) * 1.5);
        rec_change_time.setLayoutParams(layoutParams);
    }

    @Override
    protected void initDatas() {
        List<String> list = new ArrayList<>();
        // 生成 08:00 到 17:00 之间每 10 分钟一段的时间段
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 6; j++) {
                String startHour = String.valueOf(i + 8);
                String startMinute = String.valueOf(j * 10);
                String endHour = String.valueOf(i + 8);
                // Only the sixth slot of each hour rolls into the next hour, e.g. i = 0, j = 5
                // yields 08:50-09:00.
                if (j == 5) {
                    endHour = String.valueOf(i + 9);
                }
                // Computed from the still unpadded start minute: j = 2 gives 20 + 10 = "30", while
                // j = 5 would give 60, which is replaced with "00" below.
                String endMinute = String.valueOf(Integer.valueOf(startMinute) + 10);
                // Pads single digits so that "8" becomes "08"; hours from 10 on pass through
                // unchanged.
                if (startHour.length() == 1) {
                    startHour = "0" + startHour;
                }
                if (startMinute.length() == 1) {
                    startMinute = "0" + startMinute;
                }
                if (endHour.length() == 1) {
                    endHour = "0" + endHour;
                }
                if (j == 5) {
                    endMinute = "00";
                }
                // The first entry is 08:00-08:10 and the last is 16:50-17:00.
                String get = startHour + ":" + startMinute + "-" + endHour + ":" + endMinute;
                list.add(get);
            }
        }
        changeTimeAdapter = new ChangeTimeAdapter(R.layout.item_change_time, list);
        changeTimeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap only moves the highlight; the chosen text reaches the time field when the
                // adapter redraws that row.
                changeTimeAdapter.singleChoose(position);
            }
        });
        rec_change_time.setAdapter(changeTimeAdapter);
    }

    @Override
    protected void success(JSONObject object, String url, boolean isShowToast) {

    }

    @Override
    protected void fail(String url, String result, JSONObject object) {

    }

    @Override
    protected int setGravity() {
        return Gravity.BOTTOM;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_close:
                dismiss();
                break;
            case R.id.tv_submit:
                // The callback is optional, and submit closes the dialog either way. Because the
                // adapter preselects position 0, an untouched dialog delivers 08:00-08:10 once
                // that row has been drawn.
                if (null != getTime) {
                    getTime.getTime(time);
                }
                dismiss();
                break;

            default:
                break;
        }
    }

    public interface GetTime {
        void getTime(String time);
    }

    public void setGetTime(GetTime getTime) {
        this.getTime = getTime;
    }

    /**
     * Keeps a single selected position, starting at 0, and restyles every visible row against it
     * on each bind.
     */
    class ChangeTimeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        // 记录上次点击选中的Item的位置
        private int lastClickPosition = 0;

        public ChangeTimeAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tv = helper.getView(R.id.tv_change_time);
            tv.setText(item);
            // 根据当前Item的位置和上次点击选中的Item的位置是否相等进行背景设置
            if (helper.getLayoutPosition() == lastClickPosition) {
                tv.setBackgroundResource(R.drawable.shape_code);
                tv.setTextColor(mContext.getResources().getColor(R.color.white));
                // Binding is the only place that sets time, so the value follows the row at the
                // selected position when it was last rendered.
                time = item;
            } else {
                tv.setBackgroundResource(R.drawable.shape_logout);
                tv.setTextColor(mContext.getResources().getColor(R.color.gray_888888));
            }
        }

        /**
         * Redrawing all rows is what removes the old highlight and applies the new one; the
         * position is not range-checked.
         */
        public void singleChoose(int position) {
            lastClickPosition = position;
            notifyDataSetChanged();
        }
    }
}
