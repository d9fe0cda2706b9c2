/*
 * Confirmation dialog that sends a notary order to audit. On submit, onClick copies the order
 * detail into an AXOnlineApply: the user and partners as persons, one item, two charges, and one
 * evid per attached file. It logs that object as JSON, then calls HttpHelper.api_online_apply on a
 * new thread. The fail callback hides loading and shows a toast. success posts message 0 to
 * mHandler, which hides loading, opens SubmitAuditActivity with the same orderDetailBean and
 * dismisses the dialog.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.activity.admin.SubmitAuditActivity;
import com.pelterel.base.BaseDialog;
import com.pelterel.bean.AXOnlineApply;
import com.pelterel.bean.admin.NotaryOrderDetailBean;
import com.pelterel.net.HttpHelper;
import com.pelterel.net.download.DownloadInfo;
import com.pelterel.util.IdCardUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DialogSubmitAuditTips extends BaseDialog {


    /**
     * Every field copied into the request comes from this bean, and it is passed on to
     * SubmitAuditActivity after success.
     */
    private NotaryOrderDetailBean orderDetailBean;

    private List<DownloadInfo> downloadInfos;
    private String id;

    public DialogSubmitAuditTips(Context context, NotaryOrderDetailBean orderDetailBean, List<DownloadInfo> downloadInfos, String id) {
        super(context, R.style.MyDialog);
        this.orderDetailBean = orderDetailBean;
        this.downloadInfos = downloadInfos;
        this.id = id;
    }


    @Override
    protected void initViews() {

    }


    @Override
    protected void initDatas() {

    }


    /**
     * The generated view binder wires this click handler for tv_cancel and tv_submit; any other id
     * falls through and does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_submit:
                // Notary type, use place, urgency and purpose are fixed constants; the order
                // number and everything built below are read from orderDetailBean.
                final AXOnlineApply axOnlineApply = new AXOnlineApply();
                axOnlineApply.setNotaryType(2);
                axOnlineApply.setOrderNum(orderDetailBean.getData().getInfo().getOrdernum());
                axOnlineApply.setUsePlace("中国大陆");
                axOnlineApply.setUrgentLevel(0);
                axOnlineApply.setPurpose(6);
                // The person list holds the order's user first, then each partner in list order;
                // all of them use cust type 0 and papers type 1.
                List<AXOnlineApply.PersonBean> personBeans = new ArrayList<>();
                personBeans.clear();
                AXOnlineApply.PersonBean personBean = new AXOnlineApply.PersonBean();
                personBean.setCustType(0);
                personBean.setXm(orderDetailBean.getData().getUser().getName());
                personBean.setPapersType(1);
                personBean.setPapersNo(orderDetailBean.getData().getUser().getIdentity());
                // Gender is derived from the identity number: the first compared string gives 1,
                // the second gives 0, and any other return from IdCardUtil also falls back to 1.
                if (IdCardUtil.getGenderByIdCard(orderDetailBean.getData().getUser().getIdentity()).equals("男")) {
                    personBean.setXb(1);
                } else if (IdCardUtil.getGenderByIdCard(orderDetailBean.getData().getUser().getIdentity()).equals("女")) {
                    personBean.setXb(0);
                } else {
                    personBean.setXb(1);
                }
                // Birthdate joins IdCardUtil's year, month and day with dashes; if they returned
                // 1990, 05 and 12, the value is 1990-05-12.
                personBean.setBirthdate(IdCardUtil.getYearByIdCard(orderDetailBean.getData().getUser().getIdentity()) + "-" + IdCardUtil.getMonthByIdCard(orderDetailBean.getData().getUser().getIdentity()) + "-" + IdCardUtil.getDateByIdCard(orderDetailBean.getData().getUser().getIdentity()));
                personBean.setLxdh(orderDetailBean.getData().getUser().getPhone());
                personBean.setAddr("");
                personBeans.add(personBean);
                // Each partner repeats the user mapping above and gets one PersonBean; an empty
                // partner list leaves only the user.
                if (orderDetailBean.getData().getPartners().size() != 0) {
                    for (int i = 0; i < orderDetailBean.getData().getPartners().size(); i++) {
                        AXOnlineApply.PersonBean personBean1 = new AXOnlineApply.PersonBean();
                        personBean1.setCustType(0);
                        personBean1.setXm(orderDetailBean.getData().getPartners().get(i).getName());
                        personBean1.setPapersType(1);
                        personBean1.setPapersNo(orderDetailBean.getData().getPartners().get(i).getIdentity());
                        if (IdCardUtil.getGenderByIdCard(orderDetailBean.getData().getPartners().get(i).getIdentity()).equals("男")) {
                            personBean1.setXb(1);
                        } else if (IdCardUtil.getGenderByIdCard(orderDetailBean.getData().getPartners().get(i).getIdentity()).equals("女")) {
                            personBean1.setXb(0);
                        } else {
                            personBean1.setXb(1);
                        }
                        personBean1.setBirthdate(IdCardUtil.getYearByIdCard(orderDetailBean.getData().getPartners().get(i).getIdentity()) + "-" + IdCardUtil.getMonthByIdCard(orderDetailBean.getData().getPartners().get(i).getIdentity()) + "-" + IdCardUtil.getDateByIdCard(orderDetailBean.getData().getPartners().get(i).getIdentity()));
                        personBean1.setLxdh(orderDetailBean.getData().getPartners().get(i).getPhone());
                        personBean1.setAddr("");
                        personBeans.add(personBean1);
                    }
                }
                axOnlineApply.setPerson(personBeans);
                List<AXOnlineApply.ItemNameBean> itemNameBeans = new ArrayList<>();
                itemNameBeans.clear();
                AXOnlineApply.ItemNameBean itemNameBean = new AXOnlineApply.ItemNameBean();
                itemNameBean.setGzsx("委托公证");
                itemNameBean.setFs(orderDetailBean.getData().getInfo().getInfo());
                itemNameBeans.add(itemNameBean);
                axOnlineApply.setItemName(itemNameBeans);
                // Two charges are added in a fixed order: goods_money under the first fee type,
                // then coupy_money under the second.
                List<AXOnlineApply.ChargeBean> chargeBeans = new ArrayList<>();
                chargeBeans.clear();
                AXOnlineApply.ChargeBean chargeBean = new AXOnlineApply.ChargeBean();
                chargeBean.setFylx("公证费");
                chargeBean.setJe(orderDetailBean.getData().getInfo().getGoods_money());
                chargeBeans.add(chargeBean);
                AXOnlineApply.ChargeBean chargeBean1 = new AXOnlineApply.ChargeBean();
                chargeBean1.setFylx("副本费");
                chargeBean1.setJe(orderDetailBean.getData().getInfo().getCoupy_money());
                chargeBeans.add(chargeBean1);
                axOnlineApply.setCharge(chargeBeans);
                List<AXOnlineApply.EvidBean> evidBeans = new ArrayList<>();
                evidBeans.clear();

                // Flattens attach groups, then their list entries, then each entry's data beans
                // into one EvidBean per bean; for example, two groups holding 1 and 2 entries of 3
                // beans each give 9 evids. The evid name is the text after the last slash of the
                // pdf value.
                for (int i = 0; i < orderDetailBean.getData().getAttach().size(); i++) {
                    for (int j = 0; j < orderDetailBean.getData().getAttach().get(i).getList().size(); j++) {
                        orderDetailBean.getData().getAttach().get(i).getList().get(j).getType();
                        for (NotaryOrderDetailBean.DataBeanX.AttachBean.ListBean.DataBean bean : orderDetailBean.getData().getAttach().get(i).getList().get(j).getData()) {
                            AXOnlineApply.EvidBean evidBean = new AXOnlineApply.EvidBean();
                            evidBean.setEvidName(getUrlName(bean.getPdf()));
                            evidBean.setEvidBase64(bean.getPdf());
                            evidBeans.add(evidBean);
                        }
                    }
                }


                axOnlineApply.setEvid(evidBeans);
                LogUtils.e("-------- 内网 ----------- " + GsonUtils.toJson(axOnlineApply));
                // This is shown before the thread starts, and both callback paths later call
                // dismissLoading.
                showDialog(null);
                // The request runs off the UI thread, so its callbacks may arrive on a background
                // thread; that is why success hands the UI work to mHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The order number is passed along with two lambdas that forward to this
                        // dialog's success and fail.
                        HttpHelper.api_online_apply(axOnlineApply.getOrderNum(),
                                (jsonObject, message, isCache) -> DialogSubmitAuditTips.this.success(jsonObject, message, isCache),
                                (code, message, jsonObject) -> DialogSubmitAuditTips.this.fail(code, message, jsonObject));
                    }
                }).start();

                break;
        }

    }


    @Override
    protected int setGravity() {
        return 0;
    }

    /**
     * Built with the no-arg Handler constructor, so it is bound to the Looper of the thread that
     * constructs the dialog; messages with what 0 are handled there and any other value is
     * ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                dismissLoading();
                // orderDetailBean goes in as an Intent extra, so its type has to be Serializable
                // or Parcelable for this putExtra call to compile.
                getContext().startActivity(new Intent(getContext(), SubmitAuditActivity.class).putExtra("orderDetailBean", orderDetailBean));
                dismiss();
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_submit_audit_tips;
    }


    @Override
    protected void success(JSONObject jsonObject, String message, boolean isCache) {
        // The response contents are ignored; any success just sends the what-0 message so the UI
        // work runs on mHandler's thread.
        Message message1 = Message.obtain();
        message1.what = 0;
        mHandler.sendMessage(message1);
    }

    @Override
    protected void fail(String code, String message, JSONObject jsonObject) {
        // Hides loading and shows the server message but leaves the dialog open, so the user can
        // submit again or cancel.
        dismissLoading();
        ToastUtils.showShort(message);
    }


    /**
     * Reads the whole file into a byte array sized by available() and returns it as a Base64
     * string through EncodeUtils; an IOException only prints its stack trace.
     */
    public String image2String(String imgFile) {
        InputStream inputStream = null;
        byte[] data = null;
        try {
            inputStream = new FileInputStream(imgFile);
            data = new byte[inputStream.available()];
            inputStream.read(data);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return EncodeUtils.base64Encode2String(data);
    }


    /**
     * Returns the text after the last slash, so a/b/c.pdf gives c.pdf; with no slash lastIndexOf
     * is -1, so the whole string comes back.
     */
    private String getUrlName(String url) {
        String name = url.substring(url.lastIndexOf("/") + 1);
        return name;
    }

}
