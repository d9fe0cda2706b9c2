/*
 * Presents the confirmation screen for a notarization order before payment, built from one of
 * three bean types passed in the "object" extra. initDatas fills the views from that bean, records
 * its kind in type, and wires the mail and no-mail radio buttons and the address list. Prices are
 * kept in money, fbMoney and addressMoney, and getTotalMoney recombines them after every change to
 * the copy count, the mailing choice or the address list; address changes arrive as AddressEvent
 * posts over EventBus. Only the entrust kind submits from the pay button: it checks the mailing
 * data and posts the order from a background thread through HttpHelper. success then hands the
 * returned order number to onSubmitSuccess, which opens the order detail and finishes the screens
 * of the flow.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.activity.user.trustee.AddTrusteeListActivity;
import com.pelterel.adapter.user.AddAddressAdapter;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.admin.OrderStatus;
import com.pelterel.bean.event.AddressEvent;
import com.pelterel.bean.user.TypeEntrustBean;
import com.pelterel.bean.user.UploadDataBean;
import com.pelterel.bean.user.UploadEntrustDataBean;
import com.pelterel.bean.user.UploadOtherUserDataBean;
import com.pelterel.dialog.DialogPay;
import com.pelterel.dialog.DialogUploadOtherUser;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.ACache;
import com.pelterel.util.PreferenceManager;
import com.pelterel.view.GradientColorTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des:确认订单
 */
public class OrderSubmitActivity extends BaseActivity {
    /**
     * The views below are assigned directly by OrderSubmitActivity$$ViewBinder, so they keep
     * package-private access and are null after unbind.
     */
    Toolbar title_toolbar;
    TextView tv_title_txt;
    ImageView iv_back;
    TextView tv_order_number;//订单编号
    GradientColorTextView tv_order_status;//订单状态
    TextView tv_name;//姓名
    TextView tv_type;//买方、卖方、其他当事人、
    TextView tv_id_card;//身份证
    TextView tv_money;//钱
    TextView tv_num;//数量
    TextView tv_tj;
    RadioButton rbtn;//不邮寄
    RadioButton rbtn_ems;//邮寄
    TextView tv_total_money;//合计钱
    TextView tv_bottom_num;//合计份数
    TextView tv_sex;
    TextView tv_fqr;
    TextView tv_phone;
    TextView tv_title_name;
    TextView tv_title_name2;
    RecyclerView recyclerView_address;//地址列表
    TextView tvSalePrice;//改价显示

    private double promotion_price;

    /**
     * A new dialog is created on each onPay call, and only the latest one is kept.
     */
    private DialogPay dialogPay;
    /**
     * initDatas sets at most one of these three beans, matching the value it stores in type; the
     * others stay null.
     */
    private UploadDataBean uploadDataBean;
    private UploadEntrustDataBean uploadEntrustDataBean;
    private UploadOtherUserDataBean uploadOtherUserDataBean;
    /**
     * This is the list passed to addressAdapter. This activity edits it and then calls
     * notifyDataSetChanged.
     */
    private List<AddressEvent> addressEventList;
    private AddAddressAdapter addressAdapter;
    /**
     * Holds the sum of the money strings of the listed addresses while mailing applies, and is
     * reset to 0 when mailing is turned off.
     */
    private double addressMoney = 0;//邮费总钱
    /**
     * Parsed from the bean's price. The radio handlers reset it from the entrust bean's price
     * before recomputing.
     */
    private double money;
    private double fbMoney;//份本钱(公证的钱)
    /**
     * Written only by getTotalMoney. The entrust submit copies it into the bean through
     * setTotalMoney.
     */
    private double totalMoney;//总计钱
    /**
     * Copy count, re-read from tv_num by getTotalMoney. The buttons and the submit read tv_num's
     * text, not this field.
     */
    private int fbNum = 0;
    /**
     * Holds TYPE_FORCE, TYPE_ENTRUST or TYPE_OTHER, chosen by the extra's class. onClick and
     * onGetMessage call type.equals, so they expect initDatas to have set it.
     */
    private String type;//订单类型

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_submit;
    }


    @Override
    protected void initImmersionBar() {
        // Runs the base setup first, then fits the content below the status bar and uses dark
        // status-bar icons so they stay visible on the white toolbar.
        super.initImmersionBar();
        mImmersionBar
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initViews() {
        title_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));
        tv_title_txt.setText("确认公证");
        iv_back.setImageResource(R.mipmap.back);
        tv_order_status.setOrderStatus(OrderStatus.T_J.getStatusStr());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView_address.setLayoutManager(layoutManager);
        // Seeds fbNum from the layout's initial text in tv_num, which must parse as an int or this
        // throws NumberFormatException.
        fbNum = Integer.parseInt(tv_num.getText().toString().trim());
    }

    @Override
    protected void initDatas() {
        // The guard stops a second initDatas call from registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The concrete class of this extra decides the order kind. An object of any other
            // class leaves every bean and type unset.
            Object object = bundle.get("object");
            if (object instanceof UploadDataBean) {
                uploadDataBean = (UploadDataBean) object;
                type = "TYPE_FORCE";
                tv_title_name.setText("强制执行公证");
                tv_name.setText(uploadDataBean.getName());
                // Type 0 is shown with the buyer label and any other value with the seller label.
                // For this kind the copy count keeps the layout's default.
                tv_type.setText(uploadDataBean.getType()==0?"买方":"卖方");
                tv_id_card.setText("身份证：" + uploadDataBean.getIdnumber());
                tv_money.setText("¥" + uploadDataBean.getFb_price());
                tvSalePrice.setText(uploadDataBean.getPromotion_price());
                money = Double.parseDouble(uploadDataBean.getPrice());
                fbMoney = Double.parseDouble(uploadDataBean.getFb_price());

            } else if (object instanceof UploadEntrustDataBean) {

                uploadEntrustDataBean = (UploadEntrustDataBean) object;
                LogUtils.e("---------------> " + GsonUtils.toJson(uploadEntrustDataBean));
                type = "TYPE_ENTRUST";
                tv_title_name.setText("委托公证");
                tv_title_name2.setText(uploadEntrustDataBean.getGoods_name());

                tv_sex.setVisibility(View.VISIBLE);
                tv_name.setText(uploadEntrustDataBean.getName());
                // The party label is set but then hidden, and the sex tag is made visible only for
                // this kind.
                tv_type.setText(uploadEntrustDataBean.getUser_type()+"方");
                tv_type.setVisibility(View.GONE);
                tv_phone.setText(uploadEntrustDataBean.getPhone());
                tv_id_card.setText("身份证：" + uploadEntrustDataBean.getIdentity());
                // A sex value equal to 男 (male) gets the green tag background; any other value
                // gets the orange one.
                if (uploadEntrustDataBean.getSex().equals("男")) {
                    tv_sex.setBackgroundResource(R.drawable.shape_green_corners_2dp);
                } else {
                    tv_sex.setBackgroundResource(R.drawable.shape_orange_corners_2dp);
                }
                tv_sex.setText(uploadEntrustDataBean.getSex());
                tv_money.setText("¥" + uploadEntrustDataBean.getPrice());
                tvSalePrice.setText(uploadEntrustDataBean.getPromotion_price());
                // The count starts at the number of copies the bean already carries instead of the
                // layout default.
                tv_num.setText(uploadEntrustDataBean.getCoups() + "");
                fbMoney = Double.parseDouble(uploadEntrustDataBean.getFb_price());
                money = Double.parseDouble(uploadEntrustDataBean.getPrice());
                promotion_price = Double.parseDouble(uploadEntrustDataBean.getPromotion_price());

            } else if (object instanceof UploadOtherUserDataBean) {
                uploadOtherUserDataBean = (UploadOtherUserDataBean) object;
                type = "TYPE_OTHER";
                // Only this kind reveals the order-number line, which is filled from the bean's
                // order id.
                tv_order_number.setText("公证编号：" + uploadOtherUserDataBean.getOrderid());
                tv_order_number.setVisibility(View.VISIBLE);
                // The title follows the order type text: text containing 委托 (entrust) gets the
                // entrust title, and all other text gets the force title.
                if (uploadOtherUserDataBean.getOrder_type().contains("委托")) {
                    tv_title_name.setText("委托公证");
                } else {
                    tv_title_name.setText("强制公证");
                }

                tv_title_name2.setText(uploadOtherUserDataBean.getGoods_name());
                tv_name.setText(uploadOtherUserDataBean.getName());
                tv_type.setText(uploadOtherUserDataBean.getUser_type()+"方");
                tv_type.setVisibility(View.GONE);
                tv_id_card.setText("身份证：" + uploadOtherUserDataBean.getIdentity());
                tv_sex.setVisibility(View.GONE);
                tv_fqr.setVisibility(View.GONE);

                tv_money.setText("¥" + uploadOtherUserDataBean.getPrice());
                tvSalePrice.setText(uploadOtherUserDataBean.getPromotion_price());
                money = Double.parseDouble(uploadOtherUserDataBean.getPrice());
                fbMoney = Double.parseDouble(uploadOtherUserDataBean.getFb_price());
                // For this kind, getCoups is also the cap that btn_add enforces.
                tv_num.setText(String.valueOf(uploadOtherUserDataBean.getCoups()));
                promotion_price = Double.parseDouble(uploadOtherUserDataBean.getPromotion_price());
            }


        }

        addressEventList = new ArrayList<>();
        // Only the entrust bean supplies a self pick-up address to the adapter; the other kinds
        // pass null.
        addressAdapter = new AddAddressAdapter(this, addressEventList, uploadEntrustDataBean != null ? uploadEntrustDataBean.getSelf_pick_up_address() : null);

        addressAdapter.setOnItemClickListener(new AddAddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps do nothing while no-mail is checked. With mailing on, the last position
                // opens AddAddressActivity with a null addressEvent extra, and any other position
                // passes that position's AddressEvent. The result comes back through onGetMessage.
                if (rbtn_ems.isChecked()) {
                    if (position == addressAdapter.getItemCount() - 1) {
                        startActivity(new Intent(OrderSubmitActivity.this, AddAddressActivity.class).putExtra("addressEvent", (Bundle) null));
                    } else {
                        startActivity(new Intent(OrderSubmitActivity.this, AddAddressActivity.class).putExtra("addressEvent", (Serializable) addressEventList.get(position)));
                    }
                }
            }
        });
        recyclerView_address.setAdapter(addressAdapter);

        // No mailing is the starting choice, which matches addressMoney's initial 0.
        rbtn.setChecked(true);
        rbtn_ems.setChecked(false);
        rbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching off mailing zeroes postage but keeps the address list, so switching
                // mailing back on restores the same sum.
                if (uploadEntrustDataBean != null) money = Double.parseDouble(uploadEntrustDataBean.getPrice());
                addressAdapter.setEms(false);
                addressMoney = 0;
                getTotalMoney();
                addressAdapter.notifyDataSetChanged();
            }
        });

        rbtn_ems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadEntrustDataBean != null) money = Double.parseDouble(uploadEntrustDataBean.getPrice());
                addressAdapter.setEms(true);
                // Postage is recomputed from the whole list. For example, addresses costing 12 and
                // 8 give 20, and an empty list gives 0.
                if (addressEventList.size() == 0) {
                    addressMoney = 0;
                } else {
                    addressMoney = 0;
                    for (int i = 0; i < addressEventList.size(); i++) {
                        addressMoney += Double.parseDouble(addressEventList.get(i).getMoney());
                    }
                }
                getTotalMoney();
                addressAdapter.notifyDataSetChanged();
            }
        });
        // The first total uses the prices parsed above with no postage, for example 100 + 20 + 0 =
        // 120.
        getTotalMoney();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.btn_reduce:
                // The count never goes below 0: from 3 the label becomes 2, and at 0 it is
                // rewritten as 0.
                int num = Integer.parseInt(tv_num.getText().toString().trim());
                if (num == 0) {
                    tv_num.setText(String.valueOf(0));
                } else {
                    num--;
                }
                tv_num.setText(String.valueOf(num));
                getTotalMoney();
                break;
            case R.id.btn_add:
                int num2 = Integer.parseInt(tv_num.getText().toString().trim());
                num2++;

                //已选份数大于授权份数
                if (type.equals("TYPE_OTHER") && num2 > uploadOtherUserDataBean.getCoups()) {
                    new DialogUploadOtherUser(OrderSubmitActivity.this).show();
                    return;
                }

                tv_num.setText(String.valueOf(num2));
                getTotalMoney();
                break;
            case R.id.rl_invoice:
                Intent intent1 = new Intent(this, InvoiceActivity.class);
                // Passes the bean's price string to InvoiceActivity, not totalMoney.
                if (type.equals("TYPE_FORCE")) {
                    intent1.putExtra("price", uploadDataBean.getPrice());
                } else if (type.equals("TYPE_ENTRUST")) {
                    intent1.putExtra("price", uploadEntrustDataBean.getPrice());
                } else if (type.equals("TYPE_OTHER")) {
                    intent1.putExtra("price", uploadOtherUserDataBean.getPrice());
                }
                startActivity(intent1);
                break;
            case R.id.tv_data_detail:
                Intent intent2 = new Intent(this, DataInfoActivity.class);
                // DataInfoActivity receives whichever bean matches type, under the same object key
                // this screen was opened with.
                if (type.equals("TYPE_FORCE")) {
                    intent2.putExtra("object", uploadDataBean);
                } else if (type.equals("TYPE_ENTRUST")) {
                    intent2.putExtra("object", uploadEntrustDataBean);
                } else if (type.equals("TYPE_OTHER")) {
                    intent2.putExtra("object", uploadOtherUserDataBean);
                }
                startActivity(intent2);
                break;
            case R.id.tv_pay:
                LogUtils.e("委托发起订单 = " + GsonUtils.toJson(uploadEntrustDataBean));
                // Only the entrust branch submits; for the force and other-party kinds this button
                // has no effect.
                if (type.equals("TYPE_FORCE")) {

                } else if (type.equals("TYPE_ENTRUST")) {
                    String birthday = uploadEntrustDataBean.getBirthday();
                    uploadEntrustDataBean.setBirthday(birthday);

                    int num1 = 0;
                    // Copies mailed to all addresses may not exceed the chosen total. For example,
                    // addresses taking 2 and 3 copies (5 in all) against a total of 4 stop here
                    // with a toast.
                    for (int i = 0; i < addressEventList.size(); i++) {
                        num1 += addressEventList.get(i).getCoupnum();
                    }
                    if (num1 > Integer.parseInt(tv_num.getText().toString().trim())) {
                        ToastUtils.showLong("邮寄副本数量大于总副本数量,请修改邮寄数量");
                        dismiss();
                        return;
                    }

                    // Mailing needs at least one address. With no-mail checked the list is ignored
                    // and an empty mail list is sent.
                    if (rbtn_ems.isChecked() && addressEventList.size() == 0) {
                        ToastUtils.showLong("您已选择邮寄公证书，请先添加收货地址");
                        dismiss();
                        return;
                    }
                    List<Integer> uploadAddressId = new ArrayList<>();
                    if (rbtn_ems.isChecked()) {
                        for (int i = 0; i < addressEventList.size(); i++) {
                            uploadAddressId.add(addressEventList.get(i).getId());
                        }
                    }

                    uploadEntrustDataBean.setCoups(Integer.valueOf(tv_num.getText().toString()));//公证份数
                    uploadEntrustDataBean.setMail(uploadAddressId);

                    // Entries named 身份证照片 (ID card photo) are dropped from more before sending. i
                    // is stepped back after each removal so the element shifted into slot i is
                    // still checked.
                    if (uploadEntrustDataBean.getMore() != null) {
                        for (int i = 0; i < uploadEntrustDataBean.getMore().size(); i++) {
                            if (uploadEntrustDataBean.getMore().get(i).getName().equals("身份证照片")) {
                                uploadEntrustDataBean.getMore().remove(i);
                                i--;
                            }
                        }
                    }
                    // The loading dialog shown here is closed by dismiss in success or fail.
                    uploadEntrustDataBean.setTotalMoney(totalMoney);
                    showDialog("正在提交");
                    // The request is built and sent off the main thread, reading the bean after
                    // the checks above have already updated it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // Writes the submitting user's number, name and phone from
                            // PreferenceManager into the bean before its fields are read.
                            uploadEntrustDataBean.setLianjia_usernum(PreferenceManager.getInstance().getNumber());
                            uploadEntrustDataBean.setLianjia_username(PreferenceManager.getInstance().getName());
                            uploadEntrustDataBean.setLianjia_userphone(PreferenceManager.getInstance().getPhone());

                            String name = uploadEntrustDataBean.getName();
                            String sex = uploadEntrustDataBean.getSex();
                            String user_type = uploadEntrustDataBean.getUser_type();
                            String phone = uploadEntrustDataBean.getPhone();
                            String identity = uploadEntrustDataBean.getIdentity();
                            String birthday = uploadEntrustDataBean.getBirthday();
                            // Nested values such as identityinfo, more, the entrust map,
                            // other_user, word and mail are sent as JSON strings produced by
                            // GsonUtils.
                            String identityinfo = GsonUtils.toJson(uploadEntrustDataBean.getIdentityinfo());
                            String propertytype = uploadEntrustDataBean.getPropertytype();
                            String property = uploadEntrustDataBean.getProperty();
                            String house_people = uploadEntrustDataBean.getHouse_people();
                            String house_province = uploadEntrustDataBean.getHouse_province();
                            String house_city = uploadEntrustDataBean.getHouse_city();
                            String house_section = uploadEntrustDataBean.getHouse_section();
                            String house_address = uploadEntrustDataBean.getHouse_address();
                            int entrust = uploadEntrustDataBean.getEntrust();
                            String more = GsonUtils.toJson(uploadEntrustDataBean.getMore());
                            String lianjia_usernum = uploadEntrustDataBean.getLianjia_usernum();
                            String lianjia_username = uploadEntrustDataBean.getLianjia_username();
                            String lianjia_userphone = uploadEntrustDataBean.getLianjia_userphone();
                            String payee = uploadEntrustDataBean.getPayee();
                            String entrustList = GsonUtils.toJson(getEntrustList());
                            String other_user = GsonUtils.toJson(uploadEntrustDataBean.getOther_user());
                            String word = GsonUtils.toJson(uploadEntrustDataBean.getWord());
                            String mail = GsonUtils.toJson(uploadEntrustDataBean.getMail());
                            String goodsid = uploadEntrustDataBean.getGoodsid();
                            int coups = uploadEntrustDataBean.getCoups();
                            // order_type is stored as a string on the bean and must parse as an
                            // int here.
                            int order_type = Integer.valueOf(uploadEntrustDataBean.getOrder_type());
                            String territory = uploadEntrustDataBean.getTerritory();
                            String signature = uploadEntrustDataBean.getSignature();

                            // Extra form data cached under formData in ACache goes along with the
                            // request, and the two lambdas route the outcome to success or fail.
                            Map map = (Map) ACache.get(OrderSubmitActivity.this).getAsObject("formData");
                            HttpHelper.api_user_force_order_submit_order(name, sex,
                                    user_type, phone, identity, birthday, identityinfo, propertytype,
                                    property, house_people, house_province, house_city,
                                    house_section, house_address, entrust, more,
                                    lianjia_usernum, lianjia_username, lianjia_userphone, payee,
                                    entrustList, other_user, word, mail, goodsid, coups, order_type,
                                    territory, signature, map,
                                    (data, url, tag) -> success(data, url, tag),
                                    (error, msg, obj) -> fail(error, msg, obj));
                        }
                    }).start();

                } else if (type.equals("TYPE_OTHER")) {

                }
                break;
        }
    }

    // 根据类型把数据传回
    private Map<String, List<UploadEntrustDataBean.EntrustBean>> getEntrustList() {
        // Returns null when the bean has no typed entrust list. Otherwise it maps each entry's id
        // to its list, and a later entry with a repeated id replaces the earlier one.
        if (uploadEntrustDataBean.getEntrustTypeInfoList() == null) {
            return null;
        }

        Map<String, List<UploadEntrustDataBean.EntrustBean>> map = new HashMap<>();
        for (TypeEntrustBean clauseListBean : uploadEntrustDataBean.getEntrustTypeInfoList()) {
            map.put(clauseListBean.getId(), clauseListBean.getList());
        }
        return map;
    }


    @Override
    protected void success(JSONObject data, String url, boolean tag) {
        // The loading dialog closes before the response is inspected, on every path.
        dismiss();
        switch (url) {
            // This path puts ordernum directly in the JSON text held in data's data field.
            case "user/Upload/receiveorder":

                try {
                    JSONObject jsonObject = new JSONObject(data.getString("data"));
                    onSubmitSuccess(jsonObject.getString("ordernum"));
                } catch (JSONException e) {
                    // A malformed response is only logged, so no detail screen opens.
                    e.printStackTrace();
                }
                break;
            // Here ordernum sits one level deeper, inside the info JSON text within data.
            case "user/Forceorder/submitallorder":

                try {
                    JSONObject jsonObject = new JSONObject(data.getString("data"));
                    JSONObject jsonObject1 = new JSONObject(jsonObject.getString("info"));
                    onSubmitSuccess(jsonObject1.getString("ordernum"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "user/Forceorder/otherUserSubmit": //其他当事人发起订单
                // The other-party path gets no order number back and reuses the order id the
                // screen was opened with.
                onSubmitSuccess(uploadOtherUserDataBean.getOrderid());
                break;
        }
    }

    @Override
    protected void fail(String error, String msg, JSONObject obj) {
        // Closes the loading dialog and briefly shows the server's message.
        dismiss();
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initDatas.
        EventBus.getDefault().unregister(this);
    }

    //地址
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(AddressEvent addressEvent) {

        // An address whose id is already listed is removed first, so an edited address replaces
        // its old copy and moves to the end.
        for (int i = 0; i < addressEventList.size(); i++) {
            if (addressEvent.getId() == addressEventList.get(i).getId()) {
                addressEventList.remove(i);
            }
        }
        addressMoney = 0;
        //只能保存一个地址
        if (type.equals("TYPE_FORCE") || type.equals("TYPE_OTHER")) {
            addressEventList.clear();
        }
        addressEventList.add(addressEvent);

        addressAdapter.notifyDataSetChanged();
        for (int i = 0; i < addressEventList.size(); i++) {
            addressMoney += Double.parseDouble(addressEventList.get(i).getMoney());
        }
        getTotalMoney();
    }

    // 计算钱
    private void getTotalMoney() {
        // The total is price plus fb price plus postage, for example 100 + 20 + 10 = 130, shown as
        // 130.0. The copy count read from tv_num goes into the bottom label, for example 共3份 for
        // 3.
        fbNum = Integer.parseInt(tv_num.getText().toString().trim());
        totalMoney = money + fbMoney + addressMoney;
        tv_total_money.setText(String.valueOf(totalMoney));
        tv_bottom_num.setText(String.format("共%s份", fbNum));//份数

    }


    /* 支付确认页面 */
    public void onPay(double price, String orderNum) {
        // Each call builds a new DialogPay with the price and order number and tags it with this
        // screen's order kind.
        dialogPay = new DialogPay(OrderSubmitActivity.this, price, orderNum, true);
        dialogPay.setType(type);
        dialogPay.show();
    }

    private void onSubmitSuccess(String orderNum) {
        // The detail screen is started before the flow is torn down, and finishing
        // OrderSubmitActivity by class also closes this screen.
        Intent intent = new Intent(OrderSubmitActivity.this, UserOrderDetailEntrustActivity.class);
        intent.putExtra("ordernum", orderNum);
        startActivity(intent);

        // Both branches close the same flow screens. Entrust orders also close FormDataActivity
        // and AddTrusteeListActivity and reset the stored formType to 0.
        if (type.equals("TYPE_ENTRUST")) {
            ActivityUtils.finishActivity(GoodsListActivity.class);
            ActivityUtils.finishActivity(UploadUserData1Activity.class);
            ActivityUtils.finishActivity(UploadUserData2Activity.class);
            ActivityUtils.finishActivity(AddEntrustUserActivity.class);
            ActivityUtils.finishActivity(AddOtherPartierActivity.class);
            ActivityUtils.finishActivity(UploadUserData3Activity.class);
            ActivityUtils.finishActivity(PenRecordActivity.class);
            ActivityUtils.finishActivity(ApplySubmitActivity.class);
            ActivityUtils.finishActivity(EntrustBookActivity.class);
            ActivityUtils.finishActivity(OrderSubmitActivity.class);
            ActivityUtils.finishActivity(UploadOtherUserDataActivity.class);
            ActivityUtils.finishActivity(SignSubmitActivity.class);
            ActivityUtils.finishActivity(FormDataActivity.class);
            ActivityUtils.finishActivity(AddTrusteeListActivity.class);
            SPUtils.getInstance().put("formType", 0);
        } else {
            ActivityUtils.finishActivity(GoodsListActivity.class);
            ActivityUtils.finishActivity(UploadUserData1Activity.class);
            ActivityUtils.finishActivity(UploadUserData2Activity.class);
            ActivityUtils.finishActivity(AddEntrustUserActivity.class);
            ActivityUtils.finishActivity(AddOtherPartierActivity.class);
            ActivityUtils.finishActivity(UploadUserData3Activity.class);
            ActivityUtils.finishActivity(PenRecordActivity.class);
            ActivityUtils.finishActivity(ApplySubmitActivity.class);
            ActivityUtils.finishActivity(EntrustBookActivity.class);
            ActivityUtils.finishActivity(OrderSubmitActivity.class);
            ActivityUtils.finishActivity(UploadOtherUserDataActivity.class);
            ActivityUtils.finishActivity(SignSubmitActivity.class);
        }
    }
}
