/*
 * Screen for editing the data of an order that was sent back, showing the refusal reasons and
 * opening four child screens that each edit part of one shared ModifyBean. initDatas builds that
 * bean from the OrderDetailBeanV2 passed in the starting intent. Each row starts a child screen
 * with request code 1, and a matching result (request 1, result 1) rewires the rows and the submit
 * button to the returned bean. After that, submit strips ID-photo entries from the extra materials
 * on a worker thread and posts the whole bean to the save endpoint, closing the screen on success.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.user.ModifyBean;
import com.pelterel.bean.user.OrderDetailBeanV2;
import com.pelterel.bean.user.OtherBeanV2;
import com.pelterel.bean.user.UserokBean;
import com.pelterel.util.ACache;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/*
 * 功能:   修改资料
 * */
public class ModifyActivity extends BaseActivity {

    /**
     * These package-private view fields are assigned by the generated ViewBinder, so they are null
     * before binding and must keep their names and types to match it.
     */
    ImageView iv_back;
    TextView tv_title_txt;
    RelativeLayout rl_fair;

    RelativeLayout rl_upload;

    RelativeLayout rl_trustee;

    RelativeLayout rl_people;

    TextView rec_reason;

    TextView tv_submit;

    /**
     * Order detail received from the previous screen; it supplies the initial bean values and the
     * order number sent on save.
     */
    private OrderDetailBeanV2 orderDetailBeanV2;
    /**
     * Working copy of the editable data, sent to each child screen under the extra key modifyBean.
     */
    private ModifyBean modifyBean;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_modify;
    }

    @Override
    protected void initViews() {
        tv_title_txt.setText("修改资料");
    }

    @Override
    protected void initDatas() {
        orderDetailBeanV2 = new OrderDetailBeanV2();
        // Requires the starting intent to carry extras with a Serializable OrderDetailBeanV2 under
        // the key object; with no extras or another type this line throws.
        orderDetailBeanV2 = (OrderDetailBeanV2) getIntent().getExtras().get("object");
        for(int i = 0; i < orderDetailBeanV2.getRefusereason().size(); i++){
            rec_reason.setText((CharSequence) orderDetailBeanV2.getRefusereason().get(i));
        }
        // The label ends up showing the whole reason list in its string form, for example two
        // reasons a and b in an ArrayList show as [a, b].
        rec_reason.setText(String.valueOf(orderDetailBeanV2.getRefusereason()));

        // Copies fields from the order's attach and info parts plus its top-level husbanding,
        // word, other and entrust values into a fresh bean, so the child screens start from the
        // current order data.
        modifyBean = new ModifyBean();
        modifyBean.setName(orderDetailBeanV2.getAttach().getName());
        modifyBean.setIdentity(orderDetailBeanV2.getAttach().getIdentity());
        modifyBean.setPhone(orderDetailBeanV2.getAttach().getPhone());
        modifyBean.setIdentityinfo(orderDetailBeanV2.getAttach().getIdentityinfo());
        modifyBean.setMore(orderDetailBeanV2.getAttach().getMore());
        modifyBean.setHusbanding(orderDetailBeanV2.getHusbanding());
        modifyBean.setHouse_people(orderDetailBeanV2.getInfo().getHouse_people());
        modifyBean.setPropertytype(orderDetailBeanV2.getInfo().getPropertytype());
        modifyBean.setProperty(orderDetailBeanV2.getInfo().getProperty());
        modifyBean.setHouse_address(orderDetailBeanV2.getInfo().getHouse_address());
        modifyBean.setWord(orderDetailBeanV2.getWord());
        // The other users are converted to OrderDetailBeanV2.OtherUser objects by getOtherUse
        // before being stored.
        modifyBean.setOther(getOtherUse(orderDetailBeanV2.getOther()));
        modifyBean.setEntrust(orderDetailBeanV2.getInfo().getEntrust());
        rec_reason.setText(String.valueOf(orderDetailBeanV2.getRefusereason()));

    }

    /**
     * Before any child screen returns a result, back and submit both just close the screen, while
     * the four rows open child screens with request code 1 and pass both the bean and the order
     * detail.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_submit:
                finish();
                break;
            case R.id.rl_fair:
                startActivityForResult(new Intent(this, FairActivity.class).putExtra("modifyBean",modifyBean).putExtra("object",orderDetailBeanV2),1);
                break;
            case R.id.rl_upload:
                startActivityForResult(new Intent(this, ChangeUserDataActivity.class).putExtra("modifyBean",modifyBean).putExtra("object",orderDetailBeanV2),1);
                break;
            case R.id.rl_trustee:
                startActivityForResult(new Intent(this, TrusteeActivity.class).putExtra("modifyBean",modifyBean).putExtra("object",orderDetailBeanV2),1);
                break;
            case R.id.rl_people:
                startActivityForResult(new Intent(this, PrincipalActivity.class).putExtra("modifyBean",modifyBean).putExtra("object",orderDetailBeanV2),1);
                break;

        }

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(R.id.title_toolbar).init();
    }

    @Override
    protected void success(JSONObject jsonObject, String s, boolean isSave) {

    }

    @Override
    protected void fail(String date, String msg, JSONObject jsonObject) {

    }

    /**
     * A child screen must finish with result code 1 and put the edited bean in its extras under
     * modifyBean; any other result leaves the current listeners untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == 1 && resultCode == 1) {
                // This local bean shadows the field, so the returned data is held only by the
                // listeners created below, while the field built in initDatas keeps its old
                // values.
                final ModifyBean modifyBean = (ModifyBean) data.getExtras().getSerializable("modifyBean");
                modifyBean.setName(modifyBean.getName());
                modifyBean.setIdentity(modifyBean.getIdentity());
                modifyBean.setPhone(modifyBean.getPhone());
                modifyBean.setIdentityinfo(modifyBean.getIdentityinfo());
                modifyBean.setMore(modifyBean.getMore());
                modifyBean.setHusbanding(modifyBean.getHusbanding());
                modifyBean.setHouse_people(modifyBean.getHouse_people());
                modifyBean.setPropertytype(modifyBean.getPropertytype());
                modifyBean.setProperty(modifyBean.getProperty());
                modifyBean.setHouse_address(modifyBean.getHouse_address());
                modifyBean.setEntrust(modifyBean.getEntrust());
                modifyBean.setOther(modifyBean.getOther());

                // These listeners replace the ones the ViewBinder installed, so from now on the
                // rows pass the returned bean onward without the order detail extra, and the next
                // matching result replaces them again.
                rl_fair.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivityForResult(new Intent(ModifyActivity.this, FairActivity.class).putExtra("modifyBean",modifyBean),1);
                    }
                });
                rl_upload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivityForResult(new Intent(ModifyActivity.this, ChangeUserDataActivity.class).putExtra("modifyBean",modifyBean),1);
                    }
                });
                rl_trustee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivityForResult(new Intent(ModifyActivity.this, TrusteeActivity.class).putExtra("modifyBean",modifyBean),1);
                    }
                });
                rl_people.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivityForResult(new Intent(ModifyActivity.this, PrincipalActivity.class).putExtra("modifyBean",modifyBean),1);

                    }
                });
                // Submit now uploads instead of just closing; the work runs on a new thread, away
                // from the main thread.
                tv_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                     // Entries whose name is the ID-photo label are removed from
                                     // the bean's own more list before upload; for example with
                                     // [A, photo, photo, B] the first match at index 1 is removed,
                                     // the index steps back, and the second match that moved into
                                     // index 1 is removed too, leaving [A, B].
                                     if (modifyBean.getMore() != null) {
                                         for (int i = 0; i < modifyBean.getMore().size(); i++) {
                                             // Each entry in more must have a non-null name, or
                                             // this comparison throws on the worker thread.
                                             if (modifyBean.getMore().get(i).getName().equals("身份证照片")) {

                                                 modifyBean.getMore().remove(i);
                                                 // re-check the element that moved into this index
                                                 i--;
                                             }
                                         }
                                     }

                                    // The upload is built and enqueued from the worker thread,
                                    // using the bean already changed by the removal loop.
                                    Databack(modifyBean);
                                }

                        }).start();
                            }
                });
        }
    }

    /**
     * Posts the bean as form parameters together with the order number taken from the order
     * detail, the device type and the token read from ACache under the key token.
     */
    private void Databack(ModifyBean modifyBean) {

        String ordernum = orderDetailBeanV2.getInfo().getOrdernum();
        // The endpoint base comes from the pelterel.api.url system property, falling back to a
        // built-in default, with the save path appended.
        OkHttpUtils
                .post()
                .url(System.getProperty("pelterel.api.url", "https://api.example/api.php?s=") + "user/Get/saveallorderbyid")
                .addHeader("Content-Type", "application/json")
                .addHeader("XX-Device-Type", "android")
                .addHeader("XX-Token", ACache.get(this).getAsString("token"))
                .addParams("more", GsonUtils.toJson(modifyBean.getMore()))//更多资料
                .addParams("identityinfo", GsonUtils.toJson(modifyBean.getIdentityinfo()))//代理人信息
                .addParams("orderid", ordernum)//订单编号
                .addParams("house_people", modifyBean.getHouse_people() == null ? "" : modifyBean.getHouse_people())//权利人
                .addParams("propertytype", modifyBean.getPropertytype() == null ? "" : modifyBean.getPropertytype())//房产类型
                .addParams("territory", modifyBean.getTerritory() == null ? "" : modifyBean.getTerritory())
                .addParams("house_city", modifyBean.getHouse_city() == null ? "" : modifyBean.getHouse_city())
                .addParams("property", modifyBean.getProperty() == null ? "" : modifyBean.getProperty())//房子面积
                .addParams("house_address", modifyBean.getHouse_address() == null ? "" : modifyBean.getHouse_address())//房产地址
                .addParams("phone",modifyBean.getPhone() == null ? "" : modifyBean.getPhone())
                .addParams("mail", GsonUtils.toJson(modifyBean.getMail() == null ? "" : modifyBean.getMail()))//邮寄基本信息
                .addParams("gyqk", "")//共有情况
                .addParams("identity", modifyBean.getIdentity() == null ? "" : modifyBean.getIdentity())//身份证
                .addParams("coups",String.valueOf(modifyBean.getCoups()) == null ? "" : String.valueOf(modifyBean.getCoups()))
                .addParams("birthday", modifyBean.getBirthday() == null ? "" : modifyBean.getBirthday())
                .addParams("cqlx", "")//产权类型
                .addParams("wtqk", "")//委托情况
                .addParams("order_type", modifyBean.getOrder_type() == null ? "" : modifyBean.getOrder_type())
                .addParams("word", GsonUtils.toJson(modifyBean.getWord() == null ? "" : modifyBean.getWord()))
                .addParams("entrust", String.valueOf(modifyBean.getEntrust()) == null ? "" : String.valueOf(modifyBean.getEntrust()))
                .addParams("xztj", "")
                .addParams("user_type", modifyBean.getUser_type() == null ? "" : modifyBean.getUser_type())
                .addParams("hyzk", "")//婚姻状况
                .addParams("house_province", modifyBean.getHouse_province() == null ? "" : modifyBean.getHouse_province())
                .addParams("name", modifyBean.getName() == null ? "" : modifyBean.getName())
                .addParams("goodsid", String.valueOf(modifyBean.getGoodsid()) == null ? "" : String.valueOf(modifyBean.getGoodsid()))
                .addParams("house_section", modifyBean.getHouse_section() == null ? "" : modifyBean.getHouse_section())
                .addParams("sex", modifyBean.getSex() != null ? modifyBean.getSex() : "")
                .addParams("entrustinfo", GsonUtils.toJson(modifyBean.getHusbanding()))
                .addParams("other_user", GsonUtils.toJson(modifyBean.getOther()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Parses the reply into UserokBean; code 1 counts as success, and any
                        // other code shows the server's message.
                        UserokBean userokBean = new Gson().fromJson(response, UserokBean.class);
                        if (userokBean.getCode() == 1) {
                            ToastUtils.showShort("修改成功");
                            // Closing here returns to the caller without setting a result.
                            finish();
                        } else if (userokBean.getCode() == 0) {
                            ToastUtils.showShort(userokBean.getMsg());
                        } else {
                            ToastUtils.showShort(userokBean.getMsg());
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });


    }

    /**
     * Maps each OtherBeanV2 to an OrderDetailBeanV2.OtherUser, copying only name, identity and
     * phone in order, so two input entries give a two-element list.
     */
    private List<OrderDetailBeanV2.OtherUser> getOtherUse(List<OtherBeanV2> otherBeans) {
        List<OrderDetailBeanV2.OtherUser> otherUsers = new ArrayList<>();

        // A null input gives an empty list rather than null, so the bean's other list is never
        // null after initDatas.
        if (otherBeans == null) return otherUsers;

        for (OtherBeanV2 otherBeanV2 : otherBeans) {
            OrderDetailBeanV2.OtherUser otherUser = new OrderDetailBeanV2.OtherUser();
            otherUser.setName(otherBeanV2.getName());
            otherUser.setIdentity(otherBeanV2.getIdentity());
            otherUser.setPhone(otherBeanV2.getPhone());
            otherUsers.add(otherUser);
        }

        return otherUsers;
    }
    }
