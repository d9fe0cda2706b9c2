/*
 * Edits the list of other owners held by a ModifyBean that the caller passes in, then returns the
 * bean. initDatas shows modifyBean.getOther() through PartierpalAdapter, whose delete callback
 * removes rows. onClick appends an entry built from the three input fields on add; on next it puts
 * the bean into a result Intent and finishes. initDatas must run before any click, because the add
 * and delete paths both use modifyBean and adapter.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.user.ModifyBean;
import com.pelterel.bean.user.OrderDetailBeanV2;
import com.pelterel.util.IdCardUtil;

import java.util.List;

import org.json.JSONObject;

//共有人信息
public class PrincipalActivity extends BaseActivity {
    Toolbar      title_toolbar;
    ImageView    iv_back;
    TextView     tv_title_txt;
    EditText     et_name;
    EditText     et_phone;
    EditText     et_id_card_number;
    TextView     tv_add;
    RecyclerView recyclerView;
    RecyclerView recyclerView_file;
    TextView     tv_next;
    private OrderDetailBeanV2.OtherUser otherUserBean;
    private PartierpalAdapter adapter;
    private ModifyBean        modifyBean;

    @Override
    protected void initViews() {
        title_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.back);
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));
        tv_title_txt.setText("共有人信息");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Lays out recyclerView_file as a four-column grid; no adapter is attached to it in this
        // class.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView_file.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void initDatas() {
        // Reads the bean the caller put under "modifyBean"; its other-owner list becomes the
        // adapter's data.
        modifyBean = (ModifyBean) getIntent().getExtras().get("modifyBean");

        adapter = new PartierpalAdapter(modifyBean.getOther());
        adapter.setDelete(new PartierpalAdapter.Delete() {
            @Override
            public void delete(int position) {
                // Removes the tapped row's position from the same list the adapter was built on,
                // then redraws every row.
                modifyBean.getOther().remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);

    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_principal;
    }

    @Override
    protected void success(JSONObject jsonObject, String method, boolean result) {

    }

    @Override
    protected void fail(String method, String error, JSONObject errorObject) {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_add:
                // A new object is made on each tap, so entries already added are not overwritten
                // by later input.
                otherUserBean = new OrderDetailBeanV2.OtherUser();
                otherUserBean.setName(et_name.getText().toString().trim());
                otherUserBean.setPhone(et_phone.getText().toString().trim());
                otherUserBean.setIdentity(et_id_card_number.getText().toString().trim());
                // Sex and the birth year, month and day are all derived by IdCardUtil from the
                // same trimmed ID number.
                otherUserBean.setSex(IdCardUtil.getGenderByIdCard(et_id_card_number.getText().toString().trim()));
                Short year  = IdCardUtil.getYearByIdCard(et_id_card_number.getText().toString().trim());
                Short month = IdCardUtil.getMonthByIdCard(et_id_card_number.getText().toString().trim());
                Short date  = IdCardUtil.getDateByIdCard(et_id_card_number.getText().toString().trim());
                // Builds the birthday as year, 年, month, 月, day, 日; for example, 1990, 5 and 3
                // give "1990年5月3日".
                otherUserBean.setBirthday(String.valueOf(year + "年" + month + "月" + date + "日"));
                modifyBean.getOther().add(otherUserBean);
                adapter.notifyDataSetChanged();

                // Clears the inputs so the next person can be typed in fresh.
                et_name.setText(null);
                et_phone.setText(null);
                et_id_card_number.setText(null);
                break;
            case R.id.tv_next:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("modifyBean", modifyBean);
                intent.putExtras(bundle);
                // Returns result code 1 with the edited bean under the same "modifyBean" key it
                // arrived under.
                setResult(1, intent);
                finish();
                break;
        }
    }

    //共有人
    public static class PartierpalAdapter extends BaseQuickAdapter<OrderDetailBeanV2.OtherUser, BaseViewHolder> {

        /**
         * Optional callback; while it is unset, delete taps do nothing.
         */
        private Delete delete;

        public PartierpalAdapter(List<OrderDetailBeanV2.OtherUser> data) {
            super(R.layout.item_add_other_partier, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, OrderDetailBeanV2.OtherUser item) {
            // The delete control is made visible on every row this adapter binds.
            TextView tv_delete = helper.getView(R.id.tv_delete);
            tv_delete.setVisibility(View.VISIBLE);

            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_phone, item.getPhone())
                    .setText(R.id.tv_id_card, item.getIdentity());

            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (delete != null) {
                        // getLayoutPosition is read at tap time, so the index reflects rows
                        // removed since this row was bound.
                        delete.delete(helper.getLayoutPosition());
                    }
                }
            });
        }

        public void setDelete(Delete delete) {
            this.delete = delete;
        }

        /**
         * Lets the activity own removal: the adapter reports a position, and the listener edits
         * the list and refreshes it.
         */
        public interface Delete {
            void delete(int position);
        }
    }
}
