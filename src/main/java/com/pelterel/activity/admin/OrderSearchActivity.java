/*
 * Shows a screen of tappable tag chips. After the layout comes from getContentViewId, initDatas
 * builds one styled TextView for each fixed string and adds it to flow_layout, which must already
 * be bound. Tapping a chip shows its text in a long toast, and the network callbacks success and
 * fail do nothing here.
 */
package com.pelterel.activity.admin;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderSearchActivity extends BaseActivity {


    FlowLayout flow_layout;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_search;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {
        List<String> mData = new ArrayList<>();
        mData.add("张三");
        mData.add("18412345678");
        mData.add("2019.06.05");
        mData.add("18712345678");
        mData.add("李四");
        mData.add("王五");
        mData.add("刘云");
        mData.add("张宇");
        mData.add("18312345678");
        mData.add("2019.06.06");
        // One params object is reused for every chip: the width wraps the text, the height is
        // fixed at 30dp, and the 10dp right and bottom margins space the chips apart; on a
        // 3.0-density screen that is 90px tall with 30px gaps.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, SizeUtils.dp2px(30));
        params.rightMargin = SizeUtils.dp2px(10);
        params.bottomMargin = SizeUtils.dp2px(10);
        for (int i = 0; i < mData.size(); i++) {
            TextView txt = new TextView(this);
            txt.setText(mData.get(i));
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(SizeUtils.dp2px(14), 0, SizeUtils.dp2px(14), 0);
            // Text size is given in sp so it follows the user's font scale, while the padding
            // above is in px converted from 14dp.
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txt.setTextColor(getResources().getColor(R.color.black_232323));
            txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_tag));
            txt.setOnClickListener(v -> ToastUtils.showLong(txt.getText()));
            flow_layout.addView(txt, params);
        }
    }

    @Override
    protected void success(JSONObject json, String method, boolean isSuccess) {

    }

    @Override
    protected void fail(String method, String msg, JSONObject json) {

    }

}
